/*
 * Shows a lookup window listing code pairs from goldstutf, each with the names of its two codes
 * looked up in goldkeyf, and hands the chosen pair back to the caller. Two text fields give
 * prefixes for the two codes. The buttons, Enter or showQuery2 run MyTableModel2.sortorder, which
 * queries with LIKE prefix patterns, fills rowData through frs1 and refreshes the JTable that
 * MyTable2 builds. Clicking a header re-sorts rowData in memory through ColumnListener and
 * RowComparator. OK or a double-click stores the selected row's codes in selActno, sets result,
 * hides the window and shows the calling component tf again, for getResult and getResultValue to
 * report.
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
 * Listens to its own buttons and to table clicks, so button and double-click selection both reach
 * the same selActno and result fields.
 */
public class QueryFunctionGoldkeynoms extends QueryFunction1 implements  ActionListener,MouseListener {

						
	/**
	 * goldkeynomField is kept so the same Ffield can be registered as both the condition and the
	 * ordering field of frs1.
	 */
	Ffield goldkeynomField, field1,field2,field3,field4,field5,field6,field7,field8,field9,field10,field11,field12 ;
	/**
	 * Lists, under the aliases that sortorder's query selects, the result columns that
	 * moveSqlToVector copies into each row of rowData.
	 */
	FRecordSet frs1;
	BuildCodeSql code = new BuildMySql();
	JTextField jaa;
	JLabel lblss1, lblss2,lblss3,lblss4,
	       lblss5;
	JTextField txtss1, txtss2, txtss3, txtss4,
	       txtss5;
	JButton butss1, butss2, butss3, butss4,
		    OK;
	java.awt.Component tf;
	
	MyTable2 m_table ;
	MyTableModel2 m_mode1;
	/**
	 * Starts at 1, and sortorder sets it back to 1 on every query; getsel reports it.
	 */
	int selint=1;

	/**
	 * Holds the chosen row's value at position 1 and then at position 3, or nothing until a row is
	 * chosen; both show methods clear it.
	 */
	Vector<String> selActno;
	/**
	 * True only after OK or a double-click on a selected row; each show and the cancel button set
	 * it back to false.
	 */
	boolean result = false, more;


	/**
	 * Set by sortorder inside its try block and read after it, so they live on the instance rather
	 * than as locals.
	 */
	Connection con;
	ResultSet rs;
	Statement stmt;



	public QueryFunctionGoldkeynoms(java.awt.Component tf) {


		this.tf = tf;

		selActno = new Vector<String>();


		frs1 = new FRecordSet("goldkeyf");
		frs1.add(new Ffield(txtss1,"idseq",false,2));
		frs1.add(goldkeynomField = new Ffield(txtss1,"goldkeynom",true,2));
		frs1.add(new Ffield(txtss1,"goldkeynam",false,2));
		frs1.add(new Ffield(txtss1,"goldkeynos",true,2));
		frs1.add(new Ffield(txtss1,"goldkeynas",false,2));

		frs1.addCond(goldkeynomField);

		frs1.addOrderBy(goldkeynomField);

        lblss1 = new JLabel("代碼");
        lblss2 = new JLabel("文字");
        txtss1 = new JTextField("", 5);
        txtss2 = new JTextField("", 5);

        Panel p1 = new Panel() ;
        p1.add(lblss1);
        p1.add(txtss1);
        p1.add(lblss2);
        p1.add(txtss2);

        getContentPane().add("North",p1);


        // The two-argument constructor is used because only it runs mytable2, which builds the
        // columns and renderers, header sorting and the Enter binding.
        m_table = new MyTable2(new JTable(),new MyTableModel2());
        JScrollPane pane = new JScrollPane() ;
        pane = new JScrollPane(m_table.ctable,
                          JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,
                         JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);

       // Registers this instance so that mouseClicked can pick up double-clicks on rows.
       m_table.ctable.addMouseListener(this);
       // The same model object that m_table holds, so loading through m_mode1 refreshes the table
       // that is shown.
       m_mode1  = m_table.ctableModel ;

       getContentPane().add(pane, BorderLayout.CENTER);


        butss1 = new JButton("代碼");
        butss2 = new JButton("簡稱");
        butss3 = new JButton("清除");
        butss4 = new JButton("取消");
        OK = new JButton("OK");

        Panel bp = new Panel();
        bp.add(butss2);
        bp.add(butss1);
        bp.add(butss3);
        bp.add(butss4);
        bp.add(OK);
        
        butss4.addActionListener(this);
        getContentPane().add("South", bp);
        // ================== 動作事件處理結果 ====================
        OK.addActionListener(this);
        butss1.addActionListener(this);
        butss2.addActionListener(this);
        butss3.addActionListener(this);

        // 關閉本視窗時重新顯示呼叫端元件
        addWindowListener(new WindowAdapter() {
            // Closing from the title bar leaves result as the show method set it, false, so the
            // caller sees no choice.
            public void windowClosing(WindowEvent e) {
                dispose();
                tf.setVisible(true);
            }
        });
	    }

	    /**
	     * Opens the window with an empty table; rows appear only once a button or Enter runs a
	     * query. The model, the previous choice and result are reset first.
	     */
	    public void showQuery() {
	    	m_mode1.rowField.clear();
	    	m_mode1.rowData.clear();
	    	selActno.clear();
	    	result = false;
	        this.setBounds(10,10,800, 450);
	        this.setModal(true);
	        this.setVisible(true);
	    	repaint();
	        // Tells the JTable that its model changed so it recounts rows after the clears above.
	        m_table.ctable.tableChanged(new TableModelEvent(m_table.ctableModel));
	        m_table.ctable.repaint();
	    }

	    /**
	     * Like showQuery, but loads at once ordered by goldkeynom. With both fields empty the
	     * patterns are just "%", so every pair with non-null codes is listed.
	     */
	    public void showQuery2() {
	    	m_mode1.rowField.clear();
	    	m_mode1.rowData.clear();
	    	selActno.clear();
	    	result = false;
	    	m_mode1.loading(1);
	        this.setBounds(10,10,800, 450);
	        this.setModal(true);
	        this.setVisible(true);
	    	repaint();
	        m_table.ctable.tableChanged(new TableModelEvent(m_table.ctableModel));
	        m_table.ctable.repaint();
	    }

	    
	    /**
	     * Runs the same query as butss1, ordered by goldkeynom descending.
	     */
	    public void doEnter() {
	    	m_mode1.loading(1);
	    };
	    
		public void keyTyped(KeyEvent e) {};

		public void keyReleased(KeyEvent e) {};

		/**
		 * Only Enter and Escape act: Enter queries ordered by goldkeynos, like butss2, and Escape
		 * closes the window the way the title bar does. The function keys do nothing.
		 */
		public void keyPressed(KeyEvent e) {
		    int keyCode = e.getKeyCode();
		    System.out.println(">>"+keyCode);
		    switch (keyCode) {
		        case KeyEvent.VK_F1:
		        	break;
		        case KeyEvent.VK_F2:
		            break;
		        case KeyEvent.VK_F3:
		            break;
		        case KeyEvent.VK_F4:
		            break;
		        case KeyEvent.VK_F5:
		            break;
		        case KeyEvent.VK_F6:
		            break;
		        case KeyEvent.VK_F7:
		            break;
		        case KeyEvent.VK_F8:
		            break;
		        case KeyEvent.VK_F9:
				    break;
		        case KeyEvent.VK_F10:
		            break;
		        case KeyEvent.VK_F11:
		            break;
		        case KeyEvent.VK_F12:
		            break;
		        case KeyEvent.VK_ENTER:
		        	m_mode1.loading(2);	
		            break;    
		        case KeyEvent.VK_ESCAPE:
		        	dispose();
		            tf.setVisible(true);
		        	break;
		    }
		};

	    /**
	     * butss1 orders the rows by goldkeynom and butss2 by goldkeynos. butss4 only hides the
	     * window and leaves selActno as it was.
	     */
	    public void actionPerformed(ActionEvent e) {
	        //获得事件源
	        Object source = e.getSource();
    		if (source == butss1) {
    			m_mode1.loading(1);
    		}
    		if (source == butss2) {
    			m_mode1.loading(2);
    		}
    		if (source == butss3) {
    		}

	        if (source == butss4) {
	            this.setVisible(false);
	            tf.setVisible(true);
	            result = false;
	         }	       
		    // Without a selected row, OK does nothing and the window stays open. The view row
		    // index is used directly on rowData, which holds because header sorting reorders
		    // rowData itself rather than attaching a RowSorter.
		    if (source == OK && m_table.ctable.getSelectedRow() >= 0) {
 	            selActno.add(m_mode1.getvSel1());
	            selActno.add(m_mode1.getvSel3());
	            this.setVisible(false);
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
		 * A double-click on a selected row does the same as OK.
		 */
		public void mouseClicked(MouseEvent e) {

			  Object source = e.getSource();
			  if (source==m_table.ctable&&e.getClickCount()==2&& m_table.ctable.getSelectedRow()>=0) {
			    	//1.取得要輸入的資訊 
		 	        selActno.add(m_mode1.getvSel1());
		 	        selActno.add(m_mode1.getvSel3());
		 	         
			        this.setVisible(false);
			        tf.setVisible(true);
			        result = true;
			   } 			
		}

		
		/**
		 * selint is only ever assigned 1 in this class.
		 */
		public int getsel() {
			 return selint;
			 
		};

		/**
		 * Returns the live vector, not a copy; the next show clears it.
		 */
		public java.util.Vector getResultValue() {
            return selActno;
		};

	    public boolean getResult() {
	       return result;
	       
	    }
	    

	     /**
	      * Pairs a JTable with its MyTableModel2 and configures how the table looks and behaves.
	      */
	     public class MyTable2 {

	         JTable ctable;
	         MyTableModel2 ctableModel;
	         
        	 //植入table model物件
             MyTable2() {
           	  // This constructor skips mytable2, so the table keeps JTable's automatically created
           	  // columns and gets no header sorting or Enter binding.
           	  ctableModel = new MyTableModel2();
                  ctable = new JTable(ctableModel);
              }

             MyTable2(JTable table,MyTableModel2 tableModel) {
               ctable = table;
               ctableModel = tableModel;

               mytable2();
             }
         
             /**
              * Columns are built by hand so their widths and renderers come from m_columns; with
              * auto-creation off, setModel does not replace them.
              */
             void mytable2() {
             
    	         ctable.setAutoCreateColumnsFromModel( false );
    	         ctable.setModel( ctableModel );
    	         ctable.setFont(new java.awt.Font("細明體", Font.PLAIN, 12)); // NOI18N
               for (int i = 0; i < ctableModel.getColumnCount(); i++) {
                 DefaultTableCellRenderer renderer = new ColoredTableCellRenderer();
                 renderer.setHorizontalAlignment(JLabel.CENTER );
                 TableColumn column = new TableColumn(i, ctableModel.m_columns[i].width, renderer, null);
                 // The header renderer must be a JLabel, because ColumnListener casts it to that
                 // to set the sort icon.
                 column.setHeaderRenderer(createDefaultRenderer());
                 ctable.addColumn(column);
    	       }
    	       JTableHeader header = ctable.getTableHeader();
    	       header.setUpdateTableInRealTime(true);
    	       header.addMouseListener(new ColumnListener(ctable,ctableModel));
    	       header.setReorderingAllowed(true);
    	       
    	       // 按Enter時移到下一格並進入編輯
    	 	   AbstractAction handleEnterAction = new AbstractAction() {
    	 		    // Moves to the next column, wrapping to column 2 of the next row. With 5
    	 		    // columns, Enter at row 0, column 4 gives Col 5, which equals the count, so
    	 		    // the selection moves to row 1, column 2. On the last row, Row is stepped
    	 		    // back, so it stays on that row.
    	 		    public void actionPerformed(ActionEvent ae) {
    		 	       // stop cell editing when Enter is pressed
    	    	 		if (ctable.getCellEditor() != null)
    	    	 		  ctable.getCellEditor().stopCellEditing();
    	    		
    			        int Row = ctable.getSelectedRow();
    			        int Col = ctable.getSelectedColumn();
    			        System.out.println("<<="+Row+":col="+Col);
    			        Col++;
    			        if (Col == ctableModel.getColumnCount()) {
    			            Row++;
    			            Col = 2;
    			        }
    			        if (Row == ctableModel.getRowCount()) {
                            Row--;
    			        }
              
      		            // With no selection, Row and Col start at -1, so Col becomes 0 and Row
      		            // stays -1; this check then skips the move. editCellAt opens no editor
      		            // because isCellEditable is always false, so Enter only moves the
      		            // selection.
      		            if(Row>=0&&Row<ctableModel.getRowCount()&&Col>=0&&Col<ctableModel.getColumnCount()) {         		  
      		              ctable.changeSelection(Row, Col, false, false);
    	                  ctable.editCellAt(Row, Col);
    		              }
      		         }
    	 	   };
    	 		
    	 	   // 此指定作用當Enter時觸發
    	 	   ctable.getInputMap().put(KeyStroke.getKeyStroke("ENTER"), "handleEnter");
    	 	   // Bound in the table's focused input map, so while the table has focus this action
    	 	   // runs instead of JTable's own Enter handling.
    	 	   ctable.getActionMap().put("handleEnter", handleEnterAction);
           }


//回傳
             public JTable getTable(){
                            return ctable;
                           }

             public MyTableModel2 getTableModel() {
                              return ctableModel;
                             }
            /**
             * Creates a default table cell renderer.
             *
             * @return the default table cell renderer
             */
             protected TableCellRenderer createDefaultRenderer() {
               // Copies the header's colours and font each time it paints, so header cells follow
               // the current look and feel.
               DefaultTableCellRenderer label = new DefaultTableCellRenderer() {
                 public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean isFocus, int row, int column) {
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

	     /**
	      * Read-only model over rowData, where each row is a Vector filled by moveSqlToVector.
	      */
	     class MyTableModel2 extends AbstractTableModel {

	    	      Vector rowField;  
	    	      Vector<Vector> rowData;
                
	    	      /**
	    	       * Only the title and width are used here; mytable2 centres every body cell
	    	       * whatever alignment is given.
	    	       */
	    	      public ColumnData4 m_columns[] = {
	    	          		new ColumnData4( "序", 30, JLabel.RIGHT,"" ),
	    	          		new ColumnData4( "上代碼", 80, JLabel.CENTER,"" ),
	    	          		new ColumnData4( "上文字", 80, JLabel.LEFT,"" ),
	    	          		new ColumnData4( "代碼", 80, JLabel.CENTER,"" ),
	    	          		new ColumnData4( "文字", 80, JLabel.LEFT,"" )
	    	          	};
	    	  

	    	      /**
	    	       * Column 0 compares all rows as equal, so the initial sort state leaves the
	    	       * query order unchanged.
	    	       */
	    	      public int m_sortCol = 0;
	    	      public boolean m_sortAsc = true;
  	          /**
  	           * ImageIcon reads these as file names relative to the working directory.
  	           */
  	          public ImageIcon COLUMN_UP = new ImageIcon("SortUp.gif");
  	          public ImageIcon COLUMN_DOWN = new ImageIcon("SortDown.gif");

 	        public MyTableModel2() {
 	        
 	        	rowField = new Vector();
 	        	rowData = new Vector<Vector>();
 	              }


	    	      public Class getColumnClass(int column) {
	    	        // Column 0 always yields a String; for other columns the class is taken from
	    	        // the first row.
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
	    	          return (m_sortAsc ? COLUMN_UP : COLUMN_DOWN);
	    	          return null;
	    	      }
                  
	    	      public int getRowCount() {
	    	        return rowData.size();
	    	      }
 
	    	      /**
	    	       * The row number is computed, not stored: row 0 shows "1". The idseq value in
	    	       * position 0, which the query always returns as 0, is never shown.
	    	       */
	    	      public Object getValueAt(int row, int column) {
                   if (column== 0) {
		             return  String.valueOf(row+1);
   		          } else {
                     return rowData.get(row).get(column);
   		          }
	    	      }

	    	   /**
	    	    * Re-queries with the given order and then tells every listener that all rows
	    	    * changed.
	    	    */
	    	   public void loading(int  kk) {
                   sortorder(kk);

                fireTableDataChanged();
	         }
	         
	    	   // 取table record選取資料
             public String getvSel1() {
            	   // Needs a selected row; the callers check getSelectedRow before calling.
            	   return rowData.get(m_table.ctable.getSelectedRow()).get(1).toString();
             }
	          
             public String getvSel3() {
          	   return rowData.get(m_table.ctable.getSelectedRow()).get(3).toString();
           }
             
             //--------------------設定進入此table 後某一區是否可編輯
             public boolean isCellEditable(int row, int columnIndex) {


                     return false; //Disallow the editing of any cell
             }


             /**
              * Builds the query, runs it with the two prefix patterns, replaces rowData with the
              * result and closes the statement. sn 1 orders by goldkeynom descending and sn 2 by
              * goldkeynos descending; any other value adds no order by.
              */
             public void sortorder(int sn) {
            	selint=1;
            	String cmd="";
         	    try {
         		  cmd="select 0 as idseq, b.goldkeynom as goldkeynom " ;
         		    	 cmd +=" ,m.goldkeyna  as goldkeynam";
         		    	 cmd +=" ,b.goldkeynos as goldkeynos";
         		    	 cmd +=" ,s.goldkeyna  as goldkeynas";
         		    	 cmd += "  from goldstutf b";
         		    	 // Left joins keep a pair even when a code has no goldkeyf entry; its name
         		    	 // is then null.
         		    	 cmd +="  left join goldkeyf m on m.goldkeyno = b.goldkeynom";
       		   	         cmd +="  left join goldkeyf s on s.goldkeyno = b.goldkeynos";
       		   	         cmd += "  where b.goldkeynom like ?";
       		   	         cmd +="   and b.goldkeynos like ?";


         		  if (sn==1) {
         			 cmd += " order by b.goldkeynom desc";
         		  } else if (sn==2) {	 
         			 cmd += " order by b.goldkeynos desc";
         		  }
         		  con = DBSingleton.getDBConnect();
         		  PreparedStatement pstmt = con.prepareStatement(cmd);
         		  // Text typed in the first field becomes a prefix pattern: "A1" gives "A1%",
         		  // which matches codes starting with A1. The second field filters goldkeynos the
         		  // same way.
         		  pstmt.setString(1, txtss1.getText() + "%");
         		  pstmt.setString(2, txtss2.getText() + "%");
         		  // stmt is kept so it can be closed after the rows are copied; rs must stay open
         		  // until moveSqlToVector has read it.
         		  stmt = pstmt;
         		  rs = pstmt.executeQuery();

                } catch (Exception ex) {
            	  // A failure only prints the command and the message; the method carries on.
            	  System.out.println("|j"+cmd+"|"+ex.getMessage());
         		}
         	    System.out.println("=>"+cmd);
             	// Cleared just before the refill, so each query replaces the rows instead of
             	// appending to them.
             	rowData.clear();
             	code.moveSqlToVector(rs,frs1,rowData);
             	// Closing the statement also closes its ResultSet under JDBC. The connection from
             	// DBSingleton is not closed here.
             	try { stmt.close(); } catch (Exception ex) { System.out.println("|j"+ex.getMessage()); }
            }

            /**
             * Sorts rowData in place, so the view rows and the getvSel indexes follow the new
             * order.
             */
            public void sortData() {
 	          Collections.sort(rowData, new RowComparator(m_sortCol, m_sortAsc));
            }


	     }

	     /**
	      * 表頭點擊排序 for myTableModel2
	      */
	     class ColumnListener extends MouseAdapter {

	    	  JTable ctable2;
	    	  MyTableModel2 cdata2;

	        ColumnListener(JTable ctable2,MyTableModel2 cdata2) {
	          this.ctable2 = ctable2;
              this.cdata2 = cdata2;
	        }

	        /**
	         * Clicking the sorted column flips the direction; clicking another column switches to
	         * it and keeps the current direction. For example, if column 3 is sorted ascending,
	         * clicking it makes the sort descending, and clicking column 1 then sorts column 1
	         * descending.
	         */
	        public void mouseClicked(MouseEvent e) {
	          TableColumnModel colModel = ctable2.getColumnModel();
	          int columnModelIndex = colModel.getColumnIndexAtX(e.getX());
	          int modelIndex = colModel.getColumn(columnModelIndex).getModelIndex();
	          if (modelIndex < 0)
	            return;
	          if (cdata2.m_sortCol == modelIndex)
	            cdata2.m_sortAsc = !cdata2.m_sortAsc;
	          else
	            cdata2.m_sortCol = modelIndex;
	          // Shows an icon only on the sorted column; getColumnIcon returns null for the
	          // others.
	          for (int i = 0; i < cdata2.getColumnCount(); i++) {
	            TableColumn column = colModel.getColumn(i);
	            int index = column.getModelIndex();
	            JLabel hdr = (JLabel) column.getHeaderRenderer();
	            hdr.setIcon(cdata2.getColumnIcon(index));
	          }
	          ctable2.getTableHeader().repaint();
	          // Sorts before tableChanged so the repaint shows the new order.
	          cdata2.sortData();
	          ctable2.tableChanged(new TableModelEvent(cdata2));
	          ctable2.repaint();
	        }
	      }



	     /**
              * RowComparator is a Comparator
              * that is used to compare Vectors of data.
              *
              * @see java.util.Collections#sort
              */
	     class RowComparator implements Comparator<Vector> {
              protected int m_sortCol;
              protected boolean m_sortAsc;

              public RowComparator(int sortCol, boolean sortAsc) {
                m_sortCol = sortCol;
                m_sortAsc = sortAsc;
              }
              
              /**
               * Column 0 always gives 0, since row numbers are computed and not stored;
               * Collections.sort is stable, so the order stays as it was.
               */
              public int compare(Vector o1, Vector o2) {
                if (!(o1 instanceof Vector) || !(o2 instanceof Vector))
                  return 0;
                Vector obj1 = o1;
                Vector obj2 = o2;
                int result = 0;
                if (m_sortCol != 0) {
                   // The first row's value decides the comparison. Strings compare by character,
                   // so "10" sorts before "9".
                   if (obj1.get(m_sortCol) instanceof String) {
                	    result = ((String) obj1.get(m_sortCol)).compareTo((String) obj2.get(m_sortCol));
                   } else {
                	   // Other values are compared as numbers through their text, so 10 sorts
                	   // after 9.
                	   double double1 = Double.valueOf(String.valueOf(obj1.get(m_sortCol))) ;
                	   double double2 = Double.valueOf(String.valueOf(obj2.get(m_sortCol)));
                	     result = double1<double2 ? -1 :double1>double2 ? 1 :0; 
                   }
                }
                // Descending order is ascending order negated, for example 1 becomes -1.
                if (!m_sortAsc)
                  result = -result;
                return result;
              }

              /**
               * Two comparators are equal when they sort the same column in the same direction.
               */
              public boolean equals(Object obj) {
                if (obj instanceof RowComparator) {
                  RowComparator compObj = (RowComparator) obj;
                  return (compObj.m_sortCol == m_sortCol)
                      && (compObj.m_sortAsc == m_sortAsc);
                }
                return false;
              }
            }

	   /**
	    * Only turns null into empty text; mytable2 sets each cell's alignment.
	    */
	   class ColoredTableCellRenderer extends DefaultTableCellRenderer {

             public void setValue(Object value) {
               setText((value == null) ? "" : value.toString());
             }
	   }
}
