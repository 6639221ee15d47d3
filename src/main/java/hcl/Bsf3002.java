/*
 * Shows rows of the goldclausef table in a Swing frame, filtered by three LIKE patterns typed in
 * the top fields, and writes a value into chapsegp for the selected rows when 更新 is pressed. 讀取資料
 * runs GoldClauseTableData.retrieveData on the event thread and then sorts by the column picked in
 * the 查詢 menu (m_k). Header clicks re-sort using m_sortCol and m_sortAsc, which live in the model.
 * The 顯示 menu hides or restores TableColumns, and the model keeps its column count in step through
 * its column model listener. Printing, preview and HTML export all walk the visible columns in
 * view order and show yyyymmddHM, which is refreshed just before each of them.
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
import java.util.regex.Pattern;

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
 * The frame is its own Printable, which printData hands to the PrinterJob, and its own
 * ActionListener, which only reacts to m_butupdate.
 */
public class Bsf3002  extends JFrame implements Printable,FocusListener,ActionListener
{
  Ffield field1,field2;
  ChainFileData1Way chainFileData1;
  ChainFileData2Way chainFileData2,chainFileData3,chainFileData4,chainFileData5,chainFileData6;
  FRecordSet recordSet2,recordSet3,recordSet4,recordSet5,recordSet6;
  FormClass3 m_ftxtss1,m_ftxtss2,m_ftxtss3,m_ftxtss4,m_ftxtss5,m_ftxtss6;
  Date1Way chainDate1,chainDate2;
  Chain1Way chainFile1,chainFile2;
  protected JButton m_butself,m_butson,m_butupdate,
	  m_butfath,m_butmonth,m_butbroth,m_butmarry,m_butfamily,
	 m_butfathbroth,m_butmonthbroth;
  /**
   * Font used to measure the top margin in print; that margin decides how many rows fit on a page.
   */
  protected Font mfont = new Font( "新細明體", Font.PLAIN, 10 );
  protected QueryFunction1 queryCustno;
  protected JTable m_table;
  protected GoldClauseTableData m_data;
  protected JLabel m_title;
  
  // A4  
	static final int A4_WIDTH = 595; 
	static final int A4_HEIGHT = 842; 
	// Letter
	static final int LETTER_WIDTH = 612; 
	static final int LETTER_HEIGHT = 792; 
	static final int LETTER_HALF_WIDTH = 612; 
	static final int LETTER_HALF_HEIGHT = 396;

  
  final JFileChooser myFileChooser =  new JFileChooser();
  /**
   * Page count from the most recent print call; print recomputes it on every call and printData
   * resets it to 1 first.
   */
  protected int m_maxNumPage = 1;
  /**
   * Model column index chosen in the 查詢 menu; retrieveData copies it into m_sortCol. With the
   * default 0 (the running number) the comparator returns 0 for every pair, so rows keep the
   * query's order.
   */
  protected int m_k = 0;
  protected Paper m_paper;
  protected Cdate mc;
  protected ResultSet rs;
  protected Statement stmt;
  protected Connection con;
  /**
   * Print stamp taken from Cdate.today10c right before printing, previewing or saving HTML; print
   * and saveHtml draw it as 印表日期.
   */
  protected String yyyymmddHM;
   public final String mtit = "聖經金句章節更新"+this.getClass().getName();

  /**
   * One entry per model column, indexed by model index: the title for menus and headers, the width
   * for the TableColumn, and the alignment used by the cell renderers and by print. The order
   * matches the cases in GoldClauseTableData.getValueAt.
   */
  public ColumnData4 m_columns[] = {
    new ColumnData4( "序", 5, JLabel.RIGHT, "" ),    
    new ColumnData4( "流水序", 5, JLabel.CENTER, "" ),
    new ColumnData4( "關鍵字句", 60, JLabel.LEFT, "" ),
    new ColumnData4( "聖經金句", 300,JLabel.LEFT, "" ),
    new ColumnData4( "聖經章節", 10, JLabel.LEFT, "" ),
    new ColumnData4( "選取", 10, JLabel.LEFT, "" ),
  };


  /**
   * Builds the filter panel, the hand-made table columns and the menus, then shows the frame;
   * closing it only disposes this window.
   */
  public Bsf3002() {
   super();	    
   this.setTitle(mtit);  
    // A zero-thickness border hides the outline Swing draws around the focused cell.
    UIManager.put("Table.focusCellHighlightBorder", new LineBorder(Color.black,0));
  
  //表格
  m_data = new GoldClauseTableData(); 
  // getTitle returns mtit, so the label and the printed title carry the window title.
  m_title = new JLabel(m_data.getTitle());
  	m_title.setFont(new Font( "細明體", Font.BOLD, 10 )); 
	JPanel p = new JPanel();
	p.setLayout(new GridLayout(1,1));

   // 讀取資料	
   m_ftxtss1= new FormClass3("鍵字:",6,JLabel.CENTER,16);
   m_ftxtss2= new FormClass3("金句:",6,JLabel.CENTER,16);
   m_ftxtss3= new FormClass3("章節:",6,JLabel.CENTER,16);
   // Text typed here replaces chapsegp for every selected row on 更新; when blank, each row's own
   // value is taken from its chapseg.
   m_ftxtss6= new FormClass3("選取改為:",8,JLabel.CENTER,16);
   m_butupdate=new JButton("更新");
   m_butupdate.addActionListener(this);
   
   JPanel p1=new JPanel();
   p1.add(m_ftxtss1);
   p1.add(m_ftxtss2);
   p1.add(m_ftxtss3);
   p1.add(m_ftxtss6);
   p1.add(m_butupdate);
   p.add(p1);
   getContentPane().add(p,BorderLayout.NORTH);
    m_table = new JTable();
    // Columns are built by hand below with widths, alignments and renderers from m_columns, so the
    // table must not regenerate them from the model.
    m_table.setAutoCreateColumnsFromModel(false);
    m_table.setModel(m_data);
 
 for (int k = 0; k < m_data.getColumnCount(); k++) {
      DefaultTableCellRenderer renderer = new ColoredTableCellRenderer();
      renderer.setHorizontalAlignment(m_columns[k].alignment);
      // Each column is tied to model index k and has no editor. No header value is set, so
      // JTable.addColumn fills it from getColumnName; getIdentifier later returns that header
      // value, which print and saveHtml cast to String.
      TableColumn column = new TableColumn(k,m_columns[k].width,renderer,null);
      // Each column gets its own header renderer instance, so ColumnListener can set a sort icon
      // on one header without touching the others; the cast to JLabel there works because it is a
      // DefaultTableCellRenderer.
      column.setHeaderRenderer(createDefaultRenderer());
      m_table.addColumn(column);
    }  
      JTableHeader header = m_table.getTableHeader();
      header.setUpdateTableInRealTime(true);
      header.addMouseListener(new ColumnListener());
      header.setReorderingAllowed(true);
      // Registered after the columns are added, so those calls do not bump m_columnsCount; later
      // adds and removes from the 顯示 menu keep it equal to the number of visible columns.
      m_table.getColumnModel().addColumnModelListener(m_data);


      // createMenuBar reads the table's column model, so it has to run after the columns are added
      // above.
      setJMenuBar(createMenuBar());

      JScrollPane ps = new JScrollPane();
      ps.getViewport().setBackground(m_table.getBackground());
      ps.getViewport().add(m_table);

      getContentPane().add(ps, BorderLayout.CENTER);
      setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
      setSize(800, 600);
      setVisible(true);
  }
// 透過 FocusEvent.getSource() 測試取得觸發 FocusEvent 的輸入欄 
  public void focusGained(FocusEvent evt)
  {
  }
  
  public void focusLost(FocusEvent evt)
  {
  }
   /*  表头构造TableCellRenderer */

   protected TableCellRenderer createDefaultRenderer() {
    // Header cells copy the header's colours and font on every paint, so they follow look-and-feel
    // changes.
    DefaultTableCellRenderer label = new DefaultTableCellRenderer() {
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
       

        // A null header value is shown as empty text rather than the word null.
        setText((value == null) ? "" : value.toString());
        setBorder(UIManager.getBorder("TableHeader.cellBorder"));
        return this;
      }
    };
    label.setHorizontalAlignment(SwingConstants.CENTER);
    return label;
  }
  /*    设置UI元件  */

  protected JMenuBar createMenuBar() {
    JMenuBar menuBar = new JMenuBar();
   JMenu mFile = new JMenu("檔案");
   mFile.setMnemonic('f');
   JMenuItem mItem = new JMenuItem("讀取資料...");
      mItem.setMnemonic('r');
      ActionListener lst = new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          retrieveData();
        }
      };
    mItem.addActionListener(lst);
    mFile.add(mItem);
    mFile.addSeparator();
    mItem = new JMenuItem("刪除選擇");
    mItem.setMnemonic('o');
    lst = new ActionListener() {
          public void actionPerformed(ActionEvent e) {
		// Walks from the last row up, so removing a row does not shift the indexes still to be
		// checked; view and model rows match because the table has no row sorter. Only the
		// in-memory list changes, not the database.
		int rowNo = m_table.getRowCount();
		for (int i = rowNo-1; i >= 0; i--)
		     if (m_table.isRowSelected(i)){
			     System.out.println("i="+i);
			     
			     m_data.delRow(i); }
			
          
            
          }
        };
        
        mItem.addActionListener(lst);
        mFile.add(mItem);
   mItem = new JMenuItem("刪除全部...");
      mItem.setMnemonic('r');
      lst = new ActionListener() {
        public void actionPerformed(ActionEvent e) {
		// Removes every row from the in-memory list, from the end so each index is still valid
		// when it is reached.
		int rowNo = m_table.getRowCount();
		for (int i = rowNo-1; i >= 0; i--)		     
			     m_data.delRow(i); 
			 
        }
      };
    mItem.addActionListener(lst);
    mFile.add(mItem);
    mItem = new JMenuItem("存檔HTML");
    mItem.setMnemonic('r');
    lst = new ActionListener() {
              public void actionPerformed(ActionEvent e) {saveHtml();}};

    mItem.addActionListener(lst);
    mFile.add(mItem);
    
   m_paper = new Paper();
   System.out.println(">"+m_paper.getWidth()+">"+m_paper.getHeight());
   // Paper works in points (1/72 inch); A4 is 595 x 842. The 18-point margin on each side leaves
   // an imageable area of 559 x 806.
   m_paper.setSize(A4_WIDTH,A4_HEIGHT);
   m_paper.setImageableArea(18.0, 18.0, 
	      m_paper.getWidth()-36, m_paper.getHeight()-36);
	System.out.println(">"+m_paper.getWidth()+">"+m_paper.getHeight());
	     mItem = new JMenuItem("列印...橫印");
	      mItem.setMnemonic('p');
	      lst = new ActionListener() {
	        public void actionPerformed(ActionEvent e) {
	          printData();
	        }
	      };
	    mItem.addActionListener(lst);
	    mFile.add(mItem);

	     mItem = new JMenuItem("預覽列印: 直印");
	      mItem.setMnemonic('o');
	      lst = new ActionListener() {
	          public void actionPerformed(ActionEvent theseEvent) {
	          		mc  = new Cdate(); 
	      	 		yyyymmddHM = mc.today10c();
	            	Bsf3002.this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
	            	// The date stamp is refreshed first because print draws it; the wait cursor
	            	// covers the time PrintPreview takes to build.
	            	new PrintPreview(Bsf3002.this,m_title.getText()+" preview", PageFormat.PORTRAIT,m_paper);
	            	Bsf3002.this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	            	} }; 
	    mItem.addActionListener(lst);
	    mFile.add(mItem);

    mItem = new JMenuItem("預覽列印: 橫印");
	      mItem.setMnemonic('l');
	      lst = new ActionListener() {
	         public void actionPerformed(ActionEvent theseEvent) {
	           
		          	mc  = new Cdate(); 
		      	 	yyyymmddHM = mc.today10c();
		            Bsf3002.this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		            new PrintPreview(Bsf3002.this,m_title.getText()+" preview", PageFormat.LANDSCAPE,m_paper);
		            Bsf3002.this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	            	} };    
	    mItem.addActionListener(lst);
	    mFile.add(mItem);
  
    mFile.addSeparator();
    mItem = new JMenuItem("Exit");
    mItem.setMnemonic('x');
    lst = new ActionListener() {
          public void actionPerformed(ActionEvent e) {
            System.exit(0);
          }
        };
    mItem.addActionListener(lst);
    mFile.add(mItem);                          
    menuBar.add(mFile);

    // #2  設定顯示
    JMenu mView = new JMenu("顯示");        
    mView.setMnemonic('v');
    // One check item per column, all checked because every column starts visible; each
    // ColumnKeeper holds its TableColumn so the column can be put back after removal.
    TableColumnModel colModel = m_table.getColumnModel();
    for (int k = 0; k < m_data.getColumnCount(); k++)
    {
      JCheckBoxMenuItem mItem2 = new JCheckBoxMenuItem(m_columns[k].title);
      mItem2.setSelected(true);
      TableColumn col = colModel.getColumn(k);
      ActionListener lst2 = new ColumnKeeper(col, m_columns[k]);
      mItem2.addActionListener(lst2);
      mView.add(mItem2); 
     
    } 
    menuBar.add(mView);

   
    JMenu mQuery = new JMenu("查詢");        
    ButtonGroup grp = new ButtonGroup(); 
    mQuery.setMnemonic('q');
    // The first radio item starts selected to match m_k's default of 0; the ButtonGroup keeps a
    // single item selected.
    JRadioButtonMenuItem mItem2 = new 
    JRadioButtonMenuItem(m_columns[0].title);
    mItem2.setSelected(true);
   ActionListener lst2 = new ColumnKeeper2(0,m_columns[0]);
   mItem2.addActionListener(lst2);
   mQuery.add(mItem2);
  grp.add(mItem2);
    for (int k = 1; k < m_data.getColumnCount(); k++)
    {
      JRadioButtonMenuItem mItem3 = new 
      JRadioButtonMenuItem(m_columns[k].title);
      mItem3.setSelected(false);
      ActionListener lst3 = new ColumnKeeper2(k,m_columns[k]);
      mItem3.addActionListener(lst3);
      mQuery.add(mItem3);
      grp.add(mItem3);
      
    }
menuBar.add(mQuery);
    
    return menuBar;
  }  

   /**
    * Prints the table in landscape on m_paper after the user confirms the print dialog; errors
    * from the printer are only printed to the console.
    */
   public void printData() {
    try {
	    PrinterJob prnJob = PrinterJob.getPrinterJob();
	    PageFormat pageFormat=prnJob.defaultPage();
	     pageFormat.setPaper(m_paper);	 
	     pageFormat.setOrientation(PageFormat.LANDSCAPE);	      
    	     prnJob.setPrintable(this,pageFormat);
    	// Cancelling the dialog returns before the page count and date stamp are touched.
    	if (!prnJob.printDialog())
    		return; 
   	     m_maxNumPage = 1;  	     
   	       	     mc  = new Cdate(); 
	     yyyymmddHM = mc.today10c();
	     	     prnJob.print();
   }
  
    catch (PrinterException e)
    {
      e.printStackTrace();
    }
  }
  
  /**
   * Draws one page: title, a line with the date stamp, page number and filter texts, a header row,
   * then this page's share of the rows. Column widths are fitted to the text on that page.
   */
  public int print(Graphics g,PageFormat pageFormat,int pageIndex) throws PrinterException 
  {
    g.translate((int)pageFormat.getImageableX(),(int)pageFormat.getImageableY()); 

    int wPage=0,hPage=0;
	    if(pageFormat.getOrientation() == PageFormat.PORTRAIT) {
	      wPage = (int)pageFormat.getImageableWidth(); 
	      hPage = (int)pageFormat.getImageableHeight(); }
	    else {
	      int wPage0 = (int)pageFormat.getImageableWidth(); 
	      // In landscape the drawing width is stretched by half and clipped to it. Example: A4
	      // landscape gives an imageable width of 806, so wPage is 806 + 403 = 1209, and hPage is
	      // 559.
	      wPage = wPage0+Math.round(wPage0 / 2);
	      hPage = (int)pageFormat.getImageableHeight(); 
	      g.setClip(0,0,wPage,hPage);
     }
	
	int y = 0;
  	g.setFont(mfont);
	g.setColor(Color.black);
	int ascent = g.getFontMetrics().getAscent();
	 y += ascent;
	 y += 20;
	 g.setFont(m_table.getFont());
	FontMetrics fontMetrics2 = g.getFontMetrics();	
	g.setFont(mfont);
	int pageHeight = hPage;
	int rowHight   = (int)(fontMetrics2.getHeight()*1.1);
	int rowHight0 = Math.max(rowHight,10);
	// Rows per page. Example: hPage 559, font ascent 10 so y is 30, table font height 16 so
	// rowHight is 17; numRow is 529 / 17 = 31.
	int numRow=(pageHeight - y)/rowHight0;      	
	// With 100 rows and 31 per page this is ceil(100 / 31) = 4; an empty table still yields one
	// page, so the title and header are printed.
	m_maxNumPage = Math.max((int)Math.ceil((double)(m_table.getRowCount())/numRow),1);
	if(pageIndex >= m_maxNumPage) 
	     { return Printable.NO_SUCH_PAGE; }	 
	    int x = 0;
	    // 標題從頁首重新起算
	    y = 0;
	    // Layout starts over at the top of the page now that the page count is known.
	    g.setFont(m_title.getFont());
	    g.setColor(Color.black);
	    int ascent3 = g.getFontMetrics().getAscent();
	    y += ascent3;
	    g.drawString(m_title.getText(),x,y);
	    
	    y += 20;
	  
	    FontMetrics myFontMetrics2=g.getFontMetrics();
	    TableColumnModel colModel = m_table.getColumnModel();
	    int nColumns = colModel.getColumnCount();
	    int x3[] = new int[nColumns];
	    x3[0]=0;	    
	    y = y+myFontMetrics2.getAscent();      
	    g.setFont(m_table.getFont());
	    FontMetrics fontMetrics4 = g.getFontMetrics();	
	    // Body text is drawn in a 9-point font, but lines advance by the table font's height.
	    g.setFont(new Font( "新細明體", Font.PLAIN, 9 ));
	    int height2 = fontMetrics4.getHeight(); 
	    // First row of this page; the slice runs to endIndex, which stops at the last table row on
	    // the final page.
	    int iNumRow = pageIndex * numRow;		
	   int endIndex = Math.min(m_table.getRowCount(), iNumRow + numRow);
	    g.drawString("印表日期:"+yyyymmddHM,0,y);
	    // Page number is 1-based, and the three filter texts follow at fixed x positions.
	    g.drawString("-:"+(pageIndex+1),140,y);
	   
	    g.drawString("鍵字:"+m_ftxtss1.t.getText(),160,y);
	    g.drawString("金句:"+m_ftxtss2.t.getText(),240,y);
	    g.drawString("章節:"+m_ftxtss3.t.getText(),320,y);
	  
	    y += height2;
	    int mColWidth[] = new int[nColumns];
	    String columnHeader=null;
	    // Each column's width starts as its header text width in the 9-point font.
	    for(int n1=0;n1<nColumns;n1++){
	 TableColumn aColumn = colModel.getColumn(n1);
	    columnHeader = (String)aColumn.getIdentifier();

	    mColWidth[n1] = g.getFontMetrics(g.getFont()).stringWidth(columnHeader);
	   
	    }
	    
	    // Widened to the widest value among this page's rows only, so column positions can differ
	    // between pages.
	    for(int m=iNumRow;m < endIndex; m++) {
          for(int n1=0;n1<nColumns;n1++){
          
          int modelColumn = m_table.getColumnModel().getColumn(n1).getModelIndex();
          Object value = m_data.getValueAt(m,modelColumn); 
	    String sData =  value.toString();
	    int mwidth = g.getFontMetrics(g.getFont()).stringWidth(sData);
	    if (mwidth>mColWidth[n1]) mColWidth[n1] = mwidth; }}
	   
	 for(int n1=0;n1<nColumns;n1++){
	    int index = m_table.getColumnModel().getColumn(n1).getModelIndex();
	    
	 TableColumn aColumn = colModel.getColumn(n1);
	    int width2 = mColWidth[n1];
	     // Each column's x position is the previous one plus its width plus a 5-point gap.
	     // Example: widths 10 and 30 give positions 0, 15 and 50.
	     if ((n1+1)<nColumns){
		     int x4 = x3[n1]+width2+5;
		    x3[n1+1]=x4;
			}	    
	    columnHeader = (String)aColumn.getIdentifier();
	    x = x3[n1];
	    int alignment = m_columns[index].alignment;
	    	// Right-aligned columns end at their column's right edge: x is the column start plus
	    	// its width minus the text width.
	    	if(alignment == JLabel.RIGHT) {
	    	  int wid = g.getFontMetrics(g.getFont()).stringWidth(columnHeader);
	    	  x = x3[n1]+width2-wid; }
	    g.drawString(columnHeader,x,y);
	     } 
	  for(int m=iNumRow;m < endIndex; m++) {
		  y += height2;
		  for (int n1=0; n1 < nColumns; n1++) {
	    	 int modelColumn = m_table.getColumnModel().getColumn(n1).getModelIndex();
	    	 
	    	 Object value = m_data.getValueAt(m,modelColumn); 
	    	
	    	      	
	    	    String sData =  value.toString();
	    	    // ColorData values are drawn in their own colour; anything else is drawn in black.
	    	    if(value instanceof ColorData) {
	    	      g.setColor(((ColorData)value).m_color);
	    	    } else { g.setColor(Color.black); }

	    	x = x3[n1];	   
	    	int alignment = m_columns[modelColumn].alignment;
	    	if(alignment == JLabel.RIGHT) {
	    	  int wid = g.getFontMetrics(g.getFont()).stringWidth(sData);
	    	  x = x3[n1]+mColWidth[n1]-wid; }

	    	g.drawString(sData,x,y);
	    	}
	  }
	  System.gc();
	 return Printable.PAGE_EXISTS;  
	  }       
  	  
 
  public void saveHtml() {
     // Writes an HTML file holding a table of the print stamp and filter texts, then a table of
     // the visible columns in view order with every row.
     int returnVal = myFileChooser.showSaveDialog(this);       	
     if(returnVal == JFileChooser.APPROVE_OPTION)
     {      
   	     mc  = new Cdate(); 
	     yyyymmddHM = mc.today10c();
	     File outputFile = null;
	     PrintWriter br = null;  
	      
        try {    
             outputFile = myFileChooser.getSelectedFile();
	     // FileWriter replaces any existing file at the chosen path.
	     br = new PrintWriter ( new BufferedWriter(new FileWriter(outputFile.getAbsolutePath())));
             	br.write("<html><body>");
		br.write("<table border = 1><tr>");
		
		br.write("<td>");        
	     	br.write("印表日期:"+yyyymmddHM);
		br.write("</td>");
		br.write("<td>"); 
	      	br.write("日期:"+m_ftxtss1.t.getText());
	      	br.write("</td>");
	        br.write("<td>");
	        br.write("-"+m_ftxtss2.t.getText());
	      	br.write("</td>");
	      	
	      	br.write("<td>"); 
	      	br.write("-"+m_ftxtss3.t.getText());
		br.write("</td>");
		
		// 此畫面未建立 m_ftxtss4
		if (m_ftxtss4 != null) {
		br.write("<td>"); 
	      	br.write("-"+m_ftxtss4.t.getText());
		br.write("</td>");
		}
		br.write("</tr>");
		br.write("</table>");
		br.write("<table border = 1><tr>");
		//標題
		TableColumnModel colModel = m_table.getColumnModel();
		int nColumns = colModel.getColumnCount();
		String columnHeader=null;
		
	 // Header cells use the column identifiers, which are the titles filled in when the columns
	 // were added.
	 for(int n1=0;n1<nColumns;n1++){
	    		    
	    TableColumn aColumn = colModel.getColumn(n1);
	    
	    columnHeader = (String)aColumn.getIdentifier();
	   	 
	    	  br.write("<td>"); 
	    	  br.write(columnHeader);
	    	  br.write("</td>");
		}
		br.write("</tr>");
		
		int iNumRow = 0;		
		int endIndex = m_table.getRowCount();
		// Every row is written, not one page's slice; null values become empty cells.
		for(int m=iNumRow;m < endIndex; m++) {
         		br.write("<tr>");
	  for (int n1=0; n1 < nColumns; n1++) {
	    	 int modelColumn = m_table.getColumnModel().getColumn(n1).getModelIndex();
	    	 
	    	 Object value = m_data.getValueAt(m,modelColumn); 
	    	             	
		     String sData = "";    	   
	    	     if (value != null)
	    	       sData =  value.toString();	    	 
	    	   
	    	   
	    	  br.write("<td>"); 
	    	  br.write(sData);
	    	  br.write("</td>");
	    	}
		br.write("</tr>");
	  }
	  br.write("</table></body></html>");
	  br.close();
	 
	 }
	 
	  catch(IOException e) {
	  System.out.println("Can not access file."+e); } 	 	
     }   
  
    }  
 // 讀取資料-----
  public void retrieveData() {
   

    // Runs on the event dispatch thread, so the query blocks the UI until it ends; the wait cursor
    // is shown meanwhile.
    SwingUtilities.invokeLater(new Runnable() {
	      public void run() {
          setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
          
	        try {
              // Each trimmed field text is used as the whole LIKE pattern; no wildcards are added
              // here.
              m_data.retrieveData(m_ftxtss1.t.getText(),m_ftxtss2.t.getText(),m_ftxtss3.t.getText());            	 
              // The sort column picked in 查詢 is applied only here, at load time.
              m_data.m_sortCol = m_k;
              m_data.sortData();
		} catch(Exception e) {
            JOptionPane.showMessageDialog(Bsf3002.this,
              "Error retrieving data:\n"+e.getMessage(),
              "Error", JOptionPane.ERROR_MESSAGE);
           }

          setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
          m_title.setText(m_data.getTitle());
          // Tells the table all rows changed, since retrieveData replaces the row list without
          // firing events; this also runs after an error.
          m_table.tableChanged(new TableModelEvent(m_data));
        }
        
      });
  }
  /**
   * Standalone start; the window's close button then ends the JVM instead of only disposing the
   * frame.
   */
  public static void main(String argv[]) {
     Bsf3002 frmI = new Bsf3002();
     frmI.setDefaultCloseOperation(EXIT_ON_CLOSE);
     frmI.setSize(800, 600);
     frmI.setVisible(true);
  }


  /**
   * Sorts on a header click: a click on the current sort column flips the direction, and a click
   * on any other column switches to it and keeps the direction.
   */
  class ColumnListener extends MouseAdapter  {
    public void mouseClicked(MouseEvent e) {
      TableColumnModel colModel = m_table.getColumnModel();
      // The click's x position gives a view column, which is mapped to its model index because
      // m_sortCol and the comparator work on model indexes.
      int columnModelIndex = colModel.getColumnIndexAtX(e.getX());
      int modelIndex = colModel.getColumn(columnModelIndex).getModelIndex();

      if (modelIndex < 0)
        return;
      if (m_data.m_sortCol==modelIndex)
        m_data.m_sortAsc = !m_data.m_sortAsc;
      else
        m_data.m_sortCol = modelIndex;

      // m_data.getColumnCount tracks the visible columns, so this covers every shown header; only
      // the sort column gets an icon and the others get null.
      for (int k = 0; k < m_data.getColumnCount(); k++) {
        TableColumn column = colModel.getColumn(k);
        int columnModelIndex2 = column.getModelIndex();
        JLabel hdr = (JLabel)column.getHeaderRenderer();
        hdr.setIcon(m_data.getColumnIcon(columnModelIndex2)); }
     
      
      m_table.getTableHeader().repaint();
      m_data.sortData();
      m_table.tableChanged(new TableModelEvent(m_data));
      m_table.repaint();
    }
  }

  /**
   * Shows or hides one column for a 顯示 check item; it keeps the TableColumn itself, since a
   * removed column can no longer be found in the column model.
   */
  class ColumnKeeper implements ActionListener {	
    protected TableColumn m_column;
    protected ColumnData4 m_colData;

    public ColumnKeeper(TableColumn column, ColumnData4 colData) {
      m_column = column;
      m_colData = colData;
    }

    public void actionPerformed(ActionEvent e) {
      JLabel hdr = (JLabel)m_column.getHeaderRenderer();
      hdr.setIcon(null);
      JCheckBoxMenuItem mItem =  (JCheckBoxMenuItem)e.getSource();
      TableColumnModel colModel = m_table.getColumnModel();
      // A re-added column goes to the end of the column model, not back to its earlier place; the
      // model's listener adjusts its column count either way.
      if (mItem.isSelected())
        colModel.addColumn(m_column);
      else
        colModel.removeColumn(m_column);
      m_table.tableChanged(new TableModelEvent(m_data));
      m_table.repaint(); 
         
    }
  }
  /**
   * Records which column a 查詢 radio item stands for, as a model index.
   */
  class ColumnKeeper2 implements ActionListener {
  
	  protected int m_column;
	  protected ColumnData4 m_colData;
	
	  public ColumnKeeper2(int column, ColumnData4 colData) {
	    m_column = column;
	    m_colData = colData;
	  }
	  
	
	/**
	 * Records the chosen query column in m_k, which 讀取資料 sorts by. The ButtonGroup keeps exactly one item
	 * selected.
	 */
	public void actionPerformed(ActionEvent ex) {
	
	      JRadioButtonMenuItem mItem2  =(JRadioButtonMenuItem)ex.getSource();
	      // Only the item being selected updates m_k; the new choice takes effect on the next
	      // 讀取資料, since repaint does not re-sort.
	      if (mItem2.isSelected())
	        m_k=m_column; 
	     
	      m_table.repaint(); 
	   
	    }
	  }
	

  /**
   * Shows ColorData in its colour and IconData with its icon; any other value is rendered as plain
   * text.
   */
  class ColoredTableCellRenderer extends DefaultTableCellRenderer {
    public void setValue(Object value) {
      if (value instanceof ColorData) {
        ColorData cd = (ColorData)value;
        setForeground(cd.m_color);
        setText(cd.m_data.toString()); 
      }  
     
      else if (value instanceof IconData) {
       IconData idata = (IconData)value;
       setIcon(idata.m_icon);
       setText(idata.m_data.toString()); } 
      else
        super.setValue(value);
    }
  }

  
   
   /**
    * One retrieved record; each field holds the text of the goldclausef column of the same name.
    */
   class GoldClauseData 
  {
    public ImageIcon ICON_UP = new ImageIcon( "ArrUp.gif" );
    public ImageIcon ICON_DOWN = new ImageIcon( "ArrDown.gif" );
    public  ImageIcon ICON_BLANK = new ImageIcon( "blank.gif" );
    public String m_idsqno; 
    public String m_goldkeynac;   
    public String m_goldclause;
    public String m_chapseg;
    public String m_goldsel ;
    public GoldClauseData(String idsqno,String goldkeynac,String goldclause, String chapseg, String goldsel) {
      // Nulls become empty strings, so the comparator can call compareTo on every field.
      m_idsqno= (idsqno==null) ? "" : idsqno;                   
      m_goldkeynac  = (goldkeynac==null) ? "" : goldkeynac;             
      m_goldclause   = (goldclause==null) ? "" : goldclause;
      m_chapseg =(chapseg==null) ? "" : chapseg;
      m_goldsel =(goldsel==null) ? "" : goldsel;
    }

    /**
     * Picks an arrow by sign: positive gives ICON_UP, negative ICON_DOWN, zero ICON_BLANK.
     */
    public ImageIcon getIcon(double diff) {
      if (diff>0)
        return ICON_UP;
      else if (diff<0)
        return ICON_DOWN;
      else
        return ICON_BLANK;
    }
  }
  /**
   * Pairs a value with an icon for ColoredTableCellRenderer; toString shows only the value.
   */
  class IconData
  {
    public ImageIcon m_icon;
    public Object m_data;

    public IconData(ImageIcon icon, Object data) {
      m_icon = icon;
      m_data = data;
    }

    public String toString() {
      return m_data.toString();
    }
  }
  /**
   * Pairs a value with a text colour for ColoredTableCellRenderer and print.
   */
  class ColorData
  {
    public Color GREEN = new Color(0, 128, 0);
    public Color RED   = Color.red;
    public Color m_color;
    public Object m_data;

    public ColorData(Color c, Object data) {
      m_color = c;
      m_data = data;
    }

    public ColorData(Double db) {
      // Zero and above are green, below zero red; for example -0.5 gives RED.
      m_color = db.doubleValue()>=0 ? GREEN : RED;
      m_data = db;
    }

    public String toString() {
      return m_data.toString();
    }
  }

  /**
   * Table model over m_vector, which holds one GoldClauseData per retrieved record.
   */
  class GoldClauseTableData extends AbstractTableModel implements TableColumnModelListener
  {
    protected SimpleDateFormat m_frm;
    protected NumberFormat m_volumeFormat;
    protected Vector m_vector;
    protected Date m_date ;
    protected String m_date2 ;
    /**
     * Starts at the number of entries in m_columns, which is already set when the model is built
     * in the frame's constructor.
     */
    protected int m_columnsCount=m_columns.length ;
    public ImageIcon COLUMN_UP = new ImageIcon( "SortUp.gif" );
    public ImageIcon COLUMN_DOWN = new ImageIcon( "SortDown.gif" );
    /**
     * Model index of the sort column; -1 means none, and then the comparator leaves rows as they
     * are and no header gets an icon.
     */
    public int m_sortCol=0; 
    public boolean m_sortAsc=true; 
      static final String QUERY0 = 
      "select m.* from goldclausef m  where ( m.goldkeynac like ? ) and ( m.goldclause like ? )  and  (m.chapseg like ?) order by m.idsqno ";


    public GoldClauseTableData() {
      m_frm = new SimpleDateFormat("MM/dd/yyyy");
      m_volumeFormat = NumberFormat.getInstance();
      m_volumeFormat.setGroupingUsed(true);
      m_volumeFormat.setMaximumFractionDigits(0);
      m_vector = new Vector();

      setDefaultData();
    }
    
    /**
     * Empties the row list; the sort that follows has nothing to order.
     */
    public void setDefaultData() {
      
      try {
      m_date = m_frm.parse("12/18/2004");
     
      } catch(ParseException e) {
         m_date = null;
          }
      m_vector.removeAllElements();
      sortData();
    } 
    public int getRowCount() { 
      return m_vector==null ? 0 : m_vector.size(); 
    }
    
    public int getColumnCount() { return m_columnsCount; }

    public String getColumnName(int column) 
    {
      return m_columns[column].title; 
    }

    public Icon getColumnIcon(int column) {
      if (column==m_sortCol)
        return m_sortAsc ? COLUMN_UP : COLUMN_DOWN;

      return null;
    }

    public boolean isCellEditable(int nRow, int nCol) { return false; }

    /**
     * Out-of-range indexes are ignored; a removal fires a delete event so the table drops that
     * row.
     */
    public void delRow(int index) {
      if (index < 0 || index >= getRowCount())
        return;
      m_vector.remove(index);
      fireTableRowsDeleted(index, index);
    }
    /**
     * Only model column 5 can be changed, and no event is fired here; the update button fires one
     * after its loop.
     */
    public void setValueAt(Object value, int row, int col) {     
	    	
	        	  
          if(col == 5) {
            
          
            ((GoldClauseData)m_vector.elementAt(row)).m_goldsel = value.toString(); 
           
          }
          
        }
    

    public Object getValueAt(int nRow, int nCol) {
      // A row index outside the list gives an empty string instead of an exception.
      if (nRow < 0 || nRow>=getRowCount())
        return ""; 
      GoldClauseData row = (GoldClauseData)m_vector.elementAt(nRow);

      switch (nCol) {
        case 0:
          // The running number is derived from the row's position, so it restarts from 1 after
          // each sort or deletion.
          return String.valueOf(nRow+1);
        case 1:
          return row.m_idsqno;
        case 2:
          return row.m_goldkeynac;
        case 3: 
          return row.m_goldclause;
        case 4: 
          return row.m_chapseg;
        case 5: 
          return row.m_goldsel;
      }
      return "";
    }

    public String getTitle() {
	
     return mtit;
    }

    /**
     * Sorts the row list in place with the current column and direction; Collections.sort is
     * stable, so equal rows keep their order.
     */
    public void sortData() {
     GoldClauseComparator comparator = new GoldClauseComparator(m_sortCol, m_sortAsc);
      Collections.sort(m_vector, comparator);
    }
    
	
    /**
     * Loads every goldclausef row whose goldkeynac, goldclause and chapseg match the three
     * patterns, ordered by idsqno; it fires no table event, which the caller does.
     */
    public void retrieveData(String keynac,String clause,String chapter) throws SQLException, ClassNotFoundException {
      // The list is replaced before the query runs, so after a failure the table holds only the
      // rows read before the error.
      m_vector = new Vector(); 
      PreparedStatement pstmt = null; 
      ResultSet  rs = null;    
	   
       try {      
        pstmt = DBSingleton.getDBConnect().prepareStatement( QUERY0);        
	
	 pstmt.setString(1,     keynac.trim());
	 pstmt.setString(2,     clause.trim()); 
	 pstmt.setString(3,     chapter.trim()); 
     
	rs = pstmt.executeQuery();
	while (rs.next())
	{   
   
           String idsqno2 = rs.getString("idsqno");  
           String goldkeynac2 = rs.getString("goldkeynac");  
           String goldclause2 = rs.getString("goldclause");  
           String chapseg = rs.getString("chapseg"); 
	   String goldsel = rs.getString("goldsel"); 
          
          
      
         m_vector.addElement(new GoldClauseData(idsqno2,goldkeynac2,goldclause2,chapseg,goldsel));
	   
	}
       
       }
     
     catch (Exception ex)  {      
	     // Query errors are printed and rethrown, so the caller's error dialog shows them.
	     ex.printStackTrace();      
	     // The exception propagates, so the caller's error dialog shows it.
	     throw ex;
 	}
	finally {
       // Only the statement is closed here.
       if(pstmt != null) pstmt.close();  
      
     } 
       
    }
   
    /**
     * Called when the 顯示 menu puts a column back, keeping the count equal to the visible columns.
     */
    public void columnAdded(TableColumnModelEvent e) {m_columnsCount++; }

    /**
     * If the sort column index reaches or passes the new count, sorting is switched off by setting
     * -1.
     */
    public void columnRemoved(TableColumnModelEvent e) {
      m_columnsCount--;
      if (m_sortCol>=m_columnsCount)
        m_sortCol=-1;
    }
    
    public void columnMoved(TableColumnModelEvent e) {}
    public void columnMarginChanged(ChangeEvent e) {}
    public void columnSelectionChanged(ListSelectionEvent e) {}
  }
 
   /**
    * Orders GoldClauseData by the text of one model column; column 0 and unknown indexes give 0,
    * so the stable sort keeps the current order.
    */
   class GoldClauseComparator implements Comparator
  {
    protected int m_sortCol;
    protected boolean m_sortAsc;

    public GoldClauseComparator(int sortCol, boolean sortAsc) {
      m_sortCol = sortCol;
      m_sortAsc = sortAsc;
    }

    public int compare(Object o1, Object o2) {
      // Objects of other types are treated as equal.
      if(!(o1 instanceof GoldClauseData) || !(o2 instanceof GoldClauseData))
        return 0;
      GoldClauseData s1 = (GoldClauseData)o1;
      GoldClauseData s2 = (GoldClauseData)o2;
      int result = 0;
      switch (m_sortCol) {
    
        case 1:  result = s1.m_idsqno.compareTo(s2.m_idsqno);
                 break;

        case 2: result = s1.m_goldkeynac.compareTo(s2.m_goldkeynac);
                break;
        case 3: result = s1.m_goldclause.compareTo(s2.m_goldclause);
                break;
        case 4: result = s1.m_chapseg.compareTo(s2.m_chapseg);
                break;
        case 5: result = s1.m_goldsel.compareTo(s2.m_goldsel);
                break;
      }
      // Descending order negates the result; 0 stays 0, so ties keep their order either way.
      if (!m_sortAsc)
        result = -result;
      return result;
    }

    /**
     * Two comparators are equal when they sort the same column in the same direction.
     */
    public boolean equals(Object obj) {
      if (obj instanceof GoldClauseComparator) {
        GoldClauseComparator compObj = (GoldClauseComparator)obj;
        return (compObj.m_sortCol==m_sortCol) && 
          (compObj.m_sortAsc==m_sortAsc);
      }
      return false;
    }
  } 
  
/**
 * On 更新, writes a value into chapsegp for each selected row, matched by idsqno, and mirrors it in
 * model column 5; any failure is shown in a dialog.
 */
public void actionPerformed(ActionEvent event){
    String chapseg="";
        String newValue = "";
    
   try{
    if (event.getSource() == m_butupdate){
            System.out.println(">1>"+m_table.getSelectedRow());
	    // With no row selected nothing is done and no connection is opened.
	    if (m_table.getSelectedRow()==-1){ return;
	    }  
	    else {
	     int i ;
	     // DBSingleton.getReConnect supplies the connection used for the updates.
	     con= DBSingleton.getReConnect();
	     PreparedStatement updateStmt = con.prepareStatement("update goldclausef set chapsegp = ? where idsqno = ?");
	   // Rows are visited from the last one up; each selected row runs its own executeUpdate, so
	   // rows updated before a failure stay updated.
	   int rowNo = m_table.getRowCount();
           // Column indexes here are model columns, whichever columns are shown.
           for (i = rowNo-1; i >= 0; i--)
		     if (m_table.isRowSelected(i)){
			     System.out.println("i="+i);
			               chapseg = ((String)m_data.getValueAt(i, 4)).trim();
			               newValue= m_ftxtss6.t.getText().trim();
			      String patternStr = "[-()]";			    
				    Pattern pattern = Pattern.compile(patternStr);
		
				     // A value typed in 選取改為 is written as it is. With the field empty, splitting
				     // on '-', '(' or ')' keeps the text before the first of them, e.g. "5-12" gives
				     // "5" and "3(2)" gives "3"; a value starting with one of these characters gives
				     // an empty first piece, so an empty string is written.
				     String[] temp = pattern.split(chapseg);
				  if (newValue.equals("") && temp[0]!=null)
				     newValue=temp[0];
				     
				     else
				     System.out.println("iXX="+newValue);
			               
			          String idsqno = ((String)m_data.getValueAt(i,1)).trim();
				      // GoldClauseTableData.setValueAt only changes m_goldsel, model column 5. The
				      // database row is then matched by the sequence number in model column 1.
				      m_data.setValueAt(newValue.trim(), i, 5);
				      System.out.println("i="+newValue);
				      updateStmt.setString(1, newValue);
				      updateStmt.setString(2, idsqno);
				      updateStmt.executeUpdate(); }
          // A single event covers all rows, so the table repaints the new column 5 values.
          m_data.fireTableRowsUpdated(0, m_table.getRowCount());
	    }    
    }
 	
   }  	  
  catch (Exception ex) {
      JOptionPane.showMessageDialog(Bsf3002.this,
              "資料錯誤:\n"+ex.getMessage(), 
              "Error", JOptionPane.ERROR_MESSAGE);
          
           }

}

  
}
