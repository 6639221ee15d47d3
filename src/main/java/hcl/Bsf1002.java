/*
 * A Swing maintenance window over the `membf` table, built on `BaseForm163`. The constructor opens
 * a database connection, creates the shared buffers and record set, and then builds two
 * `BsfTpbible2` panels into a tabbed pane. Clicking a tab rebinds `mtt01` to a
 * `MaintainActionImp002` over the chosen panel's common area, so later maintain actions work on
 * that panel. The `ButlastA` and `ButlastB` buttons copy a key from one tab into the other and
 * switch tabs. `saveAction` checks the entry through `mt1` and then inserts or updates according
 * to `mAction`.
 */
package hcl;

import ass.DBSingleton;
import ass.Fbiblef;

import java.awt.Container;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.TextArea;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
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

import qfun.QueryFunctionIdseqno2;

import brimedor.BsfTpbible2;

import util.BaseForm163;
import util.BuildMySql;
import util.ChainData1Way;
import util.ChainDate2Way;
import util.ChainFileData1Way;
import util.ChainFileData2Way;
import util.CommonArea1;
import util.EditKeyReturn;
import util.FRecordSet;
import util.Ffile;
import util.FormClass3;
import util.MaintainActionImp002;
import util.ProgMove;
import util.QueryFunction1;
import util.Screen1;

/**
 * Implements `MouseListener` so that clicks on the tabbed pane can choose which panel the maintain
 * action works on.
 */
public class Bsf1002 extends BaseForm163 implements MouseListener{
	TextArea query;
 
	ChainFileData1Way  fr0;
	ChainFileData2Way  fr1,fr2,fr3,fr4,fr5,fr6,fr7;
	ChainData1Way  chd1;
	ChainDate2Way  chd2;
	ProgMove    progmove2;
	
	BsfTpbible2  mt1,mt2;
	
	Ffile       fd1;
	FRecordSet  frs11,frs12,frs21,frs31,frs41,frs51,frs61,frs71;
	
	Ffile       fd130,fd131,fd132;
	FRecordSet  frs130,frs131,frs132;
	ChainFileData2Way  fr130,fr131,fr132;
	
	Screen1     scr1;
	
	protected QueryFunction1 queryIdseqno,queryTypeno,querySexno,queryChurchno,queryFamextno,
											queryJobno,queryFamilyno;
	/**
	 * Table name shared by the record set, the `Fbiblef` file object and the SQL text built in
	 * both `isFindIdseqno` overloads.
	 */
	String frsName ="membf";
	String[] mclip  =new String[50];
    /**
     * Must stay declared above `f`, because `f` is sized from it when the instance is built; a
     * later declaration would not compile as a forward reference.
     */
    int    fieldNum=50;
    
	FormClass3 [] f=new FormClass3[fieldNum];
	EditKeyReturn  e1,e2;

	JPanel    aa,jp1,jp2,jp3,jp4;
	private Image image1,image2,image32,img9;
   
   	JTabbedPane  jtp;
	JScrollPane scroll2;
	JLabel 		fmsg,lb=new JLabel();
	JTextField    jaa;
	JButton     ButlastA,ButlastB,ButlastC;
    Font fn;
    String mpubno;
    int mKeyValue;
    
    JPanel    jp5;
    BufferedImage source;
	private Container container1,c1;
	public  String mtit="聖經主檔維護 "+this.getClass().getName();	
    public Bsf1002()  	//建構子
      {
      this.setTitle(mtit);
      // If statement creation fails, the error is only printed and construction carries on.
      con=DBSingleton.getReConnect();
      try {
		  stmt =con.createStatement();
	      } catch( Exception e ) 	{	System.out.println( "|"+e.getMessage() );   	      }
      // Mode flag read by `isValidEntry` and `saveAction`: 1 means add and 2 means change; any
      // other value saves nothing.
      mAction=1;  	  //asume this is a add action 
       	   
  	  // `mtxtbuf` collects the text fields registered by `addComponent5`, and `setMove2` copies
  	  // their text into `mcanbuf`.
  	  mtxtbuf=new Vector();	 mcpybuf=new Vector();	 mcanbuf=new Vector();	 mclsbuf=new Vector();    mkeybuf=new Vector();  	
  	  mcode=new BuildMySql();   	
  	  this.queryIdseqno =new  QueryFunctionIdseqno2(this);

  	  
      // `frs1` is the record set that `addRecord` and `chgRecord` pass to `mcode` to build their
      // SQL.
      frs1=new FRecordSet(frsName); 	fd1=new Fbiblef(frsName);
       scr1=new Screen1();
      // Runs last, so the buffers and the record set already exist when the panels are built.
      setGUI();
   } 	
   
    private void setGUI()
      {
    	fn = new Font("新細明體", Font.PLAIN, 16);
    	this.setFont(fn);
    	 mt1=new BsfTpbible2(this);  	 mt1.setgui();
    	 CommonArea1  a=mt1.getcommonarea();
    	 // At start the maintain action is `mt1`'s inner `MainFun1`, bound to the first panel's
    	 // common area.
    	 mtt01=mt1.new MainFun1(this,a);
    	    	 
    	 // The second panel gets no maintain action until its tab is clicked or `ButlastB` fires.
    	 mt2=new BsfTpbible2(this);  	 mt2.setgui();
        jp1=new JPanel(new GridLayout(1,1));
        jp2=new JPanel(new GridLayout(1,1));
        jp3=new JPanel(new GridLayout(1,1));
        jp4=new JPanel(new GridLayout(1,1));        
        jp1.add(mt1.getpanel());
        jp2.add(mt2.getpanel());
        
		txtaa1=new JTextArea(10,1);
	    jtp=new JTabbedPane(JTabbedPane.TOP);
	    jtp.add(jp1,"聖經1");
	    jtp.add(jp2,"聖經2");
	    jtp.add(jp3,"聖經3");
	    jtp.add(jp4,"聖經4");
	    
	    mcontainer1.add(jtp,"Center");
	    // The listener is on the whole tabbed pane, so `mouseClicked` reads the selected index
	    // rather than the clicked tab.
	    jtp.addMouseListener(this);
		 this.setSize(800,600);
		 this.setVisible(true);		actmsg.setText("新增");
		 // `pack()` runs after `setSize`, so the final window size comes from the components'
		 // preferred sizes, not from 800x600.
		 this.setVisible(true);		 pack();        
      
      }
      
    /**
     * Places `va` in grid cell (x, y) through the shared `gbConstraints` and records its `t1`
     * field in `mtxtbuf`; `va` must be a `FormClass3`, or the cast throws.
     */
    private void addComponent5(Container  c,JComponent  va,
			int x,  int y,  int width,  int height){
        gbConstraints.gridx = x;
        gbConstraints.gridy = y;       
        gbConstraints.gridwidth = width;
        gbConstraints.gridheight = height;     
        gbLayout.setConstraints(va,gbConstraints);
        mtxtbuf.add(((FormClass3)va).t1);
        c.add(va);
     }
   
	public void mousePressed(MouseEvent e)		{  }   
	public void mouseReleased(MouseEvent e)		{  }
	public void mouseEntered(MouseEvent e){}
	public void mouseExited(MouseEvent e){}
	/**
	 * Tab 0 binds a new `MaintainActionImp002` to `mt1` and tab 1 binds one to `mt2`; tabs 2 and 3
	 * leave `mtt01` unchanged.
	 */
	public void mouseClicked(MouseEvent e){
		if(e.getSource()==jtp)
		{
		  System.out.println("jtp="+jtp.getSelectedIndex());
		  if(jtp.getSelectedIndex()==0)
         {
		  CommonArea1  a=mt1.getcommonarea();
  	 	  mtt01=new MaintainActionImp002(this,a);	
          }
		else if(jtp.getSelectedIndex()==1)
		{  CommonArea1  a=mt2.getcommonarea();
	 	 mtt01=new MaintainActionImp002(this,a);			  
        }		 
		}
		
		
	}
	 	  
     /**
      * Copies every text field's text into `mcanbuf` in `mtxtbuf` order. Each element must be a
      * `JTextField`; any exception is printed and the snapshot stops part way.
      */
     public void setMove2()
     {
     fr1.exeChainFileData(); fr2.exeChainFileData();
     fr3.exeChainFileData(); fr4.exeChainFileData(); fr5.exeChainFileData(); 
     try {
          System.out.println("setMovek>");
     	  mcanbuf.clear(); //clear bufer
          Iterator ie;
      	  ie=mtxtbuf.iterator();
      	  while(ie.hasNext())
      	    mcanbuf.add(((JTextField)ie.next()).getText());   
          System.out.println("setMove1>"+mscrf1.getFc("idseqno").t.getText());
          repaint();       
      } catch( Exception e ) 	{  e.printStackTrace();	System.out.println( "|"+e.getMessage() );
       	   }   	  
      }

    /**
     * Each branch acts only while the matching tab is selected. A blank key, which also comes back
     * when a lookup finds no row, does nothing.
     */
    public void actionPerformed(ActionEvent e)
      {
    	Object b= e.getSource();
    	if (b==ButlastA && jtp.getSelectedIndex()==1)
		{
    		// The key taken from `mt2` is loaded into `mt1` in add mode, `currAction` runs, and
    		// the first tab is selected.
    		String          ls=mt2.getKey2();
			 if(!(ls.trim().equals("")))
			 {
				 CommonArea1  a=mt1.getcommonarea();
			  	 mtt01=new MaintainActionImp002(this,a);	
			  	 mtt01.addAction();
				 mt1.setKey1(ls);				 
				 mtt01.currAction(con);
				 jtp.setSelectedIndex(0);
                 }

			}
    	if (b==ButlastB && jtp.getSelectedIndex()==0)
	    {
			 // `mt1`'s key is matched against `baptf.idseqno`, and the `baptno` found is loaded
			 // into `mt2`.
			 String          ls=getSelectBaptno("idseqno",mt1.getKey2());  
			 if(!(ls.trim().equals("")))
			 {CommonArea1  a=mt2.getcommonarea();
			  	 mtt01=new MaintainActionImp002(this,a);	
			  	 mtt01.addAction();
				 mt2.setKey1(ls);
				 mtt01.currAction(con);
				 jtp.setSelectedIndex(1);
				 }
		    }	
      }
    
	  
    
  /**
   * In add mode the key must be non-blank and must not exist yet; in change mode it must exist.
   * The checks run one after another, so several messages can be appended.
   */
  protected boolean isValidEntry()
    { boolean valid=true;
      if(mAction==1)
      {
      if(mscrf1.getFc("idseqno").getText().trim().equals(""))
      { valid=false; txtaa1.append("信友代碼`.不得空白."); }
      
    	  
      if( isFindIdseqno(mscrf1.getFc("idseqno").getText())) 
        { valid=false; txtaa1.append("信友代碼重複"); }    
    }
    	
      if(mAction==2)
    	    {
    	    if(! isFindIdseqno(mscrf1.getFc("idseqno").getText()))
    	    { valid=false; txtaa1.append("信友代碼不存在"); }
    	    }          
    	     
   	 System.out.println("mAction="+mAction);
     return  valid;
   } 
   
   /**
    * Returns true when at least one row matches. On any exception it prints the SQL and returns
    * false; it also replaces `con` and the shared `rs`.
    */
   private boolean isFindIdseqno(String mkey) {
		String sqlStmtd = "select * from " + frsName+
		                  "  where idseqno =?";		boolean b=false;
		try {con=DBSingleton.getReConnect();
		 	  PreparedStatement ps = con.prepareStatement(sqlStmtd);
		 	  ps.setString(1,mkey);
		 	  rs=ps.executeQuery();
		 	  if(rs.next())	 	  {
		 		  b=true;
		 	  }else	 		  {
		 		  b=false;
		 	  }
		 	  } catch (Exception e) 	{  	  System.out.println("|b"+sqlStmtd+"|"+e.getMessage());   	  }
		return b;
	}
   
   /**
    * `mcol` is pasted into the SQL text, so it must be a column name set in code; only the key is
    * bound as a parameter.
    */
   private boolean isFindIdseqno(String mcol,String mkey) {
		String sqlStmtd = "select * from " + frsName+
		                  "  where "+mcol+" =?";		boolean b=false;
		try {con=DBSingleton.getReConnect();
		 	  PreparedStatement ps = con.prepareStatement(sqlStmtd);
		 	  ps.setString(1,mkey);
		 	  rs=ps.executeQuery();
		 	  if(rs.next())	 	  {
		 		  b=true;
		 	  }else	 		  {
		 		  b=false;
		 	  }
		 	  } catch (Exception e) 	{  	  System.out.println("|b"+sqlStmtd+"|"+e.getMessage());   	  }
		return b;
	}
   
   
   /**
    * Reads only the first matching row's `baptno`. It returns an empty string when no row matches
    * or the query throws, so callers test for blank.
    */
   private String getSelectBaptno(String mcol, String mkey) {
		String sqlStmtd = "select * from baptf where "+mcol+" =?";
		String ls="";
		try {con=DBSingleton.getReConnect();
		 	  PreparedStatement ps = con.prepareStatement(sqlStmtd);
		 	  ps.setString(1,mkey);
		 	  rs=ps.executeQuery();
		 	  if(rs.next())	 	  {
		 		  ls=rs.getString("baptno");
		 	  }else	 		  {
		 		  ls="";
		 	  }
		 	  } catch (Exception e) 	{  	  System.out.println("|b"+sqlStmtd+"|"+e.getMessage());   	  }
		return ls;
	}
   
   /**
    * Same lookup pattern against `conff`, returning the first matching `confno`, or an empty
    * string.
    */
   private String getSelectConfno(String mcol, String mkey) {
		String sqlStmtd = "select * from conff where "+mcol+" =?";
		String ls="";
		try {con=DBSingleton.getReConnect();
		 	  PreparedStatement ps = con.prepareStatement(sqlStmtd);
		 	  ps.setString(1,mkey);
		 	  rs=ps.executeQuery();
		 	  if(rs.next())	 	  {
		 		  ls=rs.getString("confno");
		 	  }else	 		  {
		 		  ls="";
		 	  }
		 	  } catch (Exception e) 	{  	  System.out.println("|b"+sqlStmtd+"|"+e.getMessage());   	  }
		return ls;
	}
   
   /**
    * Same lookup pattern against `membf`, returning the first matching `idseqno`, or an empty
    * string.
    */
   private String getSelectIdseqno(String mcol, String mkey) {
		String sqlStmtd = "select * from membf where "+mcol+" =?";
		String ls="";
		try {con=DBSingleton.getReConnect();
		 	  PreparedStatement ps = con.prepareStatement(sqlStmtd);
		 	  ps.setString(1,mkey);
		 	  rs=ps.executeQuery();
		 	  if(rs.next())	 	  {
		 		  ls=rs.getString("idseqno");
		 	  }else	 		  {
		 		  ls="";
		 	  }
		 	  } catch (Exception e) 	{  	  System.out.println("|b"+sqlStmtd+"|"+e.getMessage());   	  }
		return ls;
	}


	  protected void saveAction()
    {
   	  // Starts a new line so that this save's messages are separated from earlier output.
   	  txtaa1.append("\n");   	 
   	  if(mt1.isValidEntry())
   	  {
   	    if(mAction==1) addRecord();  //新增
   	    else if(mAction==2) chgRecord();
    }   	 
    }

    private void addRecord()
    {  
       // The INSERT is generated from `frs1`'s current values, so the record set must be filled
       // before saving.
       String sql=mcode.getInsertSqlCode(frs1);    	
   
   	try { con=DBSingleton.getReConnect(); 	   stmt = con.createStatement();
   	 	  // The success message is appended only after `executeUpdate` returns; a failure is
   	 	  // printed to the console and never reaches `txtaa1`.
   	 	  stmt.executeUpdate(sql); 	txtaa1.append("\n新增存檔成功 ");     	
   	 } catch (Exception e) { System.out.println("|"+sql+"|"+e.getMessage());   }
    }

    
    private void chgRecord()
    {  
       // Same flow as `addRecord`, but with UPDATE SQL generated from `frs1`.
       String sql=mcode.getUpdateSqlCode(frs1);
   	try { con=DBSingleton.getReConnect(); 	   stmt = con.createStatement();
   	 	  stmt.executeUpdate(sql); 	txtaa1.append("\n修改存檔成功 ");
   	 } catch (Exception e) { System.out.println("|"+sql+"|"+e.getMessage());   }

    }

    public static void main(String[] args)
     {
 	   new Bsf1002();
     }
  }
