/*
 * Shows a window for searching the goldclausef table by keyword text and chapter text, and for
 * picking one row from the results. The two text fields become LIKE patterns in
 * MyTableModel2.sortorder, which queries through DBSingleton and fills rowData through BuildMySql.
 * MyTable2 wraps a JTable whose columns are built by hand, and ColumnListener with RowComparator
 * sorts the rows when a header is clicked. OK or a double-click adds the row's column 1 value to
 * selActno, sets result to true, hides the window and makes tf visible again. Callers then read
 * getResult and getResultValue, and showQuery or showQuery2 reset that state before each opening.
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

public class QueryFunctionGoldClause extends QueryFunction1 implements ActionListener, MouseListener {
  Ffield idsqnoField, ffield1, ffield2, ffield3, ffield4, ffield5, ffield6, 
  ffield7, ffield8, ffield9, ffield10, ffield11, ffield12;
  /**
   * Record layout passed with the ResultSet to code.moveSqlToVector, which turns each database row
   * into a Vector in rowData.
   */
  FRecordSet frs1;
  BuildCodeSql code = new BuildMySql();
  JTextField jaa;
  JLabel lblss1, lblss2, lblss3, lblss4, lblss5;
  JTextField txtss1, txtss2, txtss3, txtss4, txtss5;
  JButton butss1, butss2, butss3, butss4, OK;
  Component tf;
  MyTable2 m_table;
  MyTableModel2 m_mode1;
  /**
   * Set to 1 here and again in every sortorder call, so getsel returns 1 in the code shown.
   */
  int selint;

  /**
   * Holds the chosen values, and showQuery and showQuery2 clear it before each opening.
   */
  Vector<String> selActno;

  /**
   * True only after a row is chosen with OK or a double-click; Cancel sets it to false, and
   * closing the window leaves it unchanged.
   */
  boolean result = false;
  boolean more;
  Connection con;
  ResultSet rs;
  Statement stmt;

  public QueryFunctionGoldClause(Component tf) {
    selint = 1;
    this.tf = tf;
    selActno = new Vector<String>();

    frs1 = new FRecordSet("goldclausef");
    frs1.add(new Ffield(txtss1, "idseq", false, 2));
    frs1.add(idsqnoField = new Ffield(txtss1, "idsqno", true, 1));
    frs1.add(new Ffield(txtss1, "goldkeynac", false, 2));
    frs1.add(new Ffield(txtss1, "goldclause", false, 2));
    frs1.add(new Ffield(txtss1, "chapseg", false, 2));
    // idsqno serves as both the key condition and the ordering field of this record set; sortorder
    // writes its own SQL instead.
    frs1.addCond(idsqnoField);
    frs1.addOrderBy(idsqnoField);
    lblss1 = new JLabel("鍵字");
    lblss2 = new JLabel("章節");

    txtss1 = new JTextField("", 10);
    txtss2 = new JTextField("", 10);
    Panel p7 = new Panel();
    p7.add(lblss1);
    p7.add(txtss1);
    p7.add(lblss2);
    p7.add(txtss2);

    this.getContentPane().add("North", p7);

    JTable table1 = new JTable();
    MyTableModel2 modd = new MyTableModel2();
    // The two-argument MyTable2 constructor calls mytable2, which sets modd as the model and adds
    // the columns, so m_mode1 below ends up the same object as modd.
    m_table = new MyTable2(table1, modd);
    JScrollPane jScrollPane1 = new JScrollPane(m_table.ctable, JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,
        JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
    m_table.ctable.addMouseListener(this);
    m_mode1 = m_table.ctableModel;
    this.getContentPane().add(jScrollPane1, "Center");

    butss1 = new JButton("代碼");
    butss2 = new JButton("簡稱");
    butss3 = new JButton("清除");
    butss4 = new JButton("取消");
    OK = new JButton("OK");
    Panel p8 = new Panel();
    p8.add(butss2);
    p8.add(butss1);
    p8.add(butss3);
    p8.add(butss4);
    p8.add(OK);
    butss4.addActionListener(this);
    this.getContentPane().add("South", p8);

    OK.addActionListener(this);
    butss1.addActionListener(this);
    butss2.addActionListener(this);
    butss3.addActionListener(this);
    // Closing the window disposes it and shows tf again, but does not touch result, which stays
    // false from the last showQuery.
    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        dispose();
        tf.setVisible(true);
      }
    });
  }

  /**
   * Opens with an empty table; rows appear only when a search button is pressed.
   */
  public void showQuery() {
    m_mode1.rowField.clear();
    m_mode1.rowData.clear();
    selActno.clear();
    result = false;
    setBounds(10, 10, 800, 450);
    setModal(true);
    setVisible(true);
    this.repaint();
    m_table.ctable.tableChanged(new TableModelEvent(m_table.ctableModel));
    m_table.ctable.repaint();
  }

  /**
   * Same as showQuery, except that it runs the search ordered by goldkeynac before the window is
   * shown.
   */
  public void showQuery2() {
    m_mode1.rowField.clear();
    m_mode1.rowData.clear();
    selActno.clear();
    result = false;
    m_mode1.loading(1);
    setBounds(10, 10, 800, 450);
    setModal(true);
    setVisible(true);
    this.repaint();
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

  /**
   * Enter searches ordered by chapseg, and Escape disposes the window and shows tf again.
   */
  public void keyPressed(KeyEvent e) {
    int key = e.getKeyCode();
    System.out.println(">>" + key);
    switch (key) {
      case KeyEvent.VK_ENTER:
        m_mode1.loading(2);
        break;
      case KeyEvent.VK_ESCAPE:
        dispose();
        tf.setVisible(true);
        break;
    }
  }

  /**
   * The code button (butss1) sorts by goldkeynac and the short-name button (butss2) by chapseg;
   * both apply the current text of the two fields.
   */
  public void actionPerformed(ActionEvent e) {
    Object obj = e.getSource();
    if (obj == butss1) {
      m_mode1.loading(1);
    }
    if (obj == butss2) {
      m_mode1.loading(2);
    }
    if (obj == butss3) {
    }
    // Cancel hides the window and records that nothing was chosen.
    if (obj == butss4) {
      setVisible(false);
      tf.setVisible(true);
      result = false;
    }
    // OK adds the selected row's column 1 value to selActno and closes with result true. Each
    // opening clears selActno first, so callers see at most one value. Without a selected row OK
    // does nothing.
    if (obj == OK && m_table.ctable.getSelectedRow() >= 0) {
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

  /**
   * A double-click on a selected row does the same as OK: it adds the column 1 value, hides the
   * window and sets result to true.
   */
  public void mouseClicked(MouseEvent e) {
    if (e.getSource() == m_table.ctable) {
      if (e.getClickCount() == 2) {
        if (m_table.ctable.getSelectedRow() >= 0) {
          selActno.add(m_mode1.getvSel());
          setVisible(false);
          tf.setVisible(true);
          result = true;
        }
      }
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
   * Header click handler: clicking the current sort column flips the direction, and clicking
   * another column moves the sort there but keeps the current direction. For example, clicking
   * column 2 twice from the start gives column 2 ascending, then column 2 descending.
   */
  class ColumnListener
      extends MouseAdapter {
    protected JTable ctable2;
    protected MyTableModel2 cdata2;

    public ColumnListener(JTable t, MyTableModel2 data) {
      ctable2 = t;
      cdata2 = data;
    }

    public void mouseClicked(MouseEvent e) {
      TableColumnModel colModel = ctable2.getColumnModel();
      int columnModelIndex = colModel.getColumnIndexAtX(e.getX());
      int modelIndex = colModel.getColumn(columnModelIndex).getModelIndex();

      if (modelIndex < 0) {
        return;
      }
      if (cdata2.m_sortCol == modelIndex) {
        cdata2.m_sortAsc = !cdata2.m_sortAsc;
      }
      else {
        cdata2.m_sortCol = modelIndex;
      }

      // Every header renderer is the JLabel-based one made by createDefaultRenderer, so the cast
      // holds; only the sort column gets an arrow icon.
      for (int columnIndex = 0; columnIndex < cdata2.getColumnCount(); columnIndex++) {
        TableColumn column = colModel.getColumn(columnIndex);
        int columnModelIndex2 = column.getModelIndex();
        ( (JLabel) column.getHeaderRenderer()).setIcon(cdata2.getColumnIcon(columnModelIndex2));
      }
      ctable2.getTableHeader().repaint();

      // Sorts rowData in place and then tells the JTable the whole model changed, so it redraws
      // all rows.
      cdata2.sortData();
      ctable2.tableChanged(new TableModelEvent(cdata2));
      ctable2.repaint();
    }
  }

  public class MyTable2 {

    protected JTable ctable;
    protected MyTableModel2 ctableModel;

    public MyTable2() {
      ctableModel = new MyTableModel2();
      ctable = new JTable(ctableModel);
    }

    public MyTable2(JTable table, MyTableModel2 tableModel) {
      ctable = table;
      ctableModel = tableModel;
      mytable2();
    }

    public void mytable2() {
      // Automatic column creation is off, so the loop below is the only place columns are made;
      // each one takes its width from m_columns.
      ctable.setAutoCreateColumnsFromModel(false);
      ctable.setModel(ctableModel);
      ctable.setFont(new Font("細明體", Font.PLAIN, 12));
      for (int k = 0; k < ctableModel.getColumnCount(); k++) {
        // Every cell is centred, whatever alignment the ColumnData4 entries give.
        DefaultTableCellRenderer renderer = new ColoredTableCellRenderer();
        renderer.setHorizontalAlignment(DefaultTableCellRenderer.CENTER);

        TableColumn column = new TableColumn(k, ctableModel.m_columns[k].width,
                                             renderer, null);
        TableCellRenderer headerRenderer = createDefaultRenderer();
        column.setHeaderRenderer(headerRenderer);
        ctable.addColumn(column);

      }
      JTableHeader header = ctable.getTableHeader();
      header.setUpdateTableInRealTime(true);
      // Header clicks drive the sorting, and users may drag columns to new positions.
      header.addMouseListener(new ColumnListener(ctable, ctableModel));
      header.setReorderingAllowed(true);

      // Enter moves to the next cell (wrapping to column 2 of the next row) and starts editing it
      AbstractAction action = new AbstractAction() {
        public void actionPerformed(ActionEvent ev) {
          if (ctable.getCellEditor() != null) {
            ctable.getCellEditor().stopCellEditing();
          }
          int cr0 = ctable.getSelectedRow();
          int cc0 = ctable.getSelectedColumn();
          System.out.println("<<=" + cr0 + ":col=" + cc0);
          // Moves one column right, and past the last column wraps to column 2 of the next row.
          // With 5 columns, a selection at (0,4) goes to (1,2). On the last row the row index is
          // pulled back, so (2,4) with 3 rows goes to (2,2). With no selection the row is -1 and
          // nothing moves.
          cc0 += 1;
          if (cc0 == ctableModel.getColumnCount()) {
            cr0 = cr0 + 1;
            cc0 = 2;
          }
          if (cr0 == ctableModel.getRowCount()) {
            cr0 = cr0 - 1;
          }
          if ( ( (cr0 >= 0) && (cr0 < ctableModel.getRowCount())) &&
              ( (cc0 >= 0) && (cc0 < ctableModel.getColumnCount()))) {
            ctable.changeSelection(cr0, cc0, false, false);
            // editCellAt starts editing only where the model allows it, and isCellEditable returns
            // false for every cell, so in practice Enter only moves the selection.
            ctable.editCellAt(cr0, cc0);

          }
        }
      };
      ctable.getInputMap().put(KeyStroke.getKeyStroke("ENTER"), "handleEnter");
      ctable.getActionMap().put("handleEnter", action);

    }

    public JTable getTable() {
      return ctable;
    }

    public MyTableModel2 getTableModel() {
      return ctableModel;
    }

    /**
     * Builds the header renderer, which copies the header's colours and font on each paint and
     * shows the column title centred with the look-and-feel header border.
     */
    protected TableCellRenderer createDefaultRenderer() {
      DefaultTableCellRenderer label = new DefaultTableCellRenderer() {
        public Component getTableCellRendererComponent(JTable table,
            Object value,
            boolean isSelected, boolean isFocused, int row, int col) {
          if (table != null) {
            JTableHeader header = table.getTableHeader();
            if (header != null) {
              setForeground(header.getForeground());
              setBackground(header.getBackground());
              setFont(header.getFont());
            }
          }

          setText( (value == null) ? "" : value.toString());
          setBorder(UIManager.getBorder("TableHeader.cellBorder"));
          return this;
        }
      };
      label.setHorizontalAlignment(DefaultTableCellRenderer.CENTER);
      return label;
    }

  }

  /**
   * Table model with five display columns. Column 0 is a running row number, and columns 1 to 4
   * read the same index from each row Vector in rowData.
   */
  class MyTableModel2
      extends AbstractTableModel {
    Vector rowField, rowData;
    public ColumnData4 m_columns[] = {
        new ColumnData4("序", 30, JLabel.RIGHT, ""),
        new ColumnData4("流水序", 40, JLabel.CENTER, ""),
        new ColumnData4("關鍵字句", 80, JLabel.LEFT,
                        ""),
        new ColumnData4("聖經金句", 80, JLabel.LEFT,
                        ""),
        new ColumnData4("聖經章節", 40, JLabel.LEFT,
                        "")
    };

    /**
     * Shared sort state: ColumnListener changes it and sortData reads it. Column 0 with ascending
     * order is the start.
     */
    public int m_sortCol = 0;
    public boolean m_sortAsc = true;

    public ImageIcon COLUMN_UP = new ImageIcon("SortUp.gif");
    public ImageIcon COLUMN_DOWN = new ImageIcon("SortDown.gif");

    public MyTableModel2() {
      rowField = new Vector();
      rowData = new Vector();
    }

    /**
     * Takes the class from row 0's value, so it needs at least one row whenever it is called.
     */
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
      if (column == m_sortCol) {
        return m_sortAsc ? COLUMN_UP : COLUMN_DOWN;
      }
      return null;
    }

    public int getRowCount() {
      return rowData.size();
    }

    /**
     * Column 0 is made up on the fly as nRow + 1, so after a sort it still counts 1, 2, 3 from the
     * top.
     */
    public Object getValueAt(int nRow, int nCol) {
      if (nCol == 0) {
        return String.valueOf(nRow + 1);
      }
      else {
        return ( (Vector) rowData.get(nRow)).get(nCol);
      }
    }

    /**
     * Runs the query and then tells listeners the data changed, so the JTable reloads the rows.
     */
    public void loading(int xxx) {
      sortorder(xxx);
      fireTableDataChanged();
    }

    /**
     * This reads column 1 of the selected row; callers check first that a row is selected.
     */
    public String getvSel() {
      int nRow = m_table.ctable.getSelectedRow();
      return getValueAt(nRow, 1).toString();
    }

    public boolean isCellEditable(int row, int col) {
      return false;

    }

    /**
     * xxx picks the ORDER BY: 1 gives goldkeynac descending, 2 gives chapseg descending, and any
     * other value gives no ordering. The text fields are bound as parameters wrapped in %, so an
     * empty field matches every non-null value in its column.
     */
    public void sortorder(int xxx) {
      selint = 1;
      String sq = "";
      try {
        sq = "select 0 as idseq, b.*  from goldclausef b";
        sq += " where b.goldkeynac like ?";
        sq += " and b.chapseg like ?";
        if (xxx == 1) {
          sq += " order by b.goldkeynac desc";
        }
        else if (xxx == 2) {
          sq += " order by b.chapseg desc";
        }

        con = DBSingleton.getDBConnect();
        PreparedStatement pst = con.prepareStatement(sq);
        pst.setString(1, "%" + txtss1.getText() + "%");
        pst.setString(2, "%" + txtss2.getText() + "%");
        stmt = pst;
        rs = pst.executeQuery();
      }
      catch (Exception ex) {
        System.out.println("|j" + sq + "|" + ex.getMessage());
      }
      System.out.println("=>" + sq);
      // rowData is cleared and refilled even when the query threw, using whatever rs now holds.
      rowData.clear();
      code.moveSqlToVector(rs, frs1, rowData);
    }

    /**
     * Uses the comparator with the current column and direction, and does not query the database
     * again.
     */
    public void sortData() {
      Collections.sort(rowData, new RowComparator(m_sortCol, m_sortAsc));
    }
  }

  /**
   * Compares two row Vectors by the value at m_sortCol. Non-Vector items and column 0 always
   * compare equal, so sorting by the row-number column leaves the order unchanged.
   */
  class RowComparator
      implements Comparator {
    protected int m_sortCol;
    protected boolean m_sortAsc;

    public RowComparator(int sortCol, boolean sortAsc) {
      m_sortCol = sortCol;
      m_sortAsc = sortAsc;
    }

    public int compare(Object o1, Object o2) {
      if ( (! (o1 instanceof Vector)) || (! (o2 instanceof Vector))) {
        return 0;
      }
      Vector s1 = (Vector) o1;
      Vector s2 = (Vector) o2;
      int result = 0;
      double d1, d2;
      if (m_sortCol != 0) {
        // The type of s1's value decides the path: Strings compare by character, so "10" sorts
        // before "9", and other values compare as numbers, so 9 sorts before 10.
        if (s1.get(m_sortCol) instanceof String) {
          result = ( (String) (s1.get(m_sortCol))).compareTo( (String) (s2.get(m_sortCol)));
        }
        else {
          // Non-String values go through String.valueOf and Double.valueOf, so they must print as
          // a number.
          d1 = Double.valueOf(String.valueOf(s1.get(m_sortCol))).doubleValue();
          d2 = Double.valueOf(String.valueOf(s2.get(m_sortCol))).doubleValue();

          if (d1 < d2) {
            result = -1;
          }
          else if (d1 > d2) {
            result = 1;
          }
          else {
            result = 0;
          }
        }
      }
      // Descending order just negates the ascending result; a 0 stays 0.
      if (!m_sortAsc) {
        result = -result;
      }

      return result;
    }

    /**
     * Two comparators are equal when they sort the same column in the same direction.
     */
    public boolean equals(Object obj) {
      if (obj instanceof RowComparator) {
        RowComparator compObj = (RowComparator) obj;
        return (compObj.m_sortCol == m_sortCol) && (compObj.m_sortAsc == m_sortAsc);
      }
      return false;
    }
  }

  /**
   * setValue only calls the parent, so cells render as a plain DefaultTableCellRenderer.
   */
  class ColoredTableCellRenderer
      extends DefaultTableCellRenderer {
    public void setValue(Object value) {
      super.setValue(value);
    }
  }

}
