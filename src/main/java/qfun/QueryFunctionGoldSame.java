/*
 * Shows a modal lookup dialog that searches goldsamef joined to goldkeyf by two prefix texts, and
 * hands the chosen row back to the caller. A search button or showQuery2 calls
 * MyTableModel2.loading. That runs sortorder to query the database, fills rowData through the
 * shared BuildCodeSql and FRecordSet, then tells the JTable to reread its rows. Clicking a header
 * sorts rowData in memory with RowComparator, using the sort column and direction kept on the
 * model. OK or a double-click copies two values of the selected row into selActno and sets result,
 * which the caller reads with getResult and getResultValue once the modal dialog closes.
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

/**
 * The dialog is built on QueryFunction1, which supplies getContentPane, setBounds and setModal; tf
 * is made visible again whenever this dialog closes.
 */
public class QueryFunctionGoldSame extends QueryFunction1 
       implements ActionListener,MouseListener {
    /**
     * Shown again by every close path here: Cancel, OK, double-click, Escape and the window close
     * box.
     */
    java.awt.Component tf;

    MyTable2 m_table;
    MyTableModel2 m_mode1;

    /**
     * Reset to 1 by every query in sortorder and returned by getsel; no shown code sets any other
     * value.
     */
    int selint=1;

    Ffield idsqnoField,                  
           field1,   
           field2,
           field3,   
           field4,   
           field5,   
           field6,   
           field7,   
           field8,   
           field9,   
           field10,   
           field11,   
           field12;   
    /**
     * Field list for goldkeyf, with idsqno as its condition and order field; it goes with each
     * result set to moveSqlToVector, which fills rowData.
     */
    FRecordSet frs1;
    BuildCodeSql code=new BuildMySql();
    JTextField jaa;
    
    JLabel lblss1,lblss2,lblss3,lblss4,lblss5;
    JTextField  txtss1,txtss2,txtss3,txtss4,txtss5;              
    JButton      butss1,butss2,butss3,butss4,OK;
    /**
     * True only after OK or a double-click picks a row; Cancel and both show methods clear it.
     */
    boolean result=false;  
    boolean more;
    /**
     * Holds one pick: the value at row position 1, then the one at position 3; it is cleared at
     * each show so only the latest pick is returned.
     */
    Vector<String> selActno=new Vector();
    Connection con;
    ResultSet rs;
    Statement stmt;
    
    public QueryFunctionGoldSame(java.awt.Component tf) { 
        
        this.tf=tf;   
        frs1=new FRecordSet("goldkeyf");                
        frs1.add(new Ffield(txtss1, "idseq",false,2));
        frs1.add(idsqnoField=new Ffield(txtss1,"idsqno",true,1));
        frs1.add(new Ffield(txtss1, "goldkeysa",false,2));
        frs1.add(new Ffield(txtss1, "goldkeyno",true,2));
        frs1.add(new Ffield(txtss1, "goldkeyna",false,2));
        frs1.addCond(idsqnoField);
        frs1.addOrderBy(idsqnoField);
       
        lblss1=new JLabel("代碼"); 
        lblss2=new JLabel("文字"); 
            
        // 輸入欄位
        txtss1 = new JTextField("",5); 
        txtss2 = new JTextField("",5); 
        Panel pan1=new Panel();
        pan1.add(lblss1);pan1.add(txtss1);pan1.add(lblss2);pan1.add(txtss2);
        getContentPane().add("North", pan1);          
        
        m_table = new MyTable2(new JTable(), new MyTableModel2());                 
        
        JScrollPane c_scrollPane = new JScrollPane(m_table.ctable, JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);   
        m_table.ctable.addMouseListener(this); 
 
        m_mode1=m_table.ctableModel;
                
        getContentPane().add(c_scrollPane, BorderLayout.CENTER);
             
        butss1 = new JButton("代碼");                                
        butss2 = new JButton("簡稱");  
        butss3 = new JButton("清除");  
        butss4 = new JButton("取消");
        OK = new JButton("OK");
                   
        Panel p1=new Panel();              
        p1.add(butss2);p1.add(butss1);p1.add(butss3);p1.add(butss4);p1.add(OK);
        butss4.addActionListener(this);                
        getContentPane().add("South", p1); 
       
        // 加入事件聽候器
        OK.addActionListener(this);
        butss1.addActionListener(this);butss2.addActionListener(this);
        butss3.addActionListener(this);              
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {       
                dispose();
                tf.setVisible(true);
            }
        });           
         
    }
    // public QueryFunctionGoldSame
    
    
    public void showQuery()           
    {   
        // Opens with an empty table; rows appear only after a search button is pressed.
        m_mode1.rowField.clear();
        m_mode1.rowData.clear();
        selActno.clear();
        result=false;
        
        // setModal(true) before setVisible(true) makes this call block until the dialog is hidden,
        // so the repaint and tableChanged lines below run only after the user closes it.
        this.setBounds(10,10,800,450);this.setModal(true);this.setVisible(true);
        
        repaint();
        m_table.ctable.tableChanged(new TableModelEvent(m_table.ctableModel));
        m_table.ctable.repaint();        
    }
    
    
    /**************************************************************************
     *  設定本程式顯示位置及是否為modal Dialog(使其位於父視窗前端)       
     *************************************************************************/     
    public void showQuery2() {   
        
        m_mode1.rowField.clear();m_mode1.rowData.clear();selActno.clear();result=false;
        
        // Unlike showQuery, rows ordered by goldkeysa descending are loaded before the dialog
        // appears, using whatever the search boxes hold.
        m_mode1.loading(1);
        
        this.setBounds(10,10,800,450);this.setModal(true);this.setVisible(true);
        
        repaint();
        m_table.ctable.tableChanged(new TableModelEvent(m_table.ctableModel));
        m_table.ctable.repaint();      
    }
    
  
    /**
     * Reruns the query with sort type 1 using the current search texts.
     */
    public void doEnter(){ 
         m_mode1.loading(1);
     } 
    
    
    public void keyTyped(KeyEvent e) {}
    public void keyReleased(KeyEvent e) {}
    
    /**
     * Enter reruns the query ordered by goldkeyno (type 2); Escape disposes the dialog and shows
     * tf without changing result.
     */
    public void keyPressed(KeyEvent e) {
        int key = e.getKeyCode();
        System.out.println(">>"+key);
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
      
        public void actionPerformed(ActionEvent e)
        {       
            Object obj=e.getSource();
            // Button 代碼 runs sort type 1 (goldkeysa descending), button 簡稱 runs type 2 (goldkeyno
            // descending), and the clear button butss3 has no action.
            if (obj==butss1)   {  m_mode1.loading(1);}    
            if (obj==butss2)   {  m_mode1.loading(2);}
            if (obj==butss3)   {  }  
            // Cancel hides the dialog rather than disposing it, so showQuery can open it again.
            if (obj==butss4)   {setVisible(false);tf.setVisible(true);result=false;}
            // OK stores two values from the selected row, in order position 1 then position 3. It
            // then hides the dialog and sets result to true so the caller reads them. Without a
            // selected row it does nothing.
            if (obj==OK && m_table.ctable.getSelectedRow()>=0)   {selActno.add(m_mode1.getvSel1());selActno.add(m_mode1.getvSel3());setVisible(false);tf.setVisible(true);result=true;}
               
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
         
               if (e.getSource()==m_table.ctable) {
                  // A double-click on a selected row does the same as OK.
                  if (e.getClickCount()==2 && m_table.ctable.getSelectedRow()>=0 ) {  
                       selActno.add(m_mode1.getvSel1());
                       selActno.add(m_mode1.getvSel3());
                       setVisible(false);tf.setVisible(true);result=true;
                  }            
               }             
         }    
          
    public int getsel()      { return selint;}  
    public Vector getResultValue()  { return selActno;} 
    public boolean getResult()  { return result;} 
    
    class ColumnListener extends MouseAdapter
    {
        JTable ctable2;
        MyTableModel2 cdata2;    
        
        ColumnListener(JTable a, MyTableModel2 b) {
        ctable2=a;
        cdata2=b;
    }

 /**
  * The first click on a column sorts it in the current direction, and a second click on the same
  * column flips the direction. For example, with m_sortCol 0 and ascending order, clicking column
  * 3 sets m_sortCol to 3, and clicking it again makes the order descending.
  */
 public void mouseClicked(MouseEvent e) 
 {
   TableColumnModel colModel = ctable2.getColumnModel();
   int columnModelIndex = colModel.getColumnIndexAtX(e.getX());
   int modelIndex = colModel.getColumn(columnModelIndex).getModelIndex(); 
   if (modelIndex < 0)  return;
   if (cdata2.m_sortCol==modelIndex) cdata2.m_sortAsc = !cdata2.m_sortAsc; 
   else                          cdata2.m_sortCol = modelIndex;
         
   // The header renderers come from createDefaultRenderer, so the JLabel cast holds. Only the
   // sorted column gets an arrow icon; every other column gets null.
   for (int i=0 ; i < cdata2.getColumnCount(); i++)
   { 
      TableColumn column = colModel.getColumn(i);
      int b = column.getModelIndex();
      TableCellRenderer rendr = column.getHeaderRenderer();
      ((JLabel)rendr).setIcon(cdata2.getColumnIcon(b));
   }      
    
   ctable2.getTableHeader().repaint();   
   // Sorting reorders rowData in place, and the tableChanged event then makes the JTable reread
   // every row.
   cdata2.sortData();    
   ctable2.tableChanged(new TableModelEvent(cdata2));
   ctable2.repaint();
 }
}    
    
   /**
    * Wraps a JTable and its MyTableModel2. Only the two-argument constructor runs mytable2, which
    * builds the columns, header sorting and the Enter-key action.
    */
   public class MyTable2
    { 
        JTable ctable;       
        MyTableModel2 ctableModel;
        MyTable2() {
            ctableModel = new MyTableModel2();
            ctable = new JTable(ctableModel);           
        }
        
        MyTable2(JTable table, MyTableModel2 tableModel) {
            ctable=table;ctableModel=tableModel;   
            mytable2();   
        }
	  
        void  mytable2(){             
 
            // With automatic column creation off, the columns added in the loop below are the only
            // ones, each taking its width from m_columns.
            ctable.setAutoCreateColumnsFromModel(false);           
            ctable.setModel(ctableModel);
            ctable.setFont(new java.awt.Font("細明體",Font.PLAIN,12));                 
           for (int k = 0; k < ctableModel.getColumnCount(); k++)
           {
              DefaultTableCellRenderer renderer = new ColoredTableCellRenderer();
              renderer.setHorizontalAlignment(SwingConstants.CENTER);            
              TableColumn column = new TableColumn(k, ctableModel.m_columns[k].width, renderer, null);           
              TableCellRenderer headerRenderer = createDefaultRenderer();
              column.setHeaderRenderer(headerRenderer);
              ctable.addColumn(column);
           }
         
           JTableHeader header =ctable.getTableHeader();
           header.setUpdateTableInRealTime(true);
           header.addMouseListener(new ColumnListener(ctable, ctableModel));		
           header.setReorderingAllowed(true);        
           
           // Enter moves the selection one cell right instead of down; editCellAt does nothing
           // further because isCellEditable is always false.
           final AbstractAction actionHandle=new AbstractAction() {
             public void actionPerformed(ActionEvent e) {
           
              if (ctable.getCellEditor() != null)    ctable.getCellEditor().stopCellEditing();         
              int row = ctable.getSelectedRow();
              int col = ctable.getSelectedColumn();                
               System.out.println("<<="+row+":col="+col);
              
              // With five columns, pressing Enter at row 0, column 4 makes col 5, which equals the
              // count, so the selection moves to row 1, column 2. On the last row, row++ reaches
              // getRowCount and is stepped back. With no selection, row stays -1 and the range
              // check skips the move.
              col++;            
              if (col == ctableModel.getColumnCount() ){
                 row++;          
                 col = 2;
              }                 
              if (row == ctableModel.getRowCount() )  row--;
                 if (row >= 0 && row < ctableModel.getRowCount() && col >= 0 && col < ctableModel.getColumnCount() )
                 {
                    ctable.changeSelection(row, col, false, false);
                    ctable.editCellAt(row, col);
                 }
             } 
             };
             ctable.getInputMap().put(KeyStroke.getKeyStroke("ENTER"), "handleEnter");
             ctable.getActionMap().put("handleEnter",actionHandle);            
        }	 
	
	public JTable getTable() {  return ctable;}	
	public MyTableModel2 getTableModel() { return ctableModel;}	
	protected TableCellRenderer createDefaultRenderer() {
	DefaultTableCellRenderer label = new DefaultTableCellRenderer() {
		public Component getTableCellRendererComponent(JTable table,Object value, boolean isSelected, boolean isFocus, int row, int column) {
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
    } //  public class MyTable2 
   
    /**
     * Orders row vectors by one stored column for Collections.sort, reversing the result when the
     * sort is descending.
     */
    class RowComparator implements Comparator<Vector>
   {
	protected int     m_sortCol;
	protected boolean m_sortAsc;

	public RowComparator(int sortCol, boolean sortAsc) {
	   m_sortCol = sortCol;
	   m_sortAsc = sortAsc;
	}

	public int compare(Vector p1, Vector p2) 
	{
           // A null row fails the instanceof check and compares as equal.
           if (!(p1 instanceof Vector))   return 0;
              if (p2 instanceof Vector)   { 
	      int result = 0;
	      Vector v1 = p1;
	      Vector v2 = p2;
              // Column 0 is the row number computed in getValueAt, so sorting on it leaves result
              // at 0. Because Collections.sort is stable, the current order is kept.
              if (m_sortCol!=0) {
	         // Strings compare lexically. Other values are turned into text and parsed as doubles,
	         // so 9 sorts before 10 as numbers, while "9" sorts after "10" as strings.
	         if  (v1.get(m_sortCol) instanceof String )
	           result = ((String) v1.get(m_sortCol)).compareTo(
	      				(String) v2.get(m_sortCol));
	         else 
                 { double eval1=Double.valueOf(String.valueOf(v1.get(m_sortCol))).doubleValue(),
                          eval2=Double.valueOf(String.valueOf(v2.get(m_sortCol))).doubleValue();
                   result=(eval1<eval2 ? -1 : (eval1>eval2 ? 1 : 0));
                 }                 
	      }
	      if(!m_sortAsc)  result = -result;
	      return result;   }
	   return 0;
	}
	
	/**
	 * Two comparators are equal when both the column and the direction match.
	 */
	public boolean equals(Object obj) {
	   if (obj instanceof RowComparator) {
	      RowComparator compObj = (RowComparator)obj;
	      return (compObj.m_sortCol==m_sortCol) && 
	         (compObj.m_sortAsc==m_sortAsc);
	   }
	   return false;
	}
   }       
  
    /**
     * Table data lives in rowData as one Vector per row, indexed by the same column numbers as
     * m_columns.
     */
    class MyTableModel2 extends AbstractTableModel {
     
     Vector rowField;
     Vector<Vector> rowData;  
        
    public ColumnData4 m_columns[] = {
            new ColumnData4("序", 30, JLabel.RIGHT,""),
	    new ColumnData4("上代碼", 80, JLabel.CENTER,""),
            new ColumnData4("上文字", 80, JLabel.LEFT,""),
	    new ColumnData4("代碼", 80, JLabel.CENTER,""),	
	    new ColumnData4("文字", 80, JLabel.LEFT,"")
            };
  
   /**
    * A sort column of 0 means no column sort. ColumnListener changes these two fields, and
    * getColumnIcon and sortData read them.
    */
   public int     m_sortCol = 0;
   public boolean m_sortAsc = true;
   
   /**
    * The icons load from file names resolved against the working directory.
    */
   public ImageIcon COLUMN_UP = new ImageIcon("SortUp.gif") ;
   public ImageIcon COLUMN_DOWN = new ImageIcon("SortDown.gif") ;
     
  public MyTableModel2() {
    rowField = new Vector(); 
    rowData= new Vector(); 
 }
     
  public Class getColumnClass(int column) { return getValueAt(0, column).getClass();  }

    public int getColumnCount() { return m_columns.length; }

    public String getColumnName(int column) {
	 return m_columns[column].title;
    }
   
    public Icon getColumnIcon(int mColumn)  {

      if (mColumn == m_sortCol)
              return m_sortAsc ? COLUMN_UP : COLUMN_DOWN;
      return null;
    }
    
    public int getRowCount() { return rowData.size();}

    public Object getValueAt(int row, int column) {
         // Column 0 shows the 1-based row position instead of the stored idseq, so the numbers
         // restart from 1 after every sort.
         if (column==0)       return String.valueOf(row+1);              
         else                 return rowData.get(row).get(column);
     }     
              
    /**
     * Replaces the rows with a fresh query, then fires a data-changed event so the JTable reloads
     * them.
     */
    public void loading(int strSql)
    {           
       sortorder(strSql);
       fireTableDataChanged();    
    } 
    
    /**
     * Sorting reorders rowData itself and the table has no row sorter, so the selected view row is
     * also the index into rowData. Callers check getSelectedRow()>=0 first, since -1 would fail
     * here.
     */
    public String getvSel1() {
         return rowData.get(m_table.ctable.getSelectedRow()).get(1).toString();
     }   
    
    public String getvSel3() {
         return rowData.get(m_table.ctable.getSelectedRow()).get(3).toString();
     }       
    
    public boolean isCellEditable(int row, int column) {
        return false;
    }    
   
    /**
     * Builds a parameterised select over goldsamef with its goldkeyf name, runs it, and loads the
     * result into rowData through moveSqlToVector.
     */
    public void sortorder(int sortType) {
        selint=1;
        String strSql=""; 
        try
        {
            
            strSql="select 0 as idseq, b.idsqno ";    
            strSql +=" ,b.goldkeysa";
            strSql +=" ,b.goldkeyno";
            strSql +=" ,m.goldkeyna";
                    
            strSql +="  from goldsamef b";
            strSql +="  left join goldkeyf m on m.goldkeyno = b.goldkeyno";            
            strSql +="  where b.goldkeysa like ?";
            // This condition tests a goldkeyf column, so goldsamef rows with no matching goldkeyf
            // row yield NULL here and are dropped, because NULL LIKE is never true.
            strSql +="   and m.goldkeyna like ?";
          
            // Any sortType other than 1 or 2 adds no ORDER BY, leaving the row order to the
            // database.
            if(sortType==1)  {strSql += " order by b.goldkeysa desc";}        
            else if(sortType==2) {strSql += " order by b.goldkeyno desc";}
         
             con = DBSingleton.getDBConnect();
             // search texts are bound as parameters (prefix match)
             PreparedStatement pstmt = con.prepareStatement(strSql);
             // Each text gets a trailing %, so typing A1 matches values starting with A1, and an
             // empty box matches every non-null value.
             pstmt.setString(1, txtss1.getText()+"%");
             pstmt.setString(2, txtss2.getText()+"%");
             stmt = pstmt;                              
             rs = pstmt.executeQuery();         
        }
        catch(Exception e){System.out.println("|j"+strSql+"|"+e.getMessage());}
         
         System.out.println("=>"+strSql);
         
         // rowData is emptied before refilling, so each query replaces the previous rows instead
         // of adding to them.
         rowData.clear();
         code.moveSqlToVector(rs, frs1, rowData);          
     }
    
    /**
     * Sorts rowData in place by the model's current column and direction.
     */
    public void sortData() {  Collections.sort(rowData, new RowComparator(m_sortCol, m_sortAsc));}
         
   }//    class MyTableModel2 extends AbstractTableModel {    
     
    /**
     * setValue only delegates, so cells render like the default renderer, centered by mytable2.
     */
    class ColoredTableCellRenderer extends DefaultTableCellRenderer
   {

	public void setValue(Object value) 
	{
         super.setValue(value);                
       }
     }
   
    
} // public class QueryFunctionGoldSame
