/*
 * Shows a three-tab dialog for picking a passage from the biblef table: a grid of book buttons, a
 * grid of chapter buttons for the chosen book, and a search table. A book click records the book's
 * index and rebuilds the chapter grid. A chapter click writes the book's short name plus the
 * chapter number into the search field, queries rows whose chapseg begins with that text, and
 * switches to the table tab. OK or a double-click on a row stores that row's third column in
 * selActno, sets result to true and hides the dialog; callers read both through getResultValue and
 * getResult. Clicking a table header sorts the loaded rows in memory.
 */
package qfun;

import ass.DBSingleton;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Collections;
import java.util.Comparator;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.UIManager;
import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import util.BuildCodeSql;
import util.BuildMySql;
import util.ColumnData4;
import util.FRecordSet;
import util.Ffield;
import util.QueryFunction1;

/**
 * Each showQuery call rebuilds the whole interface through setgui, so the widget fields always
 * refer to the widgets built by the latest call.
 */
public class QueryFunctionChapsegSelect extends QueryFunction1 implements ActionListener, MouseListener {

	/**
	 * Registered with the record set through both addCond and addOrderBy.
	 */
	Ffield chapsegField;
	Ffield ffield1;
	Ffield ffield2;
	Ffield ffield3;
	Ffield ffield4;
	Ffield ffield5;
	Ffield ffield6;
	Ffield ffield7;
	Ffield ffield8;
	Ffield ffield9;
	Ffield ffield10;
	Ffield ffield11;
	Ffield ffield12;

	/**
	 * Column list for the biblef table; sortorder passes it with each result set to
	 * moveSqlToVector, which fills the model's rowData.
	 */
	FRecordSet bibleRecordSet;

	BuildCodeSql sqlBuilder = new BuildMySql();

	JTextField jaaField;
	JLabel chapterLabel, label2, label3, label4, label5;
	JTextField chapterField, textField2, textField3, textField4, textField5;
	JButton codeButton, abbrevButton, clearButton, cancelButton, okButton;

	Component parent;
	MyTable2 m_table;
	MyTableModel2 m_model;
	/**
	 * Set to 1 by setgui and by every sortorder call, and returned unchanged by getsel.
	 */
	int selint;
	/**
	 * Receives the column-2 text of the row chosen by OK or a double-click; showQuery empties it
	 * before the dialog opens.
	 */
	Vector<String> selActno;

	/**
	 * Becomes true only when a row is chosen; cancel and each showQuery call set it back to false.
	 */
	boolean result = false;
	boolean more;
	Connection con;
	ResultSet rs;
	Statement stmt;



	JTabbedPane jtp;
	JPanel chapterPanel;
	JPanel bookPanel;
	JPanel tablePanel;
	private JButton butt[] = new JButton[144];     // books
	/**
	 * Slot k holds the button for chapter k+1, since every book in m_book2 starts at chapter 1.
	 */
	private JButton cbutt[] = new JButton[165];     // chapters of the selected book

	JPanel bookButtonsPanel;
	JPanel chapterButtonsPanel;
	JPanel buttonHolderPanel;

	int iw = 400, ih = 400; // window size
	int tw, th; // button size
	int mx = 5, my = 6; // (tiles) horiz and vert divsions
	int ms = 47, me = 75; // start and end
	/**
	 * setgui overwrites these values with row 0 of m_do, so m_pices becomes 9 × 9 = 81 book
	 * buttons.
	 */
	int m_start = ms, m_end = me, m_pices = mx * my, m_k = 0;
	/**
	 * Each row is read as {columns, rows, start, end} for the book grid; setgui uses only row 0.
	 */
	private int[][] m_do = { { 9,9,1,75 },{ 4,4,53,65 }, // 4 x 4 = 16
			{ 4,5,29,46 }, { 3,6,6,21 } };

	/**
	 * m_booknodno is the m_book2 index of the last book clicked; it starts at 0, so chapter-button
	 * matching before any book click uses the first book's chapter count.
	 */
	protected int m_bookno = 0, m_booknodno;
	protected int m_chapterno = 0;
	/**
	 * Chapter number appended to the book's short name to form the search text; left empty for
	 * one-chapter books.
	 */
	protected String m_chapternodno = "";

	// 46 Old Testament books, 27 New Testament books and one empty entry
	private ChapData m_book2[] = {
			new ChapData("1", "34", "創", "創世紀", "1", "50", Color.BLACK),
			new ChapData("2", "35", "出", "出谷紀", "1", "40", Color.BLACK),
			new ChapData("3", "36", "肋", "肋未紀", "1", "27", Color.BLACK),
			new ChapData("4", "37", "戶", "戶籍紀", "1", "37", Color.BLACK),
			new ChapData("5", "38", "申", "申命紀", "1", "34", Color.BLACK),
			new ChapData("6", "39", "蘇", "若蘇厄書", "1", "24", Color.BLACK),
			new ChapData("7", "40", "民", "民長紀", "1", "21", Color.BLACK),
			new ChapData("8", "41", "盧", "盧德傳", "1", "4", Color.BLACK),
			new ChapData("9", "42", "撒上", "撒慕爾紀上", "1", "31",
					Color.BLACK),
			new ChapData("10", "43", "撒下", "撒慕爾紀下", "1", "24",
					Color.BLACK),
			new ChapData("11", "44", "列上", "列王紀上", "1", "22", Color.BLACK),
			new ChapData("12", "45", "列下", "列王紀下", "1", "25", Color.BLACK),
			new ChapData("13", "46", "編上", "編年紀上", "1", "29", Color.BLACK),
			new ChapData("14", "47", "編下", "編年紀下", "1", "36", Color.BLACK),
			new ChapData("15", "48", "厄上", "厄斯德拉上", "1", "10", Color.BLACK),
			new ChapData("16", "49", "厄下", "厄斯德拉下", "1", "13", Color.BLACK),
			new ChapData("17", "50", "多", "多俾亞傳", "1", "14", Color.BLACK),
			new ChapData("18", "51", "友", "友弟德傳", "1", "16", Color.BLACK),
			new ChapData("19", "52", "艾", "艾斯德爾傳", "1", "10", Color.BLACK),
			new ChapData("20", "53", "加上", "瑪加伯上", "1", "16", Color.BLACK),
			new ChapData("21", "54", "加下", "瑪加伯下", "1", "15", Color.BLACK),
			new ChapData("22", "56", "約", "約伯傳", "1", "42", Color.BLACK),
			new ChapData("23", "57", "詠", "聖詠集", "1", "151", Color.BLACK),
			new ChapData("24", "58", "箴", "箴言", "1", "31", Color.BLACK),
			new ChapData("25", "59", "訓", "訓道篇", "1", "12", Color.BLACK),
			new ChapData("26", "60", "歌", "雅歌", "1", "8", Color.BLACK),
			new ChapData("27", "61", "智", "智慧篇", "1", "19", Color.BLACK),
			new ChapData("28", "62", "德", "德訓篇", "1", "51", Color.BLACK),
			new ChapData("29", "64", "依", "依撒意亞", "1", "66", Color.BLACK),
			new ChapData("30", "65", "耶", "耶肋米亞", "1", "52", Color.BLACK),
			new ChapData("31", "66", "哀", "哀歌", "1", "5", Color.BLACK),
			new ChapData("32", "67", "巴", "巴路克", "1", "6", Color.BLACK),
			new ChapData("33", "68", "則", "厄則克耳", "1", "48", Color.BLACK),
			new ChapData("34", "69", "達", "達尼爾", "1", "14", Color.BLACK),
			new ChapData("35", "71", "歐", "歐瑟亞", "1", "14", Color.BLACK),
			new ChapData("36", "72", "岳", "岳厄爾", "1", "4", Color.BLACK),
			new ChapData("37", "73", "亞", "亞毛斯", "1", "9", Color.BLACK),
			new ChapData("38", "74", "北", "亞北底亞", "1", "1", Color.BLACK),
			new ChapData("39", "75", "納", "約納", "1", "4", Color.BLACK),
			new ChapData("40", "76", "米", "米該亞", "1", "7", Color.BLACK),
			new ChapData("41", "77", "鴻", "納鴻", "1", "3", Color.BLACK),
			new ChapData("42", "78", "哈", "哈巴谷", "1", "3", Color.BLACK),
			new ChapData("43", "79", "索", "索福尼亞", "1", "3", Color.BLACK),
			new ChapData("44", "80", "蓋", "哈蓋", "1", "2", Color.BLACK),
			new ChapData("45", "81", "匝", "匝加利亞", "1", "14", Color.BLACK),
			new ChapData("46", "82", "拉", "瑪拉基亞", "1", "3", Color.BLACK),
			new ChapData("47", "3", "瑪", "瑪竇福音", "1", "28", Color.RED),
			new ChapData("48", "4", "谷", "馬爾谷福音", "1", "16", Color.RED),
			new ChapData("49", "5", "路", "路加福音", "1", "24", Color.RED),
			new ChapData("50", "6", "若", "若望福音", "1", "21", Color.RED),
			new ChapData("51", "7", "宗", "宗徒大事錄", "1", "28", Color.RED),
			new ChapData("52", "9", "羅", "羅馬書", "1", "16", Color.RED),
			new ChapData("53", "10", "格前", "格林多前書", "1", "16", Color.RED),
			new ChapData("54", "11", "格後", "格林多後書", "1", "13", Color.RED),
			new ChapData("55", "12", "迦", "迦拉達書", "1", "6", Color.RED),
			new ChapData("56", "13", "弗", "厄弗所書", "1", "6", Color.RED),
			new ChapData("57", "14", "斐", "斐理伯書", "1", "4", Color.RED),
			new ChapData("58", "15", "哥", "哥羅森書", "1", "4", Color.RED),
			new ChapData("59", "16", "得前", "得撒洛尼前書", "1", "5", Color.RED),
			new ChapData("60", "17", "得後", "得撒洛尼後書", "1", "3", Color.RED),
			new ChapData("61", "18", "弟前", "弟茂德前書", "1", "6", Color.RED),
			new ChapData("62", "19", "弟後", "弟茂德後書", "1", "4", Color.RED),
			new ChapData("63", "20", "鐸", "弟鐸書", "1", "3", Color.RED),
			new ChapData("64", "21", "費", "費肋孟書", "1", "1", Color.RED),
			new ChapData("65", "22", "希", "希伯來書", "1", "13", Color.RED),
			new ChapData("66", "24", "雅", "雅各伯書", "1", "5", Color.RED),
			new ChapData("67", "25", "伯前", "伯多祿前書", "1", "5", Color.RED),
			new ChapData("68", "26", "伯後", "伯多祿後書", "1", "3", Color.RED),
			new ChapData("69", "27", "若一", "若望一書", "1", "5", Color.RED),
			new ChapData("70", "28", "若二", "若望二書", "1", "1", Color.RED),
			new ChapData("71", "29", "若三", "若望三書", "1", "1", Color.RED),
			new ChapData("72", "30", "猶", "猶達書", "1", "1", Color.RED),
			new ChapData("73", "31", "默", "默示錄", "1", "22", Color.RED),
			new ChapData("74", "", "", "", "1", "22", Color.BLACK),
	};

	/**
	 * Stores only the parent; no widgets exist until setgui runs from showQuery or showQuery2.
	 */
	public QueryFunctionChapsegSelect(Component parent) {
		this.parent = parent;

	}

	public void setgui() {

		selint = 1;

		// Clears the widgets of any earlier call, because every call builds a fresh set.
		getContentPane().removeAll();

		selActno = new Vector<String>();

		bibleRecordSet = new FRecordSet("biblef"); // table name
		// The four fields are listed in the same order as the four table headers declared in
		// MyTableModel2.
		bibleRecordSet.add(new Ffield(chapterField,"idseq",false,2));
		bibleRecordSet.add(new Ffield(chapterField,"idsqno",false,1));
		bibleRecordSet.add(chapsegField=new Ffield(chapterField,"chapseg",true,2));
		bibleRecordSet.add(new Ffield(chapterField,"btext",false,2));

		bibleRecordSet.addCond(chapsegField);
		bibleRecordSet.addOrderBy(chapsegField);

		chapterLabel = new JLabel("章節");
		chapterField = new JTextField("", 5);

		Panel inputPanel = new Panel();
		inputPanel.add(chapterLabel);
		inputPanel.add(chapterField);

		codeButton = new JButton("代碼");
		abbrevButton = new JButton("簡稱");
		clearButton = new JButton("清除");

		cancelButton = new JButton("取消");
		okButton = new JButton("OK");

		Panel buttonPanel = new Panel();
		buttonPanel.add(abbrevButton);
		buttonPanel.add(codeButton);
		buttonPanel.add(clearButton);
		buttonPanel.add(cancelButton);
		buttonPanel.add(okButton);

		cancelButton.addActionListener(this);
		okButton.addActionListener(this);
		codeButton.addActionListener(this);
		abbrevButton.addActionListener(this);
		clearButton.addActionListener(this);

		// The JTable is created bare; the MyTable2 constructor attaches the model and adds the
		// columns by hand.
		m_table = new MyTable2(new JTable(), new MyTableModel2());
		JScrollPane scroll = new JScrollPane(m_table.ctable, JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);

		// Lets mouseClicked catch double-clicks on a result row.
		m_table.ctable.addMouseListener(this);
		m_model = m_table.ctableModel;

		// panels for the book and chapter tabs
		bookButtonsPanel = new JPanel();
		chapterButtonsPanel = new JPanel();
		buttonHolderPanel = new JPanel();

		bookPanel = new JPanel(new BorderLayout());

		chapterPanel = new JPanel(new BorderLayout());
		tablePanel = new JPanel(new BorderLayout());

		// loadpicture loops over m_pices, so these assignments must come before it is called.
		mx = m_do[0][0];
		my = m_do[0][1];
		ms = m_do[0][2];
		me = m_do[0][3];
		m_pices = mx * my;
		m_start = ms;
		m_end = me;
		m_k = 0;

		loadpicture(); // load the book buttons

		buttonHolderPanel.add(buttonPanel);

		bookPanel.add(bookButtonsPanel, BorderLayout.CENTER);
		chapterPanel.add(chapterButtonsPanel, BorderLayout.CENTER);

		tablePanel.add(inputPanel, BorderLayout.NORTH);
		tablePanel.add(scroll, BorderLayout.CENTER);
		tablePanel.add(buttonPanel, BorderLayout.SOUTH);

		// Tab index 0 holds the books, 1 the chapters and 2 the search table; actionPerformed
		// switches tabs by these indices.
		jtp = new JTabbedPane(JTabbedPane.TOP);
		jtp.add(bookPanel, "選聖經卷冊");
		jtp.add(chapterPanel, "選聖經章節");
		jtp.add(tablePanel, "選聖經章節");

		getContentPane().add(jtp, BorderLayout.CENTER);

		// Closing the window disposes the dialog and shows the parent again, the same as Escape in
		// keyPressed.
		this.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				dispose();
				parent.setVisible(true);
			}
		});
	}

	/**
	 * Rebuilds the interface, clears the previous choice and result, and shows the dialog at a
	 * fixed 800 × 450 size.
	 */
	public void showQuery() {
		setgui();

		selActno.clear();
		result = false;

		setBounds(10, 10, 800, 450);
		setModal(true);
		setVisible(true);
		jtp.setSelectedIndex(0);
		repaint();
	}

	/**
	 * Takes exactly the same steps as showQuery.
	 */
	public void showQuery2() {
		setgui();

		selActno.clear();
		result = false;

		setBounds(10, 10, 800, 450);
		setModal(true);
		setVisible(true);
		jtp.setSelectedIndex(0);
		repaint();
	}

	/**
	 * Runs the search in mode 1, the same query that the code button starts.
	 */
	public void doEnter() {
		m_model.loading(1);
	}

	public void keyTyped(KeyEvent e) {
	}

	public void keyReleased(KeyEvent e) {
	}

	/**
	 * Enter reruns the search in mode 2; Escape disposes the dialog and shows the parent.
	 */
	public void keyPressed(KeyEvent e) {
		int key = e.getKeyCode();
		System.out.println(">>" + key);
		switch (key) {
		case KeyEvent.VK_ENTER:
			m_model.loading(2);
			break;
		case KeyEvent.VK_ESCAPE:
			dispose();
			parent.setVisible(true);
			break;
		default:
			break;
		}
	}

	/**
	 * One book entry: id is its 1-based position, shortName labels its button and prefixes the
	 * search text, fullName is the tooltip, and firstChapter and lastChapter are parsed with
	 * Integer.parseInt to build the chapter grid, so both must hold integer text.
	 */
	class ChapData {
		public String id;
		public String number;
		public String shortName;
		public String fullName;
		public String firstChapter;
		public String lastChapter;
		public Color color;

		public ChapData(String id, String number, String shortName, String fullName, String firstChapter, String lastChapter, Color color) {
			this.id = id;
			this.number = number;
			this.shortName = shortName;
			this.fullName = fullName;
			this.firstChapter = firstChapter;
			this.lastChapter = lastChapter;
			this.color = color;
		}
	}

	/**
	 * Fills the 9 × 9 book grid. Positions 0 to 72 get the 73 books in m_book2 order, positions 73
	 * to 79 repeat the empty entry 73, and the last position, built after the loop, is one more
	 * empty button. GridLayout places buttons in the order they are added, so a button's index is
	 * the book index that actionPerformed uses.
	 */
	public void loadpicture() {

		bookButtonsPanel.removeAll();
		bookButtonsPanel.setLayout(new GridLayout(9, 9));
		for (int i = 0; i < m_pices - 1; i++) {
			// Entry 73 has empty names and pads the grid past the real books.
			if (i >= 73) {
				butt[i] = new JButton(m_book2[73].shortName);
				butt[i].setToolTipText(m_book2[73].fullName);
				butt[i].setForeground(m_book2[73].color);
			} else {
				butt[i] = new JButton(m_book2[i].shortName);
				butt[i].setToolTipText(m_book2[i].fullName);
				butt[i].setForeground(m_book2[i].color);
			}

			butt[i].setFont(new Font("新細明體", Font.PLAIN, 16));
			butt[i].addActionListener(this);
			butt[i].setSize(tw, th);
			butt[i].addMouseListener(this);
			int x = i % mx;
			int y = i / mx;
			butt[i].setLocation(30 + tw * x, 90 + th * y);

			bookButtonsPanel.add(butt[i]);

		}
		int i = m_pices - 1;
		butt[i] = new JButton(m_book2[73].shortName);
		butt[i].setFont(new Font("新細明體", Font.PLAIN, 16));
		butt[i].setToolTipText(m_book2[73].fullName);
		butt[i].setForeground(m_book2[73].color);
		butt[i].addActionListener(this);
		butt[i].setSize(tw, th);
		bookButtonsPanel.add(butt[i]);
		butt[i].setToolTipText(m_book2[73].fullName);

	}

	/**
	 * Every button shares this listener. It tests the event source against the chapter buttons,
	 * then the book buttons, then the five command buttons.
	 */
	public void actionPerformed(ActionEvent ae) {
		Object comp = ae.getSource();
		// k runs up to lastChapter inclusive. For 瑪, which has 28 chapters, a click on the fifth
		// chapter button gives k = 4, so m_chapternodno becomes "5".
		for (int k = 0; k <= Integer.parseInt(m_book2[m_booknodno].lastChapter); k++) {
			if (ae.getSource() == cbutt[k]) { // a chapter button
				try {
					m_chapternodno = String.valueOf(k+1);
				} catch (NumberFormatException nfe) {
					return;
				}
				// One-chapter books such as 北 (first and last both "1") use the bare short name,
				// so the search matches every row whose chapseg begins with it.
				if (m_book2[m_booknodno].lastChapter
						.equals(m_book2[m_booknodno].firstChapter)) {
					m_chapternodno = "";
				}
				// For example, chapter 5 of 瑪 writes 瑪5, and loading(2) then selects the rows
				// whose chapseg begins with 瑪5.
				this.chapterField.setText(m_book2[m_booknodno].shortName+m_chapternodno);
				m_model.loading(2);
				jtp.setSelectedIndex(2); // showing other tab
			}
		}

		// Only the first m_pices buttons are checked, which are the ones loadpicture created.
		for (int k = 0; k < m_pices; k++) {

			if (ae.getSource() == butt[k]) {
				try {
					// The button index is the index into m_book2, so the button order must match
					// the table order; the padding buttons from 73 on stand for the empty entry 73.
					m_booknodno =  (k < 73) ? k : 73;
				} catch (NumberFormatException nfe) {
					return;
				}


				// The old chapter grid leaves the panel and a new one is built for the chosen
				// book. A padding button selects entry 73, whose lastChapter is 22, so it gives 22
				// chapter buttons whose search text is just the number.
				chapterPanel.remove(this.chapterButtonsPanel);
				// setting up chapterPanel
				chapterButtonsPanel = new JPanel();
				chapterButtonsPanel.setLayout(new GridLayout(15, 10));
				int index = 0;
				// Builds one button per chapter. The longest book, 詠, needs 151 slots, which fit
				// in cbutt's 165. With 15 rows fixed, GridLayout adds columns as needed, so 151
				// buttons use 11 columns.
				for(int i=Integer.parseInt(m_book2[m_booknodno].firstChapter);i<=Integer.parseInt(m_book2[m_booknodno].lastChapter);i++){

					cbutt[index] = new JButton(Integer.toString(i));
					cbutt[index].setFont(new Font("新細明體", Font.PLAIN, 10));
					cbutt[index].addActionListener(this);
					cbutt[index].addMouseListener(this);
					chapterButtonsPanel.add(cbutt[index]);
					index++;
				}

				chapterPanel.add(chapterButtonsPanel, BorderLayout.CENTER);

				jtp.setSelectedIndex(1);
			}
		}

		if (comp == codeButton) {
			m_model.loading(1);
		}
		if (comp == abbrevButton) {
			m_model.loading(2);
		}
		if (comp == clearButton) {
		}
		// Hides the dialog without a choice and clears result.
		if (comp == cancelButton) {
			setVisible(false);
			parent.setVisible(true);
			result = false;
		}
		// OK does nothing unless a row is selected, because getvSel2 indexes rowData by the
		// selected row.
		if (comp == okButton && m_table.ctable.getSelectedRow() >= 0) {
			selActno.add(m_model.getvSel2());
			setVisible(false);
			parent.setVisible(true);
			result = true;
		}

	}

	public void mousePressed(MouseEvent e) {
	}

	public void mouseReleased(MouseEvent e) {
	}

	public void mouseEntered(MouseEvent e) {
	}

	public void mouseExited(MouseEvent e) {
	}

	/**
	 * A double-click on a selected row acts like OK: it stores the row's column-2 text, hides the
	 * dialog and sets result.
	 */
	public void mouseClicked(MouseEvent e) {
		if (e.getSource() == m_table.ctable) {
			if (e.getClickCount() == 2 && m_table.ctable.getSelectedRow() >= 0) {
				selActno.add(m_model.getvSel2());
				setVisible(false);
				parent.setVisible(true);
				result = true;
			}
		}

	}


	public int getsel() {
		return selint;
	}

	/**
	 * Holds at most one value per opening, because the dialog hides as soon as a row is added.
	 */
	public Vector getResultValue() {
		return selActno;
	}

	public boolean getResult() {
		return result;
	}

	// Sort by column

	class ColumnListener extends MouseAdapter {
		JTable ctable2;
		MyTableModel2 cdata2;

		ColumnListener(JTable ctable2, MyTableModel2 cdata2) {
			this.ctable2 = ctable2;
			this.cdata2 = cdata2;
		}

		/**
		 * Clicking the current sort column flips the direction; clicking another column makes it
		 * the sort column and keeps the current direction.
		 */
		public void mouseClicked(MouseEvent e) {
			TableColumnModel colModel = ctable2.getColumnModel();
			int columnModelIndex = colModel.getColumnIndexAtX(e.getX());
			int modelIndex = colModel.getColumn(columnModelIndex).getModelIndex();

			if (modelIndex < 0) {
				return;
			}

			if (cdata2.m_sortCol == modelIndex) {
				cdata2.m_sortAsc = !cdata2.m_sortAsc;
			} else {
				cdata2.m_sortCol = modelIndex;
			}

			// Refreshes every header icon, so only the sort column shows an arrow. The cast holds
			// because createDefaultRenderer returns a DefaultTableCellRenderer, which is a JLabel.
			for (int i = 0; i < cdata2.getColumnCount(); i++) {
				TableColumn column = colModel.getColumn(i);
				int index = column.getModelIndex();
				Icon ig = cdata2.getColumnIcon(index);
				((JLabel) column.getHeaderRenderer()).setIcon(ig);
			}

			ctable2.getTableHeader().repaint();

			// Rows are reordered inside rowData itself, so view row i stays model row i and
			// getvSel2 still reads the row the user sees.
			cdata2.sortData();
			ctable2.tableChanged(new TableModelEvent(cdata2));
			ctable2.repaint();
		}
	}

	public class MyTable2 {
		JTable ctable;
		MyTableModel2 ctableModel;

		/**
		 * Builds a JTable straight from a fresh model, without the column setup that mytable2
		 * performs.
		 */
		MyTable2() {
			ctableModel = new MyTableModel2();
			ctable = new JTable(ctableModel);
		}

		MyTable2(JTable ctable, MyTableModel2 ctableModel) {
			this.ctable = ctable;
			this.ctableModel = ctableModel;
			mytable2();

		}

		void mytable2() {
			// Turning off auto-creation before setModel stops JTable from generating default
			// columns, so only the columns added below appear.
			ctable.setAutoCreateColumnsFromModel(false);
			ctable.setModel(ctableModel);

			ctable.setFont(new Font("細明體", Font.PLAIN, 12));

			for (int k = 0; k < ctableModel.getColumnCount(); k++) {
				// Every cell is centred, whatever alignment m_columns lists for that column.
				DefaultTableCellRenderer renderer = new ColoredTableCellRenderer();
				renderer.setHorizontalAlignment(JLabel.CENTER);
				// Ties view column k to model column k, using the width given in m_columns.
				TableColumn column = new TableColumn(k, ctableModel.m_columns[k].width, renderer, null);
				TableCellRenderer headerRendered = createDefaultRenderer();

				column.setHeaderRenderer(headerRendered);
				ctable.addColumn(column);
			}

			JTableHeader header = ctable.getTableHeader();
			header.setUpdateTableInRealTime(true);
			header.addMouseListener(new ColumnListener(ctable, ctableModel));
			header.setReorderingAllowed(true);

			// Moves the selection one column to the right. Past the last column it wraps to column
			// 2 of the next row, and past the last row it stays on the last row. Example with 4
			// columns and 10 rows: from row 9, column 3, col becomes 4 and wraps to 2 with row 10,
			// which is pulled back to 9. With no selection, row and col are -1, col becomes 0, and
			// the range check skips the move. Because isCellEditable is false, editCellAt opens no
			// editor.
			AbstractAction act = new AbstractAction() {
				public void actionPerformed(ActionEvent e) {
					if (ctable.getCellEditor() != null) {
						ctable.getCellEditor().stopCellEditing();
					}

					int row = ctable.getSelectedRow();
					int col = ctable.getSelectedColumn();
					System.out.println("<<=" + row + ":col=" + col);

					if (++col == ctableModel.getColumnCount()) {
						col = 2;
						row++;

					}
					if (row == ctableModel.getRowCount()) {
						row--;
					}
					if (row >= 0 && row < ctableModel.getRowCount() && col >= 0 && col < ctableModel.getColumnCount()) {
						ctable.changeSelection(row, col, false, false);
						ctable.editCellAt(row, col);
					}
				}
			};
			// Placed in the table's focused input map, so Enter runs this action while the table
			// has focus.
			ctable.getInputMap().put(KeyStroke.getKeyStroke("ENTER"), "handleEnter");
			ctable.getActionMap().put("handleEnter", act);
		}

		public JTable getTable() {
			return ctable;
		}

		public MyTableModel2 getTableModel() {
			return ctableModel;
		}

		/**
		 * Copies the header's colours and font on every paint and draws the standard table-header
		 * cell border.
		 */
		protected TableCellRenderer createDefaultRenderer() {
			DefaultTableCellRenderer label = new DefaultTableCellRenderer() {
				public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int col) {
					if (table != null) {
						JTableHeader header = table.getTableHeader();
						if (header != null) {
							setForeground(header.getForeground());
							setBackground(header.getBackground());
							setFont(header.getFont());
						}
					}
					setText(value == null ? "" : value.toString());
					setBorder(UIManager.getBorder("TableHeader.cellBorder"));
					return this;
				}
			};
			label.setHorizontalAlignment(JLabel.CENTER);
			return label;
		}

	}

	class MyTableModel2 extends AbstractTableModel {
		Vector rowField;
		/**
		 * One Vector per result row, replaced on each search and reordered in place by sortData.
		 */
		Vector<Vector> rowData;
		public ColumnData4 m_columns[] = {
				new ColumnData4("序", 30, JLabel.RIGHT, ""),
				new ColumnData4("順序", 30, JLabel.CENTER, ""),
				new ColumnData4("章節名", 30, JLabel.LEFT, ""),
				new ColumnData4("本文", 80, JLabel.LEFT, ""),
			};

		public int m_sortCol = 0;  // sortcolumn
		public boolean m_sortAsc = true; // ascending
		/**
		 * ImageIcon resolves these file names against the working directory.
		 */
		public ImageIcon COLUMN_UP = new ImageIcon("SortUp.gif"); //read the image
		public ImageIcon COLUMN_DOWN = new ImageIcon("SortDown.gif");

		public MyTableModel2() {
			rowField = new Vector();
			rowData = new Vector();
		}

		public Class getColumnClass(int c) {
			return getValueAt(0, c).getClass();
		}

		public int getColumnCount() {
			return m_columns.length;
		}

		public String getColumnName(int c) {
			return m_columns[c].title;
		}

		/**
		 * Only the sort column gets an icon: the up arrow when ascending, the down arrow when
		 * descending.
		 */
		public Icon getColumnIcon(int c) {
			return c == m_sortCol ? m_sortAsc ? COLUMN_UP : COLUMN_DOWN : null;
		}

		public int getRowCount() {
			return rowData.size();
		}

		/**
		 * Column 0 shows the 1-based row position instead of the stored value, so it renumbers
		 * after every sort.
		 */
		public Object getValueAt(int row, int column) {
			if (column == 0) {
				return String.valueOf(row + 1);
			} else {
				return rowData.get(row).get(column);
			}
		}

		/**
		 * Reruns the query with i as the order mode, then tells the table that all of its data
		 * changed.
		 */
		public void loading(int i) {

			sortorder(i);
			fireTableDataChanged();
		} // -> loading

		/**
		 * With no selection the index is -1, so both callers check getSelectedRow before calling
		 * this.
		 */
		public String getvSel2() {
			return rowData.get(m_table.ctable.getSelectedRow()).get(2).toString();

		}

		public boolean isCellEditable(int row, int col) {
			return false;
		}

		/**
		 * Queries rows whose chapseg begins with the trimmed search text. Modes 1 and 2 add the
		 * same ORDER BY idsqno; any other mode adds none. The text is bound as a parameter rather
		 * than joined into the SQL. An empty field gives the pattern "%", which matches every row
		 * with a non-null chapseg.
		 */
		public void sortorder(int no) {
			selint = 1;
			String strSQL = "";
			try {
				// The constant 0 fills idseq; the table's column 0 shows row numbers in its place.
				strSQL = "select 0 as idseq, b.*  from biblef b";
				strSQL = strSQL + " where chapseg like ?";

				if (no == 1) {
					strSQL = strSQL + " order by b.idsqno ";
				} else if (no == 2) {
					strSQL = strSQL + " order by b.idsqno ";
				}
				con = DBSingleton.getDBConnect();
				PreparedStatement pstmt = con.prepareStatement(strSQL);
				pstmt.setString(1, chapterField.getText().trim() + "%");
				stmt = pstmt;
				//Execute the SQL 
				rs = pstmt.executeQuery();

			} catch (Exception ex) {
				System.out.println("|j" + strSQL + "|" + ex.getMessage());
			}
			System.out.println("=>" + strSQL);

			// Clearing first makes a new search replace the rows instead of appending to them.
			rowData.clear();

			sqlBuilder.moveSqlToVector(rs, bibleRecordSet, rowData);

		} // -> sortorder

		/**
		 * Collections.sort is stable, so rows that compare equal keep their current order.
		 */
		public void sortData() {
			Collections.sort(rowData, new RowComparator(m_sortCol, m_sortAsc));
		}

	} // -> mymodel

	class RowComparator implements Comparator<Vector> {
		protected int m_sortCol;
		protected boolean m_sortAsc;

		public RowComparator(int sortCol, boolean sortAsc) {
			m_sortCol = sortCol;
			m_sortAsc = sortAsc;
		}

		/**
		 * On column 0 the result stays 0, so sorting on it leaves the order unchanged in either
		 * direction. String cells compare with compareTo; any other value is turned into text and
		 * parsed as a double, so such cells must hold numeric text.
		 */
		public int compare(Vector vector1, Vector vector2) {
			if (vector1 instanceof Vector && vector2 instanceof Vector) {

				Vector v1 = vector1;
				Vector v2 = vector2;
				int result = 0;
				if (m_sortCol != 0)
				if (v1.get(m_sortCol) instanceof String) {
					String s1 = (String) v1.get(m_sortCol);
					String s2 = (String) v2.get(m_sortCol);
					result = s1.compareTo(s2);
				} else {
					double d0 = Double.valueOf(String.valueOf(v1.get(m_sortCol))).doubleValue(),
							d1 = Double.valueOf(String.valueOf(v2.get(m_sortCol))).doubleValue();
					result = d0 < d1 ? -1 : d0 > d1 ? 1 : 0;
				}

				// A descending sort reverses the ascending result.
				if (!m_sortAsc) {
					result = -result;
				}
				return result;
			} else {
				return 0;
			}
		}

		/**
		 * Two comparators are equal when their sort column and direction both match.
		 */
		public boolean equals(Object obj) {
			if (obj instanceof RowComparator) {
				RowComparator compObj = (RowComparator) obj;
				return compObj.m_sortCol == m_sortCol && compObj.m_sortAsc == m_sortAsc;
			}
			return false;
		}
	} // -> comparable

	/**
	 * Adds nothing to DefaultTableCellRenderer; setValue only calls the parent method.
	 */
	class ColoredTableCellRenderer extends DefaultTableCellRenderer {
		public void setValue(Object value) {
			super.setValue(value);
		}

	}
}
