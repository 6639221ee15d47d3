/*
 * Runs a modal picker over every row of the goldkeyf table. The dialog queries all rows, ordered
 * by goldkeyno or goldkeyna descending, into MyTableModel2's rowData, and MyTable2 shows them with
 * a running row number in the first column. Double-clicking a row appends that row's text column
 * to txtss0. OK stores the whole field text as one entry of selActno and sets result to true.
 * Callers open it through a showQuery method and then read getResult and getResultValue; header
 * clicks re-sort rowData in memory with RowComparator, and each close path makes tf visible again.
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
import java.util.Iterator;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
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
import javax.swing.border.Border;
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
import util.QueryFunction13;

public class QueryFunctionGoldkeynoMulti extends QueryFunction13 implements ActionListener, MouseListener
{

	/**
	 * goldkeynoField is the field registered in frs1 as both condition and order key.
	 */
	Ffield goldkeynoField,ffield1,ffield2,ffield3,ffield4,ffield5,ffield6;

	Ffield ffield7,ffield8,ffield9,ffield10,ffield11,ffield12 ;

	
	/**
	 * Lists idseq, goldkeyno and goldkeyna in that order; sortorder hands it to
	 * code.moveSqlToVector together with the query result to fill rowData.
	 */
	FRecordSet frs1;
	BuildCodeSql code = new BuildMySql();

	JTextField jaa;


	JLabel lblss1,lblss2,lblss3,lblss4,lblss5;
	
	/**
	 * txtss0 accumulates the chosen texts and is what OK returns; txtss1 and txtss2 are only
	 * cleared by butss3.
	 */
	JTextField txtss0,txtss1,txtss2,txtss3,txtss4,txtss5;
	
	JButton butss1,butss2,butss3,butss4,OK;


	
	/**
	 * Made visible again by cancel, OK, Escape and the window-closing handler.
	 */
	Component tf;

	MyTable2 m_table;
	MyTableModel2 m_mode1;

	/**
	 * sortorder resets it to 1 whichever ordering was asked for; getsel returns it.
	 */
	int selint=1;

	
	/**
	 * Cleared by each showQuery variant; gains one entry, the trimmed text of txtss0, each time OK
	 * is clicked.
	 */
	Vector<String> selActno;

	boolean result=false;
	boolean more;

   /**
    * Shared by sortorder across calls; rs keeps its previous result set if a later query throws.
    */
   Connection con;
   ResultSet rs;

   Statement stmt;



	
	
	public QueryFunctionGoldkeynoMulti(Component jtf)
	{
		
		tf=jtf;
		
		selActno=new Vector<String>();

		// The model reads index 1 of each row as the code and index 2 as the text, matching the
		// order fields are added here.
		frs1 =new FRecordSet("goldkeyf");

		

		frs1.add(new Ffield(txtss1,"idseq",false,2));
		frs1.add(goldkeynoField=new Ffield(txtss1,"goldkeyno",true,2));
		
		
		frs1.add(new Ffield(txtss1,"goldkeyna",false,2));


		// sortorder builds its SQL text without reading this condition or order.
		frs1.addCond(goldkeynoField);
		
		frs1.addOrderBy(goldkeynoField);
		
		txtss0=new JTextField("",15);
		
		lblss1=new JLabel("代碼");
		lblss2=new JLabel("文字");

		
		txtss1=new JTextField("",5);
    txtss2=new JTextField("",5);
		

		Panel pan1=new Panel();
		JScrollPane tableSP2;

		
		pan1.add(txtss0);
		pan1.add(lblss1);
		pan1.add(txtss1);
   	pan1.add(lblss2);
		pan1.add(txtss2);

		getContentPane().add("North",pan1);

			
		// The two-argument MyTable2 constructor installs the model and builds the columns and
		// sortable header; m_mode1 then aliases that same model.
		m_table = new MyTable2(new JTable(), new MyTableModel2());
		tableSP2=new JScrollPane();
		tableSP2=new JScrollPane(m_table.ctable,
		JScrollPane.
		VERTICAL_SCROLLBAR_ALWAYS, JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS );
		// Double-clicks on rows are handled in mouseClicked below.
		m_table.ctable.addMouseListener(this);
		m_mode1=m_table.ctableModel;
		
		getContentPane().add(tableSP2,"Center");

		
		butss1=new JButton("代碼");
		butss2=new JButton("簡稱");
		butss3=new JButton("清除");
		butss4=new JButton("取消");
		OK=new JButton("OK");
		Panel pan3=new Panel();
				
		pan3.add(butss2);
		pan3.add(butss1);
		pan3.add(butss3);
		pan3.add(butss4);
		pan3.add(OK);
		
		butss4.addActionListener(this);
		getContentPane().add("South",pan3);
   	 OK.addActionListener(this);		
		butss1.addActionListener(this);
		butss2.addActionListener(this);
		butss3.addActionListener(this);
		// Closing from the title bar leaves result at the false set when the dialog was opened.
		this.addWindowListener( new WindowAdapter() {
				public void windowClosing(WindowEvent e) {
				dispose();
				tf.setVisible(true);
			}
		});

	}
		
	/**
	 * Opens with an empty table: rows and any previous selection are cleared, and nothing is
	 * loaded until butss1 or butss2 is pressed.
	 */
	public void showQuery()
	{
 // 在這就先清除
 		m_mode1.rowField.clear();
 		m_mode1.rowData.clear();
 		selActno.clear();
 		result=false;
   setBounds(10,10,800,450);
   // With the dialog modal, setVisible(true) returns only after it is hidden, so the table refresh
   // below runs on return.
   setModal(true);
   setVisible(true);
   repaint();
   m_table.ctable.tableChanged(new TableModelEvent(m_table.ctableModel));
   m_table.ctable.repaint();
	}
	

	/**
	 * Same as showQuery, but preloads all rows ordered by goldkeyno descending before showing.
	 */
	public void showQuery2()
	{
 // 在這就先清除
 		m_mode1.rowField.clear();
 		m_mode1.rowData.clear();
 		selActno.clear();
 		result=false;
	  m_mode1.loading(1);
   setBounds(10,10,800,450);
   setModal(true);
   setVisible(true);
   repaint();
   m_table.ctable.tableChanged(new TableModelEvent(m_table.ctableModel));
   m_table.ctable.repaint();
	}
	
	/**
	 * Seeds txtss0 from the first element, which must be a JTextField, then loads as showQuery2()
	 * does; an empty vector leaves txtss0 unchanged.
	 */
	public void showQuery2(Vector jrowField)
	{
    Iterator it=jrowField.iterator();
		if(it.hasNext())
		{
			JTextField tmpField=(JTextField) it.next();
			txtss0.setText(tmpField.getText().trim());


		}
 // 在這就先清除
 		m_mode1.rowField.clear();
 		m_mode1.rowData.clear();
 		selActno.clear();
 		result=false;
	  m_mode1.loading(1);
   setBounds(10,10,800,450);
   setModal(true);
   setVisible(true);
   repaint();
   m_table.ctable.tableChanged(new TableModelEvent(m_table.ctableModel));
   m_table.ctable.repaint();
	}
		
  /**
   * Reloads ordered by goldkeyno, whereas Enter in keyPressed orders by goldkeyna.
   */
  public void doEnter()
  {
   m_mode1.loading(1);
  }
  
  public void keyTyped(KeyEvent e)
  {
  }
  
public void keyReleased(KeyEvent e)
  {
  }
  
/**
 * Enter reloads with sel 2; Escape disposes the dialog and shows tf without changing result; other
 * keys only print their code.
 */
public void keyPressed(KeyEvent e)
  {
  	int keyinput;
  keyinput=e.getKeyCode();
  System.out.println(">>"+keyinput);
  switch(keyinput){
  case KeyEvent.VK_ENTER:
  		// 這裡一定要先清除
		m_mode1.loading(2);
  		break;
  case KeyEvent.VK_ESCAPE:
  		dispose();
  		tf.setVisible(true);
  		break;
  }
  }

  /**
   * Sources are matched by identity; butss1 loads by code and butss2 by name.
   */
  public void actionPerformed(ActionEvent e) 
  {
		Object source= e.getSource();
		 
		if(source==butss1)
		{
		 // 這裡一定要先清除
			m_mode1.loading(1);
	}
		
		if(source==butss2)
		{
		 // 這裡一定要先清除
			m_mode1.loading(2);
		}
		
		// Clears the three text fields only; table rows stay in place.
		if(source==butss3)
		{
			txtss0.setText("");
		  txtss1.setText("");
		  txtss2.setText("");
		}
		
		// Cancel hides rather than disposes, so the same dialog can be shown again.
		if(source==butss4){
			setVisible(false);

			tf.setVisible(true);
			result=false;	
		}
		if(source==OK)
		{
			// The whole field becomes one entry: text built by double-clicks such as "A B" is
			// returned as that single string, not split.
			selActno.add(txtss0.getText().trim());
			setVisible(false);

			tf.setVisible(true);
			result=true;
		}
  } 


  public void mousePressed(MouseEvent e) 
  {

  }   
  public void mouseReleased(MouseEvent e) 
  {
  }
   
  public void mouseEntered(MouseEvent e) 
  {
  }   
  public void mouseExited(MouseEvent e) 
  {
  }
  public void mouseClicked(MouseEvent e)
  {
		String tmpString="";
		if ((e.getSource()==m_table.ctable)&&(e.getClickCount() == 2) )
    {
			int row=m_table.ctable.getSelectedRow();
			if (row>=0)
			{
				// Example: with txtss0 empty and row text A this gives " A", trimmed to "A"; a
				// later double-click on B gives "A B".
				tmpString=txtss0.getText().trim()+" "+m_mode1.getvSel2();
				txtss0.setText(tmpString.trim());

			}	
		}
  }

	public int getsel()
	{
		return selint;
	}
		
	public Vector getResultValue()
	{

		return selActno;
	}

	
	public boolean getResult()
	{

		return result;
	}


	
	
	// ==============================
	
	class ColumnListener extends MouseAdapter
	{
		protected JTable ctable2;

		protected MyTableModel2 cdata2;

		public ColumnListener(JTable table2, MyTableModel2 data2)
		{

			ctable2 = table2;

			cdata2 = data2;

		}

		/**
		 * Clicking the current sort column flips the direction; clicking another column switches
		 * to it and keeps the current direction.
		 */
		public void mouseClicked(MouseEvent e)
		{

			TableColumnModel colModel = ctable2.getColumnModel();

			int columnModelIndex = colModel.getColumnIndexAtX(e.getX());

			TableColumn col=colModel.getColumn(columnModelIndex);

			int modelIndex = col.getModelIndex();

			if (modelIndex < 0)
			{
				return;
			}

			if (cdata2.m_sortCol == modelIndex)
			{
				cdata2.m_sortAsc = !cdata2.m_sortAsc;
			}
			else
			{
				cdata2.m_sortCol = modelIndex;
			}

			// Each header renderer comes from createDefaultRenderer, a JLabel, so the cast holds;
			// only the sort column gets an icon.
			for (int i = 0; i < cdata2.getColumnCount(); i++)
			{

				TableColumn column =colModel.getColumn(i);

				int columnIndex = column.getModelIndex();

				((JLabel) column.getHeaderRenderer()).setIcon(
					cdata2.getColumnIcon(columnIndex));
			}

			ctable2.getTableHeader().repaint();
			// Sorting runs after the icons change; tableChanged then makes the JTable repaint the
			// reordered rows. A later reload restores SQL order but keeps m_sortCol and m_sortAsc.
			cdata2.sortData();

			ctable2.tableChanged(new TableModelEvent(cdata2));

			ctable2.repaint();
		}
	}

	
	public class MyTable2
	{
		JTable ctable;
		MyTableModel2 ctableModel;

		MyTable2()
		{
			ctableModel = new MyTableModel2();
			ctable = new JTable(ctableModel);
		}
		
		MyTable2(JTable jtable,MyTableModel2 jmodel)
		{
			ctable=jtable;
			ctableModel=jmodel;
			 
			mytable2();
		}	

		/**
		 * Autocreation is switched off before setModel, otherwise setModel would build default
		 * columns and the loop below would add a second set.
		 */
		void mytable2()
		{
  
			ctable.setAutoCreateColumnsFromModel(false);
			ctable.setModel(ctableModel);
		
			ctable.setFont(new Font("細明體",Font.PLAIN,12));
			DefaultTableCellRenderer renderer=new DefaultTableCellRenderer();
			for(int k=0;k<ctableModel.getColumnCount();k++)
			{


			 renderer = new ColoredTableCellRenderer();

			  renderer.setHorizontalAlignment(SwingConstants.CENTER);
				// Each column uses model index k, the width from m_columns, a centered cell
				// renderer and the header renderer defined below.
				TableColumn column =new TableColumn(k,ctableModel.m_columns[k].width,
				renderer, null);
    		column.setHeaderRenderer(createDefaultRenderer());
 		   	 ctable.addColumn(column);
			}				
	 
 		JTableHeader header = ctable.getTableHeader();
 			header.setUpdateTableInRealTime(true);
 			header.addMouseListener(new ColumnListener(ctable, ctableModel));
 			header.setReorderingAllowed(true);
    	// 處理按下Enter鍵後,cursor會移到下一個cell內容
    	Action enterAction = new AbstractAction()
							        {
						       	// Moves one cell right; past the last column it wraps to column 2
						       	// of the next row, and from the last row it stays on that row.
						       	// With 3 columns, (0,2) becomes (1,2) and (last,2) stays (last,2).
						       	// With no selection, row -1 fails the bounds check and nothing
						       	// moves.
						       	public void actionPerformed(ActionEvent e)
								        	{
         		if (ctable.getCellEditor() != null)
         		{
             		ctable.getCellEditor().stopCellEditing();
        		}
        		int selectedRow = ctable.getSelectedRow();
        		int selectedColumn=ctable.getSelectedColumn();
        		System.out.println("<<="+selectedRow+":col="+selectedColumn);
        		selectedColumn+=1;
        		if (selectedColumn == ctableModel.getColumnCount())
        		{
           	selectedRow += 1;
           	selectedColumn = 2;
        		}
        
        		if (selectedRow == ctableModel.getRowCount())
        		{
        			selectedRow=selectedRow-1;
        		}
 
 
        		if (selectedRow >= 0 &&selectedRow<ctableModel.getRowCount()&&
					      		 selectedColumn >= 0&&
							   selectedColumn<ctableModel.getColumnCount())
        		{
        			ctable.changeSelection(selectedRow, selectedColumn, false, false);

 				   	// isCellEditable returns false for all cells, so no editor opens here.
 				   	ctable.editCellAt(selectedRow, selectedColumn);
        		}
								        	}
								};
    	    
    	// Routes Enter to enterAction while the table has focus.
    	KeyStroke enter = KeyStroke.getKeyStroke("ENTER");
    	ctable.getInputMap().put(enter, "handleEnter");
    	ctable.getActionMap().put("handleEnter", enterAction);   

		}

		public JTable getTable()
		{
			return ctable;
		}

		public MyTableModel2 getTableModel()
		{
			return ctableModel;
		}
		
   /**
    * Copies colours and font from the table header on every call and returns a centered label;
    * ColumnListener later sets sort icons on it.
    */
   protected TableCellRenderer createDefaultRenderer()
   {
      DefaultTableCellRenderer label = new DefaultTableCellRenderer()
      {
          public Component getTableCellRendererComponent(JTable table, Object value,
		     	                boolean isSelected, boolean hasFocus, int row, int column)
          {
              if (table != null)
              {
                  JTableHeader header = table.getTableHeader();
                  if (header != null)
                  {

                      setForeground(header.getForeground());
                      setBackground(header.getBackground());
                      setFont(header.getFont());
                  }
              }
              setText((value == null) ? "" : value.toString());
              Border b = UIManager.getBorder("TableHeader.cellBorder");
              setBorder(b);
              return this;
          }
      };
      label.setHorizontalAlignment(SwingConstants.CENTER);
      return label;
   }
	}
	
// ==================    table    ==========================	
	class MyTableModel2 extends AbstractTableModel
	{
	Vector rowField;
	/**
	 * One Vector per database row: index 0 holds the constant idseq, 1 the code, 2 the text.
	 */
	Vector<Vector> rowData;
	public ColumnData4 m_columns[] ={
		new ColumnData4("序", 30, JLabel.RIGHT ,""),
		
		new ColumnData4("代碼", 80, JLabel.CENTER,""),
		
		new ColumnData4("文字", 80, JLabel.LEFT,"")

	   };

	/**
	 * Column 0 is the default and sorts nothing, because RowComparator treats it as equal for all
	 * rows.
	 */
	public int m_sortCol = 0;
	public boolean m_sortAsc = true;
	public ImageIcon COLUMN_UP = new ImageIcon("SortUp.gif");
	public ImageIcon COLUMN_DOWN = new ImageIcon("SortDown.gif");
	
	public MyTableModel2()
	{
		
		rowField = new Vector();
		rowData= new Vector<Vector>();

	}



    /**
     * The class is taken from row 0's value, so this needs at least one row; column 0 always
     * yields String.
     */
    public Class getColumnClass(int col)
    {

      return getValueAt(0, col).getClass();

    }


	public int getColumnCount()
	{
		return m_columns.length;
	}

	public String getColumnName(int column)
	{
		return m_columns[column].title;

	}

	public Icon getColumnIcon(int modelIndex)
	{

		if (modelIndex == m_sortCol)
		{
			return m_sortAsc ? COLUMN_UP : COLUMN_DOWN;

		}

		return null;
	}

	public int getRowCount()
	{
		return rowData.size();
	}

	  
	/**
	 * Column 0 shows a 1-based position computed from the row index, not the stored idseq, so it
	 * renumbers after every sort.
	 */
	public Object getValueAt(int row, int column)
	{
		if(column==0) return row+1+"";
		else
		return rowData.get(row).get(column);
	}
	  
	
	/**
	 * Replaces rowData from the database, then tells listeners that all data changed.
	 */
	public void loading(int sel)
	{
		
 		sortorder(sel);	
		fireTableDataChanged();		
	}

	/**
	 * Reads index 2, the text, of the selected row; mouseClicked checks that the selection is not
	 * negative first.
	 */
	public String getvSel2()
	{
		
		return rowData.get( m_table.ctable.getSelectedRow()).get(2).toString();
	}
	public boolean isCellEditable(int row, int col)
	{
		   return false;
	}

	
	public void sortorder(int sel)

	//  sel 1 for 代碼查詢,  2 for 簡稱 
	 {
		selint=1; //default
		String sqlcon="";

    try{

			// Fetches every row of goldkeyf; idseq is selected as a constant 0 to fill index 0 of
			// each row vector.
			sqlcon="select 0 as idseq, b.*  from goldkeyf b";
					
      

			// Both choices sort descending; any other sel adds no ORDER BY.
			if(sel==1)
      {
				sqlcon += " order by goldkeyno desc";
			}   			

      else if(sel==2)
      {
			 sqlcon+=" order by goldkeyna desc";

      }   

 
       	con = DBSingleton.getDBConnect();

        stmt =	con.createStatement();
       	rs = stmt.executeQuery(sqlcon);
       	
    	}catch(Exception ee)
       	{
       		// On failure the error is only printed, and the code below still runs with the
       		// previous rs.
       		System.out.println("|j"+sqlcon+"|"+ee.getMessage());

       	}

    System.out.println("=>"+sqlcon);

		// Clearing first keeps a reload from appending to the old rows.
		rowData.clear();

		code.moveSqlToVector(rs,frs1,rowData);

   }
   

	public void sortData()
	{

	 // Collections.sort is stable, so rows with equal keys keep their loaded order, as do all rows
	 // when sorting on column 0.
	 Collections.sort(rowData, new RowComparator(m_sortCol, m_sortAsc));

	}

 }



/**
 * This comparator is used to sort vectors of data
 */
class RowComparator implements Comparator<Vector>
{
	protected int m_sortCol;
	protected boolean m_sortAsc;

	public RowComparator(int sortCol, boolean sortAsc)
	{
		m_sortCol = sortCol;
		m_sortAsc = sortAsc;
	}

	/**
	 * Strings are compared lexically; other values are parsed through their string form as
	 * doubles. Column 0 always yields 0, and negation leaves 0 unchanged.
	 */
	public int compare(Vector one, Vector two)
	{
		if (one instanceof Vector && two instanceof Vector)
		{
			Vector vOne = one;
			Vector vTwo = two;
			int result = 0;
			
			if (m_sortCol != 0)
			{
				if (vOne.get(m_sortCol) instanceof String)
				{
					result =(((String) vOne.get(m_sortCol)).
					compareTo((String) vTwo.get(m_sortCol)));
				}
				else
				{
					// For Integer values 10 and 9 this gives 10.0 > 9.0, so result is 1, whereas
					// the strings "10" and "9" would put 10 first.
					double dOne =Double.valueOf(vOne.get(m_sortCol)+"").doubleValue();

					double dTwo =Double.valueOf(vTwo.get(m_sortCol)+"").doubleValue();

					result = dOne < dTwo ? -1 : (dOne > dTwo ? 1 : 0);

				}

			}

			if (!m_sortAsc)
			{
				result = -result;

			}

			return result;

		}

		return 0;

	}

	/**
	 * Two comparators are equal when both sort column and direction match.
	 */
	public boolean equals(Object obj)
	{
		if (obj instanceof RowComparator)
		{
			RowComparator compObj = (RowComparator) obj;

			return (compObj.m_sortCol == m_sortCol) &&

			(compObj.m_sortAsc == m_sortAsc);

		}

		return false;

	}

}// ==== RowComparator
	/**
	 * Adds nothing to DefaultTableCellRenderer; setValue just delegates to it.
	 */
	class ColoredTableCellRenderer
    extends DefaultTableCellRenderer
    {
        public void setValue(Object value)
        {
 	        super.setValue(value);
        }

	 }// ==== colortable
 		
}
