/*
 * Provides a Swing window where SQL, typed or loaded from a file into the input area, is split at
 * semicolons and run against the connection from DBSingleton. Queries put the result of the last
 * piece into a JTable through ResultsModel; updates show the row count of the last piece in the
 * text area under the table. All button and menu events arrive in actionPerformed, which
 * dispatches to runQuery, runUpdate, open, saveHtml or table printing. Each accepted run also adds
 * its text to a toolbar combo that copies a chosen entry back into the input area. The nested
 * queryDialog and resultSet classes form a separate AWT path that paints a wrapped result set as
 * plain text columns.
 */
package hcl;

import ass.DBSingleton;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.FileDialog;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.print.PrinterException;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Scanner;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.JToolBar;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumnModel;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

public class Bsf9002 extends JFrame implements ActionListener {
	static final String AboutMsg = "";
	static final String god31Msg = "";
	/**
	 * Fetched once in the constructor; every query and update from this window goes through it.
	 */
	private Connection con;
	/**
	 * Kept between runs so runQuery can close the previous statement before creating the next one,
	 * while the statement behind the displayed result stays open.
	 */
	private Statement statement;
	private ResultSet resultSet;
	private ResultSetMetaData rsMetaData;
	private JTable table;

	String msql;
	String mcomma;
	ResultsModel fm;
	String ComboStr2[];
	JComboBox combo;
	TableColumnModel mode2;
	int ci = 0;

	JTextField txtss1, txtss41, txtss2;
	JTextArea txtaa1, txtaa2, txtaa3;
	JTextPane text, text2, text41;
	GridLayout cardLayout1;
	JPanel textPanel2, p1, p2, p4, p5, p8, p41, p411, p10, p11, p12, p111;
	JButton cmdbutton, cmdbutton2, cmdupdate, cmdbutton41, cmdclear41, ButSelec, ButSele1, ButSele2, ButSele3, ButSele4,
			ButSele51, ButSele52, ButSele6, ButSele7, ButSele8, ButSele9;
	JCheckBox ChkSet1;
	JScrollPane scroll2, scroll3, scroll41;
	FileDialog openDialog, saveDialog;

	Font fn1, fn;
	/**
	 * One chooser serves both open and saveHtml, so each dialog starts in the folder the other
	 * last used.
	 */
	final JFileChooser myFileChooser = new JFileChooser();
	JButton but[], kkbut;
	JFrame jf1;
	Applet app = new Applet();
	Graphics gt;
	String kp = null;
	JTabbedPane jtp;
	JLabel lblss1;
	JTable jt;
	Boolean msetchk = new Boolean(true);

	private GridBagLayout gbLayout;
	private GridBagConstraints gbConstraints;
	private Container container1, c1, c;
	int gridx, gridy, gridwidth, gridheight, anchor, fill, ipadx, ipady;
	double weightx, weighty;
	Insets inset;

	int msize = 14;
	private StringTokenizer tokenizer;
	private String currentToken;

	public static void main(String[] args) {
		new Bsf9002();
	}

	public String mtit;

	{
		// Instance initializers run before the constructor body, so mtit is already set when
		// setTitle reads it; getClass() gives the runtime class, so a subclass name would appear
		// in the title.
		mtit = "SQL檔案查詢更新" + getClass().getName();
	}
	
	Bsf9002() {
		setTitle(mtit);
		con =  DBSingleton.getReConnect();
		
		setFont(new Font("Courier", Font.PLAIN, msize));
		p5 = new JPanel();
		// This local layout serves only p5; p4 uses gbLayout, which is the layout addComponent3
		// registers constraints with.
		GridBagLayout layout = new GridBagLayout();
		gbConstraints = new GridBagConstraints();
		// The helpers change only the grid fields, so this WEST anchor applies to every component
		// they add.
		gbConstraints.anchor = GridBagConstraints.WEST;
		p5.setLayout(layout);

		gbLayout = new GridBagLayout();
		txtaa1 = new JTextArea(3, 50);
		JScrollPane sp = new JScrollPane(txtaa1);
		sp.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
		p1 = new JPanel();
		p1.setLayout(new BorderLayout());
		p1.add(sp, BorderLayout.CENTER);

		p111 = new JPanel();
		cmdupdate = new JButton("更新");
		p111.add(cmdupdate);

		cmdbutton = new JButton("查詢");
		p111.add(cmdbutton);

		cmdbutton2 = new JButton("章節");
		p111.add(cmdbutton2);

		p1.add(p111, BorderLayout.SOUTH);

		cmdbutton.addActionListener(this);
		cmdbutton2.addActionListener(this);
		cmdupdate.addActionListener(this);

		p2 = new JPanel();

		p10 = new JPanel();
		p11 = new JPanel();

		p10.add(p1);

		p11.setLayout(new BorderLayout());
		txtaa3 = new JTextArea(3, 20);
		// p11 stacks the status area at the bottom and, below, the table in the centre; both query
		// and update results report here.
		p11.add(txtaa3, "South");

		jtp = new JTabbedPane(JTabbedPane.TOP);
		p4 = new JPanel();
		p4.setLayout(gbLayout);

		p12 = new JPanel();
		p12.setLayout(new BorderLayout());
		txtss2 = new JTextField(10);
		p12.add(txtss2, "South");

		fm = new ResultsModel();
		table = new JTable(fm);

		// With auto-resize off, columns keep their preferred widths, which the 章節 button sets, and
		// wide results scroll horizontally.
		table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

		JScrollPane scrollPane = new JScrollPane(table);

		p11.add(scrollPane, BorderLayout.CENTER);

		// Input panel at grid row 0; table with status area at rows 1 to 2 of p4.
		addComponent3(p4, p10, 0, 0, 1, 1);// 上
		addComponent3(p4, p11, 0, 1, 1, 2);// 中

		jtp.add(p4, "SQL Command Execute");

		c1 = getContentPane();
		c1.setLayout(new BorderLayout());
		c1.add(jtp, BorderLayout.CENTER);

		JMenu menuFile = buildFileMenu();
		JMenu menuHelp = buildHelpMenu();
		JMenuBar menuBar = new JMenuBar();
		JToolBar jtbr = buildToolBar();
		c1.add(jtbr, BorderLayout.NORTH);

		menuBar.add(menuFile);
		menuBar.add(menuHelp);
		setJMenuBar(menuBar);

		setSize(640, 480);

		menuFile.addActionListener(this);
		menuHelp.addActionListener(this);

		// Closing the window only hides it; the process and the connection stay alive.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				setVisible(false);
			}
		});

		// pack resizes the frame to its components' preferred sizes, replacing the 640 by 480 set
		// above.
		pack();
		setVisible(true);
	}

	protected JMenu buildFileMenu() {
		JMenu menuFile = new JMenu("檔案(F)");
		menuFile.setMnemonic('F');
		JMenuItem fileOpen = new JMenuItem("開啟檔案");
		JMenuItem fileSave = new JMenuItem("儲存檔案");
		JMenuItem filePrint = new JMenuItem("列印");
		JMenuItem fileExit = new JMenuItem("離開");
		menuFile.add(fileOpen);
		menuFile.add(fileSave);
		menuFile.add(filePrint);
		menuFile.add(fileExit);

		fileOpen.addActionListener(this);
		fileSave.addActionListener(this);
		filePrint.addActionListener(this);
		fileExit.addActionListener(this);
		return menuFile;
	}

	protected JMenu buildHelpMenu() {
		JMenu menuHelp = new JMenu("說明(H)");
		menuHelp.setMnemonic('H');
		JMenuItem helpGod = new JMenuItem("聖三圖說明");
		JMenuItem helpAbout = new JMenuItem("關於");
		menuHelp.add(helpGod);
		menuHelp.add(helpAbout);

		helpAbout.addActionListener(this);
		helpGod.addActionListener(this);
		return menuHelp;
	}

	/**
	 * GridBagLayout.setConstraints stores a copy, so reusing the shared gbConstraints for later
	 * components leaves earlier placements intact; c must be laid out by gbLayout for them to take
	 * effect.
	 */
	private void addComponent3(JComponent c, JComponent j, int mx, int my, int mw, int mh) {
		gbConstraints.gridx = mx;
		gbConstraints.gridy = my;
		gbConstraints.gridwidth = mw;
		gbConstraints.gridheight = mh;
		gbLayout.setConstraints(j, gbConstraints);
		c.add(j);
	}

	private void addComponent2(Container c, JComponent j, int mx, int my, int mw, int mh) {
		gbConstraints.gridx = mx;
		gbConstraints.gridy = my;
		gbConstraints.gridwidth = mw;
		gbConstraints.gridheight = mh;
		gbLayout.setConstraints(j, gbConstraints);
		c.add(j);
	}

	private void addComponent(JComponent j, int mx, int my, int mw, int mh) {
		gbConstraints.gridx = mx;
		gbConstraints.gridy = my;
		gbConstraints.gridwidth = mw;
		gbConstraints.gridheight = mh;
		gbLayout.setConstraints(j, gbConstraints);
		container1.add(j);
	}

	public void showGod31Box() {
		JOptionPane.showMessageDialog(this, god31Msg);
	}

	public void showAboutBox() {
		JOptionPane.showMessageDialog(this, AboutMsg);
	}

	public JToolBar buildToolBar() {
		JToolBar jtb = new JToolBar();
		jtb.setFloatable(true);

		ComboStr2 = new String[20];
		combo = new JComboBox();

		// Selecting an earlier entry puts its SQL back into the input area, ready to run again.
		combo.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				txtaa1.setText(((JComboBox) e.getSource()).getSelectedItem().toString());
			}
		});

		jtb.add(combo);

		return jtb;
	}

	public void actionPerformed(ActionEvent e) {
		// Menu items are told apart by their label, which a JMenuItem reports as its action
		// command; the buttons below are told apart by event source.
		if (e.getActionCommand() == "離開") {
			this.setVisible(false);
		} else if (e.getActionCommand() == "儲存檔案") {
			saveHtml();
		} else if (e.getActionCommand() == "開啟檔案") {
			open();
		} else if (e.getActionCommand() == "列印") {
			try {
				table.print();
			} catch (PrinterException ex) {
				txtaa3.setText(ex.getMessage());
			}
		} else if (e.getActionCommand() == "聖三圖說明") {
			showGod31Box();
		} else if (e.getActionCommand() == "關於") {
			showAboutBox();
		} else if (e.getSource() == cmdbutton) {
			if (txtaa1.getText().trim().equals("")) {
				JOptionPane.showMessageDialog(this, "搜尋文字不可空白");
			} else {
				runQuery();

				// Added even when runQuery caught an SQL error, and repeated text adds a further
				// entry each time.
				combo.addItem(txtaa1.getText());
				combo.updateUI();
			}
		} else if (e.getSource() == cmdbutton2) {
			// 章節
			mode2 = table.getColumnModel();
			// Expects the current result to have at least six columns; with fewer, getColumn
			// throws for the missing index.
			mode2.getColumn(0).setPreferredWidth(10);
			mode2.getColumn(1).setPreferredWidth(20);
			mode2.getColumn(2).setPreferredWidth(30);
			mode2.getColumn(3).setPreferredWidth(40);
			mode2.getColumn(4).setPreferredWidth(50);
			mode2.getColumn(5).setPreferredWidth(110);

			// The first loop prints the current widths and the second the preferred widths just
			// set, both to standard output.
			for (int i = 0; i <= 5; i++) {
				System.out.println("i1=" + i + "=>" + mode2.getColumn(i).getWidth());
			}

			for (int i = 0; i <= 5; i++) {
				System.out.println("i1=" + i + "=>" + mode2.getColumn(i).getPreferredWidth());
			}

		} else if (e.getSource() == cmdupdate) {

			if (txtaa1.getText().trim().equals("")) {
				JOptionPane.showMessageDialog(this, "搜尋文字不可空白");
			} else {
				runUpdate();
				combo.addItem(txtaa1.getText());
				combo.updateUI();
			}

		}

	}

	public void open() {
		if (myFileChooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
			try {
				// 從檔案選取器中取得檔案後,逐行附加到輸入區
				File myFile = myFileChooser.getSelectedFile();

				// Lines are appended after any text already in the input area; readLine strips
				// line ends, so a newline is added back to each.
				BufferedReader br = new BufferedReader(new FileReader(myFile.getAbsolutePath()));
				String oneline;
				while ((oneline = br.readLine()) != null) {
					append(oneline + "\n", null);
				}
				br.close();
			} catch (IOException e) {
				System.out.println("Can not open." + e);
			}
		}

	}

	protected void append(String s, AttributeSet a) {
		Document doc = txtaa1.getDocument();
		try {
			// The document length is a valid insertion offset, so inserting there appends to the
			// end.
			doc.insertString(doc.getLength(), s, a);
		} catch (BadLocationException e) {
		}
	}

	private void runUpdate() {

		try {

			String sql = txtaa1.getText();
			int r = 0;

			Scanner scanner = new Scanner(sql);
			scanner.useDelimiter(";"); // 以分號分隔多個 SQL 指令

			while (scanner.hasNext()) {
				sql = scanner.next();
				// A trailing semicolon followed by whitespace leaves a blank piece, which is skipped.
				if (sql.trim().equals(""))
					continue;
				// Each piece gets its own statement, closed right after it runs.
				statement = con.createStatement();
				// r is overwritten on each pass, so the count shown below is that of the last
				// statement only.
				r = statement.executeUpdate(sql);
				statement.close();
			}
			System.out.println(">>" + r);
			// For example, "insert ...; delete ..." where the delete removes 3 rows shows 共3筆,
			// whatever the insert affected.
			txtaa3.setText("共" + r + "筆");

		} catch (SQLException sqlException) {
			txtaa3.setText(sqlException.getMessage());
			sqlException.printStackTrace();
		}

		// Re-pack so the frame fits the new status text.
		this.pack();
		this.setVisible(true);

	}

	private void runQuery() {
		try {
			String sql = txtaa1.getText();

			Scanner scanner = new Scanner(sql);
			scanner.useDelimiter(";"); // 以分號分隔多個 SQL 指令

			while (scanner.hasNext()) {
				// Each non-blank piece is executed as a query, so only the result set of the final
				// piece survives the loop.
				sql = scanner.next();
				if (sql.trim().equals(""))
					continue;
				// the statement before, with its result set, is closed: its rows are already shown
				if (statement != null)
					statement.close();
				statement = con.createStatement();
				resultSet = statement.executeQuery(sql);
			}

			// Rows from any earlier piece are never read; the model receives just the last result.
			fm.displayResultSet(Bsf9002.this, resultSet);

		} catch (SQLException sqlException) {
			txtaa3.setText(sqlException.getMessage());
			sqlException.printStackTrace();

		}

		this.pack();
		this.setVisible(true);

	}

	public void saveHtml() {
		if (myFileChooser.showSaveDialog(this) == JFileChooser.APPROVE_OPTION) {
			try {
				File myFile = myFileChooser.getSelectedFile();
				OutputStreamWriter out = new OutputStreamWriter(new FileOutputStream(myFile.getAbsolutePath()),"utf-8");
				// An empty one-row table is written before the table that carries the data.
				out.write("<html><body>");
				out.write("<table border = 1><tr>");

				out.write("</tr>");
				out.write("</table>");
				out.write("<table border = 1><tr>");

				TableColumnModel model = table.getColumnModel();
				int count = model.getColumnCount();
				for (int i = 0; i < count; i++) {

					// Columns built automatically from the model carry their heading as the
					// identifier, so this is the text from ResultsModel.getColumnName, such as "No
					// Name".
					String column = (String) (model.getColumn(i).getIdentifier());
					out.write("<td>" + column + "</td>");
				}
				out.write("</tr>");

				// Rows are read by view index straight from the model; no sorter is installed on
				// this table, so the two orders match.
				for (int i = 0, n = table.getRowCount(); i < n; i++) {
					out.write("<tr>");
					for (int j = 0; j < count; j++) {
						// The model is read by model index, so a reordered view keeps each cell
						// under its own header.
						int colno = table.getColumnModel().getColumn(j).getModelIndex();
						Object cellValue = table.getModel().getValueAt(i, colno);
						// A null cell, such as a SQL NULL text value, is written as an empty cell.
						String s = "";
						if (cellValue != null)
							s = cellValue.toString();
						out.write("<td>" + s + "</td>");
					}
					out.write("</tr>");
				}

				out.write("</table></body></html>");
				out.close();

			} catch (IOException e) {
				System.out.println("Can not access file." + e);
			}
		}
	}

	/**
	 * Holds column headings and rows as a Vector of Vectors; it starts with a zero-length heading
	 * array, so the table shows no columns until a query succeeds, and getColumnCount follows
	 * columnHeads rather than colcount.
	 */
	class ResultsModel extends AbstractTableModel {
		String[] columnHeads = new String[0];
		Vector rows = null;
		int colcount = 1;

		private void displayResultSet(JFrame f, ResultSet results) throws SQLException {
			// This first next() both tests for rows and moves onto the first one, which the
			// do-while reads before advancing; three rows give three rows added, mcount 3 and 共3筆.
			// On no rows the previous contents stay and the enclosing frame's title changes.
			if (!results.next()) {
				JOptionPane.showMessageDialog(f, "ResultSet contained no records");
				setTitle("No records to display");
				return;
			}
			try {
				ResultSetMetaData meta = results.getMetaData();
				colcount = meta.getColumnCount();

				columnHeads = new String[colcount];
				// JDBC numbers columns from 1, the array from 0, hence h - 1.
				for (int h = 1; h <= meta.getColumnCount(); h++)
					columnHeads[h - 1] = meta.getColumnName(h);

				int mcount = 0;
				rows = new Vector();

				do {
					rows.addElement(getNextRow(results, meta));
					mcount += 1;
				} while (results.next());

				txtaa3.setText("共" + mcount + "筆");

				// JTable treats a null event as a full structure change, so its columns are
				// rebuilt from the new headings and widths reset.
				fireTableChanged(null);
			} catch (SQLException ex) {
				txtaa3.setText(ex.getMessage());
				ex.printStackTrace();
			}
		}

		/**
		 * Builds one row in column order: INTEGER and BIGINT become Long, REAL Float, DOUBLE
		 * Double, NUMERIC BigDecimal. The primitive getters return 0 for SQL NULL, so those cells
		 * show 0, while text and NUMERIC cells hold null.
		 */
		private Vector getNextRow(ResultSet rs, ResultSetMetaData md) throws SQLException {
			Vector<Object> currentRow = new Vector<Object>();
			// Columns of types not listed in the switch are read as text.
			for (int i = 1; i <= md.getColumnCount(); i++) {
				int mtype = md.getColumnType(i);
				switch (mtype) {
				case java.sql.Types.VARCHAR:
				case java.sql.Types.CHAR:
				case java.sql.Types.LONGVARCHAR:
					currentRow.addElement(rs.getString(i));
					break;
				case java.sql.Types.BIGINT:
					currentRow.addElement(rs.getLong(i));
					break;
				case java.sql.Types.NUMERIC:
					currentRow.addElement(rs.getBigDecimal(i));
					break;
				case java.sql.Types.REAL:
					currentRow.addElement(rs.getFloat(i));
					break;
				case java.sql.Types.INTEGER:
					currentRow.addElement(rs.getLong(i));
					break;
				case java.sql.Types.DOUBLE:
					currentRow.addElement(rs.getDouble(i));
					break;
				default:
					// The unlisted type is printed to standard output before its value is read as
					// a String.
					System.out.println("Type was: " + md.getColumnTypeName(i) + "/" + md.getColumnType(i));
					currentRow.addElement(rs.getString(i));
				}
			}
			return currentRow;
		}

		// The following methods override the defaults for the table
		public int getColumnCount() {
			return columnHeads.length;
		}

		public int getRowCount() {
			// Before the first query rows is null, which reads as zero rows.
			return (rows == null) ? 0 : rows.size();
		}

		public Object getValueAt(int aRow, int aColumn) {
			return ((Vector) rows.get(aRow)).get(aColumn);
		}

		public String getColumnName(int column) {
			// A null heading from the driver is shown as "No Name".
			return (columnHeads[column] == null) ? "No Name" : columnHeads[column];
		}
	}

	/**
	 * The constructor lays out an OK button and a white painting panel, copies every row of the
	 * wrapped result into tables, then shows the dialog; element 0 of tables holds the headings
	 * and later elements the data rows.
	 */
	class queryDialog extends Dialog implements ActionListener {
		resultSet results;
		Button OK;
		textPanel pc;
		Vector tables;

		public queryDialog(Frame f, resultSet res) {
			super(f, "Query Result");
			results = res;
			setLayout(new BorderLayout());
			OK = new Button("OK");
			Panel p = new Panel();
			this.add("South", p);
			p.add(OK);
			OK.addActionListener(this);

			pc = new textPanel();
			pc.setBackground(Color.white);
			this.add("Center", pc);
			makeTables();
			this.setBounds(100, 100, 500, 300);
			setVisible(true);
			repaint();
		}

		private void makeTables() {
			tables = new Vector();
			// Headings go in first so paint can leave an extra blank line beneath them.
			String[] strs = results.getMetaData();
			tables.addElement(strs);

			// Each hasMoreElements call advances the cursor, so the nextElement that follows reads
			// the row just reached.
			while (results.hasMoreElements()) {
				tables.addElement(results.nextElement());
			}
		}

		/**
		 * OK is the only source registered here, so any action hides the dialog.
		 */
		public void actionPerformed(ActionEvent e) {
			setVisible(false);
		}

		class textPanel extends Panel {
			public void paint(Graphics g) {
				int x = 0;
				int y = g.getFontMetrics().getHeight();
				// Every column gets the width of fourteen 'w' characters; longer values run into
				// the next column. With a 15-pixel line height the headings sit at y=15, the first
				// row at y=45 and the second at y=60.
				int siz = g.getFontMetrics().stringWidth("wwwwwwwwwwwwww");

				for (int i = 0; i < tables.size(); i++) {
					String[] strs = (String[]) tables.elementAt(i);
					for (int j = 0; j < strs.length; j++) {
						g.drawString(strs[j], x, y);
						x += siz;
					}
					x = 0;
					y += g.getFontMetrics().getHeight();

					if (i == 0) {
						y += g.getFontMetrics().getHeight();
					}
				}
			}
		}
	}

	/**
	 * Wraps a JDBC ResultSet with enumeration-style methods that return each row as a String array
	 * and print exceptions instead of throwing them.
	 */
	class resultSet {
		ResultSet rs;
		ResultSetMetaData rsmd;
		int numCols;

		public resultSet(ResultSet r) {
			rs = r;
			try {
				rsmd = rs.getMetaData();
				// If reading the metadata fails, numCols stays 0, so later arrays come back empty.
				numCols = rsmd.getColumnCount();
			} catch (Exception e) {
				System.out.println(e.getMessage());
			}
		}

		public String[] getMetaData() {
			String[] strs = new String[numCols];
			try {
				for (int i = 1; i <= numCols; i++) {
					strs[i - 1] = rsmd.getColumnName(i);
				}
			} catch (Exception e) {
				System.out.println("error in metadat" + e.getMessage());
			}
			return strs;
		}

		public boolean hasMoreElements() {
			try {
				// Moves the cursor forward; a SQL error ends the iteration as false.
				return rs.next();
			} catch (Exception e) {
				return false;
			}
		}

		public String[] nextElement() {
			String[] strs = new String[numCols];
			try {
				for (int i = 1; i <= numCols; i++) {
					strs[i - 1] = rs.getString(i);
				}
			} catch (Exception e) {
				System.out.println(e.getMessage());
			}
			return strs;
		}

		public String getColumnValue(String ColName) {
			String str = "";
			try {
				// Gives null for a SQL NULL value, and "" only when the lookup throws.
				str = rs.getString(ColName);
			} catch (Exception e) {
				System.out.println(e.getMessage());
			}
			return str;
		}

		/**
		 * Closes the wrapped result set when the wrapper is finalized by the garbage collector; a
		 * failure is only printed.
		 */
		public void finalize() {
			try {
				rs.close();
			} catch (Exception e) {
				System.out.println(e.getMessage());
			}
		}
	}
}
