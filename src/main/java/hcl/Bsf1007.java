/*
 * Builds a Swing maintenance form with four tabbed pages, each a BsfTpbible3 panel, and tracks the
 * active page in mtt01 as the user clicks tabs. The connection, statement, result set, action mode
 * and text buffers are inherited from BaseForm051 and shared by every lookup here, so each query
 * overwrites con, stmt and rs. Entry validation checks the membno field against the membf table
 * according to mode 1 (add) or mode 2. The lookup helpers fetch the first matching membno, baptno
 * or confno by a chosen column. setMove2 refreshes chained data, snapshots the field texts and
 * scales a source image to fit a 400 by 400 box.
 */
package hcl;

import ass.DBSingleton;
import ass.Fmembf;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.TextArea;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.geom.AffineTransform;
import java.awt.image.AffineTransformOp;
import java.awt.image.BufferedImage;
import java.sql.PreparedStatement;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import brimedor.BsfTpbible3;

import util.BaseForm051;
import util.BuildMySql;
import util.ChainData1Way;
import util.ChainDate2Way;
import util.ChainFileData1Way;
import util.ChainFileData2Way;
import util.EditKeyReturn;
import util.FRecordSet;
import util.Ffile;
import util.FormClass3;
import util.ProgMove;
import util.QueryFunction1;
import util.Screen1;
import util.TpFunction05Abstract1;

public class Bsf1007 extends BaseForm051
   implements MouseListener
 {
   TextArea query;
   ChainFileData1Way fr0;
   ChainFileData2Way fr1;
   ChainFileData2Way fr2;
   ChainFileData2Way fr3;
   ChainFileData2Way fr4;
   ChainFileData2Way fr5;
   ChainFileData2Way fr6;
   ChainFileData2Way fr7;
   ChainData1Way chd1;
   ChainDate2Way chd2;
   ProgMove progmove2;
   // 頁面
   TpFunction05Abstract1 mt1;
   TpFunction05Abstract1 mt2;
   TpFunction05Abstract1 mt3;
   TpFunction05Abstract1 mt4;
   FRecordSet frs11;
   FRecordSet frs12;
   FRecordSet frs21;
   FRecordSet frs31;
   FRecordSet frs41;
   FRecordSet frs51;
   FRecordSet frs61;
   FRecordSet frs71;
   Ffile fd1;
   FRecordSet frs130;
   FRecordSet frs131;
   FRecordSet frs132;
   Ffile fd130;
   Ffile fd131;
   Ffile fd132;
   ChainFileData2Way fr130;
   ChainFileData2Way fr131;
   ChainFileData2Way fr132;
   Screen1 scr1;
   // 檔名
   String frsName="membf";
   
   // 存放空白字串
   String[] mclip=new String[50];
   
   protected QueryFunction1 queryMembno;
   protected QueryFunction1 queryTypeno;
   protected QueryFunction1 querySexno;
   protected QueryFunction1 queryChurchno;
   protected QueryFunction1 queryFamextno;
   protected QueryFunction1 queryJobno;
   protected QueryFunction1 queryFamilyno;
   /**
    * fieldNum sizes the f array only when the object is built, so changing it later does not
    * resize f.
    */
   int fieldNum=50;
   FormClass3[] f= new FormClass3[ fieldNum ];
   EditKeyReturn e1;
   EditKeyReturn e2;
   JPanel aa,jp1,jp2,jp3,jp4;

    private Image image1;
    private Image image2;
    private Image image32;
    private Image img9;

   JTabbedPane jtp; // 頁籤面版
   JScrollPane scroll2;
   JLabel fmsg;
   JLabel lb=new JLabel( );
   JTextField jaa;
   // 下方留存按鈕!!
   JButton ButlastA;
   JButton ButlastB;
   JButton ButlastC;
   Font fn;
   String mpubno;
   int mKeyValue;
   JPanel jp5;
   BufferedImage source;
   private Container container1;
   private Container c1;
   /**
    * The title joins the caption with the runtime class name, so a subclass shows its own name.
    */
   public String mtit = "聖經主檔維護"+" "+this.getClass().getName();

   /**
    * Connects first, then sets the mode and empty buffers, and builds the GUI last, once the
    * connection, mode and buffers are in place.
    */
   public Bsf1007()
    {
	   setTitle(mtit);
	   con=DBSingleton.getReConnect();
	   // A failed createStatement is only printed, and construction goes on without a statement
	   // from this call.
	   try {
			  stmt=con.createStatement( );
		    }
		   catch(Exception e )
		    {System.out.println("|"+e.getMessage());}
	   mAction  =1; // 0:unkwnow;1:add;
	   // mtxtbuf collects the text fields added through addComponent5, and mcanbuf receives their
	   // text snapshots in setMove2.
	   mtxtbuf = new Vector();
	   mcpybuf = new Vector();
	   mcanbuf = new Vector();
	   mclsbuf = new Vector();
	   mkeybuf = new Vector();

	   mcode = new BuildMySql();
	   
	   fd1= new Fmembf("membf");

	   scr1=new Screen1();
	   setGUI();
    }
   /**
    * Each page is built with setgui before its panel is taken, and each panel sits alone in a 1x1
    * GridLayout so that it fills its tab.
    */
   private void setGUI()
    {
	  fn=new Font( "新細明體",Font.PLAIN ,16);
	  setFont(fn);
      mt1 = new BsfTpbible3(this);
	  mt1.setgui();
	  // mt1 is the active page at start, which matches tab 0, until mouseClicked switches it.
	  mtt01=mt1;
	  mt2 = new BsfTpbible3(this);
	  mt2.setgui();

      mt3 = new BsfTpbible3(this);
      mt3.setgui();

      mt4 = new BsfTpbible3(this);
      mt4.setgui();
	  jp1 = new  JPanel(new GridLayout(1,1));
	  jp2 = new  JPanel(new GridLayout(1,1));
      jp3 = new  JPanel(new GridLayout(1,1));
      jp4 = new  JPanel(new GridLayout(1,1));

	  jp1.add( mt1.getpanel());
	  jp2.add( mt2.getpanel());
	  jp3.add( mt3.getpanel());
	  jp4.add( mt4.getpanel());

	  txtaa1 = new JTextArea(10,1);

	  jtp = new JTabbedPane( JTabbedPane.TOP );
	  jtp.add( jp1, "聖經1" );
	  jtp.add( jp2, "聖經2" );
      jtp.add( jp3, "聖經3" );
      jtp.add( jp4, "聖經4" );
	  mcontainer1.add( jtp, BorderLayout.CENTER);
	  // Clicks on the tab pane go to mouseClicked, which keeps mtt01 in step with the selected
	  // tab.
	  jtp.addMouseListener(this);
	  setSize( 800, 560 );
	  setVisible( true );
      // The status label shows the add mode, which matches mAction 1 set in the constructor.
      actmsg.setText("新增"); 
	  setVisible( true );

    }
   
   
      /**
       * Places comp at grid cell (x, y), spanning w by h, with the shared GridBag constraints,
       * then records its text field t1 in mtxtbuf. comp must be a FormClass3, or the cast throws
       * ClassCastException after the constraints are already set on the layout.
       */
      private void addComponent5( Container con,JComponent comp,int x,int y,int w,int h )
   		{
           gbConstraints.gridx      =x;
           gbConstraints.gridy      =y;
           gbConstraints.gridwidth  =w; 
           gbConstraints.gridheight =h;  
        gbLayout.setConstraints( comp,  gbConstraints );
        // 收集jtextfield物件
        mtxtbuf.add(((FormClass3)comp).t1);
        con.add( comp ) ;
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
    /**
     * Tab indices 0 to 3 map to mt1 through mt4, and any other index, such as -1 when nothing is
     * selected, leaves mtt01 unchanged. For example, clicking the third tab gives index 2 and
     * makes mt3 the active page.
     */
    public void mouseClicked(MouseEvent e)
    {
      if (e.getSource()==jtp )
        {
        	System.out.println("jtp="+ jtp.getSelectedIndex() );
        	if ( jtp.getSelectedIndex() ==0 )
            {
             mtt01=mt1;
            }
            else if (jtp.getSelectedIndex() ==1 )
            {
            	 mtt01=mt2;
            }
            else if (jtp.getSelectedIndex() ==2 )
            {
                mtt01=mt3;
            }
            else if (jtp.getSelectedIndex() ==3 )
            {
                mtt01=mt4;
            }
         }
    }
     
    /**
     * Refreshes the five chained lookups fr1 to fr5, then snapshots the form and updates the image
     * label. The refreshes run outside the try, so an exception there ends the method before
     * mcanbuf is touched.
     */
    public void setMove2()
        {
    		fr1.exeChainFileData();
    		fr2.exeChainFileData();
    		fr3.exeChainFileData();
    		fr4.exeChainFileData();
    		fr5.exeChainFileData();

    		
              // Any exception in the snapshot, image or label steps is printed along with its
              // stack trace, and the remaining steps are skipped.
              try {
                      System.out.println("setMovek>");
                      // Cleared first so that the new snapshot never mixes with an earlier one.
                      mcanbuf.clear(); 
                       // The texts are copied in mtxtbuf order, so index i of mcanbuf holds the
                       // text of the field at index i of mtxtbuf.
                       Iterator itt1 =  mtxtbuf.iterator();
           	         while (itt1.hasNext() )
           		      {
           		    	  mcanbuf.add(( ((JTextField) itt1.next()).getText() )  );
                      };
                     System.out.println("setMove1>"+ mscrf1.getFc("membno").t.getText() );
                    String s3= Bsf1007.class.getResource("nophoto.jpg").toString();
                    System.out.println("s2>"+s3);			  			  
                    int width = source.getWidth(null);
                    int height = source.getHeight(null);
                    // 固定D1,D2 是最大範圍
                    int D1=400;
                    int D2=400;
                    // The scale is the smaller of the two ratios, so the whole image fits the 400
                    // by 400 box and keeps its aspect. For an 800 by 200 image, a1 is 0.5 and a2
                    // is 2.0, so a3 is 0.5 and the result is 400 by 100.
                    double a1=(double)D1/width;
                    double a2=(double)D2/height;
                    double a3=a1;
                    if(a1>a2)
                    { a3=a2; }
                    System.out.println("a3="+a3);
                    AffineTransform at3 =
                        AffineTransform.getScaleInstance(a3,a3);
                    AffineTransformOp op3 =
                        new AffineTransformOp(at3, null);
                    op3.filter(source,null);
                    // The label takes the current text of the membna field and is centered in jp5.
                    lb.setText(mscrf1.getFc("membna").t.getText());
                    lb.setHorizontalAlignment(SwingConstants.CENTER);
                    jp5.add( lb,BorderLayout.CENTER);                    
                    repaint();
                 }
                 catch(Exception e)
                 {
                   e.printStackTrace();  
                  System.out.println("|"+e.getMessage());
                 }
        }
      

      /**
       * Every action event creates a new FileCheck.
       */
      public void actionPerformed(ActionEvent evt)
      {
            new FileCheck();
      }

        // 依信友代碼查詢 membf, baptf, conff
        class FileCheck 
        {
            /**
             * Each field holds the value from the last lookup that found a row in its table. A
             * NULL column is stored as an empty string, and a miss leaves the earlier value in
             * place.
             */
            private String membna;
            private String baptno;
            private String confno;
                      
            /**
             * Uses getDBConnect rather than getReConnect, and stores its statement and result set
             * in the outer form's shared fields. A query error is printed and counts as not found.
             */
            private boolean isFindMembno(String membno){
              String sql="select * from membf where membno = ?";
              boolean s=false;
              try {
                  con = DBSingleton.getDBConnect();
                  PreparedStatement pstmt = con.prepareStatement(sql);
                  pstmt.setString(1, membno);
                  stmt = pstmt;
                  rs= pstmt.executeQuery();	
            	  if (rs.next()) {	  
            		 String m  = rs.getString("membna");
              		 if (rs.wasNull())
          		       m="";
          		 membna=m;
             		 s=true;
            	    }else
           		    s=false;
              } catch(Exception e1) 
        	       {System.out.println("|b"+sql+"|"+e1.getMessage());}
              return s;
           }
            /**
             * Like isFindMembno, but it reads baptno from baptf for the given membno.
             */
            private boolean isFindBaptno(String membno){
                 String sql="select * from baptf where membno = ?";
                 boolean s=false;
                 try {
                     con = DBSingleton.getDBConnect();
                     PreparedStatement pstmt = con.prepareStatement(sql);
                     pstmt.setString(1, membno);
                     stmt = pstmt;
                     rs= pstmt.executeQuery();	
               	  if (rs.next()) {	  
               		 String m  = rs.getString("baptno");
                 		 if (rs.wasNull())
             		       m="";
             		   baptno=m;
                		 s=true;
               	    }else
              		    s=false;
                 } catch(Exception e1) 
           	       {System.out.println("|b"+sql+"|"+e1.getMessage());}
                 return s;
              }
            /**
             * Like isFindMembno, but it reads confno from conff for the given membno.
             */
            private boolean isFindConfno(String membno){
                String sql="select * from conff where membno = ?";
                boolean s=false;
                try {
                    con = DBSingleton.getDBConnect();
                    PreparedStatement pstmt = con.prepareStatement(sql);
                    pstmt.setString(1, membno);
                    stmt = pstmt;
                    rs= pstmt.executeQuery();	
              	  if (rs.next()) {	  
              		 String m  = rs.getString("confno");
                		 if (rs.wasNull())
            		       m="";
            		   confno=m;
               		 s=true;
              	    }else
             		    s=false;
                } catch(Exception e1) 
          	       {System.out.println("|b"+sql+"|"+e1.getMessage());}
                return s;
             }
         }      
      
      /**
       * In add mode (1) both checks run, so one call can append both messages. In mode 2 the
       * membno must already exist, and any other mode passes. For example, adding membno A01 while
       * a membf row with A01 exists appends the duplicate message and returns false. Messages are
       * appended to txtaa1 and never cleared here.
       */
      protected boolean isValidEntry(){
          boolean valid = true; 
          if (mAction == 1  ) {
              if (mscrf1.getFc("membno").getText().trim().equals(""))
                 {
                   txtaa1.append("信友代碼`.不得空白.");
                   valid = false;
                 } ;
              // 判斷信友代碼重複
              if (isFindMembno( mscrf1.getFc("membno").getText() ))
               {
            	  txtaa1.append("信友代碼重複");
                  valid = false;
               }
              
            }
        if (mAction == 2  ) {
            if ( !isFindMembno( mscrf1.getFc("membno").getText() ))
            {     valid = false;
                  txtaa1.append("信友代碼不存在");
             }
        }
        System.out.println("mAction="+mAction);
        return valid;
    }
      
      /**
       * Returns true when the frsName table (membf) has a row with this membno. A query error is
       * printed and counts as not found.
       */
      private boolean isFindMembno(String membno) 
      {
        String sql="select * from "+frsName+"  where membno = ?";
        boolean s=false;
        try {
        	    con = DBSingleton.getReConnect();
                PreparedStatement pstmt = con.prepareStatement(sql);
                pstmt.setString(1, membno);
                stmt = pstmt;
                rs= pstmt.executeQuery();	
          	  if (rs.next()) {	  
          		 s=true;
          	    }else
         		    s=false;
            } catch( Exception e1) 
      	       {System.out.println("|b"+sql+"|"+e1.getMessage());}
          return s;
       }
      private boolean isFindMembno(String colName,String membno) 
      {
        // colName is pasted into the SQL text as a column name, so it must be a real membf column;
        // only membno is bound.
        String sql="select * from "+frsName+"  where "+colName +" = ?";
        boolean s=false;
        try {
        	    con = DBSingleton.getReConnect();
                PreparedStatement pstmt = con.prepareStatement(sql);
                pstmt.setString(1, membno);
                stmt = pstmt;
                rs= pstmt.executeQuery();	
          	  if (rs.next()) {	  
          		 s=true;
          	    }else
         		    s=false;
            } catch( Exception e1) 
      	       {System.out.println("|b"+sql+"|"+e1.getMessage());}
          return s;
       }
      //判斷編號是存在:
      private String getSelectBaptno(String colName,String membno) 
      {
        // Returns the baptno of the first baptf row whose colName column equals the value, or an
        // empty string when no row matches or the query fails. A SQL NULL baptno is returned as
        // null, since there is no wasNull check here.
        String sql="select * from baptf where "+colName +" = ?";
        String spb="";
        try {
        	    con = DBSingleton.getReConnect();
                PreparedStatement pstmt = con.prepareStatement(sql);
                pstmt.setString(1, membno);
                stmt = pstmt;
                rs= pstmt.executeQuery();	
          	  if (rs.next()) {	  
          		 spb  = rs.getString("baptno");
          	    }else
          		 spb="";
            } catch( Exception ex) 
      	       {System.out.println("|b"+sql+"|"+ex.getMessage());}
          return spb;
       }
    //判斷編號是存在:
      private String getSelectConfno(String colName,String membno) 
      {
        // Same as getSelectBaptno, but it reads confno from conff, with the same empty-string and
        // null results.
        String sql="select * from conff where "+colName +" = ?";
        String spc="";
        try {
        	    con = DBSingleton.getReConnect();
                PreparedStatement pstmt = con.prepareStatement(sql);
                pstmt.setString(1, membno);
                stmt = pstmt;
                rs= pstmt.executeQuery();	
          	  if (rs.next()) {	  
          		spc = rs.getString("confno");
          	    }else
          		 spc="";
            } catch( Exception e1) 
      	       {System.out.println("|b"+sql+"|"+e1.getMessage());}
          return spc;
       }
      /**
       * Returns the membno of the first matching membf row, or "" when there is none; colName must
       * be a real column name.
       */
      private String getSelectMembno(String colName,String membno) 
      {
        // A query error is printed and also returns an empty string.
        String sql="select * from membf where "+colName +" = ?";
        String spm="";
        try {
        	    con = DBSingleton.getReConnect();
                PreparedStatement pstmt = con.prepareStatement(sql);
                pstmt.setString(1, membno);
                stmt = pstmt;
                rs= pstmt.executeQuery();	
          	  if (rs.next()) {	  
          		spm = rs.getString("membno");
          	    }else
          		spm="";
            } catch( Exception e1) 
      	       {System.out.println("|b"+sql+"|"+e1.getMessage());}
          return spm;
       }
      
   /**
    * The form shows itself from setGUI, so building it is enough.
    */
   public static void main( String[] args )
   { 
	   new Bsf1007();
   }
 } // end class
