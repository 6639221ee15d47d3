/*
 * Fills a text field from a YearDate picker. A click on the button or the label shows the picker
 * and, if it reports a result, writes the first returned value into the field. The label
 * constructors listen for mouse clicks and give the label an etched border, while the button
 * constructor listens for action events.
 */
package util;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Iterator;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTextField;

public class Date1Way implements ActionListener,MouseListener{
	int tagindex;
	ProgMove callMove;
	JTextField tField;
	JButton jBut;
	JLabel lbl;
	JTextField t1;
	FRecordSet f;
	Component tf;
	Connection con;
	Statement stmt;
	ResultSet rs;
	BuildMySql code=new BuildMySql(),
			code1=new BuildMySql();
	YearDate qcode2;
	
	public Date1Way(JTextField tField,JButton jBut){
		jBut.addActionListener(this);
		this.jBut=jBut;
		this.tField=tField;
	}
	
	/**
	 * The component given here becomes the owner of the picker built at the first label click.
	 */
	public Date1Way(JTextField tField,JLabel lbl,Component tf){
		this.lbl=lbl;
		this.tField=tField;
		this.tf=tf;
		this.lbl.addMouseListener(this);
		this.lbl.setBorder(BorderFactory.createEtchedBorder());
	}
	
	/**
	 * Every label click uses the picker given here, so no picker is built lazily.
	 */
	public Date1Way(JTextField tField,JLabel lbl,YearDate qcode2){
		this.lbl=lbl;
		this.tField=tField;
		this.qcode2=qcode2;
		this.lbl.addMouseListener(this);
		this.lbl.setBorder(BorderFactory.createEtchedBorder());
	}


	public void actionPerformed(ActionEvent e){
		if(e.getSource()==jBut){
			qcode2.showQuery();
			if(qcode2.getResult()){
				// Only the first value in the result collection is used, and any further values
				// are ignored.
				Iterator iterator=qcode2.getResultValue().iterator();
				tField.setText((String)iterator.next());
			}
		}
	}

	/**
	 * Press, release, enter and exit are required by MouseListener and do nothing, because the
	 * picker opens only on a click.
	 */
	public void mousePressed(MouseEvent e){
	}

	public void mouseReleased(MouseEvent e){

	}


	public void mouseEntered(MouseEvent e){
	}

	public void mouseExited(MouseEvent e){
	}


	/**
	 * The YearDate passed to the constructor is used; without one, one is built for tf.
	 */
	public void mouseClicked(MouseEvent e){
		if(e.getSource()==lbl){
			// The built picker is kept in qcode2, so later clicks reuse it.
			if(qcode2==null) qcode2=new YearDate(tf);
			qcode2.showQuery();
			if(qcode2.getResult()){
				Iterator iterator=qcode2.getResultValue().iterator();
				tField.setText((String)iterator.next());
			}
		}
	}


}
