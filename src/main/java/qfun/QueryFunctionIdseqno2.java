/*
 * A modal search dialog over the biblef table that filters rows by a chapter prefix and a
 * body-text substring, then lists them in a read-only JTable. sortorder builds and runs the SQL
 * with the two text fields as LIKE parameters and fills MyTableModel2.rowData through
 * code.moveSqlToVector using the frs1 field layout. Clicking a column header re-sorts rowData in
 * memory through RowComparator. OK or a double-click appends column 1 of the selected row to
 * selActno, sets result and hides the dialog. Callers run showQuery or showQuery2, which block
 * while the dialog is modal, and then read getResult and getResultValue.
 */
package qfun;

import ass.DBSingleton;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Font;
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
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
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

public class QueryFunctionIdseqno2 extends  QueryFunction1 implements
		ActionListener, MouseListener {
	Ffield idsqnoField, field1, field2, field3, field4,field5,field6,field7,field8,field9,field10,field11,field12;
	FRecordSet frs1;
	BuildCodeSql code = new BuildMySql();
	JTextField jaa;
	JLabel lblss1, lblss2, lblss3, lblss4,lblss5;
	JTextField txtss1, txtss2, txtss3, txtss4, txtss5;
	JButton butss1, butss2, butss3, butss4, OK;
	Component tf;
	MyTable2 m_table;
	MyTableModel2 m_mode1;
	int selint = 1;
	/**
	 * Picked values collect here and are returned by getResultValue; each showQuery or showQuery2
	 * empties it first.
	 */
	Vector <String> selActno  = new Vector();
	/**
	 * True only after a row was picked by OK or double-click; reset to false on each showing and
	 * on cancel.
	 */
	boolean result = false, more;
	Connection con;
	ResultSet rs;
	Statement stmt;
	class ColumnListener extends MouseAdapter {
		JTable ctable2;
		MyTableModel2 cdata2;

		ColumnListener(JTable ctable2, MyTableModel2 cdata2) {
			this.ctable2 = ctable2;
			this.cdata2 = cdata2;
		}

		/**
		 * A click on the column already sorted flips the direction; a click on another column
		 * moves the sort there and keeps the current direction.
		 */
		public void mouseClicked(MouseEvent e) {
			int col;
			TableColumnModel colModel = ctable2.getColumnModel();
			int columnModelIndex = colModel.getColumnIndexAtX(e.getX());
			int modelIndex = colModel.getColumn(columnModelIndex)
					.getModelIndex();
			if (modelIndex < 0)
				return;
			if (cdata2.m_sortCol == modelIndex)
				cdata2.m_sortAsc = !cdata2.m_sortAsc;
			else
				cdata2.m_sortCol = modelIndex;
			// Every header renderer is a JLabel built by createDefaultRenderer, so the cast holds;
			// only the sorted column gets an arrow icon and the others are cleared to null.
			for (col = 0; col < cdata2.getColumnCount(); col++) {
				TableColumn column = colModel.getColumn(col);
				int index = column.getModelIndex();
				((JLabel) column.getHeaderRenderer()).setIcon(cdata2
						.getColumnIcon(index));
			}// end for
			ctable2.getTableHeader().repaint();
			// rowData is reordered in place, so the table must be told its data changed before it
			// repaints the new order.
			cdata2.sortData();
			ctable2.tableChanged(new TableModelEvent(cdata2));
			ctable2.repaint();
		}
	} // end new ColumnListener

	public QueryFunctionIdseqno2(Component tf) {
		this.tf = tf;
		selActno = new Vector();
		// frs1 lists idseq, idsqno, chapseg and btext in the same order as the four table columns,
		// so each row vector lines up with m_columns.
		frs1 = new FRecordSet("biblef");
		frs1.add(new Ffield(this.txtss1, "idseq", false, 2));
		frs1.add(idsqnoField = new Ffield(this.txtss1, "idsqno", true, 1));//序
		frs1.add(new Ffield(this.txtss1, "chapseg", false, 2));//章節
		frs1.add(new Ffield(this.txtss1, "btext", false, 2));//本文
        frs1.addCond(idsqnoField);
        frs1.addOrderBy(idsqnoField);
		lblss1 = new JLabel("章節");
		lblss2 = new JLabel("本文");

		txtss1 = new JTextField("", 5);
		txtss2 = new JTextField("", 5);

		Panel jpPanel1 = new Panel();
		jpPanel1.add(lblss1);
		jpPanel1.add(txtss1);
		jpPanel1.add(lblss2);
		jpPanel1.add(txtss2);
		getContentPane().add("North", jpPanel1);
		// The JTable is created empty; MyTable2 sets the model and adds its own columns.
		m_table = new MyTable2(new JTable(), new MyTableModel2());
		JScrollPane scroll = new JScrollPane(m_table.ctable,
				JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,
				JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
		// 加裝滑鼠事件
		m_table.ctable.addMouseListener(this);
		m_mode1 = m_table.ctableModel;

		getContentPane().add(scroll, BorderLayout.CENTER);
		butss1 = new JButton("代碼");
		butss2 = new JButton("簡稱");
		butss3 = new JButton("清除");
		butss4 = new JButton("取消");
		OK = new JButton("OK");
		Panel jpPanel3 = new Panel();
		jpPanel3.add(butss2);
		jpPanel3.add(butss1);
		jpPanel3.add(butss3);
		jpPanel3.add(butss4);
		jpPanel3.add(OK);
		butss4.addActionListener(this);
		getContentPane().add(jpPanel3, BorderLayout.SOUTH);
		OK.addActionListener(this);
		butss1.addActionListener(this);
		butss2.addActionListener(this);
		butss3.addActionListener(this);
		// Closing the window leaves result unchanged and shows the calling component again.
		this.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				dispose();
				tf.setVisible(true);
			}
		});
	}

	/**
	 * Opens with an empty table; rows appear only after a search button is pressed.
	 */
	public void showQuery() {
		m_mode1.rowField.clear();
		m_mode1.rowData.clear();
		selActno.clear();
		result = false;
		setBounds(10, 10, 800, 450);// 設定位置、大小
		setModal(true);
		// setModal(true) makes setVisible block until the dialog is hidden, so the repaint and
		// table refresh below run only after it closes.
		setVisible(true);
		repaint();
		m_table.ctable.tableChanged(new TableModelEvent(m_table.ctableModel));
		m_table.ctable.repaint();
	}

	/**
	 * Same as showQuery but runs the search once with the current filter text before the dialog
	 * opens.
	 */
	public void showQuery2() {
		m_mode1.rowField.clear();
		m_mode1.rowData.clear();
		selActno.clear();
		result = false;
		m_mode1.loading(1);
		//默認序 從大至小
		setBounds(10, 10, 800, 450);// 設定位置、大小
		setModal(true);
		setVisible(true);
		repaint();
		m_table.ctable.tableChanged(new TableModelEvent(m_table.ctableModel));
		m_table.ctable.repaint();
	}

	public void doEnter() {
		m_mode1.loading(1);
	}

	public void keyTyped(KeyEvent e) {
	}

	public void keyReleased(KeyEvent e) {
	}

	public void keyPressed(KeyEvent e) {
		int keyCode = e.getKeyCode();
		System.out.println(">>"+keyCode);
		switch (keyCode) {
		case KeyEvent.VK_ENTER:// ENTER
			// Enter runs the search with option 2 and Escape closes the dialog without touching
			// result.
			m_mode1.loading(2);
			break;
		case KeyEvent.VK_ESCAPE:// ESC
			this.dispose();
			this.tf.setVisible(true);
			break;
		}
	}

	// ActionListener
	public void actionPerformed(ActionEvent e) {
		Object obj = e.getSource();
		if (obj == butss1)
			m_mode1.loading(1);
		if (obj == butss2) {
			m_mode1.loading(2);
		}
		if (obj == butss3) {
		}
		// Cancel hides rather than disposes, so the dialog can be shown again with showQuery.
		if (obj == butss4) {
			this.setVisible(false);
			this.tf.setVisible(true);
			result = false;
		}
		if (obj == OK && m_table.ctable.getSelectedRow() >= 0) {
			// A new pick is appended without clearing, so within one showing earlier picks remain
			// in the result. Without a selected row OK does nothing.
			this.selActno.add(m_mode1.getvSel().toString());
			this.setVisible(false);
			this.tf.setVisible(true);
			result = true;
		}
	}

	// MouseListener
	public void mousePressed(MouseEvent e) {
	}

	public void mouseReleased(MouseEvent e) {
	}

	public void mouseEntered(MouseEvent e) {
	}

	public void mouseExited(MouseEvent e) {
	}

	public void mouseClicked(MouseEvent e) {
		if (e.getSource() == m_table.ctable) {
			// A double-click on a selected row picks it exactly as OK does.
			if (e.getClickCount() == 2
					&& m_table.ctable.getSelectedRow() >= 0) {
				this.selActno.add(m_mode1.getvSel().toString());
				this.setVisible(false);
				this.tf.setVisible(true);
				result = true;
			}
		}
	}

	public int getsel() {
		return selint;
	}

	public Vector getResultValue() {
		return this.selActno;
	}

	public boolean getResult() {
		return result;
	}

	class ColoredTableCellRenderer extends DefaultTableCellRenderer {
		public void setValue(Object value) {

			super.setValue(value);
		}
	}

	public class MyTable2 {
		JTable ctable; // 表格物件
		MyTableModel2 ctableModel; // 表格資料模型

		MyTable2() {
			ctableModel = new MyTableModel2(); // 新建表格資料物件
			// 建立表格
			ctable = new JTable(ctableModel);
		}

		MyTable2(JTable ctable, MyTableModel2 ctableModel) {
			this.ctable = ctable;
			this.ctableModel = ctableModel;
			mytable2();
		}

		void mytable2() {
			// Automatic columns are off so that columns carry the widths from m_columns and JLabel
			// header renderers, which ColumnListener depends on.
			this.ctable.setAutoCreateColumnsFromModel(false);
			this.ctable.setModel(this.ctableModel);
			this.ctable.setFont(new Font("細明體", Font.PLAIN, 12));
			for (int k = 0; k < this.ctableModel.getColumnCount(); k++) {
				DefaultTableCellRenderer renderer1 = new ColoredTableCellRenderer();
				renderer1.setHorizontalAlignment(JLabel.CENTER);
				TableColumn column4 = new TableColumn(k,
						this.ctableModel.m_columns[k].width, renderer1, null);
				column4.setHeaderRenderer(createDefaultRenderer());
				ctable.addColumn(column4);
			} // end for
			JTableHeader header4 = this.ctable.getTableHeader();
			header4.setUpdateTableInRealTime(true);
			header4.addMouseListener(new ColumnListener(this.ctable,
					this.ctableModel));
			header4.setReorderingAllowed(true);
			// 按下ENTER時同TAB轉下一欄
			AbstractAction action = new AbstractAction() {
				public void actionPerformed(ActionEvent e) {
					if (ctable.getCellEditor() != null) {
						ctable.getCellEditor().stopCellEditing();
					}
					int r = ctable.getSelectedRow();
					int c = ctable.getSelectedColumn();
					System.out.println("<<="+r+":col="+c);
					c++;
					if (c == ctableModel.getColumnCount()) {
						r++;
						c = 2;
					}
					// On the last row the wrap would step past the end, so the row is pulled back
					// and the selection stays on the last row.
					if (r == ctableModel.getRowCount())
						r--;
					if (r >= 0 && r < ctableModel.getRowCount() && c >= 0 &&
							c < ctableModel.getColumnCount()) {
						ctable.changeSelection(r, c, false, false);
						ctable.editCellAt(r, c);
					}
				}
			};
			ctable.getInputMap().put(KeyStroke.getKeyStroke("ENTER"),
					"handleEnter");
			ctable.getActionMap().put("handleEnter",action);
		}

		public JTable getTable() {
			return this.ctable;
		}

		public MyTableModel2 getTableModel() {
			return this.ctableModel;
		}

		// 表頭置中繪製
		protected TableCellRenderer createDefaultRenderer() {
			// Takes the header's colours and font on every paint so header cells match the look
			// and feel, with the text centred.
			DefaultTableCellRenderer label = new DefaultTableCellRenderer() {
				public Component getTableCellRendererComponent(JTable table,
						Object value, boolean isSelected, boolean isFocused,
						int row, int col) {
					if (table != null) {
						JTableHeader header = table.getTableHeader();
						if (header != null) {
							setForeground(header.getForeground());
							setBackground(header.getBackground());
							setFont(header.getFont());
						}
					}
					setText((value == null) ? "" : value.toString());
					setBorder(UIManager.getBorder("TableHeader.cellBorder"));
					return this;
				}
			};
			label.setHorizontalAlignment(SwingConstants.CENTER);
			return label;
		}

	} // end MyTable

	class MyTableModel2 extends AbstractTableModel {
		Vector rowField; // 列欄位
		Vector<Vector> rowData;
		/**
		 * Titles and widths for the four columns; the column count of the model comes from this
		 * array.
		 */
		public ColumnData4 m_columns[] = {
					new ColumnData4("序", 30, SwingConstants.RIGHT,""),
					new ColumnData4("順序", 30, SwingConstants.CENTER,""),
					new ColumnData4("章節名", 30, SwingConstants.LEFT, ""),
					new ColumnData4("本文", 80, SwingConstants.LEFT,""),
					};

		/**
		 * Shared with ColumnListener, which changes them before calling sortData.
		 */
		public int m_sortCol = 0;

		public boolean m_sortAsc = true;

		public ImageIcon COLUMN_UP = new ImageIcon("SortUp.gif");

		public ImageIcon COLUMN_DOWN = new ImageIcon("SortDown.gif");

		public MyTableModel2() {
			this.rowField = new Vector();
			this.rowData = new Vector();
		}

		public Class getColumnClass(int column) {
			return getValueAt(0, column).getClass();
		}

		public int getColumnCount() {
			return m_columns.length;
		}

		public String getColumnName(int column) {
			return m_columns[column].title;
		}

		public Icon getColumnIcon(int column) {
			if (column == m_sortCol)
				return m_sortAsc ? COLUMN_UP : COLUMN_DOWN;
			else
				return null;
		}

		public int getRowCount() {
			return rowData.size();
		}

		/**
		 * Column 0 shows the 1-based view position, so the idseq value stored in rowData column 0
		 * is never displayed.
		 */
		public Object getValueAt(int row, int col) {
			// 第0欄顯示列號
			if ( col==0) { 
				return String.valueOf(row + 1);
			}
			return rowData.get(row).get(col);
		}

		public void loading(int u) {
			sortorder(u);
			fireTableDataChanged();
		} // refresh
		
		public String getvSel() { 
			// Takes column 1 of the selected row, read from rowData by view row index; callers
			// check first that a row is selected.
			return rowData.get(m_table.ctable.getSelectedRow()).get(1).toString();
		}

		public boolean isCellEditable(int nRow, int nCol) {
			//行序均不可編修
				return false;
		} // isCellEditable

		/**
		 * Rebuilds rowData from the database with the current filter text; any option other than 1
		 * or 2 adds no order by clause.
		 */
		public void sortorder(int option) {
			selint = 1;
			String sql = "";
			try {
				// The constant 0 as idseq fills the first slot of each row, matching the first
				// field in frs1.
				sql= "select 0 as idseq, b.*  from biblef b";
				sql=sql+ " where chapseg like ?";
				sql=sql+ " and btext like ?";
				
				if (option == 1)
					sql = sql + " order by b.idsqno desc";
				else if (option == 2)
					sql = sql + " order by b.idsqno desc";

				con = DBSingleton.getDBConnect();
				PreparedStatement pstmt = con.prepareStatement(sql);
				// The chapter field is a prefix match and the text field a substring match:
				// chapter 3 matches 3, 31 and 3-2, and empty fields match every non-null value.
				pstmt.setString(1, txtss1.getText().trim() + "%");
				pstmt.setString(2, "%" + txtss2.getText().trim() + "%");
				stmt = pstmt;
				rs = pstmt.executeQuery();
			} catch (Exception e) {
				System.out.println("|j" + sql + "|" + e.getMessage());
			}

			System.out.println("=>" + sql);
			// rowData is emptied whether or not the query above succeeded.
			rowData.clear();
			code.moveSqlToVector(rs, frs1, rowData);
		}

		// 回傳排序結果
		public void sortData() {
			// Only the in-memory rows are reordered; the database is not queried again.
			Collections.sort(rowData, new RowComparator(m_sortCol, m_sortAsc));
		}
	}

	/**
	 * Compares two row vectors on one column and negates the outcome for a descending sort.
	 */
	class RowComparator implements Comparator<Vector> {
		protected int m_sortCol;

		protected boolean m_sortAsc;

		public RowComparator(int sortCol, boolean sortAsc) {
			m_sortCol = sortCol;
			m_sortAsc = sortAsc;
		}

		@Override
		public int compare(Vector o1, Vector o2) {
			if (!(o1 instanceof Vector) || !(o2 instanceof Vector))
				return 0;
			Vector f1 = o1;
			Vector f2 = o2;
			int result = 0;
			// Column 0 is not compared, so choosing it leaves every pair equal and the row order
			// unchanged.
			if (m_sortCol != 0) {
				// String cells compare lexically, so 10 sorts before 9; other values are turned
				// into text and parsed as doubles, which puts 9 before 10.
				if (f1.get(m_sortCol) instanceof String) {
					result = ((String) f1.get(m_sortCol))
							.compareTo((String) f2.get(m_sortCol));
				} else {
					double d1 = Double.valueOf(String.valueOf(f1.get(m_sortCol)));
					double d2 = Double.valueOf(String.valueOf(f2.get(m_sortCol)));

					if (d1 < d2)
						result = -1;
					else if (d1 > d2)
						result = 1;
					else
						result = 0;
				}
			} // end if
			if (!m_sortAsc)
				result = -result;
			return result;
		} // end compare

		/**
		 * Two comparators are equal when they sort on the same column in the same direction.
		 */
		public boolean equals(Object obj) {
			if (obj instanceof RowComparator) {
				RowComparator compObj = (RowComparator) obj;
				return (compObj.m_sortCol == m_sortCol)
						&& (compObj.m_sortAsc == m_sortAsc);
			}
			return false;
		}
	} // end Comparator

}
