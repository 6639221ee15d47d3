/*
 * Modal date prompt. showQuery resets the result, fills in today's date from Cdate.today8c and
 * blocks until a button or Enter hides the dialog. Callers then read getResult and getResultValue.
 */
package util;

import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTextField;

// 日期輸入對話框: 結果為輸入的日期 yyyyMMdd, 預設今天
public class YearDate extends QueryDialog11 implements ActionListener {
	JTextField txtDate = new JTextField(10);
	JButton OK = new JButton("確定");
	JButton butCancel = new JButton("取消");
	boolean result = false;
	/**
	 * Cleared on each showQuery; a confirm adds the trimmed field text, so it is empty after a
	 * cancel.
	 */
	Vector selActno = new Vector();

	public YearDate(Component tf) {
		super(tf);
		setTitle("日期");
		getContentPane().setLayout(new FlowLayout());
		getContentPane().add(new JLabel("日期(yyyyMMdd):"));
		getContentPane().add(txtDate);
		getContentPane().add(OK);
		getContentPane().add(butCancel);
		OK.addActionListener(this);
		butCancel.addActionListener(this);
		// Enter in the field confirms like OK, because every source except butCancel counts as a
		// confirm.
		txtDate.addActionListener(this);
		setSize(360, 100);
	}

	public void showQuery() {
		result = false;
		selActno.clear();
		txtDate.setText(new Cdate().today8c());
		setVisible(true);
	}

	public void actionPerformed(ActionEvent e) {
		// The text is not checked against the yyyyMMdd pattern; any string, even an empty one, is
		// returned.
		result = (e.getSource() != butCancel);
		if (result)
			selActno.add(txtDate.getText().trim());
		setVisible(false);
	}

	public boolean getResult() {
		return result;
	}

	public Vector getResultValue() {
		return selActno;
	}
}
