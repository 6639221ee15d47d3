/*
 * Builds a Swing maintenance screen for the biblef table and moves data between its text fields
 * and the database. setgui opens a connection, sets up the shared buffers and calls setGUI. setGUI
 * uses addComponentF to tie each Ffield of ffile1 to its FormClass3 text box and register it in
 * frs1, mscrf1 and the buffers. getcommonarea then hands those same objects to the maintenance
 * framework. MainFun1 saves by checking isValidEntry and then running an insert or update built
 * from frs1 according to mAction. ProgMove1 loads a record into the screen and snapshots the field
 * texts into mcanbuf.
 */
package brimedor;

import ass.DBSingleton;
import ass.Fbiblef;

import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.TextArea;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.image.BufferedImage;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JToolBar;

import qfun.QueryFunctionIdseqno;

import util.BuildCodeSql;
import util.BuildMySql;
import util.ChainData1Way;
import util.ChainDate2Way;
import util.ChainFileData1Way;
import util.ChainFileData2Way;
import util.CommonArea1;
import util.EditKeyReturn;
import util.FRecordSet;
import util.Ffield;
import util.Ffile;
import util.FormClass3;
import util.MaintainActionImp002;
import util.ProcMove;
import util.ProgMove;
import util.QueryFunction1;
import util.Screen1;
import util.ScreenFc3;
import util.StatusBar1;
import util.TpFunction1;

//-------------------------------------------------------------------------------------------
//內容:biblef 聖經
//將工作區成員內容搬到FRecordSet 的記錄
//使用是 actionPerformed
public class BsfTpbible2 implements TpFunction1,ActionListener{ 
 /**
  * rs, stmt and con are shared by every query method here and by the inner classes; each query
  * takes a fresh connection from DBSingleton.getReConnect and overwrites these fields.
  */
 protected ResultSet rs;
 protected Statement stmt;
 protected Connection con;
 String driver;
 protected JLabel actmsg = new JLabel ("新增");
 /**
  * Mode flag read by isValidEntry and MainFun1.saveAction: 1 validates and inserts, 2 validates
  * and updates; setgui starts it at 1.
  */
 public int mAction;
 protected JMenuItem mf;
 //=========================
 //元件群
 //=========================
 protected ScreenFc3 mscrf1 = new ScreenFc3();//to get FormClass3: mscrf1.getFc("idsqno")
 //=========================
 //資料群
 //=========================
 protected FRecordSet frs1;
 protected JToolBar toolBar = new JToolBar();

 protected JTextArea txtaa1;
 protected QueryFunction1 qcode;
 protected BuildCodeSql mcode = new BuildMySql(); 
 /**
  * mtxtbuf and mclsbuf receive every bound text field in the order the fields are added, mkeybuf
  * only the key fields, and mcanbuf the text snapshot taken by ProgMove1.setMove.
  */
 protected Vector mtxtbuf,mcpybuf,mcanbuf,mclsbuf,mkeybuf;
 protected Vector validators1 = new Vector();
 protected Vector validators2 = new Vector();
 /**
  * Inner-class instance, so its setMove works on this screen's frs1, mvp1 and buffers.
  */
 protected ProgMove1 progmove1 = new ProgMove1(); //資料搬入搬出的process.
 protected ProcMove mvp1 = new ProcMove()	;//screen資料move to recordset 
 protected StatusBar1 statusBar1;	//新增,修改,刪除.查詢
 protected JPanel m_JPanel  = new JPanel();
 protected Container mcontainer1;
 protected GridBagLayout gbLayout;
 protected GridBagConstraints gbConstraints;


 JFrame mjframe;

 //Global values

 TextArea query;
 Ffield ffield0;
 Ffield ffield1;
 Ffield ffield2;
 Ffield ffield3;
 Ffield ffield4;
 Ffield ffield5;
 Ffield ffield6;
 Ffield ffield7;
 Ffield ffield8;
 Ffield ffield9;
  Ffield ffield10;
 Ffield ffield11;
 Ffield ffield12;
 Ffield ffield13;
  Ffield ffield14;
 Ffield ffield15;
 Ffield ffield16;
 Ffield ffield17;
  Ffield ffield18;
 Ffield ffield19;
 Ffield ffield20;
 Ffield ffield21;
 Ffield ffield30;
  Ffield ffield31;
  ChainFileData1Way chainFile0;
ChainFileData2Way chainFile1;
ChainFileData2Way chainFile2;
ChainFileData2Way chainFile3;
ChainFileData2Way chainFile4;
ChainFileData2Way chainFile5;
ChainFileData2Way chainFile6;
ChainFileData2Way chainFile7;
ChainData1Way chainData1;
ChainDate2Way chainDate2;
ProgMove progmove2;
 FRecordSet frs11;
 FRecordSet frs12;
 FRecordSet frs21;
 FRecordSet frs31;
 FRecordSet frs41;
  FRecordSet frs51;
 FRecordSet frs61;
 FRecordSet frs71;
 Ffile ffile1;

 FRecordSet frs130;
 FRecordSet frs131;
 FRecordSet frs132;
 Ffile ffile130;
 Ffile ffile131;
 Ffile ffile132;
 ChainFileData2Way chainFile130;
 ChainFileData2Way chainFile131;
 ChainFileData2Way chainFile132;
  // for query
 Screen1 screen1;
 public QueryFunction1 queryf1;
  protected QueryFunction1 queryIdseqno;
  protected QueryFunction1 queryTypeno;
  protected QueryFunction1 querySexno;
  protected QueryFunction1 queryChurchno;
  protected QueryFunction1 queryFamextno;
  protected QueryFunction1 queryJobno;
  protected QueryFunction1 queryFamilyno;
  String frsName = "biblef";
  String[] mclip = new String[50];
  int fieldNum = 50;
  FormClass3[] formClasses = new FormClass3[fieldNum];
  JButton ButlastA,ButlastF;
  EditKeyReturn e1,e2;
	JPanel aa;
	private Image image1 ,image2,image32, img9;
  
 JTabbedPane jtp; // extra
 JScrollPane scroll2;
 JLabel fmsg;
 JLabel lb= new JLabel();
    JTextField jaa;
    Font font;
    String mpubno;
    int mKeyValue;
    JPanel jp1 ,jp5;
    BufferedImage source ;
  private  Container container1,container2;


  /**
   * Window title: the fixed label followed by the runtime class name.
   */
  public String mtit = "人員資料維護"+ getClass().getName();


  /**
   * Only stores the frame; setgui must be called before the panel, record set or common area are
   * used.
   */
  public BsfTpbible2(JFrame jframe)
  {
  mjframe = jframe;
  }
  
  /**
   * Returns null until setgui has built jp1.
   */
  public JPanel getpanel() {
  
  return jp1;
  }
  //getAction
    // maction=1 ,2,3
     public int  getAction(){
     return mAction;
   }
  
    //setAction.(int aa)
     public void setAction(int action){
     mAction = action;
     }
  
    //getKey1.
    public String getKey1(){
     // The key is whatever is typed in the idsqno field, trimmed; getKey2 reads the same field, so
     // both keys are always equal.
     return  mscrf1.getFc("idsqno").t.getText().trim();
      
    }
  
    //setKey1.
     public void setKey1(String skey1){
       // Writes the value untrimmed, so getKey1 may return a shorter string than was set.
       mscrf1.getFc("idsqno").t.setText(skey1);
    }
  
    //getKey2.
    public String getKey2(){
     return  mscrf1.getFc("idsqno").t.getText().trim();
    }
  
    //setKey2.
     public void setKey2(String skey2){
       mscrf1.getFc("idsqno").t.setText(skey2);
    }
 //-----------------------------------------------------------------------------------------
 public void setgui()
  {
gbLayout = new GridBagLayout();
gbConstraints = new GridBagConstraints();
gbConstraints.anchor =
GridBagConstraints.WEST;

gbConstraints.fill =
GridBagConstraints.HORIZONTAL;
 // A failure to create the statement is only printed and setup continues; the query methods open
 // their own statements anyway.
 con = DBSingleton.getReConnect();
			try{ 
             stmt = con.createStatement();
	        } 
			catch(Exception error) 
			{ 
			System.out.println("|"+error.getMessage()); 
		} 
    //
    // init global values
    //
    mAction = 1;
    mtxtbuf = new Vector();
    mcanbuf = new Vector();
    mclsbuf = new Vector();
    mcpybuf = new Vector();
    mkeybuf = new Vector();
    mcode = new BuildMySql();
    // Idsqno lookup dialog, passed on to the framework through getcommonarea.
    queryf1 = new QueryFunctionIdseqno(mjframe);
    frs1 =  new FRecordSet(frsName);// 連接到biblef的FRecordSet.

    ffile1 = new Fbiblef("biblef");
    screen1 = new Screen1();

    // Must run after the Vectors above exist, because addComponentF appends each field's text box
    // to them.
    setGUI();
  }//setgui

  public FRecordSet getfrs1()
  {
  return frs1;
  }
  
   /**
    * Copies references, not contents: the framework and this class read and change the same
    * buffers, record set and text area. Call it after setgui, or every entry is null.
    */
   public CommonArea1 getcommonarea()
  {
  CommonArea1 commarea1 = new CommonArea1();
  commarea1.frs1 = frs1;
  commarea1.mvp1 = mvp1;
  commarea1.mtxtbuf = mtxtbuf;
  commarea1.mcanbuf = mcanbuf;
  commarea1.mclsbuf = mclsbuf;
  commarea1.mcpybuf = mcpybuf;
  commarea1.mkeybuf = mkeybuf;
  commarea1.queryf1 = queryf1;
  commarea1.txtaa1 = txtaa1;
  commarea1.brimedor1 = this;
  return commarea1;
  }
  
   private void setGUI(){
font = new Font("新細明體",Font.PLAIN,16);
        
     jp1 = new JPanel(gbLayout);
     actmsg  = new JLabel("新增");

     
     JPanel jaa = new JPanel();
     jaa.add(actmsg);   
     // Row 0 holds the label that shows the current mode.
     addComponent2(jp1, jaa, 0,0,1,1);
     //==================================================
     gbConstraints.anchor = GridBagConstraints.WEST;
      // Fields go in grid rows 1 to 3; the order of these calls sets the order of fields in frs1
      // and in every buffer.
      addComponentF(jp1,ffile1,frs1,"idsqno",
              new FormClass3("序號:",20,1,20),0,1,1,1);
      addComponentF(jp1,ffile1,frs1,"chapseg",
              new FormClass3("章節簡名:",60,2,40),0,2,1,1);
      addComponentF(jp1,ffile1,frs1,"btext",
              new FormClass3("本文:",60,2,240),0,3,1,1);
    
      // gbConstraints is one shared object, so this fill value stays in force for every later add
      // until it is reset.
      gbConstraints.fill = GridBagConstraints.NONE;
      ButlastA = new JButton("最未A"); 
      ButlastF = new JButton("最未F"); 
      JPanel panel = new JPanel();
      panel.add(ButlastA);
      panel.add(ButlastF);
      addComponent2(jp1, panel, 0,15,1,1);
      ButlastA.addActionListener(this);
       ButlastF.addActionListener(this);
    //==================================================
      aa = new JPanel();   
      txtaa1 = new JTextArea(2,2);
      txtaa1.setBackground(Color.yellow);
      txtaa1.setFocusable(false);
      scroll2 = new JScrollPane(txtaa1);
      gbConstraints.fill = GridBagConstraints.BOTH;
      // The message area fills rows 16 to 18 with gridheight 3; the status bar follows at row 19.
      addComponent2(jp1, scroll2, 0,16,1,3);

      gbConstraints.fill =  GridBagConstraints.NONE;
      statusBar1 = new StatusBar1();
      addComponent2(jp1, statusBar1, 0,19,1,1);
     //==================================================
      frs1.addCond(ffile1.getFd("idsqno"));//for cond 
      frs1.addOrderBy(ffile1.getFd("idsqno"));//for order 
      
      actmsg.setText("新增");
      // The key field gets the initial focus, ready for input in add mode.
      mscrf1.getFc("idsqno").t.requestFocus();
  } //setGUI
//________________________________________________________________________________
//------------------------------------------------
 //addComponentF2

 protected void addComponentF2(JPanel dpanel,Ffile ffile,FRecordSet wfrs,
  String wfdname,FormClass3 c2)
 {//01 $
 if(c2.t ==null)
  {
  System.out.println("err:c2.t is null");
  }
   
   if(ffile.getFd(wfdname) ==null)
  {
  System.out.println("err:fd1.getfd is null");
  }

 // After this link, reading or writing the Ffield goes through the screen text box c2.t.
 ffile.getFd(wfdname).setField(c2.t);//set fieldpointer to screen ftext
 wfrs.add(ffile.getFd(wfdname)); //add field to frs1
  dpanel.add(c2);
  // Each field is added to both mtxtbuf and mclsbuf, so the two lists always stay the same length.
  mtxtbuf.add(c2.t);

  mclsbuf.add(c2.t);

  mscrf1.putFc(wfdname,c2);
  // Only fields that ffile marks as key also go into mkeybuf.
  if(ffile.getFd(wfdname).isKey ())
 {
mkeybuf.add(c2.t);//幼主key
 }
  } //addComponentF2 
 //______________________________________________________________________________
 //------------------------------------------------
 //addComponentF
 protected void addComponentF(JPanel dpanel,Ffile ffile,FRecordSet wfrs,
  String wfdname,FormClass3 c2,int gridx,int gridy,int gridwidth,int gridheight)
 {//01 $
 if(c2.t ==null)
  {
  System.out.println("err:c2.t is null");
  }
   if(ffile.getFd(wfdname) ==null)
  {
  System.out.println("err:fd1.getfd is null");
  }
 // Binds the database field to the screen text box, then adds it to the record set that builds the
 // SQL.
 ffile.getFd(wfdname).setField(c2.t);//set fieldpointer to screen ftext
 wfrs.add(ffile.getFd(wfdname)); //add field to frs1
  // weightx 1.0 lets every row take extra horizontal space; the other constraint values carry over
  // from earlier calls.
  gbConstraints.weightx = 1.0d;
  gbConstraints.gridx = gridx;
  gbConstraints.gridy = gridy;
  gbConstraints.gridwidth = gridwidth;
  gbConstraints.gridheight = gridheight;
  gbLayout.setConstraints(c2, gbConstraints);
  dpanel.add(c2);
  mtxtbuf.add(c2.t);

  mclsbuf.add(c2.t);

  mscrf1.putFc(wfdname,c2);
  if(ffile.getFd(wfdname).isKey ())
 {
mkeybuf.add(c2.t);//幼主key
 }
  } //addComponentF  
//------------------------------------------------
 //addComponent2 
 protected void addComponent2(Container dpanel,JComponent c1,
 int gridx,int gridy,int gridwidth,int gridheight)
 {//01 $
  gbConstraints.weightx = 1.0d;
  gbConstraints.gridx = gridx;
  gbConstraints.gridy = gridy;
  gbConstraints.gridwidth = gridwidth;
  gbConstraints.gridheight = gridheight;
  gbLayout.setConstraints(c1, gbConstraints);
  dpanel.add(c1);
 
  } //addComponent2 
   protected void addComponent2(JPanel dpanel,JComponent c1,
 int gridx,int gridy,int gridwidth,int gridheight)
 {//01 $
  gbConstraints.weightx = 1.0d;
  gbConstraints.gridx = gridx;
  gbConstraints.gridy = gridy;
  gbConstraints.gridwidth = gridwidth;
  gbConstraints.gridheight = gridheight;
  gbLayout.setConstraints(c1, gbConstraints);
  dpanel.add(c1);
 
  } //addComponent2 
 //------------------------------------------------
 //addComponent5
 private void addComponent5(Container dpanel,JComponent c1,
  int gridx,int gridy,int gridwidth,int gridheight)
 {//$
  gbConstraints.gridx = gridx;
  gbConstraints.gridy = gridy;
  gbConstraints.gridwidth = gridwidth;
  gbConstraints.gridheight = gridheight;
  gbLayout.setConstraints(c1, gbConstraints);
  mtxtbuf.add(((FormClass3) c1).t1); //use formclass ---
  dpanel.add(c1);
 }//addComponent5
//_______________________________________________________________________  
 public void actionPerformed(ActionEvent ae) {
    // Buttons are told apart by object identity against ButlastA and ButlastF.
    Object source = ae.getSource(); 
    
try{ 
    if(source==ButlastA )
    {
	    // Sorting descending with limit 1 returns the highest idsqno; if the table is empty,
	    // next() is false and the field keeps its text.
	    String sql = "select idsqno from biblef order by idsqno desc limit 1";
	    con = DBSingleton.getReConnect();
	    stmt = con.createStatement();
	    rs = stmt.executeQuery(sql); 
	    boolean boo = rs.next();
	    System.out.println(">"+boo);
	    if(boo){
	    mscrf1.getFc("idsqno").setText(rs.getString("idsqno"));
	    }
	    
    }
   else if(source==ButlastF )
   {
       // Same pattern for the highest familyno, written into the screen field registered under
       // that name.
       String sql = "select familyno from biblef order by familyno desc limit 1";
	    con = DBSingleton.getReConnect();
	    stmt = con.createStatement();
	    rs = stmt.executeQuery(sql); 
	    boolean boo = rs.next();
	    System.out.println(">"+boo);
	    if(boo){
	      mscrf1.getFc("familyno").setText(rs.getString("familyno"));
	    }  
    }
  }//try
     catch(Exception error) 
	{
        // Any failure inside the try, for example a failed query, adds a message for the button
        // that was pressed.
        if(source==ButlastA)
           txtaa1.append("A沒有資料"); 
        if(source==ButlastF)
          txtaa1.append("F沒有資料");
        
        System.out.println("|"+error.getMessage());	
        }
  }//actionPerformed
//------------------------------------------------
//實作介面

    //此任可不可以收到focus
 public void focusGained(FocusEvent e)
  {
   }//public void focusGained(FocusEvent e)
//------------------------------------------------------------
public void itemStateChanged(ItemEvent e){
}
/**
 * Appends a message to txtaa1 for each failed check. With mAction 1 and a blank idsqno, both the
 * blank-field check and the duplicate lookup run, so more than one message can appear. With
 * mAction 2 only existence is checked. Any other mode returns true.
 */
public  boolean isValidEntry () {       
boolean boo = true;  
if(mAction==1)
{//001
  // Trims before comparing, so a key made only of spaces counts as blank.
  if(mscrf1.getFc("idsqno").getText().trim().equals("")){


  txtaa1.append("信友代碼`.不得空白.");

  boo = false;
  }

   // In add mode the key must not exist yet; the untrimmed text is passed to the lookup.
   if(isFindIdseqno(mscrf1.getFc("idsqno").getText()
    )) 
 {//find key value
  txtaa1.append("信友代碼重複");
   
 boo = false;
  
 }///find key value
 
   
 }//001 for action=1
 
 if(mAction==2)
{//001

   // In change mode the key must already exist, otherwise there is no row to update.
   if(!isFindIdseqno(mscrf1.getFc("idsqno").getText())) 
    
 {//find key value
  txtaa1.append("信友代碼不存在");
   
 boo = false;
  
 }///find key value
 
}//001
System.out.println("mAction="+mAction);
 return boo;
}//isValidEntry () 

//------------------------------------------------

 private boolean isFindIdseqno(String idsqno)
 {
  String qrsstr;
  qrsstr = "select * from "+ frsName+"  where idsqno = ?";
  boolean boo=false;
			try{ 
             con = DBSingleton.getReConnect();
             PreparedStatement pstmt = con.prepareStatement(qrsstr);
             pstmt.setString(1, idsqno);
             stmt = pstmt;
             rs = pstmt.executeQuery();
		if(rs.next()) 
		{
		boo=true;
		}
		else 
		{
		boo=false;
		}
	        } 
			catch (Exception error) 
			{ 
			System.out.println("|b"+qrsstr+"|"+error.getMessage());
	        } 		

 return boo;
}//isFindIdseqno
//___________________________________________________

 
 
//isFindIdseqno by field name

 private boolean isFindIdseqno(String fieldnm,String value)
 { 
   String qrsstr;  
  qrsstr = "select * from "+ frsName+"  where " 
  +fieldnm+" = ?"; 
  boolean boo=false;  
			try{ 
             con = DBSingleton.getReConnect();
             PreparedStatement pstmt = con.prepareStatement(qrsstr);
             pstmt.setString(1, value);
             stmt = pstmt;
             rs = pstmt.executeQuery();
		if(rs.next()) 
		{ 
		boo=true; 
		}
		else 
		{	 
		boo=false;  
		}
	        }
			catch (Exception error) 
			{
			System.out.println("|b"+qrsstr+"|"+ error.getMessage());
	        } 		
 return boo;
}//isFindIdseqno
//_______________________________________________
//isChainFileData

  protected boolean isChainFileData(
 ResultSet rswork1,FRecordSet wfrs1 ) 
{ 
 
  //get string for qurey

  boolean boo = false ;
  
  String sqlcode;
  
   sqlcode = mcode.getSelectSqlCode(wfrs1) ;
   
   System.out.println(sqlcode);
   
			try{ 
             con = DBSingleton.getReConnect() ; 
             stmt = con.createStatement(); 
             ResultSet rswork2 = stmt.executeQuery(sqlcode);
		boolean next = rswork2.next();
		System.out.println(">"+next);
		if(next) 
		{
		  mcode.moveSqlToScreen(rswork2, wfrs1);
		  boo = true;
		//putToScreen   
		} 
		else 
		{
		//putNull  
                mcode.moveBlankToScreen(rswork2, wfrs1); 
                boo =false;
		} 
	        }
			catch (Exception error) 
			{
			System.out.println("|b"+sqlcode+"|"+error.getMessage());
	        } 		
		
  return boo;
  }//isChainFileData
  
  //----------------------------------------------------     
 public class MainFun1 extends MaintainActionImp002{

  public MainFun1(JFrame zf1,CommonArea1 zcommon1)
  {
   super(zf1,zcommon1);
   
   
  }
 public void saveAction(Connection con2) 
  { 
   //action==1 addRecord, action==2 chgRecord
   txtaa1.append("\n");
   // Validation must come first: a failed check returns before any SQL runs, and the messages from
   // isValidEntry stay in txtaa1.
   if(!BsfTpbible2.this.isValidEntry()){
     return;
   }
  
   // Mode 1 inserts and mode 2 updates; any other mode saves nothing.
   if(brimedor1.getAction() ==1 )
      addRecord(con2);
   else if(brimedor1.getAction() ==2 )
   {
    chgRecord(con2);
   }
  } //saveAction(Connection con2)
 
  private void addRecord(Connection con1){ 
   // The INSERT text is built from the current screen values through the fields bound in frs1. A
   // failure shows the driver's message in txtaa1.
   String sqlstr1 =  mcode.getInsertSqlCode(frs1) ; 
   try{
    stmt = con1.createStatement();
    stmt.executeUpdate(sqlstr1);  
    txtaa1.append("新增存檔成功 ");       
   }catch(Exception error){
   System.out.println("|"+sqlstr1+"|"+error.getMessage());	
   txtaa1.append(error.getMessage());
   }
   
  } //------------------
 
  private void chgRecord(Connection con1){ 
   // The UPDATE text comes from frs1 the same way, which depends on the idsqno condition added in
   // setGUI.
   String sqlstr1 =  mcode.getUpdateSqlCode(frs1) ; 
   try{
    stmt = con1.createStatement();
    stmt.executeUpdate(sqlstr1);  
    txtaa1.append("修改存檔成功 ");       
   }catch(Exception error){
   System.out.println("|"+sqlstr1+"|"+error.getMessage());	
   txtaa1.append(error.getMessage());
   }
  }
  
  
 }//public class MainFun1 extends MaintainActionImp002{

//-----class------------------------------
public class ProgMove1 implements ProgMove {
 public ProgMove1() {

 }

  /**
   * The order matters: the record is loaded into the screen first, then mvp1 moves the screen
   * values, and only then are the texts recorded.
   */
  public void setMove() { 
  //call isChainFileData 
  isChainFileData(rs ,frs1);

  mvp1.allmove(); //premove
  //2.
  mcanbuf.clear();//for mcanbuf 

   Iterator it1 = mtxtbuf.iterator();
    while (it1.hasNext()) {
      JTextField txt1 = (JTextField) it1.next();
    mcanbuf.add(txt1.getText());
   }//while 
 }//public void setMove()
}//  public class ProgMove1 implements ProgMove{ 
}//public class BsfTpbible2 implements TpFunction1,ActionListener{
