/*
 * Shows a modal lookup list of gold-key codes and texts read from the goldkeyf table and hands the
 * picked code back to the caller. The sort buttons, the Enter key and showQuery2 call
 * MyTableModel2.loading, which runs a query through DBSingleton and refills rowData through
 * BuildMySql.moveSqlToVector using the frs1 field layout. MyTable2 builds the JTable columns by
 * hand, and ColumnListener re-sorts rows in memory when a header is clicked. OK or a double-click
 * adds the code in column 1 of the selected row to selActno and sets result, and each closing path
 * makes tf visible again.
 */
package qfun;

import ass.DBSingleton;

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
import javax.swing.ScrollPaneConstants;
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

public class QueryFunctionGoldkeyno extends QueryFunction1 implements ActionListener, MouseListener {

  //rec
  Ffield goldkeynoField;
  Ffield field1;
  Ffield field2;
  Ffield field3;
  Ffield field4;
  Ffield field5;
  Ffield field6;
  Ffield field7;
  Ffield field8;
  Ffield field9;
  Ffield field10;
  Ffield field11;
  Ffield field12;

  /**
   * Record layout for goldkeyf in the order idseq, goldkeyno, goldkeyna; moveSqlToVector fills
   * each row vector in this order, so index 1 of a row is the code and index 2 the text.
   */
  FRecordSet frs1;
  BuildCodeSql code = new BuildMySql();

  //view
  JTextField jaa;
  JLabel lblss1, lblss2, lblss3, lblss4, lblss5;
  JTextField txtss1, txtss2, txtss3, txtss4, txtss5;
  JButton butss1, butss2, butss3, butss4, OK;
  Component tf;
  MyTable2 m_table;
  MyTableModel2 m_mode1;

  /**
   * Reset to 1 by every sortorder call and returned unchanged by getsel.
   */
  int selint = 1;
  /**
   * Collects the chosen codes; it is cleared on each showQuery or showQuery2, so after one
   * selection it holds one entry.
   */
  Vector<String> selActno;
  boolean result = false;
  boolean more;
  /**
   * Connection, statement and result set are shared fields written by sortorder on every load.
   */
  Connection con;
  ResultSet rs;
  Statement stmt;

  //建構
  public QueryFunctionGoldkeyno(Component t) {
    tf = t;
    selActno = new Vector();

//組成栏位
   frs1 = new FRecordSet("goldkeyf");
   frs1.add(new Ffield(txtss1, "idseq", false, 2));
   frs1.add(goldkeynoField = new Ffield(txtss1, "goldkeyno", true, 2));
   frs1.add(new Ffield(txtss1, "goldkeyna", false, 2));
   // goldkeyno is registered both as the condition field and as the order-by field of the record
   // set.
   frs1.addCond(goldkeynoField);
   frs1.addOrderBy(goldkeynoField);

    //panle
    lblss1 = new JLabel("代碼");
    lblss2 = new JLabel("文字");
    txtss1 = new JTextField("", 5);
    txtss2 = new JTextField("", 5);

    Panel pnl = new Panel();
    pnl.add(lblss1);
    pnl.add(txtss1);
    pnl.add(lblss2);
    pnl.add(txtss2);
    this.getContentPane().add("North", pnl);
//先形成欄位
    m_table = new MyTable2(new JTable(), new MyTableModel2());
    JScrollPane ppp = new JScrollPane(m_table.ctable, ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
    // The frame itself listens for mouse events so mouseClicked can catch double-clicks on rows.
    m_table.ctable.addMouseListener(this);
    m_mode1 = m_table.ctableModel;
    this.getContentPane().add(ppp, java.awt.BorderLayout.CENTER);

    //按鈕
    butss1 = new JButton("代碼");
    butss2 = new JButton("簡稱");
    butss3 = new JButton("清除");
    butss4 = new JButton("取消");
    OK = new JButton("OK");
    Panel pnl2 = new Panel();
    pnl2.add(butss2);
    pnl2.add(butss1);
    pnl2.add(butss3);
    pnl2.add(butss4);
    pnl2.add(OK);
    butss4.addActionListener(this);
    this.getContentPane().add("South", pnl2);
    OK.addActionListener(this);
    butss1.addActionListener(this);
    butss2.addActionListener(this);
    butss3.addActionListener(this);
    // Closing the window disposes the dialog and shows tf again, matching what Escape does in
    // keyPressed.
    this.addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        QueryFunctionGoldkeyno.this.dispose();
        tf.setVisible(true);
      }
    });
  }

  /**
   * Clears old rows, selections and result, then shows the dialog without querying, so the list
   * stays empty until a sort button or Enter loads it.
   */
  public void showQuery() {
    m_mode1.rowField.clear();
    m_mode1.rowData.clear();
    selActno.clear();
    result = false;
    this.setBounds(10, 10, 800, 450);
    this.setModal(true);
    this.setVisible(true);
    this.repaint();
    m_table.ctable.tableChanged(new TableModelEvent(m_table.ctableModel));
    m_table.ctable.repaint();
  }

  /**
   * Same as showQuery but loads rows ordered by code (mode 1) before the dialog is shown.
   */
  public void showQuery2() {
    m_mode1.rowField.clear();
    m_mode1.rowData.clear();
    selActno.clear();
    result = false;

    m_mode1.loading(1);
    this.setBounds(10, 10, 800, 450);
    this.setModal(true);
    this.setVisible(true);
    this.repaint();
    m_table.ctable.tableChanged(new TableModelEvent(m_table.ctableModel));
    m_table.ctable.repaint();
  }

  public void doEnter() {
    m_mode1.loading(1);
  }

  public void keyTyped(KeyEvent evt) {
  }

  public void keyReleased(KeyEvent evt) {
  }

  /**
   * Enter reloads rows ordered by text (mode 2); Escape disposes the dialog and shows tf.
   */
  public void keyPressed(KeyEvent evt) {
    int c = evt.getKeyCode();
    System.out.println(">>" + c);

    switch (c) {
      case KeyEvent.VK_ENTER:
        m_mode1.loading(2);
        break;
      case KeyEvent.VK_ESCAPE:
        dispose();
        tf.setVisible(true);
        break;
    }
  }

  public void actionPerformed(ActionEvent evt) {
    Object e = evt.getSource();
    if (e == butss1) {
      m_mode1.loading(1); //代碼
    }
    if (e == butss2) {
      m_mode1.loading(2); //簡稱
    }
    // The clear button has no action yet.
    if (e == butss3) {
      //清除
    }
    // Cancel hides the dialog and leaves result false, so callers can tell it apart from a
    // selection.
    if (e == butss4) {
      setVisible(false);
      tf.setVisible(true);
      result = false;
    }

    // OK takes the code of the selected row from getvSel, stores it, and marks result true.
    if (e == OK) {
      selActno.add(m_mode1.getvSel());
      setVisible(false);
      tf.setVisible(true);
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

  public void mouseClicked(MouseEvent e) {



    if (e.getSource() == m_table.ctable && e.getClickCount() == 2) {

      // With no row selected getSelectedRow returns -1, so the double-click is ignored instead of
      // reading rowData at -1.
      if (m_table.ctable.getSelectedRow() < 0) {
        return;
      }
      selActno.add(m_mode1.getvSel());
      setVisible(false);
      tf.setVisible(true);
      result = true;
    }
  }

  public int getsel() {
    return selint;
  }

  public Vector getResultValue() {
    return selActno;
  }

  public boolean getResult() {
    return result;
  }

  /**
   * 筆數表格
   */
  public class MyTable2 {

    JTable ctable;
    MyTableModel2 ctableModel;

    MyTable2() {
      ctableModel = new MyTableModel2();
      ctable = new JTable(ctableModel);
    }

    /**
     * Wraps an existing table and model and applies the column, header and Enter-key setup; the
     * no-argument constructor skips that setup.
     */
    MyTable2(JTable table, MyTableModel2 tablemodel) {
      ctable = table;
      ctableModel = tablemodel;
      mytable2();
    }

    void mytable2() {
      // Without this, setModel would create default columns and drop the widths and header
      // renderers added below.
      ctable.setAutoCreateColumnsFromModel(false);
      ctable.setModel(ctableModel);
      ctable.setFont(new Font("細明體", Font.PLAIN, 12));
      for (int k = 0; k < ctableModel.getColumnCount(); k++) {
        // Every cell is centred, whatever alignment m_columns lists for the column.
        DefaultTableCellRenderer renderer = new ColoredTableCellRenderer();
        renderer.setHorizontalAlignment(SwingConstants.CENTER);
        TableColumn column = new TableColumn(k, ctableModel.m_columns[k].width, renderer, null);
        TableCellRenderer headerRenderer = createDefaultRenderer();
        column.setHeaderRenderer(headerRenderer);
        ctable.addColumn(column);
      }

      JTableHeader header = ctable.getTableHeader();
      header.setUpdateTableInRealTime(true);
      // Header clicks go to ColumnListener, which sorts by the clicked column.
      header.addMouseListener(new ColumnListener(ctable, ctableModel));
      header.setReorderingAllowed(true);

      // Enter moves the selection to the next column, wrapping to column 2 of the next row at the
      // end of a row. Example with 3 columns and 4 rows: from row 3, column 2, col becomes 3,
      // which equals the count, so row 4, column 2; row 4 equals the row count, so it falls back
      // to row 3.
      AbstractAction up = new AbstractAction() {

        public void actionPerformed(ActionEvent e) {

          if (ctable.getCellEditor() != null) {
            ctable.getCellEditor().stopCellEditing();
          }
          int row = ctable.getSelectedRow();
          int col = ctable.getSelectedColumn();

          System.out.println("<<=" + row + ":col=" + col);
          col++;  //increment integer by 1;
          if (col == ctableModel.getColumnCount()) {
            row++;
            col = 2;
          }
          if (row == ctableModel.getRowCount()) {
            row--;
          }
          if (row >= 0 && row < ctableModel.getRowCount()
                  && col >= 0 && col < ctableModel.getColumnCount()) {
            ctable.changeSelection(row, col, false, false);
            // isCellEditable always returns false, so this only moves the selection and opens no
            // editor.
            ctable.editCellAt(row, col);
          }
        }
      };

      ctable.getInputMap().put(KeyStroke.getKeyStroke("ENTER"), "handleEnter");
      ctable.getActionMap().put("handleEnter", up);
    }

    public JTable getTable() {
      return ctable;
    }

    public MyTableModel2 getTableModel() {
      return ctableModel;
    }

    protected TableCellRenderer createDefaultRenderer() {
      // Copies the header's colours and font on each paint; since it is a JLabel subclass,
      // ColumnListener can cast it and set the sort icon.
      DefaultTableCellRenderer label = new DefaultTableCellRenderer() {

        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
                boolean hasFocus, int row, int column) {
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
  }

  class RowComparator implements Comparator<Vector> {

    protected int m_sortCol;
    protected boolean m_sortAsc;

    public RowComparator(int sortCol, boolean sortAsc) {
      m_sortCol = sortCol;
      m_sortAsc = sortAsc;
    }

    /**
     * String cells compare lexicographically; other cells are turned to text and parsed as
     * doubles, so a non-numeric value there throws NumberFormatException.
     */
    public int compare(Vector o1, Vector o2) {

      if (!(o1 instanceof Vector) || !(o2 instanceof Vector)) {
        return 0;
      }
      Vector s1 = o1;
      Vector s2 = o2;
      int result = 0;

      // Column 0 is the row number from getValueAt, so sorting on it returns 0 for every pair and
      // the stable Collections.sort keeps the current order.
      if (m_sortCol != 0) {
        if (s1.get(m_sortCol) instanceof String) {
          result = ((String) (s1.get(m_sortCol))).compareTo((String) s2.get(m_sortCol));
        } else {
          double d1 = Double.valueOf(String.valueOf(s1.get(m_sortCol))).doubleValue();
          double d2 = Double.valueOf(String.valueOf(s2.get(m_sortCol))).doubleValue();
          result = (d1 < d2 ? -1 : (d1 > d2 ? 1 : 0));
        }

      }
      // Descending order is made by negating the ascending result.
      if (!m_sortAsc) {
        result = -result;
      }

      return result;
    }

    public boolean equals(Object obj) {

      if (obj instanceof RowComparator) {
        RowComparator compObj = (RowComparator) obj;
        return (compObj.m_sortCol == m_sortCol) && (compObj.m_sortAsc == m_sortAsc);
      }
      return false;

    }
  }

  class ColoredTableCellRenderer extends DefaultTableCellRenderer {

    public void setValue(Object value) {
      super.setValue(value);
    }
  }

  class ColumnListener extends MouseAdapter {

    JTable ctable2;
    MyTableModel2 cdata2;

    ColumnListener(JTable t, MyTableModel2 c) {
      ctable2 = t;
      cdata2 = c;
    }

    public void mouseClicked(MouseEvent e) {
      TableColumnModel colModel = ctable2.getColumnModel();
      int columnModelIndex = colModel.getColumnIndexAtX(e.getX());
      int modelIndex = colModel.getColumn(columnModelIndex).getModelIndex();

      if (modelIndex < 0) {
        return;
      }
      // Clicking the current sort column flips the direction; clicking another column switches to
      // it and keeps the direction.
      if (cdata2.m_sortCol == modelIndex) {
        cdata2.m_sortAsc = !cdata2.m_sortAsc;
      } else {
        cdata2.m_sortCol = modelIndex;
      }

      // Refreshes every header icon so only the sort column shows an arrow, up for ascending and
      // down for descending.
      for (int i = 0; i < cdata2.getColumnCount(); i++) {
        TableColumn column = colModel.getColumn(i);
        int index = column.getModelIndex();
        TableCellRenderer r = column.getHeaderRenderer();
        ((JLabel) r).setIcon(cdata2.getColumnIcon(index));
      }

      ctable2.getTableHeader().repaint();

      // Sorts rowData in place, then tells the table that all data changed so it redraws the new
      // order.
      cdata2.sortData();
      ctable2.tableChanged(new TableModelEvent(cdata2));
      ctable2.repaint();
    }
  }

  class MyTableModel2 extends AbstractTableModel {

    Vector rowField;
    Vector<Vector> rowData;

    public ColumnData4 m_columns[] = {
      new ColumnData4("序", 30, JLabel.RIGHT, ""),
      new ColumnData4("代碼", 80, JLabel.CENTER, ""),
      new ColumnData4("文字", 80, JLabel.LEFT, "")

    };
    public int m_sortCol = 0;
    public boolean m_sortAsc = true;
    public ImageIcon COLUMN_UP = new ImageIcon("SortUp.gif");
    public ImageIcon COLUMN_DOWN = new ImageIcon("SortDown.gif");

    public MyTableModel2() {
      rowField = new Vector();
      rowData = new Vector();
    }

    /**
     * Uses the class of the value in row 0, so it depends on at least one loaded row.
     */
    public Class getColumnClass(int col) {
      return getValueAt(0, col).getClass();
    }

    public int getColumnCount() {
      return m_columns.length;
    }

    public String getColumnName(int col) {
      return m_columns[col].title;
    }

    public Icon getColumnIcon(int nCol) {
      if (nCol == m_sortCol) {
        return m_sortAsc ? COLUMN_UP : COLUMN_DOWN;
      } else {
        return null;
      }
    }

    public int getRowCount() {
      return rowData.size();
    }

    public Object getValueAt(int row, int col) {
      // Column 0 shows the 1-based position, e.g. row 0 shows "1", ignoring the idseq stored in
      // the row vector.
      if (col == 0) {
        return String.valueOf(row + 1);
      } else {
        return rowData.get(row).get(col);
      }
    }

    /**
     * Reloads from the database in the given order and notifies the table; sortnum 1 orders by
     * code and 2 by text, both descending.
     */
    public void loading(int sortnum) {
      sortorder(sortnum);
      fireTableDataChanged();

    }

    public String getvSel() {
      // Reads index 1 (goldkeyno) of the selected row; view and model rows match because sorting
      // reorders rowData itself.
      return rowData.get(m_table.ctable.getSelectedRow()).get(1).toString();
    }

    public boolean isCellEditable(int nRow, int nCol) {
      return false;
    }

    public void sortorder(int xx) {
      selint = 1;
      String SQ = "";

      try {
        // The constant 0 fills idseq so each row vector starts with the slot that column 0
        // replaces with its row number.
        SQ = "select 0 as idseq, b.*  from goldkeyf b";

        if (xx == 1) {
          SQ += " order by goldkeyno desc";
        } else if (xx == 2) {
          SQ += " order by goldkeyna desc";
        }

        con = DBSingleton.getDBConnect();
        stmt = con.createStatement();
        rs = stmt.executeQuery(SQ);

      } catch (Exception e) {
        System.out.println("|j" + SQ + "|" + e.getMessage());
      }

      System.out.println("=>" + SQ);

      // Old rows are dropped before the new result set is copied in, so a reload never appends
      // duplicates.
      rowData.clear();

      code.moveSqlToVector(rs, frs1, rowData);
    }

    public void sortData() {
      // Sorts by the column and direction that ColumnListener last stored in this model.
      Collections.sort(rowData, new RowComparator(m_sortCol, m_sortAsc));
    }

  }

}
