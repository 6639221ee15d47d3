/*
 * Builds a Swing form with four tabs, each holding the panel of its own BsfTpgoldkey1 instance,
 * and keeps mtt01 pointing at the instance of the tab last clicked. The other methods check member
 * codes against the membf, baptf and conff tables with parameterized queries. These lookups share
 * the inherited con and rs fields, so each one replaces the connection and result set left by the
 * one before. isValidEntry uses them to reject a blank or duplicate code when mAction is 1, or a
 * missing code when mAction is 2, and appends messages to txtaa1. setMove2 runs exeChainFileData
 * on five chains, copies the field text into mcanbuf and works out a scale to fit a photo inside
 * 400 by 400.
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
import java.net.URL;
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

import brimedor.BsfTpgoldkey1;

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

public class Bsf1003 extends BaseForm051 implements MouseListener{
   	TextArea query;//sql 指令區
	ChainFileData1Way fr0;
	ChainFileData2Way fr1,fr2;
	ChainFileData2Way fr3;
	ChainFileData2Way fr4;
	ChainFileData2Way fr5;
	ChainFileData2Way fr6;
	ChainFileData2Way fr7;
	ChainData1Way chd1;
	ChainDate2Way chd2;
	ProgMove progmove2;
	TpFunction05Abstract1 mt1,mt2,mt3,mt4;
	FRecordSet frs11,frs12,frs21,frs31,frs41,frs51,frs61,frs71;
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
	protected QueryFunction1 queryMembno;
	protected QueryFunction1 queryTypeno;
	protected QueryFunction1 querySexno;
	protected QueryFunction1 queryChurchno;
	protected QueryFunction1 queryFamextno;
	protected QueryFunction1 queryJobno;
	protected QueryFunction1 queryFamilyno;
	/**
	 * Table name joined into the SQL of both isFindMembno methods, so changing it changes the
	 * table those checks read.
	 */
	String frsName = "membf";

	String mclip[] = new String[50];
	/**
	 * Must be declared before f, because field initializers run in order and f is sized from it.
	 */
	int fieldNum = 50;
	FormClass3 f[] = new FormClass3[fieldNum];
	EditKeyReturn e1;
	EditKeyReturn e2;
	JPanel aa;
	JPanel jp1,jp2,jp3,jp4;
	private Image image1;
	private Image image2;
	private Image image32;
	private Image img9;
	JTabbedPane jtp;
	JScrollPane scroll2;
    JLabel fmsg;           //訊息列物件
	JLabel lb = new JLabel();
	JTextField jaa;
	JButton ButlastA,ButlastB,ButlastC;
	Font fn ;
	String mpubno;
	int mKeyValue;
	JPanel jp5;
	BufferedImage source;
    private Container container1;
    private Container c1;
	/**
	 * Holds the runtime class name, so a subclass shows its own name in the title.
	 */
	public String mtit = "鍵字主檔維護 "+this.getClass().getName();                 //表單的標題
    public Bsf1003() {
		setTitle(mtit);
		// The statement is made once here; later lookups replace con with the connection they open
		// themselves.
		con=DBSingleton.getReConnect();
		try {
			stmt = con.createStatement();
		}
		catch(Exception e) {	System.out.println("|"+e.getMessage());	}

		// Starts in mode 1, where isValidEntry checks for a blank code and a duplicate code.
		mAction=1;
		mtxtbuf = new Vector();  //文字欄位存入向量區
		mcpybuf = new Vector();
		mcanbuf = new Vector();  //文字欄位內容存入向量區
		mclsbuf = new Vector();
		mkeybuf = new Vector();
		mcode=new BuildMySql();
		fd1 = new Fmembf("membf");
		scr1 = new Screen1();
		setGUI();
	}

    private void setGUI(){
		fn  = new Font("新細明體",Font.PLAIN,16);
		setFont(fn);
		// Each of the four instances gets this form and must run setgui before getpanel is used
		// below; mt1 is also the first mtt01, to match tab 0, which is selected at start.
		mt1 = new BsfTpgoldkey1(this);
		mt1.setgui();
		mtt01 = mt1;
		mt2 = new BsfTpgoldkey1(this);
		mt2.setgui();
		mt3 = new BsfTpgoldkey1(this);
		mt3.setgui();
		mt4 = new BsfTpgoldkey1(this);
		mt4.setgui();
		jp1 =new JPanel(new GridLayout(1,1));
		jp2 =new JPanel(new GridLayout(1,1));
		jp3 =new JPanel(new GridLayout(1,1));
		jp4 =new JPanel(new GridLayout(1,1));
		jp1.add(mt1.getpanel());
		jp2.add(mt2.getpanel());
		jp3.add(mt3.getpanel());
		jp4.add(mt4.getpanel());
		txtaa1 = new JTextArea(10,1);
		jtp = new JTabbedPane(JTabbedPane.TOP);
		jtp.add(jp1,"聖經1");
		jtp.add(jp2,"聖經2");
		jtp.add(jp3,"聖經3");
		jtp.add(jp4,"聖經4");
		mcontainer1.add(jtp,BorderLayout.CENTER);
		jtp.addMouseListener(this);
		setSize(800, 560);
		setVisible(true);
		actmsg.setText("新增");
        setVisible(true);
	}
	private void addComponent5(Container container, JComponent c,int x, int y, int width, int height ){
		gbConstraints.gridx = x;
		gbConstraints.gridy = y;
		gbConstraints.gridwidth = width;
		gbConstraints.gridheight = height;
		gbLayout.setConstraints(c,gbConstraints);
		// c must be a FormClass3, or the cast throws before container.add; the order of
		// registration here is the order in which setMove2 later copies text into mcanbuf.
		mtxtbuf.add(((FormClass3)c).t1);
		container.add(c);
	}
    public void mousePressed(MouseEvent e){/*****滑鼠寄存事件*****/		}
    public void mouseReleased(MouseEvent e){/*****滑鼠清除事件*****/	}
    public void mouseEntered(MouseEvent e){/*****滑鼠進入事件*****/	}
    public void mouseExited(MouseEvent e){/*****滑鼠離開事件*****/		}
    /**
     * Maps tab index 0 to 3 onto mt1 to mt4; an index of -1, when no tab is selected, leaves mtt01
     * unchanged.
     */
    public void mouseClicked(MouseEvent e){
		if ( e.getSource()==jtp) {
			System.out.println("jtp="+jtp.getSelectedIndex());
			if (jtp.getSelectedIndex()==0)
				mtt01 = mt1;
			else
				if (jtp.getSelectedIndex()==1)
					mtt01 = mt2;
				else
					if (jtp.getSelectedIndex()==2)
						mtt01 = mt3;
					else
						if (jtp.getSelectedIndex()==3)			
							mtt01 = mt4;
		}
    }
    public void setMove2() {
	fr1.exeChainFileData();
	fr2.exeChainFileData();
	fr3.exeChainFileData();
	fr4.exeChainFileData();
	fr5.exeChainFileData();
	try{
	    System.out.println("setMovek>");
	    // Cleared first so mcanbuf holds one text entry for each registered field, in the order of
	    // mtxtbuf; every entry must be a JTextField for the cast to work.
	    mcanbuf.clear();
	    Iterator it = mtxtbuf.iterator();
	    while(it.hasNext()){mcanbuf.add(((JTextField)it.next()).getText());	}
	    System.out.println("setMove1>"+mscrf1.getFc("membno").t.getText());
	    URL s2 = Bsf1003.class.getResource("nophoto.jpg");
	    System.out.println("s2>"+s2.toString());

	    int wid = source.getWidth(null);
	    int hei = source.getHeight(null);
	    // Both ratios are worked out and the smaller is kept, so the image fits a 400 by 400 box:
	    // an 800 by 400 source gives a1 0.5 and a2 1.0, so a3 is 0.5, giving 400 by 200.
	    double a1 = 400d/wid;
	    double a2 = 400d/hei;
	    double a3 = a1;
	    if (a1>a2)
		a3=a2;
	    System.out.println("a3="+a3);
	    AffineTransform tx2 = AffineTransform.getScaleInstance(a3,a3);
	    AffineTransformOp op2 = new AffineTransformOp(tx2, null);
	    op2.filter(source, null);
	    lb.setText(mscrf1.getFc("membna").t.getText());
		lb.setHorizontalAlignment (SwingConstants.CENTER);
		jp5.add(lb,BorderLayout.CENTER);
		repaint();
	}catch(Exception er){er.printStackTrace();System.out.println("|"+er.getMessage());}
     }
    public void actionPerformed(ActionEvent ae){
	new FileCheck();  //會員檔是否存在
    }
	class FileCheck {
		private String membna,baptno,confno;
		/**
		 * Each FileCheck lookup stores the found column in its field and turns a SQL NULL into an
		 * empty string; when no row matches, the field keeps its earlier value.
		 */
		private boolean isFindMembno(String membno) {
			boolean flag=false;
			String sql = "select * from membf where membno = ?";
			try {
				con = DBSingleton.getDBConnect();
				String s = "";
				PreparedStatement ps = con.prepareStatement(sql);
				ps.setString(1, membno);
				rs = ps.executeQuery();
			    if (rs.next()){
					s = rs.getString("membna");if(rs.wasNull()){s="";}
					membna = s;
					flag=true;
				} else
					flag = false;
			} catch (Exception er) {System.out.println("|b"+sql+"|"+er.getMessage());}
			return flag;
		}		
		private boolean isFindBaptno(String membno) {
			boolean flag=false;
			String sql = "select * from baptf where membno = ?";
			try {
				con = DBSingleton.getDBConnect();
				String s = "";
				PreparedStatement ps = con.prepareStatement(sql);
				ps.setString(1, membno);
				rs = ps.executeQuery();
			    if (rs.next()){
					s = rs.getString("baptno");if(rs.wasNull()){s="";}
					baptno = s;
					flag=true;
				} else
					flag = false;
			} catch (Exception er) {System.out.println("|b"+sql+"|"+er.getMessage());}
			return flag;
		}
		private boolean isFindConfno(String membno) {
			boolean flag=false;
			String sql = "select * from conff where membno = ?";
			try {
				con = DBSingleton.getDBConnect();
				String s = "";
				PreparedStatement ps = con.prepareStatement(sql);
				ps.setString(1, membno);
				rs = ps.executeQuery();
			    if (rs.next()){
					s = rs.getString("confno");if(rs.wasNull()){s="";}
					confno = s;
					flag=true;
				} else
					flag = false;
			} catch (Exception er) {System.out.println("|b"+sql+"|"+er.getMessage());}
			return flag;
		}

	}
    /**
     * Messages are appended to txtaa1 with no separator, so both mode-1 messages can appear
     * together. Any mAction other than 1 or 2 passes. The unqualified isFindMembno here is the
     * outer one-argument method, not the FileCheck one.
     */
    protected boolean isValidEntry() {
	boolean isEntryOk = true;
	if (mAction == 1) {
	    if (mscrf1.getFc("membno").getText().trim().equals("")) {        
		txtaa1.append("信友代碼`.不得空白.");
		isEntryOk = false;
	    }
	    if (isFindMembno(mscrf1.getFc("membno").getText())) {
		txtaa1.append("信友代碼重複");
		isEntryOk = false;
	    }
	}
	if (mAction == 2) {
	    if (!isFindMembno(mscrf1.getFc("membno").getText())) {
		txtaa1.append("信友代碼不存在");
		isEntryOk = false;
	    }
	}
	System.out.println("mAction="+mAction);
	return isEntryOk;
    }

	/**
	 * The getSelect methods join colName into the SQL, bind membno as the only value and return
	 * the named column of the first matching row. They return an empty string when no row matches
	 * or a failure is printed, and JDBC gives null for a SQL NULL value.
	 */
	private String getSelectBaptno(String colName,String membno) {
		String sql = "select * from baptf where "+colName+" = ?";
		String s="";
		try {
			con = DBSingleton.getReConnect();
			PreparedStatement ps = con.prepareStatement(sql);
			ps.setString(1, membno);
			rs = ps.executeQuery();
			if (rs.next())
				s=rs.getString("baptno");
			else
				s="";
        } catch (Exception er) {System.out.println("|b"+sql+"|"+er.getMessage());}
	    	    return s;
		}		
	private String getSelectConfno(String colName,String membno) {
		String sql = "select * from conff where "+colName+" = ?";
		String s="";
		try {
			con = DBSingleton.getReConnect();
			PreparedStatement ps = con.prepareStatement(sql);
			ps.setString(1, membno);
			rs = ps.executeQuery();
			if (rs.next())
				s=rs.getString("confno");
			else
				s="";
        } catch (Exception er) {System.out.println("|b"+sql+"|"+er.getMessage());}
	    	    return s;
		}		
	private String getSelectMembno(String colName,String membno) {
		String sql = "select * from membf where "+colName+" = ?";
		String s="";
		try {
			con = DBSingleton.getReConnect();
			PreparedStatement ps = con.prepareStatement(sql);
			ps.setString(1, membno);
			rs = ps.executeQuery();
			if (rs.next())
				s=rs.getString("membno");
			else
				s="";
        } catch (Exception er) {System.out.println("|b"+sql+"|"+er.getMessage());}
	    	    return s;
		}		
	/**
	 * colName is placed in the SQL as a column of the frsName table, and only the value is bound.
	 */
	private boolean isFindMembno(String colName,String membno) {
		// Returns true only when at least one row matches; an exception is printed and leaves the
		// result false.
		String sql = "select * from "+frsName +"  where "+colName+" = ?";
		boolean flag=false;
		try {
 			con = DBSingleton.getReConnect();
			PreparedStatement ps = con.prepareStatement(sql);
			ps.setString(1, membno);
			rs = ps.executeQuery();
			if (rs.next())
				flag=true;
			else
				flag=false;
        } catch (Exception er) {System.out.println("|b"+sql+"|"+er.getMessage());}
	    	    return flag;
		}		
	/**
	 * Same check as the two-argument form with the column fixed to membno; isValidEntry depends on
	 * it.
	 */
	private boolean isFindMembno(String membno) {
		String sql = "select * from "+frsName +"  where membno = ?";
		boolean flag=false;
		try {
 			con = DBSingleton.getReConnect();
			PreparedStatement ps = con.prepareStatement(sql);
			ps.setString(1, membno);
			rs = ps.executeQuery();
			if (rs.next())
				flag=true;
			else
				flag=false;
        } catch (Exception er) {System.out.println("|b"+sql+"|"+er.getMessage());}
	    	    return flag;
	}		
    /**
     * The constructor both builds and shows the window, so creating the form is all that is
     * needed.
     */
    public static void main(String[] args) {
		new Bsf1003();
    }
}
