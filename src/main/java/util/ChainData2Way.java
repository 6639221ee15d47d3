/*
 * Pairs a text field with a QueryDialog11 lookup, like ChainData1Way, and also mirrors the field's
 * text. When tField loses focus, exemove copies the text into tField2 and an ROC-year version into
 * tField3. A label click or button press opens the dialog and, on a result, setMove writes the
 * values into tField2 and tField3. Both paths write the same two fields, so whichever runs last
 * wins.
 */
package util;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTextField;

public class ChainData2Way implements ActionListener,FocusListener,MouseListener,PexeMove {
    //----global variables------
    JTextField tField, tField2, tField3;
    
    JButton jBut;

    JLabel lbl;
	QueryDialog11 fcode1;
    
    /**
     * Button form: a press opens fcode1.
     */
    public ChainData2Way(JTextField tField, JButton jBut, QueryDialog11 fcode1) {
        // Both extra fields stay null here, so neither setMove nor exemove writes any field in
        // this form.
        jBut.addActionListener(this);
        this.jBut = jBut;
        this.tField = tField;
        this.fcode1 = fcode1;
        tField.addFocusListener(this);
        tField.addActionListener(this);
    }
    
    public ChainData2Way(JTextField tField, JLabel lbl, QueryDialog11 fcode1){
    	this.lbl=lbl; this.tField=tField;this.fcode1=fcode1;
		tField2=null;
		tField3=null;
		this.lbl.addMouseListener(this);
        lbl.setBorder(BorderFactory.createEtchedBorder());    
        tField.addFocusListener(this);
        tField.addActionListener(this);
    }
    
    public ChainData2Way(JTextField tField, JLabel lbl, QueryDialog11 fcode1,JTextField tField2) {
    	this.lbl=lbl; this.tField=tField;this.fcode1=fcode1;
		this.tField2=tField2;
		tField3=null;
        this.lbl.addMouseListener(this);
        lbl.setBorder(BorderFactory.createEtchedBorder());    
                tField.addFocusListener(this);
        tField.addActionListener(this);
    }
    
   public ChainData2Way(JTextField tField,JLabel lbl,QueryDialog11 fcode1,JTextField tField2,JTextField tField3) {
    	this.lbl=lbl; this.tField=tField;this.fcode1=fcode1;
		this.tField2=tField2;
		this.tField3=tField3;
        this.lbl.addMouseListener(this);
        lbl.setBorder(BorderFactory.createEtchedBorder());    
                tField.addFocusListener(this);
        tField.addActionListener(this);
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
                        setMove(fcode1.getResultValue());
            }

        }

    }
    
    /**
     * Enter in tField also lands here but fails the jBut check, so only focus loss runs exemove.
     */
    public void actionPerformed (ActionEvent e){
        if (e.getSource() == jBut) {
            //-----本查詢Query------------
            fcode1.showQuery();
            if (fcode1.getResult()) {
                       setMove(fcode1.getResultValue());
            }

        }

    }
   
	/**
	 * Values go to tField2 then tField3, one each while values remain; a later focus loss on
	 * tField replaces both.
	 */
	public void setMove(Vector d1){
		Iterator it = d1.iterator();
			if (tField2!=null){ if (it.hasNext()) {   tField2.setText((String) it.next()); }}
			if (tField3!=null){ if (it.hasNext()) {   tField3.setText((String) it.next()); }}
	}

 public void focusLost(FocusEvent e) {
            exemove();
        }
        public void focusGained(FocusEvent e) {
        }


        /**
         * tField2 gets the text unchanged. Text shorter than four characters gives an empty t3,
         * which still clears tField3.
         */
        public void exemove() {
                    String mdate = tField.getText();String t3 = "";
                    // turn the leading Gregorian year into an ROC year
                    if (mdate.length()>=4) {
        				// The first four characters must be digits, or parseInt throws
        				// NumberFormatException out of focusLost. Subtracting 1911 turns 1915 into
        				// 4 and 2000 into 89.
        				int year=Integer.parseInt(mdate.substring(0,4))-1911;
        		       	String year1="";
        		        // Only one-digit results are padded: 4 gives "04", so "1915xyz" becomes
        		        // "04xyz", while 113 stays three digits.
        		        if (year<10) {	year1="0"+Integer.toString(year);
        		        }else year1=Integer.toString(year);
                        t3=year1+mdate.substring(4);
                    }

                 if (tField2!=null){tField2.setText(mdate);}
                 if (tField3!=null){tField3.setText(t3);}

    }

}
