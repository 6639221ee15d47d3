/*
 * Shows a modal selection dialog that loads the rows of the biblef table into a sortable JTable
 * and lets the user pick one row. Loading goes through MyTableModel2.sortorder, which runs a
 * select on the DBSingleton connection and has BuildMySql.moveSqlToVector fill rowData using the
 * field list in frs1. Clicking a header sorts rowData in memory with RowComparator and updates the
 * header icons. Accepting a row with OK or a double click appends that row's index-1 value to
 * selActno, sets result, hides the dialog and shows tf again. Callers then read getResult and
 * getResultValue.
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

//  Selection dialog listing the records of table biblef
public class QueryFunctionIdseqno extends QueryFunction1 implements ActionListener,
MouseListener {

    /**
     * idsqnoField is kept in a field so the same Ffield can be registered as both the condition
     * and the order-by field of frs1.
     */
    Ffield idsqnoField,field1,field2,field3,field4,
    field5,field6,field7,field8,field9,field10,field11,field12;
    /**
     * Field list of biblef that moveSqlToVector uses to turn each result row into one Vector in
     * rowData.
     */
    FRecordSet frs1;

    /**
     * Converts the ResultSet from sortorder into row vectors.
     */
    BuildCodeSql code=new BuildMySql();

    JTextField jaa;
    JLabel lblss1,lblss2,lblss3,lblss4,lblss5;
    JTextField txtss1,txtss2,txtss3,txtss4,txtss5;

    JButton butss1,butss2,butss3,butss4,OK;

    Component tf;		//  component shown again when this dialog closes
    MyTable2 m_table;
    MyTableModel2 m_mode1;

    /**
     * Set to 1 on every load and returned by getsel; nothing else in this class changes it.
     */
    int selint=1;
    /**
     * Cleared by each show method; each accepted row appends one value.
     */
    Vector<String> selActno ;
    /**
     * Becomes true only when a row is accepted; cancel and both show methods set it back to false.
     */
    boolean result=false;
    boolean more;

    /**
     * sortorder fills con, stmt and rs, and rs is read on the next line of that method by
     * moveSqlToVector.
     */
    Connection con;
    ResultSet rs ;
    Statement stmt ;


    public QueryFunctionIdseqno(Component tf) {

        this.tf = tf;

        selActno=new Vector<String>();
        frs1=new FRecordSet("biblef");

        // The add order sets the field order in each row vector, and idseq comes first to match
        // the constant "0 as idseq" column that sortorder puts before b.*.
        frs1.add(new Ffield(txtss1, "idseq",false,2));
        frs1.add(idsqnoField=new Ffield(txtss1, "idsqno",true,1));
        frs1.add(new Ffield(txtss1, "verno",false,2));
        frs1.add(new Ffield(txtss1, "bookno",false,2));
        frs1.add(new Ffield(txtss1, "chapno",false,2));
        frs1.add(new Ffield(txtss1, "verna",false,2));
        frs1.add(new Ffield(txtss1, "bookna",false,2));
        frs1.add(new Ffield(txtss1, "chapna",false,2));
        frs1.add(new Ffield(txtss1, "segmna",false,2));
        frs1.add(new Ffield(txtss1, "btext",false,2));
        frs1.add(new Ffield(txtss1, "chapseg",false,2));

        // idsqno is registered as the condition field and the ordering field of the record set.
        frs1.addCond(idsqnoField);
        frs1.addOrderBy(idsqnoField);

        lblss1 = new JLabel("\u65e5\u671f");
        lblss2 = new JLabel("\u671f\u6578");

        txtss1 = new JTextField("",5);
        txtss2 = new JTextField("",5);


        Panel vPan1 = new Panel();

        vPan1.add(lblss1);
        vPan1.add(txtss1);
        vPan1.add(lblss2);
        vPan1.add(txtss2);
        getContentPane().add("North", vPan1);

        // The JTable passed in has no model yet; the MyTable2 constructor installs MyTableModel2
        // and builds the columns itself.
        m_table = new MyTable2(new JTable(),new MyTableModel2());

        JScrollPane jScrollPane2 = new JScrollPane(m_table.ctable,
                JScrollPane.VERTICAL_SCROLLBAR_ALWAYS ,
                JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
        // The dialog listens for clicks on the table body, while header clicks go to
        // ColumnListener.
        m_table.ctable.addMouseListener(this);
        // m_mode1 refers to the model that the JTable displays, so loading and reading the
        // selection use the same rows the user sees.
        m_mode1=m_table.ctableModel;
        getContentPane().add(jScrollPane2, "Center");

        butss1 = new JButton("\u4ee3\u78bc");
        butss2 = new JButton("\u7c21\u7a31");
        butss3 = new JButton("\u6e05\u9664");
        butss4 = new JButton("\u53d6\u6d88");
        OK = new JButton("OK");
        Panel vPan4 = new Panel();
        vPan4.add(butss2);
        vPan4.add(butss1);
        vPan4.add(butss3);
        vPan4.add(butss4);
        vPan4.add(OK);
        // All buttons report to actionPerformed, which tells them apart by comparing the event
        // source.
        butss4.addActionListener(this);
        getContentPane().add("South", vPan4);
        OK.addActionListener(this);
        butss1.addActionListener(this);
        butss2.addActionListener(this);
        butss3.addActionListener(this);


        // Closing from the window frame disposes the dialog and shows tf again, leaving result
        // unchanged, so it stays false unless a row was already accepted.
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                dispose();

                tf.setVisible(true);


            }
        });


    }

    //  open the dialog with an empty table
    public  void showQuery(){
        // Clearing rowData before showing makes the table open empty until a button triggers a
        // load.
        m_mode1.rowField.clear();
        m_mode1.rowData.clear();
        selActno.clear();
        result=false;
        this.setBounds(10, 10, 800, 450);
        this.setModal(true);
        this.setVisible(true);
        this.repaint();
        // Runs only after the modal setVisible call returns, and redraws the table from the
        // current model.
        m_table.ctable.tableChanged(new TableModelEvent(m_table.ctableModel));
        m_table.ctable.repaint();
    }
    //  open the dialog with the table loaded
    public  void showQuery2(){
        m_mode1.rowField.clear();
        m_mode1.rowData.clear();
        selActno.clear();
        result=false;
        // Loading happens before setVisible, because on a modal dialog that call does not return
        // until the dialog is hidden.
        m_mode1.loading(1);
        this.setBounds(10, 10, 800, 450);
        this.setModal(true);
        this.setVisible(true);
        this.repaint();
        m_table.ctable.tableChanged(new TableModelEvent(m_table.ctableModel));
        m_table.ctable.repaint();
    }

    /**
     * Reloads all rows using the type-1 query.
     */
    public void doEnter(){
        m_mode1.loading(1);
    }

    public void keyTyped(KeyEvent e) {

    }

    public void keyReleased(KeyEvent e) {

    }

    /**
     * Enter reloads the rows; Escape disposes the dialog and shows tf again without changing
     * result.
     */
    public void keyPressed(KeyEvent e) {
        int keyCode = e.getKeyCode();
        System.out.println(">>"+keyCode);


        switch (keyCode) {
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
     * Each branch compares the source by identity, so at most one branch runs per event.
     */
    public void actionPerformed(ActionEvent event){
        Object obj = event.getSource();

        if (obj == butss1) {
            m_mode1.loading(1);
        }

        if (obj == butss2) {
            m_mode1.loading(2);
        }
        if (obj == butss3) {

        }

        if (obj == butss4) {  //  cancel
            setVisible(false);
            tf.setVisible(true);
            result=false;
        }
        // When no row is selected, getSelectedRow returns -1 and OK does nothing, so the dialog
        // stays open.
        if (obj == OK && m_table.ctable.getSelectedRow() >= 0) {  //  accept the selected row
            // No RowSorter is installed, so the selected view row is also the index into rowData,
            // even after a header sort.
            selActno.add(m_mode1.getvSel());
            setVisible(false);
            tf.setVisible(true);
            result=true;
        }
    }



    public void mousePressed(MouseEvent e){
    }
    public void mouseReleased(MouseEvent e){
    }
    public void mouseEntered(MouseEvent e){
    }
    public void mouseExited(MouseEvent e){
    }
    //  double click on a row accepts it
    public void mouseClicked(MouseEvent e){

        // A single click only selects a row, and a second click on a selected row accepts it like
        // OK.
        if (e.getSource() == m_table.ctable ) {
            if (e.getClickCount() == 2) {
                if( m_table.ctable.getSelectedRow() >=0 ){
                    selActno.add(m_mode1.getvSel());
                    setVisible(false);
                    tf.setVisible(true);
                    result=true;
                }
            }
        }
    }

    public int getsel(){
        return selint;
    }

    /**
     * Returns the vector itself, so the next show call clears the contents the caller holds.
     */
    public Vector getResultValue(){
        return selActno;
    }

    public boolean getResult(){
        return result;
    }


    //	ColumnListener
    class ColumnListener extends MouseAdapter {
        JTable ctable2;
        MyTableModel2 cdata2;
        ColumnListener(JTable table,MyTableModel2 data) {
            super();
            ctable2=table;
            cdata2=data;
        }

        public void mouseClicked(MouseEvent e) {

            TableColumnModel colModel = ctable2.getColumnModel();
            int columnModelIndex = colModel.getColumnIndexAtX(e.getX());
            // Header reordering is allowed, so the clicked view column is mapped to its model
            // index before it is compared with m_sortCol.
            int modelIndex = colModel.getColumn(columnModelIndex).getModelIndex();

            // For example, clicking column 3 sets m_sortCol to 3 and keeps the current direction,
            // and clicking it again flips m_sortAsc to descending.
            if (modelIndex < 0)
                return;
            //  clicking the sorted column again reverses the direction
            if (cdata2.m_sortCol == modelIndex)
                cdata2.m_sortAsc = !cdata2.m_sortAsc;
            else
                cdata2.m_sortCol = modelIndex;
            // Refreshes the icon on every header: only the sorted column gets an arrow, and all
            // others get null. The cast holds because each header renderer is the
            // DefaultTableCellRenderer built by createDefaultRenderer.
            for (int columnIndex = 0; columnIndex < cdata2.getColumnCount(); columnIndex++) {
                TableColumn column = colModel.getColumn(columnIndex);
                int columnModelIndex2 = column.getModelIndex();
                ((JLabel) column.getHeaderRenderer()).setIcon(cdata2.getColumnIcon(columnModelIndex2));
            }
            ctable2.getTableHeader().repaint();
            // Sorts rowData in place; the tableChanged event then makes the JTable redraw in the
            // new order.
            cdata2.sortData();
            ctable2.tableChanged(new TableModelEvent(cdata2));
            ctable2.repaint();
        }
    }

    //  MyTable2
    public class MyTable2 {
        JTable ctable;
        MyTableModel2 ctableModel;
        /**
         * Unlike the two-argument constructor, this one does not call mytable2, so it builds no
         * custom columns, header listener or Enter binding.
         */
        MyTable2(){

            ctableModel = new MyTableModel2();
            ctable = new JTable(ctableModel);
        }

        MyTable2(JTable ctable, MyTableModel2 ctableModel){

            this.ctable=ctable;
            this.ctableModel=ctableModel;

            mytable2();
        }

        void mytable2(){

            // Automatic column creation is turned off so the columns below can take their widths
            // from m_columns.
            ctable.setAutoCreateColumnsFromModel(false);
            ctable.setModel(ctableModel);
            ctable.setFont(new Font("\u7d30\u660e\u9ad4", Font.PLAIN, 12));
            for (int ii = 0; ii < ctableModel.getColumnCount(); ii++) {
                ColoredTableCellRenderer face = new ColoredTableCellRenderer();
                face.setHorizontalAlignment (SwingConstants.CENTER);
                // The model index is ii, the width comes from m_columns, and the editor is null;
                // the cells are never edited anyway, because isCellEditable returns false.
                TableColumn column = new TableColumn(ii, ctableModel.m_columns[ii].width, face,null);
                column.setHeaderRenderer(createDefaultRenderer());
                ctable.addColumn(column);
            }
            JTableHeader header = ctable.getTableHeader();
            header.setUpdateTableInRealTime(true);
            header.addMouseListener(new ColumnListener(ctable,ctableModel));
            header.setReorderingAllowed(true);
            //  Enter moves to the next cell, wrapping to column 2 of the next row
            AbstractAction enterAction = new AbstractAction() {
                public void actionPerformed(ActionEvent e) {

                    // Any open edit is committed before the selection moves.
                    if (ctable.getCellEditor() != null)
                        ctable.getCellEditor().stopCellEditing();
                    int row = ctable.getSelectedRow();
                    int col = ctable.getSelectedColumn();

                    System.out.println("<<="+row+":col="+col);
                    // Example with 11 columns: from row 4, column 10, col becomes 11, which equals
                    // the count, so the move goes to row 5, column 2. If row 5 equals the row
                    // count, row steps back to 4.
                    col++;
                    if (col == ctableModel.getColumnCount ())
                    {
                        row++;
                        col=2;
                    }
                    if (row == ctableModel.getRowCount ()){
                        row=row-1;
                    }
                    // When nothing is selected, row and col both start at -1; col becomes 0 and
                    // row stays -1, so the method returns without moving.
                    if (row < 0 || row >=ctableModel.getRowCount () || col < 0 || col >= ctableModel.getColumnCount ())
                        return;
                    ctable.changeSelection (row, col, false, false);
                    // Since no cell is editable, editCellAt opens no editor and only the selection
                    // moves.
                    ctable.editCellAt (row, col);

                }
            };
            // Replaces the JTable's own Enter handling in its focused input map with the action
            // above.
            ctable.getInputMap ().put (KeyStroke.getKeyStroke ("ENTER"), "handleEnter");
            ctable.getActionMap ().put ("handleEnter", enterAction);


        }

        public JTable getTable(){
            return ctable;

        }

        public MyTableModel2 getTableModel(){
            return ctableModel;

        }


        //---------------------------------------------------------
        protected TableCellRenderer createDefaultRenderer() {
            // Copies the header's colours and font on every paint, so these header cells match the
            // look-and-feel header.
            DefaultTableCellRenderer label = new DefaultTableCellRenderer() {
                public Component getTableCellRendererComponent(JTable table,
                                                               Object value, boolean isSelected, boolean hasFocus,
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

    }

    //  MyTableModel2
    class MyTableModel2 extends AbstractTableModel {
        /**
         * rowField is only cleared in this class. Each element of rowData is one row Vector in
         * frs1 field order.
         */
        Vector rowField;
        Vector<Vector> rowData;
        /**
         * getValueAt uses the column index directly as an index into the row vector, so these 11
         * entries line up with the 11 fields added to frs1.
         */
        public ColumnData4 m_columns[] = { new ColumnData4("\u5e8f", 30, JLabel.RIGHT,""),new ColumnData4("\u9806\u5e8f", 80, JLabel.CENTER,""), new ColumnData4("\u7248\u672c\u4ee3", 80, JLabel.LEFT,""),
                new ColumnData4("\u66f8\u4ee3", 30, JLabel.LEFT,"") , new ColumnData4("\u7ae0\u4ee3", 30, JLabel.LEFT,"") ,
                new ColumnData4("\u7248\u672c\u540d", 30, JLabel.LEFT,"") , new ColumnData4("\u66f8\u540d", 30, JLabel.LEFT,"") ,
                new ColumnData4("\u7ae0\u540d", 30, JLabel.LEFT,""), new ColumnData4("\u7bc0\u540d", 30, JLabel.LEFT,""), new ColumnData4("\u672c\u6587", 30, JLabel.LEFT,"") , new ColumnData4("\u7c21\u540d", 30, JLabel.LEFT,"")
        };
        /**
         * ColumnListener changes this sort state, and getColumnIcon and sortData read it.
         */
        public int m_sortCol = 0;
        public boolean m_sortAsc = true;
        /**
         * The icons are loaded by relative file name, so they are looked up from the process
         * working directory.
         */
        public ImageIcon COLUMN_UP = new ImageIcon("SortUp.gif");
        public ImageIcon COLUMN_DOWN = new ImageIcon("SortDown.gif");

        public MyTableModel2() {
            rowField = new Vector();
            rowData = new Vector();
        }

        public Class getColumnClass(int col) {
            // The class of the value in row 0 of a column decides the class reported for that
            // whole column, and column 0 is always a String.
            return getValueAt(0, col).getClass();
        }

        public int getColumnCount() {
            return m_columns.length;
        }

        public String getColumnName(int column) {
            return m_columns[column].title;
        }

        /**
         * Example: with m_sortCol 2 and m_sortAsc false, column 2 gets COLUMN_DOWN and every other
         * column gets null.
         */
        public Icon getColumnIcon(int columnModelIndex) {
            if (columnModelIndex == m_sortCol)
                return m_sortAsc ? COLUMN_UP : COLUMN_DOWN;
            return null;
        }

        public int getRowCount() {
            return rowData.size();
        }

        //  column 0 shows the running row number
        public Object getValueAt(int row, int column) {
            if(column==0){
                // The number comes from the row position, so it stays 1, 2, 3 in display order
                // after any sort and ignores the stored idseq value.
                return String.valueOf(row+1);
            }else{
                return rowData.get(row).get(column);
            }
        }

        /**
         * Reloads rowData from the database, then tells the JTable that all rows changed.
         */
        public void loading(int i) {
            sortorder(i);
            fireTableDataChanged();
        }

        /**
         * Reads index 1 of the selected row vector, the second field in frs1; the caller must make
         * sure a row is selected.
         */
        public String getvSel() {
            return rowData.get(m_table.ctable.getSelectedRow()).get(1).toString();
        }

        public boolean isCellEditable(int nRow, int nCol) {
            return false;
        }

        //  reload rowData from biblef; both orders sort by idsqno descending
        public void sortorder(int para) {

            // selint is set to 1 on every reload, whatever para is.
            selint=1;
            String strResult ="";
            try {
                // The constant 0 fills the idseq position, so the row vector has the same layout
                // as the frs1 field list.
                strResult="select 0 as idseq, b.*  from biblef b";
                if( para==1){
                    strResult=strResult+" order by idsqno desc" ;
                } else if( para==2){
                    strResult=strResult+" order by idsqno desc";
                }
                // The connection comes from DBSingleton, and a new Statement is created on each
                // load.
                con = DBSingleton.getDBConnect();
                stmt = con.createStatement();
                rs = stmt.executeQuery(strResult);
            } catch (Exception e) {
                System.out.println("|j"+strResult+"|"+e.getMessage());
            }
            System.out.println("=>"+strResult);
            // rowData is cleared right before conversion, so each load replaces the rows instead
            // of appending to them.
            rowData.clear();


            code.moveSqlToVector(rs,frs1,rowData);
        }

        public void sortData() {
            // Collections.sort is stable, so rows with equal keys keep the order they had before.
            Collections.sort(rowData, new RowComparator(m_sortCol, m_sortAsc));
        }
    }  //  end of MyTableModel2

    class ColoredTableCellRenderer extends DefaultTableCellRenderer {
        public ColoredTableCellRenderer() {
            super();

        }
        /**
         * Only passes the value to the superclass; the centre alignment is set where the renderer
         * is created in mytable2.
         */
        public void setValue(Object value) {
            super.setValue(value);
        }
    }

    //*********************
    //*  class RowComparator
    //*********************
    class RowComparator implements Comparator<Vector>{
        protected int m_sortCol;
        protected boolean m_sortAsc;

        public RowComparator(int sortCol, boolean sortAsc) {
            m_sortCol = sortCol;
            m_sortAsc = sortAsc;

        }

        public int compare(Vector o1, Vector o2) {

            // instanceof is false for null, so a null row compares as equal to any other row.
            if (!(o1 instanceof Vector) || !(o2 instanceof Vector)) {
                return 0;
            }

            Vector s1 = o1;
            Vector s2 = o2;

            int result = 0;

            //  column 0 is the row number and is not sorted
            if (m_sortCol != 0) {

                // Strings compare by character, so "10" sorts before "9". Other values are parsed
                // as doubles from their text, so 9 and 10 compare as -1.
                if (s1.get(m_sortCol) instanceof String) {
                    result = ((String)s1.get(m_sortCol)).compareTo((String)s2.get(m_sortCol));
                }
                else {
                    double d1 = Double.valueOf(String.valueOf(s1.get(m_sortCol)))
                            .doubleValue();
                    double d2 = Double.valueOf(String.valueOf(s2.get(m_sortCol)))
                            .doubleValue();
                    result = d1 < d2 ? -1 : (d1 > d2 ? 1 : 0);
                }

            }
            // Descending order is made by negating the ascending result, after the value
            // comparison above.
            if (!m_sortAsc)
                result = -result;
            return result;

        }

        public boolean equals(Object obj) {
            // Two comparators are equal when both the column and the direction match.
            if (obj instanceof RowComparator) {
                RowComparator compObj = (RowComparator)obj;
                return (compObj.m_sortCol == m_sortCol)
                        && (compObj.m_sortAsc == m_sortAsc);
            }
            return false;
        }
    }



}//   end of  class QueryFunctionIdseqno
