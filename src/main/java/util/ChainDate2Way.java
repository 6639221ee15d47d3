/*
 * Keeps tField in step with two optional companion fields: exemove copies tField's raw text into
 * tField2 and writes a converted form into tField3. exemove runs when tField loses focus, and also
 * after a HelpDateLoc query returns a result. That query is opened by the button or by the
 * bordered label, depending on the constructor. A chosen result first goes through setMove, which
 * fills tField and, from a second value, tField3. exemove then runs straight after, so any value
 * setMove put in tField3 is replaced by the converted text.
 */
package util;

import java.awt.Component;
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

public class ChainDate2Way implements ActionListener,FocusListener,MouseListener,PexeMove{
    JTextField tField;
    JTextField tField2;
    JTextField tField3;
    Component tf;
	JButton     jBut;
	JLabel      lbl;
	QueryDialog11 fcode1;
	
	/**
	 * Button form: tField's Enter key is routed to actionPerformed as well, but that method only
	 * acts when the source is jBut, so only the button press opens a query.
	 */
	public ChainDate2Way(JTextField   tField,
	                JButton     jBut) {
	    jBut.addActionListener(this);
	    this.jBut    = jBut;
	    this.tField = tField;
	    tField.addFocusListener(this);
	    tField.addActionListener(this);
    }
    /**
     * Label form with no companion fields, so exemove reads tField on focus loss but writes
     * nothing.
     */
    public ChainDate2Way(JTextField   tField,
                         JLabel       lbl,
                         QueryDialog11 fcode1) {
        this.lbl     = lbl;
        this.tField = tField;
        this.fcode1  = fcode1;
        tField2     = null;
        tField3     = null;
        this.lbl.addMouseListener(this);
        this.lbl.setBorder(BorderFactory.createEtchedBorder());
        tField.addFocusListener(this);
        tField.addActionListener(this);
    }
    public ChainDate2Way(JTextField   tField,
                         JLabel       lbl,
                         QueryDialog11 fcode1,
                         JTextField   tField2,
                         Component    tf) {
        this.lbl     = lbl;
        this.tField = tField;
        this.fcode1  = fcode1;
        this.tField2 = tField2;
        this.tField3 = null;
        this.lbl.addMouseListener(this);
        this.lbl.setBorder(BorderFactory.createEtchedBorder());
        tField.addFocusListener(this);
        tField.addActionListener(this);
    }
    /**
     * The only form that stores tf, which is the argument given to each new HelpDateLoc.
     */
    public ChainDate2Way(JTextField   tField,
                         JLabel       lbl,
                         QueryDialog11 fcode1,
                         JTextField   tField2,
                         JTextField   tField3,
                         Component    tf) {
        this.lbl     = lbl;
        this.tField = tField;
        this.fcode1  = fcode1;
        this.tField2 = tField2;
        this.tField3 = tField3;
        this.tf      = tf;
        this.lbl.addMouseListener(this);
        this.lbl.setBorder(BorderFactory.createEtchedBorder());
        tField.addFocusListener(this);
        tField.addActionListener(this);
    }	
    /**
     * A new HelpDateLoc is built on every press and stored in fcode1, replacing any query object
     * given to a constructor; if getResult is false nothing is changed.
     */
    public void actionPerformed(ActionEvent e) {
        if ( e.getSource() == jBut) {
             fcode1 = new HelpDateLoc(tf);
             fcode1.showQuery();
            if (fcode1.getResult() == true) {
                 setMove(fcode1.getResultValue());
                 exemove();
            }
        }
    }
    public void mousePressed(MouseEvent e) {}
    public void mouseReleased(MouseEvent e) {}
    public void mouseEntered(MouseEvent e) {}
    public void mouseExited(MouseEvent e) {}
    /**
     * Same steps as actionPerformed, started by a click on the bordered label.
     */
    public void mouseClicked(MouseEvent e) {
        if (e.getSource() == lbl) {
            fcode1 = new HelpDateLoc(tf);
            fcode1.showQuery();
            if (fcode1.getResult() == true) {
              setMove(fcode1.getResultValue());
              exemove();
            }
        }
    }
    /**
     * Values are taken in order: the first goes to tField, the second to tField3 when it exists,
     * and any others are ignored. An empty vector changes nothing, and a non-String value makes
     * the cast throw ClassCastException.
     */
    public void setMove(Vector v) {
        Iterator it1 = v.iterator();
        if (it1.hasNext()) tField.setText((String)it1.next());
        if ( (tField3 != null) && (it1.hasNext())) tField3.setText((String)it1.next());
    }
    public void focusLost(FocusEvent e) {
        exemove();
    }
    public void focusGained(FocusEvent e) {
    }
    /**
     * Example: "20240315" gives 2024 - 1911 = 113, so tField3 gets "1130315" and tField2 gets
     * "20240315" unchanged. Text shorter than four characters leaves t3 empty, which clears
     * tField3. Non-digits in the first four characters make parseInt throw NumberFormatException
     * before either field is written.
     */
    public void exemove() {
        String t3="";
        String mdate = tField.getText();
        if ( mdate.length() >= 4 ){
           // convert the Gregorian year to an ROC year
           int year = Integer.parseInt(mdate.substring(0,4)) - 1911;
           // Results below 10 get a leading zero, e.g. "1915" gives 4 and then "04"; a negative
           // result such as "1900" giving "-11" is left as is.
           String strY=(year < 10) ? "0" + Integer.toString(year) : Integer.toString(year);
           t3  =  strY + mdate.substring(4);
        }
        if (tField2 != null)
            tField2.setText(mdate);
        if (tField3 != null)
            tField3.setText(t3);
    }
    
}
