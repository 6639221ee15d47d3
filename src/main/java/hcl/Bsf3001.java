/*
 * A window for querying rows of the goldclausef table with four LIKE patterns, showing them in a
 * sortable JTable, and writing a new goldsel value for the selected rows to both the table and the
 * database. The 讀取資料 menu calls retrieveData, which runs the query through GoldClauseTableData,
 * fills its Vector with GoldClauseData rows, sorts them with GoldClauseComparator by the column in
 * m_k, and tells the table everything changed. Clicking a header changes the model's m_sortCol and
 * m_sortAsc and re-sorts. The current view, with its visible columns in their shown order, can be
 * saved as HTML, printed, or previewed. These all share m_paper and the yyyymmddHM stamp, which is
 * refreshed before each output.
 */
package hcl;

import ass.DBSingleton;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.LineBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableColumnModelListener;
import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import util.Cdate;
import util.Chain1Way;
import util.ChainFileData1Way;
import util.ChainFileData2Way;
import util.ColumnData4;
import util.Date1Way;
import util.FRecordSet;
import util.Ffield;
import util.FormClass3;
import util.PrintPreview;
import util.QueryFunction1;

/**
 * The frame is the Printable for the print dialog and the previews, and the ActionListener for the
 * update button; the focus callbacks do nothing.
 */
public class Bsf3001 extends JFrame implements  Printable,FocusListener,
                                                  ActionListener{
  Ffield ffield1,ffield2;

  ChainFileData1Way   chainFileData1Way ;
  ChainFileData2Way  chainFileData2Way1,chainFileData2Way2,chainFileData2Way3,
                                chainFileData2Way4,chainFileData2Way5;
  FRecordSet recordSet1,recordSet2,recordSet3,recordSet4,recordSet5;
  FormClass3 m_ftxtss1,m_ftxtss2,m_ftxtss3,m_ftxtss4,m_ftxtss5,m_ftxtss6;


  Date1Way     chainDate1,chainDate2;
  Chain1Way chainFile1,chainFile2;

   protected JButton m_butself,m_butson,m_butupdate,
                     m_butfath,m_butmonth,m_butbroth,m_butmarry,m_butfamily,
                     m_butfathbroth,m_butmonthbroth;

   /**
    * print uses this font to measure the header band and to draw the page header and the column
    * names.
    */
   protected Font mfont = new Font("新細明體",Font.PLAIN,10);
   protected   QueryFunction1 queryCustno;
   protected   JTable m_table;

   /**
    * The single model is shared by the table, the header click listener, the menus, the update
    * button, print and saveHtml.
    */
   protected   GoldClauseTableData m_data;
   protected   JLabel m_title;

	/**
	 * Page sizes are in points, 72 per inch. createMenuBar gives m_paper the 595 x 842 pair, which
	 * is A4.
	 */
	static final int A4_WIDTH = 595;
	static final int A4_HEIGHT = 842;

	static final int LETTER_WIDTH = 612;
	static final int LETTER_HEIGHT = 792;

	static final int LETTER_HALF_WIDTH = 612;
	static final int LETTER_HALF_HEIGHT = 396;


    final JFileChooser myFileChooser = new JFileChooser();
    /**
     * print recomputes this on every call, and printData resets it to 1 before a job starts.
     */
    protected int m_maxNumPage = 1;
    /**
     * It starts at 0. GoldClauseComparator returns 0 for column 0, and Collections.sort is stable,
     * so the first retrieval keeps the idsqno order that the SQL gives.
     */
    protected int m_k = 0;
    protected Paper         m_paper;
    protected Cdate         mc;
    protected ResultSet     rs;
    protected Statement     stmt;
    protected Connection    con;
    /**
     * It holds the text from Cdate.today10c. It is set just before printing, each preview, and an
     * HTML save, then written into their headers.
     */
    protected   String  yyyymmddHM;
    /**
     * The runtime class name is appended, so a subclass would show its own name in the title.
     */
    public final String mtit ="聖經金句選取更新"+Bsf3001.this.getClass().getName();
    /**
     * Each entry is indexed by model column and gives the title, preferred width, and alignment.
     * The order must match the cases in getValueAt, the cases in GoldClauseComparator, and the
     * hard-coded indices 1 and 5 in actionPerformed.
     */
    public ColumnData4 m_columns[] = {
          new ColumnData4( "序", 5, JLabel.RIGHT, "" ),
          new ColumnData4( "流水序", 5, JLabel.CENTER , "" ),
          new ColumnData4( "關鍵字句", 60, JLabel.LEFT , "" ),
          new ColumnData4( "聖經金句", 300, JLabel.LEFT  , "" ),
          new ColumnData4( "聖經章節", 10, JLabel.LEFT  , "" ),
          new ColumnData4( "選取", 10, JLabel.LEFT  , "" )
    };
		/**
		 * m_table and its columns must exist before createMenuBar runs, because the 顯示 menu takes
		 * each TableColumn from the table's column model.
		 */
		public Bsf3001()		{
			setTitle(mtit);

      // A zero-thickness border draws nothing, so a focused cell gets no outline.
      UIManager.put("Table.focusCellHighlightBorder", new LineBorder(Color.black, 0));


      m_data   = new GoldClauseTableData();
      m_title   = new JLabel( m_data.getTitle() );
      m_title.setFont( new Font( "細明體",Font.BOLD,10 ) );




      JPanel p = new JPanel();
	    p.setLayout( new GridLayout( 1, 1 ) );
			m_ftxtss1=new FormClass3("鍵字:",6, 0, 16);
			m_ftxtss2=new FormClass3("金句:",6, 0, 16);


			m_ftxtss3=new FormClass3("章節:",6, 0, 16);

			m_ftxtss4=new FormClass3("選取:",6, 0, 16);

			m_ftxtss6=new FormClass3("選取改為:",8, 0, 16);

            m_butupdate    = new JButton( "更新" );
	m_butupdate.addActionListener(this );


	        JPanel p1=new JPanel();

			p1.add(m_ftxtss1);

			p1.add(m_ftxtss2);
			p1.add(m_ftxtss3);
			p1.add(m_ftxtss4);
			p1.add(m_ftxtss6);

			p1.add(this.m_butupdate);

			p.add(p1);

      getContentPane().add( p, BorderLayout.NORTH );


      m_table = new JTable();
      // With auto-creation off, setModel adds no default columns. The only columns are the ones
      // built in the loop below.
      m_table.setAutoCreateColumnsFromModel( false );
			m_table.setModel( m_data );

      // Model column k gets a TableColumn with model index k and the width from m_columns[k].
      // JTable.addColumn fills a missing header value with getColumnName, so getIdentifier later
      // returns the title as a String; print and saveHtml rely on that cast.
      for (int k = 0; k < m_data.getColumnCount(); k++ ) {
          DefaultTableCellRenderer renderer = new ColoredTableCellRenderer();
          renderer.setHorizontalAlignment( m_columns[k].alignment );

					TableColumn column = new TableColumn(k, m_columns[k].width, renderer, null);
          // The header renderer is a JLabel subclass, and ColumnListener and ColumnKeeper cast to
          // JLabel to set or clear the sort arrow.
          column.setHeaderRenderer( createDefaultRenderer() );
          m_table.addColumn( column );
			}

      JTableHeader header = m_table.getTableHeader();
      header.setUpdateTableInRealTime( true );
			header.addMouseListener( new ColumnListener() );
      header.setReorderingAllowed( true );
			// The columns are added before this listener is registered, so m_columnsCount starts
			// at the six from m_columns. After that it follows the columns that are hidden or
			// shown.
			m_table.getColumnModel().addColumnModelListener( m_data );



      // The menu bar is built here, after the table columns exist, and building it also creates
      // m_paper.
      setJMenuBar( createMenuBar() );


      JScrollPane ps = new JScrollPane();
      ps.getViewport().setBackground( m_table.getBackground() );
      ps.getViewport().add( m_table );
      getContentPane().add( ps, BorderLayout.CENTER );

      // main replaces this with EXIT_ON_CLOSE when the class runs on its own.
      setDefaultCloseOperation( DISPOSE_ON_CLOSE );

      setSize(800, 600);
      setVisible(true);
	}






  public void focusGained( FocusEvent e )  {
  }

   public void focusLost( FocusEvent newObj ){
    }

    /**
     * The renderer copies the header's colours and font on each call, centres the text, and shows
     * an empty string for a null header value.
     */
    protected  TableCellRenderer createDefaultRenderer() {
        DefaultTableCellRenderer label = new DefaultTableCellRenderer() {
          public Component getTableCellRendererComponent( JTable table,
            Object value, boolean isSelected, boolean hasFocus, int row, int column ) {



              if (table != null) {
                JTableHeader header = table.getTableHeader();
                if (header != null) {
                  setForeground(header.getForeground());
                  setBackground(header.getBackground());
                  setFont(header.getFont());
                }
              }

              setText((value ==null) ? "" : value.toString());
              setBorder(UIManager.getBorder("TableHeader.cellBorder"));
              return this;
          }
        };
        label.setHorizontalAlignment( SwingConstants.CENTER );
        return label;
    }



    /**
     * A click on the column that is already sorted flips the direction. A click on another column
     * keeps the current direction but changes the column. For example, clicking 聖經章節 twice sorts
     * it ascending and then descending, if it started ascending.
     */
    class ColumnListener extends MouseAdapter {
        public void mouseClicked( MouseEvent e ) {
          TableColumnModel colModel = m_table.getColumnModel();
          int columnModelIndex = colModel.getColumnIndexAtX(e.getX());
          int modelIndex = colModel.getColumn(columnModelIndex).getModelIndex();

          if (modelIndex < 0) return;
          if (m_data.m_sortCol==modelIndex)
          	m_data.m_sortAsc = !m_data.m_sortAsc;
          else
          	m_data.m_sortCol = modelIndex;

          // The loop runs over view positions up to getColumnCount, which tracks the number of
          // visible columns. getColumnIcon puts an arrow on the sorted column and clears the rest.
          for ( int columnIndex = 0; columnIndex < m_data.getColumnCount(); columnIndex++) {
            TableColumn column = colModel.getColumn(columnIndex);
            int columnModelIdx = column.getModelIndex();
            ((JLabel) column.getHeaderRenderer()).setIcon(m_data.getColumnIcon(columnModelIdx));
          }

          m_table.getTableHeader().repaint();

          // Sorting reorders m_vector in place. The full tableChanged event then makes the table
          // reread every row, including the renumbered column 0.
          m_data.sortData();
          m_table.tableChanged( new TableModelEvent(m_data) );
          m_table.repaint();
        }
    }

    protected JMenuBar createMenuBar() {
        JMenuBar menuBar = new JMenuBar();
        JMenu mFile = new JMenu("檔案");
        mFile.setMnemonic('f');
        JMenuItem mItem = new JMenuItem("讀取資料...");
        mItem.setMnemonic('r');
        ActionListener lst = new ActionListener() {
            public void actionPerformed( ActionEvent e ) {
                retrieveData();
            }
        };
        mItem.addActionListener( lst );
        mFile.add( mItem );
        mFile.addSeparator();

        mItem = new JMenuItem("刪除選擇");
        mItem.setMnemonic('o');
        lst = new ActionListener() {
            public void actionPerformed( ActionEvent e ) {
        // The loop removes rows from the bottom up, so each selected index still points at its row
        // when it is reached. Each delRow fires its own delete event.
        for (int i=m_table.getRowCount()-1; i>=0; i--) {
	  if (m_table.isRowSelected(i)) {
	  	System.out.println("i="+i);
	    m_data.delRow(i);
	  }
	}
            }
        };
        mItem.addActionListener( lst );
        mFile.add( mItem );

        mItem = new JMenuItem("刪除全部...");
        mItem.setMnemonic('r');
        lst = new ActionListener() {
            public void actionPerformed( ActionEvent e ) {
        // Going from the end lets every delRow call hit a valid index until the list is empty.
        for (int i=m_table.getRowCount()-1; i>=0; i--) {

	    m_data.delRow(i);

	}
            }
        };
        mItem.addActionListener( lst );
        mFile.add( mItem );

        mItem = new JMenuItem("存檔HTML");
        mItem.setMnemonic('r');
        lst = new ActionListener() {
            public void actionPerformed( ActionEvent e ) {
                saveHtml();
            }
        };
        mItem.addActionListener( lst );
        mFile.add( mItem );
// printData
// print preview
// PrintPreview
   	m_paper = new Paper();
	//A4 595 x 842 points

	System.out.println(">"+m_paper.getWidth()+">"+m_paper.getHeight());

	  // The 18-point margin on every side leaves an imageable area of 595 - 36 = 559 by 842 - 36 =
	  // 806 points.
	  m_paper.setSize(A4_WIDTH,A4_HEIGHT);
	  m_paper.setImageableArea(18, 18, m_paper.getWidth()-36,
          m_paper.getHeight()-36);


	System.out.println(">"+m_paper.getWidth()+">"+m_paper.getHeight());

        mItem = new JMenuItem("列印...橫印");
        mItem.setMnemonic('p');
        lst = new ActionListener() {
            public void actionPerformed( ActionEvent e ) {
                printData();
            }
        };
        mItem.addActionListener( lst );
        mFile.add( mItem );

        mItem = new JMenuItem("預覽列印: 直印");
        mItem.setMnemonic('o');
        lst = new ActionListener() {
            public void actionPerformed( ActionEvent e ) {


	// The date stamp is refreshed first so that the preview's page header shows the current value.
	mc = new Cdate();
	yyyymmddHM = mc.today10c();

	setCursor( Cursor.getPredefinedCursor( Cursor.WAIT_CURSOR ) );


            // This frame is passed to PrintPreview as the Printable, together with m_paper and
            // portrait orientation, so the preview pages come from print.
            new PrintPreview( Bsf3001.this, m_title.getText()+" preview", PageFormat.PORTRAIT , m_paper);



	        setCursor( Cursor.getPredefinedCursor( Cursor.DEFAULT_CURSOR ) );

            }
        };
        mItem.addActionListener( lst );
        mFile.add( mItem );

        mItem = new JMenuItem("預覽列印: 橫印");
        mItem.setMnemonic('l');
        lst = new ActionListener() {
            public void actionPerformed( ActionEvent e ) {




	mc = new Cdate();
	yyyymmddHM = mc.today10c();
	setCursor( Cursor.getPredefinedCursor( Cursor.WAIT_CURSOR ) );


            // This is the same path as the portrait preview, except for the LANDSCAPE orientation.
            new PrintPreview( Bsf3001.this, m_title.getText()+" preview", PageFormat.LANDSCAPE , m_paper);



	        setCursor( Cursor.getPredefinedCursor( Cursor.DEFAULT_CURSOR ) );



            }
        };
        mItem.addActionListener( lst );
        mFile.add( mItem );

        mFile.addSeparator();
        mItem = new JMenuItem( "Exit" );
        mItem.setMnemonic( 'x' );
        lst = new ActionListener() {
          public void actionPerformed( ActionEvent e ) {
            // This ends the whole JVM, whatever close operation the frame has.
            System.exit(0);
          }
        };
        mItem.addActionListener( lst );
        mFile.add( mItem );

        menuBar.add( mFile );

        JMenu mView = new JMenu( "顯示" );
        mView.setMnemonic( 'v' );
        // No column has been moved yet, so view index k still equals model index k. Each checkbox
        // keeps its own TableColumn object so that the column can be added back later.
        TableColumnModel colModel = m_table.getColumnModel();

        for (int k = 0; k < m_data.getColumnCount(); k++ ) {
        	JCheckBoxMenuItem mItem2 = new JCheckBoxMenuItem( m_columns[k].title );
          mItem2.setSelected( true );
          TableColumn column = colModel.getColumn(k);
          mItem2.addActionListener( new ColumnKeeper(column, m_columns[k]) );
          mView.add( mItem2 );
		}

        menuBar.add( mView );

        JMenu mView2 = new JMenu( "查詢" );

       // The radio group allows one query-sort column at a time. The first item starts selected,
       // matching m_k's initial 0.
       ButtonGroup m_groupb  = new ButtonGroup();
        mView2.setMnemonic( 'q' );


	JRadioButtonMenuItem mItem2 = new JRadioButtonMenuItem( m_columns[0].title );
          mItem2.setSelected( true );
          mItem2.addActionListener( new ColumnKeeper2(0, m_columns[0]) );
          mView2.add( mItem2 );
          m_groupb.add(mItem2);

        for (int k = 1; k < m_data.getColumnCount(); k++ ) {
        	 mItem2 = new JRadioButtonMenuItem( m_columns[k].title );
          mItem2.setSelected( false );
          mItem2.addActionListener( new ColumnKeeper2(k, m_columns[k]) );
          mView2.add( mItem2 );
          m_groupb.add(mItem2);
		}

        menuBar.add( mView2 );

        return menuBar;
    }

   /**
    * Orientation is forced to landscape on A4 with the margins set above. The page count and date
    * are reset only after the user confirms the dialog. The job then calls print once per page
    * until it returns NO_SUCH_PAGE. A PrinterException only produces a stack trace.
    */
   public void printData() {


    try{

  	 PrinterJob prnJob = PrinterJob.getPrinterJob();
    PageFormat pageFormat = prnJob.defaultPage();

    pageFormat.setPaper( m_paper );
	pageFormat.setOrientation(PageFormat.LANDSCAPE);
    prnJob.setPrintable(this,pageFormat);
    if (prnJob.printDialog()){
	m_maxNumPage = 1;

      mc        = new Cdate();
      yyyymmddHM = mc.today10c();


	prnJob.print();

	}
}
 catch(PrinterException exc){
	exc.printStackTrace();
	}

   }







    /**
     * The first pass measures a header band to get how many rows fit on a page. The real drawing
     * then starts again from y = 0 with the title, a line of the date, page number and filter
     * texts, the column names, and this page's rows.
     */
    public int print(Graphics pg, PageFormat pageFormat, int pageIndex)
	throws PrinterException {


	int wPage =0;
	int hPage = 0;
	// The origin moves to the corner of the imageable area, so every x and y below is relative to
	// the margins.
	pg.translate((int)pageFormat.getImageableX(), (int)pageFormat.getImageableY());

   if ( pageFormat.getOrientation() == PageFormat.PORTRAIT){
	 wPage = (int)pageFormat.getImageableWidth();
	 hPage = (int)pageFormat.getImageableHeight();

	 } else {
		 //LANDSCAPE
		 wPage = (int)pageFormat.getImageableWidth();
		 // In landscape the clip is widened by half: an imageable width of 806 becomes 806 + 403 =
		 // 1209. hPage stays at the imageable height.
		 wPage = wPage + wPage/2;
		 hPage = (int)pageFormat.getImageableHeight();
		 pg.setClip(0, 0, wPage, hPage);


		}
		int y = 0;
	pg.setFont(mfont);

				pg.setColor( Color.black );
	y += pg.getFontMetrics().getAscent();
          y = y+20;

       pg.setFont( m_table.getFont() );
	FontMetrics  fm_u = pg.getFontMetrics();
	pg.setFont(mfont);

	// The row height is 1.1 times the table font's height, but never below 10 points.
	int rowheight = Math.max((int)(fm_u.getHeight() * 1.1), 10);
	int numpagelines =  (hPage - y) / rowheight;
	// For example, if rowheight is 14 and y is 30, a portrait page gives (806 - 30) / 14 = 55
	// lines, so 120 rows need ceil(120 / 55) = 3 pages. An empty table still gets one page.
	m_maxNumPage = Math.max((int) Math.ceil(m_table.getRowCount()/(double)numpagelines), 1);
	if (pageIndex >= m_maxNumPage)return Printable.NO_SUCH_PAGE;

	// The earlier y was used only to count lines per page; the layout restarts at the top.
	y = 0;
	pg.setFont(m_title.getFont());
				pg.setColor( Color.black );
	y += pg.getFontMetrics().getAscent();


	pg.drawString( m_title.getText(), 0, y );




          y = y +20;


	FontMetrics  header_fm2 = pg.getFontMetrics();
	TableColumnModel colModel = m_table.getColumnModel();
        int nColumns = colModel.getColumnCount();
        String columnName;
       int m_x[] = new int[nColumns];

      	y +=  header_fm2.getAscent();

	pg.setFont( m_table.getFont() );
	FontMetrics  fm = pg.getFontMetrics();
      pg.setFont( new Font( "新細明體", Font.PLAIN, 9 ) );

	// Page 2, with 55 lines per page, covers rows 110 up to but not including min(rowCount, 165).
	int i_min = pageIndex*numpagelines;
	int i_max = Math.min(m_table.getRowCount(),i_min+numpagelines);


	 // The header texts use fixed x positions in points and the 9-point font set above. They can
	 // overlap if a filter text is long.
	 pg.drawString("印表日期:" + yyyymmddHM, 0, y);
	 pg.drawString("-:"+(pageIndex+1) ,  140, y);
	 pg.drawString("鍵字:"+ m_ftxtss1.t.getText() ,  160, y);
	 pg.drawString("金句:"+ m_ftxtss2.t.getText() ,  240, y);
	 pg.drawString("章節:"+ m_ftxtss3.t.getText() ,  320, y);
	 pg.drawString("選取:"+ m_ftxtss4.t.getText() ,  400, y);




	y+=fm.getHeight();

	int m_width[] = new int[nColumns];
	int m_width2[] = new int[nColumns];

	// The starting width of each visible column is the width of its name. The loop below widens it
	// to fit the widest cell on this page only, so column positions can differ from page to page.
	for (int j = 0; j < nColumns; j++) {

          TableColumn tCol = colModel.getColumn(j);
          columnName = (String)tCol.getIdentifier();


		 m_width[j] = pg.getFontMetrics(pg.getFont()).stringWidth(
                columnName);

	}
		for (int i2 = i_min; i2 < i_max; i2++) {


			for (int j = 0; j < nColumns; j++) {
        	int col2 = m_table.getColumnModel().getColumn(j).getModelIndex();

			// Cells are read from the model by model index, so a reordered view still prints the
			// right data. GoldClauseData keeps a database NULL as "".
			Object value = m_data.getValueAt(i2,col2);
			String content = value.toString();

			int m_width2a = pg.getFontMetrics(pg.getFont()).stringWidth(
                 content);
			if ( m_width2a > m_width[j] ) m_width[j]=m_width2a ;


			}

		}

	for ( int k=0; k <nColumns ; k++) {
        	int col2 = m_table.getColumnModel().getColumn(k).getModelIndex();
          TableColumn tCol = colModel.getColumn(k);

               m_width2[k] = m_width[k];
			// Column starts add up with a 5-point gap. For widths 12 and 30, m_x becomes 0, 17,
			// 52. m_x[0] stays at the array's default of 0.
			if (k+1<nColumns)		m_x[k+1] = m_x[k] + m_width2[k]+5;
          columnName = (String)tCol.getIdentifier();
			int x1 = m_x[k];



				    // right alignment
			   if ( m_columns[col2].alignment == JLabel.RIGHT ) {

			     int n = pg.getFontMetrics(pg.getFont()).
                            stringWidth(columnName);
                  x1 += m_width2[k]-n;
			}

		      pg.drawString( columnName, x1, y );

		}



		int x1=0;
		for (int i2 = i_min; i2 < i_max; i2++) {


		// y moves down before each row, so the first data row sits one line below the column
		// names.
		y += fm.getHeight();
			for (int j = 0; j < nColumns; j++) {
        	int col2 = m_table.getColumnModel().getColumn(j).getModelIndex();

			Object value = m_data.getValueAt(i2,col2);
			String content = value.toString();
				// GoldClauseData values are Strings, so table rows print in black. Only ColorData
				// cells would change the colour.
				if ( value instanceof ColorData )
			pg.setColor( ((ColorData)value).m_color );
				else
			pg.setColor( Color.black );

			 x1 = m_x[j];



				    // right alignment
			   if ( m_columns[col2].alignment == JLabel.RIGHT ) {

			     int n = pg.getFontMetrics(pg.getFont()).
                            stringWidth(content);
                  x1 += m_width2[j]-n;
			}



			pg.drawString( content, x1, y );

			}

		}

	System.gc();
	return Printable.PAGE_EXISTS;
   }


/**
 * The HTML has a one-row table with the date stamp and the four filter texts, then a table of the
 * visible columns in their view order with every row, not just one page.
 */
public void saveHtml() {
	int h_out = myFileChooser.showSaveDialog(this);
	if ( h_out == JFileChooser.APPROVE_OPTION ) {

            	mc        = new Cdate();
            	yyyymmddHM = mc.today10c();
        	try {
          		File selFile = myFileChooser.getSelectedFile();
          		// FileWriter replaces any existing file at the chosen path.
          		PrintWriter out = new PrintWriter(new BufferedWriter(
                						new FileWriter(selFile.getAbsolutePath())));
				out.write("<html>"+"<body>"+"");
          		// write header info
				out.write("<table border = 1>"+"<tr>");
				out.write("<td>");
				out.write("印表日期:" + yyyymmddHM  );
				out.write("</td>");
				out.write("<td>");
				out.write("日期:" + m_ftxtss1.t.getText()  );
				out.write("</td>");
				out.write("<td>");
				out.write("-" + m_ftxtss2.t.getText()  );
				out.write("</td>");
				out.write("<td>");
				out.write("-" + m_ftxtss3.t.getText()  );
				out.write("</td>");
				out.write("<td>");
				out.write("-" + m_ftxtss4.t.getText()  );
				out.write("</td>");
				 out.write("</tr>");
				out.write("</table>");
	// table
				out.write("<table border = 1>"+"<tr>");

				TableColumnModel colModel = m_table.getColumnModel();
				int nColumns = colModel.getColumnCount();
				String columnName;
				for (int i = 0; i < nColumns; i++) {
					TableColumn tCol = colModel.getColumn(i);
					// The identifier is the column title that JTable.addColumn filled in.
					columnName = (String)tCol.getIdentifier();
					out.write( "<td>"+("" + columnName + "") + "</td>" );
    			}

				out.write("</tr>");

        	  int iNumRows = m_table.getRowCount();

			for (int i2 = 0; i2 < iNumRows; i2++) {
				out.write("<tr>" );
				for (int j = 0; j < nColumns; j++) {
					int col2 = m_table.getColumnModel().getColumn(j).getModelIndex();

					Object value = m_data.getValueAt(i2,col2);
					String content1 = "";
					// Null cells become empty table cells.
					if ( value != null )
					 content1 = value.toString();
					out.write( "<td>"+(""+content1+"")+"</td>" );
				}
				out.write("</tr>" );
			}

			out.write("</table>"+"</body></html>"+"");
 
          		out.close();
        	} catch (IOException err) {
          		 // A write failure is only printed to the console; no dialog is shown.
          		 System.out.println( "Can not access file."+err  );
   		}
	}

 }

    /**
     * invokeLater runs the query on the Swing event thread, so the window does not respond while
     * the query runs. The title reset and the table refresh run even when the query fails.
     */
    public void retrieveData() {

        Runnable runner = new Runnable() {
            public void run() {
	setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
	try {
		m_data.retrieveData( m_ftxtss1.t.getText(),
    m_ftxtss2.t.getText(),m_ftxtss3.t.getText(),m_ftxtss4.t.getText() );
		// Sorting uses the column chosen in the 查詢 menu, together with the current m_sortAsc
		// direction. The header arrows are not refreshed here.
		m_data.m_sortCol = m_k;
		m_data.sortData();
	} catch ( Exception e ) {
		JOptionPane.showMessageDialog( Bsf3001.this,
            "Error retrieving data:\n" + e.getMessage(),"Error",
            JOptionPane.ERROR_MESSAGE );
	}



                setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                m_title.setText( m_data.getTitle() );
                m_table.tableChanged( new TableModelEvent(m_data) );
            }
        };
        SwingUtilities.invokeLater(runner);
    }

    /**
     * The constructor already sizes and shows the frame. main only switches the close operation so
     * that closing the window ends the program.
     */
    public static void main(String[] args) {
        Bsf3001 bsf = new Bsf3001();
        bsf.setDefaultCloseOperation( EXIT_ON_CLOSE );
        bsf.setSize(800, 600);
        bsf.setVisible(true);
    }


    /**
     * Only the 更新 button is handled, and only when at least one row is selected. Each selected
     * row, taken bottom up, gets the trimmed 選取改為 text in model column 5 and in the goldsel column
     * of the row whose idsqno matches model column 1. If an exception occurs partway, the rows
     * already done keep their new value and the dialog shows the error.
     */
    public void actionPerformed ( ActionEvent e ) {
	try {
		if ( e.getSource()  == m_butupdate ) {
		System.out.println(">1>"+m_table.getSelectedRow());

		if (m_table.getSelectedRow()!=-1) {

		  con = DBSingleton.getReConnect();
		PreparedStatement pstmt = con.prepareStatement(
	    "update goldclausef set goldsel = ? where idsqno = ?");

         for (int i=m_table.getRowCount()-1; i>=0; i--) {
	  if (m_table.isRowSelected(i)) {
	  	System.out.println("i="+i);

		// The same text is read for every row, so all selected rows get one value.
		String s3= (m_ftxtss6.t.getText()).trim();
		// Model column 1 is the row key, whichever columns are shown.
		String ids0 = ((String)m_data.getValueAt(i,1)).trim();

		// setValueAt changes only the in-memory row; the executeUpdate below changes the database.
		m_data.setValueAt(s3.trim(), i, 5);

		  System.out.println("i="+s3);
		pstmt.setString(1, s3);
		pstmt.setString(2, ids0);
    	pstmt.executeUpdate();
	  }
	}
		pstmt.close();
		 // This event repaints all rows, so the new 選取 values become visible.
		 m_data.fireTableRowsUpdated(0, m_table.getRowCount());

	}
		}
} catch ( Exception ex ) {
		JOptionPane.showMessageDialog( this,
            "資料錯誤:\n" + ex.getMessage(),"Error",
            JOptionPane.ERROR_MESSAGE );
	}

	}

  /**
   * Each row holds one database record's five text fields. Nulls become "", so toString in
   * printing, compareTo in the comparator, and trim in the update never see null.
   */
  class GoldClauseData {
    public  ImageIcon ICON_UP    = new ImageIcon("ArrUp.gif");
    public  ImageIcon ICON_DOWN = new ImageIcon("ArrDown.gif");
    public  ImageIcon ICON_BLANK = new ImageIcon("blank.gif");
    public String  m_idsqno;
    public String  m_goldkeynac;
    public String  m_goldclause;
    public String  m_chapseg;
    public String  m_goldsel;

    public GoldClauseData( String idsqno, String goldkeynac, String goldclause,
             String chapseg, String goldsel) {
      m_idsqno = (idsqno==null) ? "" : idsqno;
      m_goldkeynac = (goldkeynac==null) ? "" : goldkeynac;
      m_goldclause = (goldclause==null) ? "" : goldclause;
      m_chapseg = (chapseg==null) ? "" : chapseg;
      m_goldsel  = (goldsel==null) ? "" : goldsel;
    }


    /**
     * It returns the up icon for a positive change, the down icon for a negative one, and the
     * blank icon for zero.
     */
    public ImageIcon getIcon(double change ) {
          return ( change > 0 ? ICON_UP : (change < 0 ? ICON_DOWN :
            ICON_BLANK) );
    }
  }


    /**
     * The table model wraps a Vector of GoldClauseData. The model also listens to the column model
     * so that its column count follows the visible columns. ColumnListener and retrieveData read
     * and write its sort fields directly.
     */
    class GoldClauseTableData extends AbstractTableModel
        implements TableColumnModelListener{
        public ImageIcon COLUMN_UP    = new ImageIcon("SortUp.gif");
        public ImageIcon COLUMN_DOWN = new ImageIcon("SortDown.gif");

        protected SimpleDateFormat m_frm;
        protected NumberFormat m_volumeFormat;
        protected Vector m_vector;
        protected Date    m_date;
        protected String   m_date2;
        /**
         * m_columns is set in the outer field initializer, which runs before the outer constructor
         * creates this model, so its length is available here.
         */
        protected int m_columnsCount = m_columns.length;
        public int m_sortCol  = 0;
        public boolean m_sortAsc = true;

        public GoldClauseTableData() {
            m_frm        = new SimpleDateFormat( "MM/dd/yyyy" );
            m_volumeFormat      = NumberFormat.getInstance();
            m_volumeFormat.setGroupingUsed( true );
            m_volumeFormat.setMaximumFractionDigits(0);
            m_vector = new Vector();
            setDefaultData();
        }

        /**
         * It clears the rows and sorts the empty list, so the table starts empty until the first
         * retrieval.
         */
        public void setDefaultData() {

            try {
                m_date   = m_frm.parse( "12/18/2004" );
            } catch ( ParseException ex ) { m_date = null; }

            m_vector.removeAllElements();
            sortData();
        }

        public int getRowCount() {
            return m_vector==null ? 0 : m_vector.size();
        }

        public int getColumnCount() { return m_columnsCount; }

        public String getColumnName(int column) {
            return m_columns[column].title;
        }

        public void columnAdded(TableColumnModelEvent e) { m_columnsCount++; }
        /**
         * Hiding a column lowers the count. If the sort index is now at or past the count, sorting
         * is turned off with -1, which the comparator treats as no order. For example, with 6
         * columns and m_sortCol 5, hiding any one column gives a count of 5 and clears the sort.
         */
        public void columnRemoved(TableColumnModelEvent e) {
          m_columnsCount--;
          if (m_sortCol>=m_columnsCount)
          	m_sortCol = -1;
        }
 	  /**
 	   * Only the sorted column gets an arrow: SortUp when ascending, SortDown when descending.
 	   * Every other column gets null, which clears its icon.
 	   */
 	  public Icon getColumnIcon(int column) { return (column == m_sortCol) ? (m_sortAsc ? COLUMN_UP : COLUMN_DOWN) : null; }

       public void columnMoved(TableColumnModelEvent e) {}
       public void columnMarginChanged(ChangeEvent e) {}
       public void columnSelectionChanged(ListSelectionEvent e) {}

       /**
        * No cell can be edited in the table, so setValueAt is called only from the update button.
        */
       public  boolean isCellEditable(int rowIndex, int columnIndex) {
          return false;
        }
       /**
        * An out-of-range index is ignored, so a delete loop over a shrinking table cannot fail
        * here.
        */
       public void delRow(int pos) {
        if ( pos <0 || pos>= getRowCount() )
          return;
        m_vector.remove( pos );
        fireTableRowsDeleted( pos, pos );
      }
  /**
   * Only column 5 is stored; a value for any other column is dropped.
   */
  public void setValueAt(Object value, int row, int col) {

      if ( col == 5 )

        ((GoldClauseData)m_vector.elementAt(row)).m_goldsel = value.toString();


    }

  /**
   * Column 0 is the 1-based position in the current order, so it renumbers after every sort. Rows
   * out of range and unknown columns return "".
   */
  public Object getValueAt(int nRow, int nCol) {
      if (nRow<0 || nRow>=getRowCount())
          return "";
      GoldClauseData row = (GoldClauseData)m_vector.elementAt(nRow);
      switch (nCol) {
        case 0: return String.valueOf(nRow+1);
        case 1: return row.m_idsqno;
        case 2: return row.m_goldkeynac;
          case 3: return row.m_goldclause;
          case 4: return row.m_chapseg;
          case 5: return row.m_goldsel;
        
        default: return "";
      }
    }
    public String getTitle() {
        return mtit;
    }


    public void sortData() {
        Collections.sort(m_vector, new GoldClauseComparator( m_sortCol, m_sortAsc ) );
    }

    /**
     * Each bound argument is the user's trimmed text, used as a LIKE pattern as typed. No % is
     * added, so a field without wildcards matches only equal text.
     */
    static final String  QUERY0 ="select m.* from goldclausef m  where ( m.goldkeynac like ? ) and ( m.goldclause like ? )  and  (m.chapseg like ?) and "+
	" (m.goldsel like ?) order by m.idsqno ";


    public void retrieveData( String goldkeynac, String goldclause,
          String chapseg, String goldsel)  throws SQLException,ClassNotFoundException  {
      // The list is replaced before the query runs. A failure inside is printed and rethrown,
      // so the caller shows it over an empty table.
      m_vector = new Vector();

        	PreparedStatement pstmt = null;
        try {
		// Closing the statement in finally also closes the ResultSet it produced, as JDBC defines.
		pstmt = DBSingleton.getDBConnect().prepareStatement(QUERY0);

          	pstmt.setString(1, (goldkeynac.trim()));
		 pstmt.setString(2,    (goldclause.trim()) );
		 pstmt.setString(3,    (chapseg.trim()) );
		 pstmt.setString(4,    (goldsel.trim()) );
		ResultSet res = pstmt.executeQuery();

		while( res.next() ) {

         	String a = (res.getString("idsqno"));
			String  b = (res.getString("goldkeynac"));
			String  c = (res.getString("goldclause"));
			String   d = (res.getString("chapseg"));
			String   e51 = (res.getString("goldsel"));
			


          // Columns are read by name, so the order of the columns in the database table does not
          // matter.
          m_vector.addElement(new GoldClauseData(
		a,b,c,d,e51
          ));

        }
        } catch (Exception exp) {
		exp.printStackTrace();
		throw exp;
        } finally {
			if ( pstmt != null) {
            		pstmt.close();	}
		}

	}


}


/**
 * Rows are compared on one text field chosen by model column. Column 0, -1, and any other value
 * return 0, and the stable Collections.sort then keeps the existing order. Descending order
 * negates the result. Comparison is by String.compareTo, so an idsqno of "10" sorts before "9".
 */
class GoldClauseComparator implements Comparator
{
    protected int m_sortCol;
    protected boolean m_sortAsc;

    public GoldClauseComparator( int sortCol, boolean sortAsc ) {
        m_sortCol  = sortCol;
        m_sortAsc = sortAsc;
    }

    public int compare(Object o1, Object o2) {
        // Anything that is not a GoldClauseData compares as equal.
        if(!(o1 instanceof GoldClauseData) || !(o2 instanceof GoldClauseData))
          return 0;

        GoldClauseData s1 = (GoldClauseData)o1;
        GoldClauseData s2 = (GoldClauseData)o2;
        int result = 0;

        switch (m_sortCol)
        {
          case 1:
            result = s1.m_idsqno.compareTo( s2.m_idsqno );
            break;
          case 2:
            result = s1.m_goldkeynac.compareTo( s2.m_goldkeynac );
            break;
          case 3:
            result = s1.m_goldclause.compareTo( s2.m_goldclause );
            break;
          case 4:
            result = s1.m_chapseg.compareTo( s2.m_chapseg );
            break;
          case 5:
            result = s1.m_goldsel.compareTo( s2.m_goldsel );
            break;

          default:
            return 0;
        }

        if (!m_sortAsc)
          result = -result;
        return result;
	}


    /**
     * Two comparators are equal when they sort the same column in the same direction.
     */
    public boolean equals(Object obj) {
        if (obj instanceof GoldClauseComparator) {
            GoldClauseComparator other=(GoldClauseComparator)obj;
            return (other.m_sortCol==m_sortCol) &&
			    (other.m_sortAsc==m_sortAsc);
        }
        return false;
    }

}

    /**
     * ColorData sets the text colour and IconData adds its icon. Any other value falls back to the
     * default rendering of its toString.
     */
    class ColoredTableCellRenderer extends DefaultTableCellRenderer {
        public void setValue(Object value ) {
          if (value instanceof ColorData) {
            ColorData cvalue = (ColorData)value;
            setForeground( cvalue.m_color );
            setText( cvalue.m_data.toString() );
          }
          else if (value instanceof IconData) {
            IconData ivalue = (IconData)value;
            setIcon(ivalue.m_icon);
            setText(ivalue.m_data.toString());
          }
          else
            super.setValue( value );
        }
    }

  /**
   * It pairs a value with a display colour. The Double constructor picks green for zero or above
   * and red for negative values.
   */
  class ColorData
  {
    public Color  GREEN = new Color( 0, 128, 0);
    public Color  RED   = Color.red;

    public Color  m_color;
    public Object m_data;

    public ColorData( Color color, Object data ) {
      m_color = color;
      m_data = data;
    }

    public ColorData( Double doubleValue  ) {
      m_color = (doubleValue.doubleValue()>=0 ? GREEN : RED);
      m_data = doubleValue;
    }

    public String toString() { return m_data.toString(); }
  }

class IconData
  {
    public ImageIcon m_icon;
    public Object    m_data;
  public IconData( ImageIcon icon , Object data ) {
      m_icon = icon;
      m_data = data;
    }
    public String toString() { return m_data.toString(); }
  }

  /**
   * The checkbox shows or hides one column. The header arrow is cleared first. A column shown
   * again is appended at the right end of the view, and the add or remove event updates the
   * model's column count.
   */
  class ColumnKeeper implements ActionListener
  {
    protected TableColumn m_column;
    protected ColumnData4 m_colData;

    public ColumnKeeper( TableColumn column, ColumnData4 colData ) {
      m_column  = column;
      m_colData = colData;
    }
    public void actionPerformed( ActionEvent e ) {
    	JLabel hr2 = (JLabel)m_column.getHeaderRenderer();
    	hr2.setIcon( null );

      JCheckBoxMenuItem mItem2 = (JCheckBoxMenuItem)e.getSource();

		TableColumnModel  model = m_table.getColumnModel();
      if (mItem2.isSelected()) {
        model.addColumn(m_column);

      }
      else
        model.removeColumn(m_column);

        m_table.tableChanged( new TableModelEvent(m_data) );
        m_table.repaint();

    }
  }
	  /**
	   * Choosing a radio item only records its model index in m_k; the order changes at the next
	   * 讀取資料.
	   */
	  class ColumnKeeper2 implements ActionListener
  {
    protected int m_column;
    protected ColumnData4 m_colData;

    public ColumnKeeper2( int  column, ColumnData4 colData ) {
      m_column  = column;
      m_colData = colData;
    }
    public void actionPerformed( ActionEvent e ) {


    JRadioButtonMenuItem mItem2 = (JRadioButtonMenuItem)e.getSource();

      if (mItem2.isSelected()) {
	// m_k records the model index of the column chosen in the query menu; 讀取資料 sorts by it.
	m_k = m_column;

		}
        m_table.repaint();

    }
  }
}
