/*
 * Connects a text field, a clickable label or a button, and a QueryDialog11. A click or press
 * opens the dialog, and when it reports a result, setMove2 spreads the returned values over up to
 * two extra fields. The field passed as tField is stored but never written by this class.
 */
package util;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTextField;

public class ChainData1Way implements ActionListener, MouseListener {
    //----global variables------
    JTextField tField, tField2, tField3;

    JButton jBut;

    JLabel lbl;
	QueryDialog11 fcode1;

 /**
  * Button form: a press opens fcode1.
  */
 public ChainData1Way(JTextField tField, JButton jBut, QueryDialog11 fcode1) {
    	
        jBut.addActionListener(this);
        this.jBut = jBut;
        this.tField = tField;
        this.fcode1 = fcode1;

    }

    /**
     * Neither extra field is set in this form, so setMove2 writes nothing; the button form
     * likewise leaves both null.
     */
    public ChainData1Way(JTextField tField, JLabel lbl, QueryDialog11 fcode1){
    	this.lbl=lbl; this.tField=tField;this.fcode1=fcode1;
		tField2=null;
		tField3=null;
		this.lbl.addMouseListener(this);
        lbl.setBorder(BorderFactory.createEtchedBorder());    
    }
    
    public ChainData1Way(JTextField tField, JLabel lbl, QueryDialog11 fcode1,JTextField tField2) {
    	this.lbl=lbl; this.tField=tField;this.fcode1=fcode1;
		this.tField2=tField2;
		tField3=null;
        this.lbl.addMouseListener(this);
        lbl.setBorder(BorderFactory.createEtchedBorder());    
    }
    
   /**
    * With both extra fields, a result [A, B] puts A in tField2 and B in tField3.
    */
   public ChainData1Way(JTextField tField,JLabel lbl,QueryDialog11 fcode1,JTextField tField2,JTextField tField3) {
    	this.lbl=lbl; this.tField=tField;this.fcode1=fcode1;
		this.tField2=tField2;
		this.tField3=tField3;
        this.lbl.addMouseListener(this);
        lbl.setBorder(BorderFactory.createEtchedBorder());    
    }
 
    public void mousePressed(MouseEvent e) {
    	
	}
	public void mouseReleased(MouseEvent e) {
		
	}
	public void mouseEntered(MouseEvent e) {
		
	} 
	public void mouseExited(MouseEvent e) {
		
	}


  public void mouseClicked (MouseEvent e){
        if (e.getSource() == lbl) {//-----本查詢Query------------
            fcode1.showQuery();
            if (fcode1.getResult()) {
                       setMove2(fcode1.getResultValue());

             }

        }

    }

    public void actionPerformed (ActionEvent e){
        if (e.getSource() == jBut) {
            //-----本查詢Query------------
            fcode1.showQuery();
            if (fcode1.getResult()) {
                       setMove2(fcode1.getResultValue());
            }

        }

    }
	/**
	 * Values are taken in order, one per non-null field. If only tField3 is set it receives the
	 * first value, and a one-element result leaves tField3 unchanged. Values past the second are
	 * ignored.
	 */
	public void setMove2(Vector d1){
		Iterator it = d1.iterator();
			if (tField2!=null){ if (it.hasNext()) {   tField2.setText((String) it.next()); }}
			if (tField3!=null){ if (it.hasNext()) {   tField3.setText((String) it.next()); }}
	}
	
}
