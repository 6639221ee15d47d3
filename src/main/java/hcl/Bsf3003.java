/*
 * Shows a Swing window for querying and editing the goldclausef table. The three text fields at
 * the top are passed as LIKE patterns to GoldClauseTableData.retrieveData. That method fills a
 * list of GoldClauseData rows, which GoldClauseComparator then sorts by the column held in m_k.
 * The table can be re-sorted by clicking a header, and columns can be hidden or shown and
 * reordered. The 更新 button writes a chapter value for every selected row back to the database. The
 * 刪除 items only drop rows from the in-memory list. Printing, both previews and the HTML export all
 * read the table through its column model, so they follow the user's current column order and
 * visibility. Each of them stamps its output with yyyymmddHM, which is refreshed just before use.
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
import javax.swing.WindowConstants;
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

public class Bsf3003 extends JFrame   implements Printable,FocusListener,ActionListener 
{
   
   Ffield  fieldOne,fieldTwo;
   ChainFileData1Way  fileData1;
   ChainFileData2Way  fileData2 ,fileData3,
                                fileData4,fileData5, fileData6; 
   FRecordSet recordSet2,recordSet3,recordSet4,recordSet5,recordSet6;  
   FormClass3
           m_ftxtss1,m_ftxtss2,m_ftxtss3 ,m_ftxtss4,m_ftxtss5,m_ftxtss6; 
   Date1Way   chainDate1,chainDate2  ; 
   Chain1Way   chainFile1,chainFile2  ;
 
   protected JButton m_butself,m_butson,m_butupdate ,m_butfath,
                     m_butmonth,m_butbroth,m_butmarry,
                     m_butfamily,m_butfathbroth,m_butmonthbroth;
   /**
    * Used by print only to measure a top margin when it works out how many rows fit on a page; the
    * title that is actually drawn uses m_title's font.
    */
   protected Font mfont = new Font("新細明體", Font.PLAIN, 10);                                
   protected QueryFunction1 queryCustno;                                
   protected JTable m_table;
   /**
    * Also registered as a column-model listener, so its column count follows the columns the 顯示
    * menu hides and shows.
    */
   protected GoldClauseTableData m_data;
   protected JLabel m_title;

   /**
    * Page sizes in points of 1/72 inch; m_paper is built from the A4 pair.
    */
   static final int A4_WIDTH = 595;
   static final int A4_HEIGHT = 842;
   static final int LETTER_WIDTH = 612;
   static final int LETTER_HEIGHT = 792;
   static final int LETTER_HALF_WIDTH = 612;
   static final int LETTER_HALF_HEIGHT = 396;

   /**
    * A single chooser is reused, so each save dialog opens in the directory used last time.
    */
   final JFileChooser myFileChooser = new JFileChooser();  

   /**
    * print recomputes this on every call; printData resets it to 1 before a print job starts.
    */
   protected int m_maxNumPage=1;
   /**
    * Model column index used as the sort column by retrieveData; the 查詢 radio items change it, and
    * its start value 0 matches the radio item that is preselected.
    */
   protected int m_k=0; 
   /**
    * Created in createMenuBar, so printData and both preview items depend on the menu bar having
    * been built.
    */
   protected Paper m_paper; 
   protected Cdate mc ;
   protected ResultSet rs;
   protected Statement stmt;
   protected Connection con;
   /**
    * Date text from Cdate.today10c(), refreshed before each print, preview and HTML save, and
    * written into their header line.
    */
   protected String yyyymmddHM;
   
   /**
    * Appending the runtime class name means a subclass window shows its own name in the title; the
    * model's getTitle returns this same string.
    */
   public final String mtit="聖經金句章節更新2"+this.getClass().getName();
   
   /**
    * Indexed by model column; index 0 is the row position, 1 to 5 map to idsqno, key phrase,
    * clause, chapter and selection, in that order. Width and alignment set the renderers, and a
    * RIGHT alignment also right-aligns that column in print.
    */
   public   ColumnData4 m_columns[] =
   { 
      new ColumnData4( "序", 5, JLabel.RIGHT ,""),
      new ColumnData4( "流水序", 5, JLabel.CENTER ,""),
      new ColumnData4( "關鍵字句", 60, JLabel.LEFT ,""),
      new ColumnData4( "聖經金句", 300, JLabel.LEFT ,""),
      new ColumnData4( "聖經章節", 10, JLabel.LEFT ,""),
      new ColumnData4( "選取", 10, JLabel.LEFT ,"")
      };                           

   /**
    * Builds the query fields and the update button, then the table with hand-made columns, then
    * the menu bar. The model must exist before the table, and the table columns must exist before
    * createMenuBar, which reads colModel.getColumn(k) for each model column.
    */
   public Bsf3003()
   {
      super();

      setTitle(mtit);
      // A black border of thickness 0 hides the focused-cell outline; UIManager makes this apply
      // to every table created afterwards in the JVM, not only this one.
      UIManager.put("Table.focusCellHighlightBorder", new LineBorder( Color.black, 0));

      m_data = new GoldClauseTableData();

      m_title = new JLabel(m_data.getTitle());
      m_title.setFont(new Font("細明體", Font.BOLD, 10));
        
      JPanel p22=new JPanel();
      p22.setLayout(new GridLayout(1,1));
      
      // The first three fields supply the query's three LIKE parameters in this order. Their text
      // is only trimmed, so the user types any wildcards such as % themselves.
      m_ftxtss1  =new FormClass3("鍵字:",6,0 ,  16  );
      m_ftxtss2  =new FormClass3("金句:",6,0 ,  16  );
      m_ftxtss3  =new FormClass3("章節:",6,0 ,  16  );
      // Holds an optional replacement value for the update button; when empty, the chapter text of
      // the row is used instead.
      m_ftxtss6  =new FormClass3("選取改為:",8,0 ,  16  );
      m_butupdate =new JButton("更新");
      m_butupdate.addActionListener(this);
      JPanel p1 =new JPanel();
       p1.add( m_ftxtss1  );
       p1.add( m_ftxtss2  );
       p1.add( m_ftxtss3  );
       p1.add( m_ftxtss6  );
       p1.add( m_butupdate );
       p22.add(p1);
       
       getContentPane().add(p22 , BorderLayout.NORTH);   

      m_table = new JTable();
      // With auto-create on, setModel would rebuild default columns from the model and discard the
      // custom renderers added below.
      m_table.setAutoCreateColumnsFromModel(false);
      m_table.setModel(m_data);

      for (int k = 0; k < m_data.getColumnCount(); k++)
      {
         DefaultTableCellRenderer renderer = new ColoredTableCellRenderer();
         renderer.setHorizontalAlignment(m_columns[k].alignment);
         // JTable.addColumn fills a null header value from the model's getColumnName. That header
         // value is what print and saveHtml later read through getIdentifier.
         TableColumn column = new TableColumn(k, m_columns[k].width, renderer, null);
         // Each column gets its own header renderer instance, because ColumnListener sets a
         // per-column sort icon on it as a JLabel.
         column.setHeaderRenderer(createDefaultRenderer());
         m_table.addColumn(column);
     }

      JTableHeader header = m_table.getTableHeader();
      header.setUpdateTableInRealTime(true);
      header.addMouseListener(new ColumnListener());
      // Reordering makes view order differ from model order, which is why print, saveHtml and the
      // comparator setup always map view columns through getModelIndex.
      header.setReorderingAllowed(true);

      // Hiding or showing a column through the column model then adjusts the model's column count
      // and may reset its sort column.
      m_table.getColumnModel().addColumnModelListener(m_data);
      setJMenuBar(createMenuBar());

      JScrollPane ps = new JScrollPane();
      ps.getViewport().setBackground(m_table.getBackground());
      ps.getViewport().add(m_table);
      getContentPane().add(ps, BorderLayout.CENTER);

      setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
      setSize(800,600);
      setVisible(true);
   }
   
   
   
    public void focusGained(FocusEvent e)
 {
 }

 public void focusLost(FocusEvent e)
 {
 }
   

   protected TableCellRenderer createDefaultRenderer()
   {
      DefaultTableCellRenderer label = new DefaultTableCellRenderer() {
         public Component getTableCellRendererComponent(JTable table, Object value,
             boolean isSelected, boolean hasFocus, int row, int column) {
            if (table != null) {
               JTableHeader header = table.getTableHeader();
               if (header != null) {
                        setForeground(header.getForeground());
                        setBackground(header.getBackground());
                        setFont(header.getFont());
               }
            }
            // A null header value shows as blank text instead of "null".
            setText((value == null) ? "" : value.toString());
            setBorder(UIManager.getBorder("TableHeader.cellBorder"));
            return this;
            }                
      };
      label.setHorizontalAlignment(SwingConstants.CENTER);
      return label;
   }
   
   /**
    * Builds three menus: 檔案 with data, delete, export, print and exit items; 顯示 with one check
    * item per column; and 查詢 with one radio item per column choosing the retrieval sort. It also
    * creates m_paper.
    */
   protected JMenuBar createMenuBar() {
      JMenuBar menuBar = new JMenuBar();
         JMenu mFile = new JMenu("檔案");
         mFile.setMnemonic('f');

         JMenuItem  mRetrieve = new JMenuItem("讀取資料...");
         mRetrieve.setMnemonic('r');
         ActionListener lst = new ActionListener() {
              public void actionPerformed(ActionEvent e) {
                 retrieveData();
              }
           };
         mRetrieve.addActionListener(lst);
         mFile.add(mRetrieve);
         mFile.addSeparator();
            JMenuItem  mDel = new JMenuItem("刪除選擇");
            mDel.setMnemonic('o');
            ActionListener lstDel = new ActionListener() {
                  public void actionPerformed(ActionEvent e) {
                    // Walks from the last row up, so removing row i only shifts rows that have
                    // already been checked. Each delRow fires a delete event, and the table shifts
                    // its selection to match.
                    int rcc = m_table.getRowCount()-1;
                    for(int i = rcc;i>=0;i--){
	                 if(m_table.isRowSelected( i)){
	                 	 System.out.println("i=" + i);
	                 	 // Removes the row from the in-memory list only; the database row is
	                 	 // untouched.
	                 	 m_data.delRow(i);
	                    
	                    } 
                    }
                  }
           };
           mDel.addActionListener(lstDel);
           mFile.add(mDel);
           
         JMenuItem  mDelAll =new JMenuItem("刪除全部...");	
         mDelAll.setMnemonic('r');
            ActionListener lstDelAll = new ActionListener() {
                  public void actionPerformed(ActionEvent e) {
                    int rcc = m_table.getRowCount()-1;
                    for(int i = rcc;i>=0;i--){
                  	 // Deletes every row from the list, bottom up; nothing is removed from the
                  	 // database.
                  	 m_data.delRow(i);
                    }
                 }
         };
         mDelAll.addActionListener(lstDelAll);
         mFile.add(mDelAll);
         
         
         JMenuItem  mSaveHtml = new JMenuItem("存檔HTML");
         mSaveHtml.setMnemonic('r');
         ActionListener lstSaveHtml = new ActionListener() {
             public void actionPerformed(ActionEvent e) {
             saveHtml();
           }
         };
        
         mSaveHtml.addActionListener(lstSaveHtml);
         mFile.add(mSaveHtml);

         m_paper = new Paper();
         System.out.println(">"+m_paper.getWidth()+">"+m_paper.getHeight());
         // An 18-point margin on each side leaves an imageable area of 559 by 806 points (595 − 36
         // and 842 − 36). This paper is used whatever the printer's default page is.
         m_paper.setSize(A4_WIDTH, A4_HEIGHT);
         m_paper.setImageableArea(18, 18, m_paper.getWidth() - 2 * 18,
               m_paper.getHeight() - 2 * 18);
         System.out.println(">"+m_paper.getWidth()+">"+m_paper.getHeight());
         
         JMenuItem  mPrint = new JMenuItem("列印...橫印");
         mPrint.setMnemonic('p');
             ActionListener lstPrint = new ActionListener() {
               public void actionPerformed(ActionEvent e) {
                   printData();
                }
             };
            	mPrint.addActionListener(lstPrint);
            	mFile.add(mPrint);
            	
            	JMenuItem  mPreviewDirect = new JMenuItem("預覽列印: 直印");
         mPreviewDirect.setMnemonic('o');
             ActionListener lstPreviewDirect = new ActionListener() {
               public void actionPerformed(ActionEvent e) {
            	   // The date is refreshed before the preview so its header shows when the preview
            	   // was made.
            	   mc = new Cdate();
               	yyyymmddHM = mc.today10c();
                   setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
                   new PrintPreview(Bsf3003.this,
                                    m_title.getText() + " preview", PageFormat.PORTRAIT, m_paper);
                   setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                }
             };
            	mPreviewDirect.addActionListener(lstPreviewDirect);
            	mFile.add(mPreviewDirect);
            
            	JMenuItem  mPreviewStrip = new JMenuItem("預覽列印: 橫印");
         mPreviewStrip.setMnemonic('l');
             ActionListener lstPreviewStrip = new ActionListener() {
               public void actionPerformed(ActionEvent e) {
               	mc = new Cdate();
               	yyyymmddHM = mc.today10c();
                   setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
                   new PrintPreview(Bsf3003.this,
                                    m_title.getText() + " preview", PageFormat.LANDSCAPE, m_paper);
                  setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                }
              };
            	mPreviewStrip.addActionListener(lstPreviewStrip);
            	mFile.add(mPreviewStrip );
             mFile.addSeparator();
                      		
         JMenuItem  mExit = new JMenuItem("Exit");
         mExit.setMnemonic('x');
         ActionListener lst1 = new ActionListener() {
               public void actionPerformed(ActionEvent e) {
	          // Ends the whole JVM, while closing the window with its close button only disposes
	          // this frame.
	          System.exit(0);
                 }
             };
         mExit.addActionListener(lst1);
         mFile.add(mExit);
     menuBar.add(mFile);

      // ColumnsView menu
      JMenu mView = new JMenu("顯示");
      mView.setMnemonic('v');
      TableColumnModel colModel = m_table.getColumnModel();

      for (int k = 0; k < m_data.getColumnCount(); k++)
      {
          JCheckBoxMenuItem mColumn =
             new JCheckBoxMenuItem(m_columns[k].title);
          // Every column starts visible, matching the columns the constructor added.
          mColumn.setSelected(true);
          TableColumn column = colModel.getColumn(k);
          ActionListener lst2 = new ColumnKeeper(column, m_columns[k]);
          mColumn.addActionListener(lst2);
          mView.add(mColumn);
      }
        
      menuBar.add(mView);
      
      JMenu mSel = new JMenu("查詢");
      ButtonGroup bg = new ButtonGroup();
      mSel.setMnemonic('q');

      JRadioButtonMenuItem  mColumn = new JRadioButtonMenuItem(m_columns[0].title);
      
      mColumn.setSelected(true);
      // Each radio item carries its model column index; the ButtonGroup keeps exactly one chosen.
      ActionListener lstSelCol = new ColumnKeeper2(0, m_columns[0]);
      mColumn.addActionListener(lstSelCol);
      mSel.add(mColumn);
      bg.add(mColumn);

      for (int k = 1; k < m_data.getColumnCount(); k++)
      {
          JRadioButtonMenuItem mColumn1 =  new JRadioButtonMenuItem(m_columns[k].title);
          mColumn1.setSelected(false);
          lstSelCol = new ColumnKeeper2(k, m_columns[k]);
          mColumn1.addActionListener(lstSelCol);
          mSel.add(mColumn1);
          bg.add(mColumn1);
      } 
      menuBar.add(mSel);
      return menuBar;
   }
   
   /**
    * Always prints landscape on m_paper, whatever the printer's default format. If the user
    * cancels the dialog, print is never called and the date is not refreshed.
    */
   public void printData() {
      	try {
	         PrinterJob pj = PrinterJob.getPrinterJob();
	         PageFormat pf = pj.defaultPage();
	         pf.setPaper(m_paper);
	         pf.setOrientation(PageFormat.LANDSCAPE);
	         pj.setPrintable(this, pf);
	
	         if (pj.printDialog()) {
	        	 m_maxNumPage = 1;
	        	 mc = new Cdate();
	           	yyyymmddHM = mc.today10c();
	            pj.print();
	         }
	       } catch (PrinterException e) {
	         e.printStackTrace();
	       }
   }
   
   /**
    * The printing system calls this with page indexes 0, 1, 2 and so on until it returns
    * NO_SUCH_PAGE. For landscape, the imageable height is the paper's imageable width, 559. With
    * an mfont ascent of 10, y is 30. A table font height of 16 gives a row height of int(17.6) =
    * 17. That fits (559 − 30) / 17 = 31 rows per page, so 100 rows print as ceil(100 / 31) = 4
    * pages.
    */
   public int print(Graphics pg, PageFormat pf, int pageIndex) 
      throws PrinterException {
    pg.translate((int) pf.getImageableX(), (int) pf.getImageableY());
    
    int clipx = 0;
    int clipHeight ;
    if (pf.getOrientation() == PageFormat.PORTRAIT) {
      clipx = (int) pf.getImageableWidth();
      clipHeight = (int) pf.getImageableHeight();
    } else {
      clipx = (int) pf.getImageableWidth();
      // In landscape the clip is widened to one and a half times the imageable width, for example
      // 806 becomes 1209.
      clipx = clipx + clipx / 2;
      clipHeight = (int) pf.getImageableHeight();
      pg.setClip(0, 0, clipx, clipHeight);
    }

    int y = 0;
    // Measure the header to find how many lines fit on a page
    pg.setFont(mfont);
    pg.setColor(Color.black);
    int headerHeightPrint = pg.getFontMetrics().getAscent();
    y += headerHeightPrint;
   
     y += 20;
  
    //PrepareTableData
    Font bodyFont = m_table.getFont();
    pg.setFont(bodyFont);
    FontMetrics tfm = pg.getFontMetrics();
    pg.setFont(mfont);
    int headerHeight = (int) (tfm.getHeight() * 1.1);
    // Keeps the row height at least 10 points even with a very small table font.
    headerHeight = Math.max(headerHeight, 10);
    int rowCount = m_table.getRowCount();
    int numLinePerPage = (clipHeight - y) / headerHeight;
    // An empty table still reports one page, so a header-only page is printed.
    m_maxNumPage = Math.max((int) Math.ceil(((double)rowCount) / numLinePerPage), 1);
    
    if (pageIndex >= m_maxNumPage) {
      return Printable.NO_SUCH_PAGE;
    }
      
    // Layout restarts from the top now that the page is known to exist: the title goes first, then
    // a 20-point gap.
    y = 0;
    pg.setFont(m_title.getFont());
    pg.setColor(Color.black);
    headerHeightPrint = pg.getFontMetrics().getAscent();
    y += headerHeightPrint;
    pg.drawString(m_title.getText(), 0, y);
      
    y += 20;
      
    tfm = pg.getFontMetrics();
      
    TableColumnModel colModel = m_table.getColumnModel();
    int nColumns = colModel.getColumnCount();
    int x[] = new int[nColumns];
    x[0] = 0;
   
    // Advances by the title font's ascent, because tfm still holds the title metrics. The row
    // spacing is then taken from the table font's height, while the text is drawn in a 9-point
    // font.
    y += tfm.getAscent();
    pg.setFont(m_table.getFont());
    tfm = pg.getFontMetrics();
    bodyFont = new Font("新細明體", Font.PLAIN, 9);
    pg.setFont(bodyFont);
    headerHeight = tfm.getHeight();
    
    String cellText = "";
    int nCol ;
  
    // With 31 rows per page, page index 1 covers rows 31 to 61 and the last page stops at
    // rowCount.
    int startRow=pageIndex*numLinePerPage;
    int lastRow = Math.min(rowCount, startRow+numLinePerPage);
    // The info line places the date, page number and three query texts at fixed x offsets of 0,
    // 140, 160, 240 and 320.
    pg.drawString("印表日期:"+yyyymmddHM, 0, y);
    pg.drawString("-:"+(pageIndex+1), 140, y);
    pg.drawString("鍵字:"+m_ftxtss1.t.getText(), 160, y);
    pg.drawString("金句:"+m_ftxtss2.t.getText(), 240, y);
    pg.drawString("章節:"+m_ftxtss3.t.getText(), 320, y);
    y += headerHeight;
    int maxwidth=0;
    // Each view column's width starts as its header text width and grows to its widest cell on
    // this page only, so column positions can differ from page to page.
    int[] maxWH=new int[nColumns];
   
     for(int h = 0; h < nColumns; h++) {
      nCol = m_table.getColumnModel().getColumn(h).getModelIndex();
      TableColumn tablecolumn = colModel.getColumn(h);
      String headerText = (String)tablecolumn.getIdentifier();
      maxWH[h] = pg.getFontMetrics(pg.getFont()).stringWidth(headerText );
      }
    
     // Widen each column to its longest cell on this page
     for (int row = startRow; row < lastRow; row++) {      	 
    	 for (int col = 0; col < nColumns; col++) {
    		 int nCol2 = m_table.getColumnModel().getColumn(col).getModelIndex();
    		 // Reads through the model index so the printed order follows the view order after the
    		 // user drags columns.
    		 cellText = m_data.getValueAt(row, nCol2).toString();
    		 maxwidth = pg.getFontMetrics(pg.getFont()).stringWidth(cellText );
    		 if(maxwidth>maxWH[col]) 	maxWH[col] =maxwidth;
    	 } 
      } 
    
    for(int h = 0; h < nColumns; h++) {
      nCol = m_table.getColumnModel().getColumn(h).getModelIndex();
      TableColumn tablecolumn = colModel.getColumn(h);
       // Each column starts 5 points after the previous one ends; widths of 12 and 30 give x
       // positions 0, 17 and 52.
       if(h+1<nColumns)  x[h+1]= x[h]+maxWH[h]+5;
     
       String headerText = (String)tablecolumn.getIdentifier();
       int x2 = x[h];
       int WW=0;
      
		// m_columns is indexed by model column, not by view position.
		ColumnData4 colData = m_columns[nCol];
        if (colData.alignment == JLabel.RIGHT) {
        	WW = pg.getFontMetrics(pg.getFont()).stringWidth(headerText);
        	int W3 = maxWH[h];
            // Right alignment ends the text at the column's right edge. With x = 0, width 12 and
            // text width 6, drawing starts at 6.
            x2 = x[h] + W3 - WW;
         }
        
       pg.drawString(headerText, x2, y);
     
     }
    
 for (int row = startRow; row < lastRow; row++) {
   y += headerHeight;
   
    for (int col = 0; col < nColumns; col++) {
      int nCol2 = m_table.getColumnModel().getColumn(col).getModelIndex();
      Object obj = m_data.getValueAt(row, nCol2);
      cellText = obj.toString();
      // A ColorData cell prints in its own color; every other cell resets the color to black.
      if (obj instanceof ColorData) {
          pg.setColor(((ColorData)obj).m_color); 
      }
      else
          pg.setColor(Color.black);
     
       int x2 = x[col];
        ColumnData4 colData = m_columns[nCol2];
     	  if (colData.alignment == JLabel.RIGHT) {
     		 int WW = pg.getFontMetrics(pg.getFont()).stringWidth(cellText );
     		 int W3= maxWH[col];
             x2 = x[col] + W3 -WW;
          }
    
        pg.drawString(cellText, x2, y);
       
      } 
   
   } 
      
    System.gc();
 
    return Printable.PAGE_EXISTS;
    
  }


/**
 * Writes two HTML tables. The first is one row of header cells holding the date and the query
 * field texts. The second has the visible columns in view order, with every row of the table, not
 * paged. Nothing is written if the save dialog is cancelled.
 */
public void saveHtml() {
    int userSelection = myFileChooser.showSaveDialog(this);
    if (userSelection == JFileChooser.APPROVE_OPTION) {
    	mc = new Cdate();
       	yyyymmddHM = mc.today10c();
      try{
      File file = myFileChooser.getSelectedFile();
      PrintWriter outfile = new PrintWriter(
            new BufferedWriter(
                  new FileWriter(file.getAbsolutePath())));
      outfile.write("<html>");
      outfile.write("<body>");
       outfile.write("<table border = 1>");
       outfile.write("<tr>");
       outfile.write("<td>");
      		outfile.write("印表日期:"+yyyymmddHM);
      		outfile.write("</td>");
      		outfile.write("<td>");
      		outfile.write("日期:"+m_ftxtss1.t.getText());
      		outfile.write("</td>");
      		outfile.write("<td>");
      		outfile.write("-"+m_ftxtss2.t.getText());
      		outfile.write("</td>");
      		outfile.write("<td>");
      		outfile.write("-"+m_ftxtss3.t.getText());
      		outfile.write("</td>");
      		outfile.write("<td>");
      		// m_ftxtss4 is never assigned in this class, so the null check makes the fifth cell
      		// just "-".
      		outfile.write("-"+(m_ftxtss4 == null ? "" : m_ftxtss4.t.getText()));
      		outfile.write("</td>");
      		outfile.write("</tr>");
      		outfile.write("</table>");
    
      		outfile.write("<table border = 1>");
        outfile.write("<tr>");
         TableColumnModel colModel = m_table.getColumnModel();
        int nColumns = colModel.getColumnCount();
        String headerText;
         for(int h = 0; h < nColumns; h++) {
           TableColumn tablecolumn = colModel.getColumn(h);
           headerText = (String)tablecolumn.getIdentifier(); 
          
           outfile.write("<td>"+headerText+"</td>");
         }
         outfile.write("</tr>");
        int nCol2;
        String cellText = "";
       
      
       int lastRow = m_table.getRowCount();
       for (int row = 0; row < lastRow; row++) {
          outfile.write("<tr>");
          for (int col = 0; col < nColumns; col++) {
            nCol2 = m_table.getColumnModel().getColumn(col).getModelIndex();
            Object obj = m_data.getValueAt(row, nCol2);
            cellText = "";
            // A null value is written as an empty cell rather than the text "null".
            if ( obj !=null) cellText = obj.toString();
           
            outfile.write("<td>"+cellText+"</td>");
          }
         outfile.write("</tr>");
       } 
       outfile.write("</table>");
       outfile.write("</body>");
       outfile.write("</html>");
       // Closing the writer flushes the buffered text to the file.
       outfile.close();
      
      } catch (IOException e) {
    	  System.out.println("Can not access file." + e);
      }
     
    }
 }


   public void retrieveData()
   {
      // Queued on the event-dispatch thread after the menu action returns, so the database query
      // also runs on that thread.
      SwingUtilities.invokeLater(new Runnable()
      {
         public void run()
         {
            setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

            try
            {
               m_data.retrieveData(m_ftxtss1.t.getText(),m_ftxtss2.t.getText(),m_ftxtss3.t.getText()); 
               // The sort column comes from the 查詢 menu and replaces any column chosen by a header
               // click; the direction stays as m_sortAsc was last left.
               m_data.m_sortCol = m_k;
               m_data.sortData();
            }
            catch (Exception e)
            {
               // The model has already replaced its row list before the query, so after an error
               // the table shows only the rows read before the failure, or none.
               JOptionPane.showMessageDialog(Bsf3003.this,
                 "Error retrieving data:\n" + e.getMessage(), "Error",
                 JOptionPane.ERROR_MESSAGE);
            }

            setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            m_title.setText(m_data.getTitle());
            // A whole-table change event makes the table reread the row count and all cells after
            // the list was replaced.
            m_table.tableChanged(new TableModelEvent(m_data));
         }
      });
   }

   public static void main(String argv[])
   {
      // The constructor already shows the window; main switches the close action to EXIT_ON_CLOSE
      // so closing the standalone window ends the program.
      Bsf3003 frame = new Bsf3003();
      frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
      frame.setSize(800,600);
      frame.setVisible(true);
   }
   
	/**
	 * Reacts only to the 更新 button and does nothing when no row is selected. Exceptions from the
	 * connection or any update show one dialog, and rows updated before the failure stay updated.
	 */
	public void actionPerformed(ActionEvent e){
		
		try{
		 if (e.getSource().equals(m_butupdate) ){
			   
		 	   System.out.println(">1>"+m_table.getSelectedRow());
		 	   
	        if(m_table.getSelectedRow()!=-1){ 
		          // The updates use the connection from DBSingleton.getReConnect(), kept in con.
		          // The prepared statement is reused with new parameters and executed once per
		          // selected row.
		          con=DBSingleton.getReConnect();
              PreparedStatement updStmt =con.prepareStatement("update goldclausef set chapseg = ? where idsqno = ?");
		          int rcc = m_table.getRowCount()-1;
		          String idsqno="";
		          String newValue;
		          String updText="";
		          // Every selected row is written. The value typed in 選取改為, or with the field empty
		          // the chapter text with "-" turned into ":", is copied into the selection column and
		          // saved as chapseg for that row's idsqno.
		          for(int i = rcc;i>=0;i--){
		    	      if(m_table.isRowSelected( i)){
		    	    	  System.out.println("i=" + i);
		    	    	  // Column 4 is the chapter text and column 1 is idsqno. For example, a
		    	    	  // chapter of 3-16 becomes 3:16 when 選取改為 is blank.
		    	    	  updText =((String) m_data.getValueAt(i,4)).trim(); 
		    	    	  newValue=m_ftxtss6.t.getText().trim();
		    	    	  updText=updText.replace("-",":");
		    	    	  if (!newValue.equals("")) updText=newValue;
		    	    	  idsqno =((String) m_data.getValueAt(i,1)).trim(); 
		    	    	  // The new value is shown in the 選取 column, while the database stores it
		    	    	  // as chapseg; the chapter column in memory keeps its old text until the
		    	    	  // next retrieval.
		    	    	  m_data.setValueAt(updText.trim(),i,5);
		    	    	  System.out.println("i=" + updText);
		    	    	  updStmt.setString(1, updText);
		    	    	  updStmt.setString(2, idsqno);
                  updStmt.executeUpdate(); 
		    		    }
		          }
		          m_data.fireTableRowsUpdated(0, m_table.getRowCount());
		       }
		    }
		}
	
		catch(Exception  e2)
        {
            JOptionPane.showMessageDialog(this,
               "資料錯誤:\n"+ e2.getMessage(),
               "Error", JOptionPane.ERROR_MESSAGE);
     	}
    	
    	
	}

   /**
    * A header click on the current sort column flips the direction; a click on another column
    * makes it the sort column and keeps the current direction. The header icons are then refreshed
    * and the rows re-sorted.
    */
   class ColumnListener extends MouseAdapter
   {
      public void mouseClicked(MouseEvent e)
      {
         TableColumnModel colModel = m_table.getColumnModel();
         int columnModelIndex = colModel.getColumnIndexAtX(e.getX());
         int modelIndex = colModel.getColumn(columnModelIndex).getModelIndex();
         if (modelIndex < 0)
            return;
         // Clicking column 2 twice, starting ascending, first sorts column 2 ascending and then
         // descending.
         if (m_data.m_sortCol == modelIndex)
            m_data.m_sortAsc = !m_data.m_sortAsc;
         else
            m_data.m_sortCol = modelIndex;

         // Loops over the model's tracked column count, which equals the number of visible columns
         // while the listener keeps it in step.
         for (int k = 0; k < m_data.getColumnCount(); k++)
         {
            TableColumn column = colModel.getColumn(k);
            int columnIndex = column.getModelIndex();
            ((JLabel)column.getHeaderRenderer()).setIcon(m_data.getColumnIcon(columnIndex));
         }
         m_table.getTableHeader().repaint();

         m_data.sortData();
         m_table.tableChanged(new TableModelEvent(m_data));
         m_table.repaint();
      }
   }

   /**
    * Listener for one 顯示 check item; it holds the TableColumn object so the same column, with its
    * renderer, can be put back after being hidden.
    */
   class ColumnKeeper implements ActionListener
   {
      protected TableColumn m_column;
      protected ColumnData4 m_colData;

      public ColumnKeeper(TableColumn column, ColumnData4 colData)
      {
         m_column = column;
         m_colData = colData;
      }

      public void actionPerformed(ActionEvent e)
      {
         ((JLabel)m_column.getHeaderRenderer()).setIcon(null);
         JCheckBoxMenuItem mColumn = (JCheckBoxMenuItem)e.getSource();
         TableColumnModel colModel = m_table.getColumnModel();
         if (mColumn.isSelected()){
         	
         	// addColumn appends at the right end, so a re-shown column loses its earlier position.
         	colModel.addColumn(m_column);
         	
         }
         else
            colModel.removeColumn(m_column);
         m_table.tableChanged(new TableModelEvent(m_data));
         m_table.repaint();
      }
   }
   
   /**
    * Listener for a 查詢 radio item. It changes only which column the next retrieval sorts by; the
    * rows on screen are not re-sorted.
    */
   class ColumnKeeper2 implements ActionListener
   {
      protected int m_column;
      protected ColumnData4 m_colData;

      public ColumnKeeper2(int column, ColumnData4 colData)
      {
         m_column = column;
         m_colData = colData;
      }

      public void actionPerformed(ActionEvent e)
      {
         JRadioButtonMenuItem mColumn = (JRadioButtonMenuItem)e.getSource();
         // Only the newly selected radio item records its model column index into m_k, which
         // 讀取資料 sorts by.
         if (mColumn.isSelected()){
         	m_k=m_column;
         }
         
         m_table.repaint();
      }
   }

   /**
    * Lets a cell carry its own text color or icon through ColorData and IconData values; other
    * values render as plain text.
    */
   class ColoredTableCellRenderer extends DefaultTableCellRenderer
   { 
      public void setValue(Object value)
      {
         if (value instanceof ColorData) {
            ColorData cvalue = (ColorData)value;
            setForeground(cvalue.m_color);
            setText(cvalue.m_data.toString());
         }
         else if (value instanceof IconData) {
            IconData ivalue = (IconData)value;
            setIcon(ivalue.m_icon);
            setText(ivalue.m_data.toString());
         }
         else
            super.setValue(value);
      }
   }

   class ColorData
   {
      public Color m_color;
      public Object m_data;

      public Color GREEN = new Color(0, 128, 0);
      public Color RED = Color.red;

      public ColorData(Color color, Object data)
      {
         m_color = color;
         m_data = data;
      }

      public ColorData(Double data)
      {
         // The GREEN and RED field initializers run before this constructor body, so they are set
         // here. A value of 0 is green and −0.5 is red.
         m_color = (data.doubleValue()>=0) ? GREEN : RED;
         m_data = data;
      }

      public String toString()
      {
         return m_data.toString();
      }
   }

   class IconData {
      public ImageIcon m_icon;
      public Object m_data;

      public IconData(ImageIcon icon, Object data){
         m_icon = icon;
         m_data = data;
      }

      public String toString(){
         return m_data.toString();
      }
   }

   /**
    * One database row. Each null column becomes "", so sorting and printing can call String
    * methods without null checks. The icon files are loaded by path relative to the working
    * directory.
    */
   class GoldClauseData {
      public ImageIcon ICON_UP =  new ImageIcon("ArrUp.gif")   ;
      public ImageIcon ICON_DOWN = new ImageIcon("ArrDown.gif");
      public ImageIcon ICON_BLANK = new ImageIcon("blank.gif");   
      public String m_idsqno;
      public String    m_goldkeynac;
      public String    m_goldclause;
      public String    m_chapseg;
      public String    m_goldsel;
        
      public GoldClauseData(String idsqno, String goldkeynac, String goldclause, String chapseg, String goldsel){
         m_idsqno = (idsqno==null) ? "" : idsqno;
         m_goldkeynac = (goldkeynac==null) ? "" : goldkeynac;
         m_goldclause = (goldclause==null) ? "" : goldclause;
         m_chapseg = (chapseg==null) ? "" : chapseg;
         m_goldsel = (goldsel==null) ? "" : goldsel;
        
      }
      
      public ImageIcon getIcon(double chNum) {
          // Positive values give the up icon, negative values the down icon, and zero the blank
          // icon.
          return (chNum > 0) ? ICON_UP : ((chNum < 0) ?
            ICON_DOWN : ICON_BLANK);
      }
   }

   /**
    * Table model over m_vector, a list of GoldClauseData. It shares its sort state, m_sortCol and
    * m_sortAsc, with ColumnListener and retrieveData. It tracks the visible column count through
    * the column-model events.
    */
   class GoldClauseTableData extends AbstractTableModel
                        implements TableColumnModelListener {
      public ImageIcon COLUMN_UP   = new ImageIcon("SortUp.gif");
      public ImageIcon COLUMN_DOWN = new ImageIcon("SortDown.gif");

      protected SimpleDateFormat m_frm;
      protected NumberFormat m_volumeFormat;

      protected Vector m_vector;
      protected Date   m_date;
      protected String m_date2;
      /**
       * Starts at 6; m_columns is already set because the outer field initializers run before the
       * constructor creates this model.
       */
      protected int m_columnsCount = m_columns.length;

      public int       m_sortCol = 0;
      public boolean   m_sortAsc = true;
      
      /**
       * Results come ordered by idsqno. A sort on column 0 keeps that order, because the
       * comparator returns 0 for column 0.
       */
      static final String QUERY0 = "select m.* from goldclausef m  where ( m.goldkeynac like ? ) and ( m.goldclause like ? )  and  (m.chapseg like ?) order by m.idsqno ";
     
   
      public GoldClauseTableData(){
         m_frm = new SimpleDateFormat("MM/dd/yyyy");
         m_volumeFormat = NumberFormat.getInstance();
         m_volumeFormat.setGroupingUsed(true);
         m_volumeFormat.setMaximumFractionDigits(0);
         m_vector = new Vector();
         setDefaultData();
      }

      public void setDefaultData(){
         try{
            m_date = m_frm.parse("12/18/2004");
         }
         catch (ParseException ex){
            m_date = null;
         }
         // Starts with an empty list, so the table is empty until 讀取資料 is used.
         m_vector.removeAllElements();
         sortData();
      }

      public int getRowCount(){
         return m_vector==null ? 0 : m_vector.size();
      }

      public int getColumnCount(){
         return m_columnsCount;
      }

      public String getColumnName(int column) {
         return m_columns[column].title;
      }

      public Icon getColumnIcon(int column) {
         if (column==m_sortCol)
            return m_sortAsc ? COLUMN_UP : COLUMN_DOWN;
         return null;
      }

      /**
       * Every cell is read-only in the table; values change only through the update button and
       * setValueAt.
       */
      public boolean isCellEditable(int nRow, int nCol) {
         return false;
      }
      public void delRow(int i) {
        // An out-of-range index is ignored; otherwise the delete event tells the table to drop
        // that row and shift its selection.
        if(i<0|| i >=getRowCount()) return;
        m_vector.remove(i);
        fireTableRowsDeleted(i, i);		
      }

      public void setValueAt(Object objValue, int row, int col){

         // Only the selection column can be written; values for any other column are silently
         // dropped.
         if ((col==5) ) {
           GoldClauseData data = (GoldClauseData)m_vector.elementAt(row);
           data.m_goldsel = objValue.toString();
          
         }
        
      }
      
      public Object getValueAt(int nRow, int nCol) {
         // Rows out of range return an empty string instead of throwing; GoldClauseData keeps a database
         // NULL as "", so renderers and printing never see null here.
         if (nRow < 0 || nRow>=getRowCount())
            return "";
         GoldClauseData row = (GoldClauseData)m_vector.elementAt(nRow);
         switch(nCol) {
            // Column 0 is the display position counted from 1, not stored data, so it renumbers
            // after every sort or delete.
            case 0: return String.valueOf(nRow+1); 
            case 1: return row.m_idsqno; 
            case 2: return row.m_goldkeynac;
            case 3: return row.m_goldclause;
            case 4: return  row.m_chapseg; 
            case 5: return row.m_goldsel;
           
         }
         return "";
      }

      public String getTitle(){
         return mtit;
      }

      public void sortData(){
         // A new comparator is built from the current sort fields on each call, and
         // Collections.sort is stable, so equal rows keep their relative order.
         Collections.sort(m_vector, new GoldClauseComparator(m_sortCol,m_sortAsc));
      }


      /**
       * Each input is trimmed before it is bound. The list is replaced before the query runs, so a
       * failure leaves only the rows read so far. Closing the statement in finally also closes its
       * ResultSet.
       */
      public void retrieveData(String inGoldKey ,String inGoldClause, String inChapseg) throws SQLException,ClassNotFoundException {
 
     PreparedStatement pstmt = null;
     
     m_vector = new Vector();
     
     try {
    	 pstmt = DBSingleton.getDBConnect().prepareStatement(QUERY0);
       
        pstmt.setString(1,inGoldKey.trim());
        pstmt.setString(2,inGoldClause.trim());
        pstmt.setString(3,inChapseg.trim());
        ResultSet rs = pstmt.executeQuery();
	     while (rs.next ()) {
		    
	      String idsqno=rs.getString("idsqno");
         String goldkeynac=rs.getString("goldkeynac");
	      String goldclause=rs.getString("goldclause");
		    String chapseg=rs.getString("chapseg");
		    String goldsel=rs.getString("goldsel");
	
         m_vector.addElement(new GoldClauseData(   idsqno, goldkeynac, goldclause, chapseg, goldsel));     
	   }

       } catch (Exception ex) {
	   	ex.printStackTrace();
	   	// The exception is rethrown after logging so the caller in Bsf3003.retrieveData can show
	   	// it in a dialog.
	   	throw ex;
	     
       } finally {
	       if (pstmt != null) {
	   	pstmt.close();
	     }
       }
        
      }

      
      public void columnAdded(TableColumnModelEvent e)  {
         m_columnsCount++;
      }

      public void columnRemoved(TableColumnModelEvent e)  {
         m_columnsCount--;
         // With 6 columns and the sort on 5, hiding any one column leaves a count of 5. The sort
         // column becomes −1, and the comparator then treats all rows as equal.
         if (m_sortCol>=m_columnsCount)
            m_sortCol = -1;
       
           
      }

      public void columnMoved(TableColumnModelEvent e) {}
      public void columnMarginChanged(ChangeEvent e) {}
      public void columnSelectionChanged(ListSelectionEvent e) {}
   }

   class GoldClauseComparator implements Comparator   {
      protected int     m_sortCol;
      protected boolean m_sortAsc;

      public GoldClauseComparator(int sortCol, boolean sortAsc){
         m_sortCol = sortCol;
         m_sortAsc = sortAsc;
      }
      /**
       * Non-GoldClauseData objects compare equal. Column 0 and any unknown column give 0, so sorting on
       * them keeps the current order, since Collections.sort is stable.
       */
      public int compare(Object o1, Object o2)     {
        if (!(o1 instanceof GoldClauseData) || !(o2 instanceof GoldClauseData))
            return 0;
         GoldClauseData s1 = (GoldClauseData)o1;
         GoldClauseData s2 = (GoldClauseData)o2;
          
         int result = 0;
         switch (m_sortCol){
            // idsqno is compared as text, so "10" sorts before "9".
            case 1: result = s1.m_idsqno.compareTo(s2.m_idsqno);
                  break;
            case 2: result = s1.m_goldkeynac.compareTo(s2.m_goldkeynac);
                    break;
            case 3: result = s1.m_goldclause.compareTo(s2.m_goldclause);
                    break;
            // String compare is lexical.
            case 4: result = s1.m_chapseg.compareTo(s2.m_chapseg);
                    break;
            case 5: result = s1.m_goldsel.compareTo(s2.m_goldsel);
                    break;
          
         }

         // Descending order is produced by negating the ascending result.
         if (!m_sortAsc)
            result = -result;
         return result;
      }

      /**
       * Two comparators are equal when they sort on the same column in the same direction.
       */
      public boolean equals(Object obj) {
         if (obj instanceof GoldClauseComparator)  {
            GoldClauseComparator compObj = (GoldClauseComparator)obj;
            return (compObj.m_sortCol==m_sortCol) &&
               (compObj.m_sortAsc==m_sortAsc);
         }
         return false;
      }
   }
	
}
