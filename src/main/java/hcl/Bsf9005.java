/*
 * Reads goldbible.sql from this class's package on the classpath as UTF-8, once, in the
 * constructor, and shows the text read-only. Pressing the build button splits that text on
 * semicolons and runs each non-blank piece as an update on the shared connection. Each piece
 * appends one line to the lower area. A success line names the table, and a failure line names it
 * with the database message, after which the loop goes on to the next piece.
 */
package hcl;

import ass.DBSingleton;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Scanner;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

// 建立SQL檔案: 依 hcl/goldbible.sql 建立程式的資料表
public class Bsf9005 extends JFrame implements ActionListener {
	private Connection con;
	/**
	 * Holds the whole script with a newline after each line; if the resource cannot be read it
	 * stays empty and the button runs nothing.
	 */
	String msql = "";
	JTextArea txtaa1, txtaa3;
	JButton cmdbutton;

	public static void main(String[] args) {
		new Bsf9005();
	}

	public String mtit = "建立SQL檔案" + getClass().getName();

	Bsf9005() {
		setTitle(mtit);
		con = DBSingleton.getReConnect();
		try {
			BufferedReader br = new BufferedReader(new InputStreamReader(
					Bsf9005.class.getResourceAsStream("goldbible.sql"), "utf-8"));
			String oneline;
			while ((oneline = br.readLine()) != null)
				msql = msql + oneline + "\n";
			br.close();
		} catch (Exception e) {
			System.out.println("|" + e.getMessage());
		}
		txtaa1 = new JTextArea(msql, 8, 60);
		txtaa1.setEditable(false);
		txtaa3 = new JTextArea(6, 60);
		txtaa3.setEditable(false);
		cmdbutton = new JButton("建立");
		cmdbutton.addActionListener(this);
		JPanel p111 = new JPanel();
		p111.add(cmdbutton);
		getContentPane().add(new JScrollPane(txtaa1), BorderLayout.NORTH);
		getContentPane().add(p111, BorderLayout.CENTER);
		getContentPane().add(new JScrollPane(txtaa3), BorderLayout.SOUTH);
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				setVisible(false);
			}
		});
		pack();
		setVisible(true);
	}

	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == cmdbutton) {
			// Clears the last run's output so only the latest results show.
			txtaa3.setText("");
			Scanner scanner = new Scanner(msql);
			scanner.useDelimiter(";"); // 以分號分隔多個 SQL 指令
			while (scanner.hasNext()) {
				// Trimming drops the newlines left around each semicolon, and a blank piece, such
				// as the one after the final semicolon, is skipped.
				String sql = scanner.next().trim();
				if (sql.equals(""))
					continue;
				// Uses the third whitespace-separated word as the label, so "create table biblef
				// (..." reports "biblef"; each statement must have at least three words.
				String tname = sql.split("\\s+")[2];
				try {
					Statement statement = con.createStatement();
					statement.executeUpdate(sql);
					txtaa3.append(tname + " 建立完成\n");
				} catch (SQLException sqlException) {
					txtaa3.append(tname + " " + sqlException.getMessage() + "\n");
				}
			}
		}
	}
}
