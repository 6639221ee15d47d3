/*
 * Opens a window on the connection from DBSingleton.getReConnect and serves two buttons through
 * one listener. The query button fills the table model with every table of the PUBLIC schema and
 * its row count, running one count query per table name, then reports how many tables it listed.
 * The backup button writes the whole database as an SQL script file in a backup directory, with
 * today's date in the file name. Either action shows the database message in the status area on
 * failure.
 */
package hcl;

import ass.DBSingleton;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.table.DefaultTableModel;

import util.Cdate;

// SQL檔案查詢備份: 查詢各資料表筆數, 備份整個資料庫為 SQL 檔
public class Bsf9004 extends JFrame implements ActionListener {
	/**
	 * Taken once in the constructor and shared by both buttons; nothing here closes it.
	 */
	private Connection con;
	DefaultTableModel fm;
	JTable table;
	JTextArea txtaa3;
	JButton cmdbutton, cmdbackup;

	public static void main(String[] args) {
		new Bsf9004();
	}

	/**
	 * Field initialisers run before the constructor body, so setTitle receives the caption with
	 * the class name already appended.
	 */
	public String mtit = "SQL檔案查詢備份" + getClass().getName();

	Bsf9004() {
		setTitle(mtit);
		con = DBSingleton.getReConnect();
		Vector heads = new Vector();
		heads.add("資料表");
		heads.add("筆數");
		fm = new DefaultTableModel(heads, 0);
		table = new JTable(fm);
		txtaa3 = new JTextArea(3, 40);
		txtaa3.setEditable(false);
		cmdbutton = new JButton("查詢");
		cmdbackup = new JButton("備份");
		cmdbutton.addActionListener(this);
		cmdbackup.addActionListener(this);
		JPanel p111 = new JPanel();
		p111.add(cmdbutton);
		p111.add(cmdbackup);
		getContentPane().add(p111, BorderLayout.NORTH);
		getContentPane().add(new JScrollPane(table), BorderLayout.CENTER);
		getContentPane().add(txtaa3, BorderLayout.SOUTH);
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				// Closing only hides the frame; it is not disposed and the connection stays open.
				setVisible(false);
			}
		});
		pack();
		setVisible(true);
	}

	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == cmdbutton) {
			// Clearing the rows first stops a repeated query from appending a second copy of every
			// table.
			fm.setRowCount(0);
			try {
				Statement statement = con.createStatement();
				ResultSet rs = statement.executeQuery("select table_name from information_schema.tables"
						+ " where table_schema = 'PUBLIC' order by table_name");
				while (rs.next()) {
					String tname = rs.getString(1);
					// The count needs its own statement because rs is still being read from the
					// first one; the table name goes into the SQL exactly as the schema returned
					// it.
					ResultSet rs2 = con.createStatement().executeQuery("select count(*) from " + tname);
					rs2.next();
					Vector row = new Vector();
					row.add(tname);
					row.add(Integer.valueOf(rs2.getInt(1)));
					fm.addRow(row);
				}
				// The total is the number of model rows, one per listed table, so three tables
				// show "共3個資料表".
				txtaa3.setText("共" + fm.getRowCount() + "個資料表");
			} catch (SQLException sqlException) {
				txtaa3.setText(sqlException.getMessage());
			}
		} else if (e.getSource() == cmdbackup) {
			File dir = new File("backup");
			// Creates backup relative to the working directory and does nothing if it already
			// exists.
			dir.mkdirs();
			File f = new File(dir, "goldbible" + new Cdate().today8c() + ".sql");
			// Removing the day's file first means a second backup on the same day replaces it,
			// leaving one file per date.
			f.delete();
			try {
				// The absolute path is put in single quotes as an SQL string literal for the
				// script command.
				con.createStatement().execute("script '" + f.getAbsolutePath() + "'");
				txtaa3.setText("備份完成: " + f.getPath());
			} catch (SQLException sqlException) {
				txtaa3.setText(sqlException.getMessage());
			}
		}
	}
}
