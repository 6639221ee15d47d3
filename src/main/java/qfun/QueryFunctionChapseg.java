/*
 * Shows a modal chapter picker over the biblef table, with two labelled text fields on top, a
 * scrollable four-column table in the middle and buttons at the bottom. Either load button runs
 * sortorder, which queries biblef and fills the model's rowData through BuildMySql; clicking a
 * header then sorts those rows in memory through RowComparator. OK or a double-click on a selected
 * row stores that row's element at index 2 in selActno, sets result to true, hides the dialog and
 * shows tf again. Callers open it with showQuery or showQuery2 and afterwards read getResult and
 * getResultValue. The model, comparator and table helper are inner classes, so they share the
 * dialog's table, record set and JDBC fields.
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
import javax.swing.InputMap;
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
import util.Chain1Way;
import util.ColumnData4;
import util.FRecordSet;
import util.Ffield;
import util.QueryFunction1;

public class QueryFunctionChapseg extends QueryFunction1 implements ActionListener,MouseListener
{
    Ffield chapsegField,field1,field2,field3,field4,field5,field6,field7,field8,field9,field10,field11,field12;
    /**
     * Describes the columns idseq, idsqno, chapseg and btext; sortorder hands it to
     * moveSqlToVector together with the result set when turning rows into vectors.
     */
    FRecordSet frs1;
    BuildCodeSql code = new BuildMySql();
    JTextField jaa,txtss1,txtss2,txtss3,txtss4,txtss5;
    JLabel lblss1,lblss2,lblss3,lblss4,lblss5;
    JButton butss1,butss2,butss3,butss4,OK;
    Chain1Way chainFile1,chainFile2;
    Component tf;
    MyTable2 m_table;
    MyTableModel2 m_mode1;
    /**
     * Returned by getsel; both assignments in this code, here and in sortorder, set it to 1.
     */
    int selint=1;
    /**
     * Value handed to the caller; each showQuery call clears it, and accepting a row with OK or a
     * double-click adds one entry.
     */
    Vector<String> selActno=new Vector<String>();
    /**
     * Set to true only when a row is accepted; opening the dialog or cancelling sets it back to
     * false.
     */
    boolean result = false;
    boolean more;
    /**
     * Shared JDBC handles that sortorder overwrites on every query.
     */
    Connection con;
    ResultSet rs;
    Statement stmt;
    /**
     * Builds the record set and the whole layout and routes every button to actionPerformed; tf is
     * shown again whenever the dialog closes.
     */
    public QueryFunctionChapseg(Component tf)
    {
        this.tf=tf;

        frs1=new FRecordSet("biblef");     
        frs1.add(new Ffield(txtss1,"idseq",false,2));
        frs1.add(new Ffield(txtss1,"idsqno",false,1));
        // chapseg is kept in chapsegField so it can be passed to addCond and addOrderBy below.
        frs1.add(chapsegField=new Ffield(txtss1,"chapseg",true,2));
        frs1.add(new Ffield(txtss1,"btext",false,2));

            
        frs1.addCond(chapsegField); //有設要查詢條件
        frs1.addOrderBy(chapsegField); //有設定需要排序...
     
        //標頭
        lblss1=new JLabel("章節");
        //標頭兩
        lblss2=new JLabel("序");

        txtss1 = new JTextField("",5);
        txtss2 = new JTextField("",5);

        Panel up = new Panel();
        up.add(lblss1);
        up.add(txtss1);
        up.add(lblss2);
        up.add(txtss2);
        getContentPane().add("North", up);
        
        //中間
        m_table=new MyTable2(new JTable(),new MyTableModel2());
        final JScrollPane fSp1=new JScrollPane(m_table.ctable,JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
        // Lets mouseClicked see double-clicks on rows.
        m_table.ctable.addMouseListener(this);
        m_mode1=m_table.ctableModel;
        getContentPane().add(fSp1,"Center");
        
        //下面
        butss1 = new JButton("代碼");
        butss2 = new JButton("簡稱");
        butss3 = new JButton("清除");
        butss4 = new JButton("取消");
        OK=new JButton("OK");

        Panel down = new Panel();
        down.add(butss2);
        down.add(butss1);
        down.add(butss3);
        down.add(butss4);
        down.add(OK);
        butss4.addActionListener(this);
        getContentPane().add("South",down);
        OK.addActionListener(this);
        butss1.addActionListener(this);
        butss2.addActionListener(this);
        butss3.addActionListener(this);
        
        // Closing the window disposes the dialog and shows tf, leaving result as showQuery set it,
        // which is false unless a row was accepted.
        addWindowListener(new WindowAdapter()
        {
	    public void windowClosing(WindowEvent e)
            {
                dispose();
                tf.setVisible(true);
            }
        });  
    }
    /**
     * Clears old rows and the selection, then opens the dialog with an empty table that fills only
     * after a load button is pressed. The dialog is modal, so the lines after setVisible run once
     * it has been hidden.
     */
    public void showQuery(){
        m_mode1.rowField.clear();
        m_mode1.rowData.clear();
        selActno.clear();
        result = false;
        this.setBounds(10, 10, 800, 450);
        this.setModal(true);
        this.setVisible(true);
        repaint();
        m_table.ctable.tableChanged(new TableModelEvent(m_table.ctableModel));
        m_table.ctable.repaint();
    }
    /**
     * Same as showQuery except that it loads the rows with mode 1 before opening, so the table is
     * filled on display.
     */
    public void showQuery2(){
        m_mode1.rowField.clear();
        m_mode1.rowData.clear();
        selActno.clear();
        result = false;
        m_mode1.loading(1);
        this.setBounds(10, 10, 800, 450);
        this.setModal(true);
        this.setVisible(true);
        repaint();
        m_table.ctable.tableChanged(new TableModelEvent(m_table.ctableModel));
        m_table.ctable.repaint();
    }
    public void doEnter(){
        m_mode1.loading(1);
    }
    public void keyTyped(KeyEvent e){}
    public void keyReleased(KeyEvent e){}
    /**
     * Escape disposes the dialog and shows tf, Enter reloads with mode 2, and other keys are only
     * printed.
     */
    public void keyPressed(KeyEvent ke){
        int temp;
        temp=ke.getKeyCode();
        System.out.println(">>"+temp);
        switch (temp){
            case KeyEvent.VK_ESCAPE:{
                dispose();
                tf.setVisible(true);
                break;
            }
            case KeyEvent.VK_ENTER:{
                m_mode1.loading(2);
            }
        }
    }
    public void actionPerformed(ActionEvent ae)
    {
        Object temp=ae.getSource();
        // sortorder builds the same idsqno-descending query for mode 1 and mode 2, so both load
        // buttons give the same rows.
        if (temp==butss1){ //代碼
            m_mode1.loading(1);
        }
        if (temp==butss2){ //簡稱
            m_mode1.loading(2);
        }
        if (temp==butss3){ //清除
        }
        // Cancel only hides the dialog and records that nothing was chosen.
        if (temp==butss4){ //取消
            setVisible(false);
            tf.setVisible(true);
            result = false;
        }
        if (temp==OK){ //確定
            // Acts only when a row is selected; getvSel2 reads that row's index 2 element, which
            // the caller gets back through getResultValue.
            if (m_table.ctable.getSelectedRow()>=0){//有資料才處理
                selActno.add(m_mode1.getvSel2());
                setVisible(false);
                tf.setVisible(true);
                result = true;
            }
        }
    }
    public void mousePressed(MouseEvent e){}
    public void mouseReleased(MouseEvent e){}
    public void mouseEntered(MouseEvent e){}
    public void mouseExited(MouseEvent e){}
    public void mouseClicked(MouseEvent e){
        // A double-click on a selected row does the same as OK.
        if (e.getSource()==m_table.ctable && e.getClickCount()== 2){
            if (m_table.ctable.getSelectedRow()>=0){//有資料才處理
                selActno.add(m_mode1.getvSel2());
                setVisible(false);
                tf.setVisible(true);
                result = true;
            }
        }
    }
    public int getsel(){ return selint; }
    /**
     * Returns the same vector the dialog keeps, so the next showQuery empties it.
     */
    public Vector getResultValue(){ return selActno; }
    public boolean getResult(){ return result;}
  
/**
 * Clicking the already sorted column flips the direction, while clicking another column makes it
 * the sort column and keeps the current direction. Then every header icon is refreshed, rowData is
 * sorted in place and the table redraws.
 */
class ColumnListener extends MouseAdapter  
{
    JTable ctable2;
    MyTableModel2 cdata2;
    
    ColumnListener(JTable ct2,MyTableModel2 cd2)
    {
        ctable2=ct2;
	cdata2=cd2;
    }
    
    public void mouseClicked(MouseEvent e)
    {
        TableColumnModel colModel=ctable2.getColumnModel();
        // Goes from the click's x position to a view column and then to its model column, so
        // sorting follows the data even after columns are dragged.
        int columnModelIndex=colModel.getColumnIndexAtX(e.getX());
        int modelIndex=colModel.getColumn(columnModelIndex).getModelIndex();

        if (modelIndex<0)
            return;
        if( cdata2.m_sortCol==modelIndex )
            cdata2.m_sortAsc=!cdata2.m_sortAsc;
        else
            cdata2.m_sortCol=modelIndex;
        // Relies on mytable2 adding one view column per model column; the cast holds because
        // createDefaultRenderer returns a DefaultTableCellRenderer, which is a JLabel.
        for (int i=0;i<cdata2.getColumnCount();i++)
        {
            TableColumn column=colModel.getColumn(i);
            int columnordeModelIndex=column.getModelIndex();
            ((JLabel)column.getHeaderRenderer()).setIcon(cdata2.getColumnIcon(columnordeModelIndex));
        }
        ctable2.getTableHeader().repaint();
        cdata2.sortData();
        ctable2.tableChanged(new TableModelEvent(cdata2));
        ctable2.repaint();
    }
}

/**
 * Read-only model over rowData, one Vector per row; as an inner class it reaches the dialog's
 * m_table, code, frs1 and JDBC fields directly.
 */
class MyTableModel2 extends AbstractTableModel
{
    Vector rowField;
    Vector<Vector> rowData;
    
    /**
     * Titles and widths of the four columns; mytable2 uses each width for its TableColumn, and the
     * array position is also the index into a row vector.
     */
    public ColumnData4 m_columns[]={
        new ColumnData4("序",30,SwingConstants.RIGHT ,""),
        new ColumnData4("順序",30,SwingConstants.CENTER ,""),
        new ColumnData4("章節名",30,SwingConstants.LEFT ,""),
        new ColumnData4("本文",80,SwingConstants.LEFT ,"")
     };
    
    /**
     * Sorting starts on column 0, the sequence column, which RowComparator leaves unsorted.
     */
    public int m_sortCol=0;
    public boolean m_sortAsc=true;
    
    public ImageIcon COLUMN_UP=new ImageIcon("SortUp.gif");
    public ImageIcon COLUMN_DOWN=new ImageIcon("SortDown.gif");
    public MyTableModel2(){ 
        super();
        rowField=new Vector();
	rowData=new Vector<Vector>();
    }
    /**
     * The class of each column comes from the value in row 0.
     */
    public Class getColumnClass(int column) { return getValueAt(0,column).getClass(); }
    public int getColumnCount() { return m_columns.length; }
    public String getColumnName(int column) { return m_columns[column].title; }
    public Icon getColumnIcon(int column)
    {
        if (column==m_sortCol)
            return m_sortAsc ? COLUMN_UP:COLUMN_DOWN;
        else
            return null;
    }
    public int getRowCount() { return rowData.size(); }
    public Object getValueAt(int row,int column)
    {
    	// Column 0 shows the display position plus one, not stored data, so it still reads 1, 2, 3
    	// after a sort.
    	if( column==0 )
        {
            return String.valueOf(row+1);
        }
        Vector temp=rowData.get(row);
        return temp.get(column);
    }
    /**
     * Requeries, then fires a data-changed event so every listening JTable re-reads its rows.
     */
    public void loading(int c) {
        sortorder(c);
        fireTableDataChanged();
    }
    /**
     * Takes element 2 of the row vector at the selected table row; with no row sorter, table rows
     * and rowData positions match.
     */
    public String getvSel2(){
        Vector vv=rowData.get(m_table.ctable.getSelectedRow());
        return vv.get(2).toString();
    }
    public boolean isCellEditable(int row, int col){
        return false;
    }
    /**
     * Selects a constant 0 as idseq ahead of every biblef column, runs the query on the connection
     * from DBSingleton, then empties rowData and lets moveSqlToVector fill it from rs using frs1.
     */
    public void sortorder(int c)
    {
        selint=1;
        String sql="";

        try {
            sql="select 0 as idseq, b.*  from biblef b";
            if (c==1){ //代碼
                sql+=" order by idsqno desc";
            }
            else if (c==2){//簡稱
                sql+=" order by idsqno desc";
            }
            con = DBSingleton.getDBConnect();
            stmt = con.createStatement();
            rs = stmt.executeQuery(sql);
        }
        catch (Exception hcc){
            System.out.println("|j"+sql+"|"+hcc.getMessage());
        }
        System.out.println("=>"+sql);  
        rowData.clear();
        code.moveSqlToVector(rs,frs1,rowData);
    }
    public void sortData()
    {
        // Collections.sort is stable, so rows with equal keys keep their current order.
        Collections.sort(rowData,new RowComparator(m_sortCol,m_sortAsc));
    }
    
}

/**
 * Orders two row vectors by one element, comparing strings as text and other values as numbers,
 * and reverses the order when descending.
 */
class RowComparator implements Comparator<Vector>
{
    protected int m_sortCol;
    protected boolean m_sortAsc;
    public RowComparator(int sortCol,boolean sortAsc)
    {
	m_sortCol=sortCol;
        m_sortAsc=sortAsc;
    }

    public int compare(Vector s1_,Vector s2_)
    {   
        if (s1_ instanceof Vector && s2_ instanceof Vector)
        {   
            Vector v1 = s1_;
            Vector v2 = s2_;
            int result = 0;
            // On column 0 every pair compares equal, so the stable sort leaves the rows in their
            // current order.
            if (m_sortCol != 0)//第0欄為序號,不排序
            {//字串
                // Only v1's type is checked; string compareTo orders by character, so "10" comes
                // before "9".
                if (v1.get(m_sortCol) instanceof String)
                {
                    result = ((String) v1.get(m_sortCol)).compareTo(
                            (String) v2.get(m_sortCol));
                } else
                {//數值
                    // Other values go through their string form to a double, so 9 comes before 10;
                    // text that does not parse as a number throws NumberFormatException.
                    double d1 = Double.valueOf(String.valueOf(v1.get(m_sortCol))).doubleValue();
                    double d2 = Double.valueOf(String.valueOf(v2.get(m_sortCol))).doubleValue();
                    result = d1 < d2 ? -1:(d1 > d2 ? 1:0);
                }
            }
            // Negating reverses the order for descending, and a 0 result stays 0.
            if (!m_sortAsc)//是否反向排序
            {
                result = -result;
            }
            return result;
        }else
        {
            return 0;
        }
    }
    
    /**
     * Two comparators are equal when they sort the same column in the same direction.
     */
    public boolean equals(Object obj)
    {
        if (obj instanceof RowComparator)
        {
            RowComparator compObj=(RowComparator)obj;
            return (compObj.m_sortCol==m_sortCol)&&(compObj.m_sortAsc==m_sortAsc);
		}
        return false;
    }
}
public class MyTable2 {

    JTable ctable;
    MyTableModel2 ctableModel;

    /**
     * This constructor skips mytable2, so the JTable builds its default columns from the model.
     */
    MyTable2() {
        ctableModel = new MyTableModel2();
        ctable = new JTable(ctableModel);

    }
    MyTable2(JTable table, MyTableModel2 tableModel) {
        ctable = table;
        ctableModel = tableModel;

        mytable2(); //設定表格欄位

    }

    void mytable2() {
        // Columns are added by hand below, so automatic creation is turned off before setModel;
        // otherwise setModel would also build a default set.
        ctable.setAutoCreateColumnsFromModel(false);
        ctable.setModel(ctableModel);
        ctable.setFont(new Font("細明體", Font.PLAIN, 12));
        for (int i = 0; i < ctableModel.getColumnCount(); i++) {
            // Each column gets a centered cell renderer, the width from m_columns and a header
            // renderer from createDefaultRenderer.
            DefaultTableCellRenderer renderer = new ColoredTableCellRenderer();
            renderer.setHorizontalAlignment(JLabel.CENTER);
            TableColumn column = new TableColumn(i, ctableModel.m_columns[i].width, renderer, null);
            column.setHeaderRenderer(createDefaultRenderer());
            ctable.addColumn(column);
        }
        JTableHeader header = ctable.getTableHeader();
        header.setUpdateTableInRealTime(true);
        // Dragging columns to reorder them is allowed because ColumnListener converts view
        // positions to model indexes.
        header.addMouseListener(new ColumnListener(ctable, ctableModel));
        header.setReorderingAllowed(true);
        // Enter moves one column right; past the last column it wraps to column 2 of the next row,
        // and on the last row it stays on that row. With 4 columns and 4 rows, row 3 column 3
        // gives colno 4, so row 4 column 2, and since row 4 equals the row count it becomes row 3
        // column 2.
        AbstractAction handleEnter = new AbstractAction() {
            public void actionPerformed(ActionEvent ae) {
                if (ctable.getCellEditor() != null) {
                    ctable.getCellEditor().stopCellEditing();
                }
                int rowno = ctable.getSelectedRow();
                int colno = ctable.getSelectedColumn();
                System.out.println("<<=" + rowno + ":col=" + colno);
                colno = colno + 1;
                if (colno == ctableModel.getColumnCount()) {
                    rowno = rowno + 1;
                    colno = 2;
                }
                if (rowno == ctableModel.getRowCount()) {
                    rowno = rowno - 1;
                }
                // With no selection rowno is -1 and nothing happens; editCellAt opens no editor
                // because isCellEditable always returns false.
                if (rowno >= 0 && rowno < ctableModel.getRowCount() && colno >= 0 && colno < ctableModel.getColumnCount()) {
                    ctable.changeSelection(rowno, colno, false, false);
                    ctable.editCellAt(rowno, colno);
                }
            }
        };
        // Binds Enter in the table's focused input map, so it runs handleEnter while the table has
        // focus.
        InputMap inputMap = ctable.getInputMap();
        KeyStroke enter = KeyStroke.getKeyStroke("ENTER");
        inputMap.put(enter, "handleEnter");
        ctable.getActionMap().put("handleEnter", handleEnter);
    }

    public JTable getTable() {
        return ctable;
    }

    public MyTableModel2 getTableModel() {
        return ctableModel;
    }

    /**
     * Header renderer that copies the header's colors and font, shows the value as text or as an
     * empty string for null, and draws the look and feel's header cell border; ColumnListener
     * later puts sort icons on it.
     */
    protected TableCellRenderer createDefaultRenderer() {
        DefaultTableCellRenderer label = new DefaultTableCellRenderer() {

            public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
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
        label.setHorizontalAlignment(JLabel.CENTER);
        return label;
    }
}

/**
 * setValue only delegates to DefaultTableCellRenderer, so cells render the default way.
 */
class ColoredTableCellRenderer extends DefaultTableCellRenderer {

    public void setValue(Object value) {
        super.setValue(value);
    }
}
}
