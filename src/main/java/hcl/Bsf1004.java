/*
 * A Swing form built on BaseForm051 that hosts four BsfTpgoldstut1 panels in tabs and checks
 * member codes against the database. The constructor opens a connection and statement, creates the
 * edit buffers, then calls setGUI, which builds the panels and makes the first one current through
 * the inherited mtt01. Clicks on the tab strip later point mtt01 at the panel of the selected tab.
 * isValidEntry checks the membno field by mode (mAction 1 must be new, 2 must exist) through
 * lookup helpers. Each helper runs a parameterized query and leaves its statement and result set
 * in the inherited stmt and rs fields.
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

import brimedor.BsfTpgoldstut1;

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

public class Bsf1004 extends BaseForm051 
implements  MouseListener {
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
    FRecordSet  frs130;
    FRecordSet  frs131;
    FRecordSet  frs132;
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
	String frsName="membf";
	
	
	
	/**
	 * Sized to match fieldNum and the f array, so all three allow 50 entries.
	 */
	String[] mclip =new String[50];
	
	int fieldNum=50;
    FormClass3[] f =new FormClass3[50];
	EditKeyReturn e1,e2;

	JPanel aa;
	JPanel jp1;
	JPanel jp2;
	JPanel jp3;
	JPanel jp4;
    private Image image1;
    private Image image2;
    private Image image32;
    private Image img9;
	JTabbedPane jtp;
	JScrollPane scroll2;
	JLabel fmsg;
	JLabel lb=new JLabel();
	
	JTextField jaa;
	JButton ButlastA,ButlastB,ButlastC;
	Font fn;
	String mpubno;
	int mKeyValue;
	JPanel jp5;
	BufferedImage source;   //此處裝放的是該圖像的資料


	private Container container1;
	private Container c1;
    /**
     * The class name is appended to the fixed title, so this form's title ends with "hcl.Bsf1004".
     */
    public String mtit="鍵字結構維護 " +
    getClass().getName() ;

            	
	public Bsf1004() {

        setTitle(mtit);
        // If creating the statement fails, the error is only printed and construction goes on with
        // the existing stmt value.
        con = DBSingleton.getReConnect();
		try {
			stmt = con.createStatement();
        } catch (Exception e) {
            System.out.println("|" + e.getMessage());
        }
        
        
		// Mode 1 makes isValidEntry require a new, non-blank member code; mode 2 requires an
		// existing one.
		mAction = 1;
		// mtxtbuf is filled by addComponent5 in placement order, and setMove2 copies its texts
		// into mcanbuf in that same order.
		mtxtbuf = new Vector();
		mcpybuf = new Vector();
		mcanbuf = new Vector();
		mclsbuf = new Vector();
		mkeybuf = new Vector();
		
		
		mcode = new BuildMySql();
		fd1 = new Fmembf("membf");
        scr1 = new Screen1();
       
		// Runs after the connection and buffers are set, so the panels built here find them in
		// place.
		setGUI();
        
	}
	/**
	 * Builds four panels with this form as owner and wraps each one in a tab. mt1 is made current
	 * at once so the active panel matches tab index 0 before any click.
	 */
	private void setGUI() {

		
		fn = new Font("新細明體", Font.PLAIN, 16);
		setFont(fn);
		mt1 = new BsfTpgoldstut1(this);
        mt1.setgui(); 
        mtt01=mt1;
        mt2 = new BsfTpgoldstut1(this);
        mt2.setgui(); 
        mt3 = new BsfTpgoldstut1(this);
        mt3.setgui(); 
        mt4 = new BsfTpgoldstut1(this);
        mt4.setgui(); 
        
		// A 1x1 GridLayout makes each panel fill its whole tab.
		jp1 = new JPanel(new GridLayout(1, 1));
		jp2 = new JPanel(new GridLayout(1, 1));
		jp3 = new JPanel(new GridLayout(1, 1));
		jp4 = new JPanel(new GridLayout(1, 1));
		jp1.add(mt1.getpanel());
		jp2.add(mt2.getpanel());
		jp3.add(mt3.getpanel());
		jp4.add(mt4.getpanel());
		// isValidEntry appends its error messages to this area.
		txtaa1= new JTextArea(10,1);
          jtp =  new JTabbedPane(SwingConstants.TOP);
		  jtp.add(jp1,"鍵字1");
		  jtp.add(jp2,"鍵字2");
		  jtp.add(jp3,"鍵字3");
		  jtp.add(jp4,"鍵字4");
		  mcontainer1.add(jtp,BorderLayout.CENTER);
		  // Only mouse clicks on the tab strip reach mouseClicked, so mtt01 changes only through a
		  // click.
		  jtp.addMouseListener (this);   
		  setSize(800, 560);
		  setVisible (true);
          actmsg.setText("新增");    
          setVisible (true);
	}
	   /**
	    * Sets the grid position and span on the shared gbConstraints, registers m with gbLayout,
	    * then records m's t1 field in mtxtbuf. m must be a FormClass3, or the cast throws before m
	    * is added.
	    */
	   private void addComponent5(Container mm,JComponent m,
                int gridx,int gridy, int gridwidth, int gridheight) {
           gbConstraints.gridx = gridx;
           gbConstraints.gridy = gridy;
           gbConstraints.gridwidth = gridwidth;
           gbConstraints.gridheight = gridheight;
           gbLayout.setConstraints(m, gbConstraints);
		   mtxtbuf.add(((FormClass3)m).t1);
          mm.add(m);
        }
		public void mousePressed(MouseEvent e) {}
		public void mouseReleased(MouseEvent e) {}
		public void mouseEntered(MouseEvent e) {}
		public void mouseExited(MouseEvent e) {}
		/**
		 * Maps tab index 0 to 3 onto mt1 to mt4. Any other index, such as -1 when no tab is
		 * selected, leaves mtt01 as it was.
		 */
		public void mouseClicked(MouseEvent e) {
		   if(e.getSource() == jtp) {  
		   	System.out.println("jtp="+jtp.getSelectedIndex());
		   	if (jtp.getSelectedIndex()==0){
				mtt01=mt1;
		   	}else if (jtp.getSelectedIndex()==1){
				mtt01=mt2;
		   	} else if (jtp.getSelectedIndex()==2){
				mtt01=mt3;
		   	} else if (jtp.getSelectedIndex()==3){
				mtt01=mt4;
		   	}
			
		   }
		}
		
		/**
		 * Runs the chain loaders fr1 to fr5 first, so the fields are filled before their texts are
		 * copied. The copy into mcanbuf then matches what is shown on screen.
		 */
		public void setMove2() {
	fr1.exeChainFileData();
	fr2.exeChainFileData();
	fr3.exeChainFileData();
	fr4.exeChainFileData();
	fr5.exeChainFileData();
	try{
		System.out.println("setMovek>");
	// Cleared first so mcanbuf holds only the current snapshot, one entry per field in mtxtbuf
	// order.
	mcanbuf.clear();
	
	Iterator it = mtxtbuf.iterator();
	while (it.hasNext()) {
		mcanbuf.add(((JTextField)it.next()).getText());
	}
	System.out.println("setMove1>"+mscrf1.getFc("membno").t.getText());
		java.net.URL url = Bsf1004.class.getResource("nophoto.jpg"); //得到圖像所在路徑
		System.out.println("s2>"+url.toString()); //印出路徑

	int s2a,w,h;
	s2a=400;
	w = source.getWidth(null); //得到原圖的寬
	h = source.getHeight(null); //得到原圖的高

double a3=0,a4=0,a5=0;		
		a3=(double)s2a/w;
		a4=(double)s2a/h;
		a5=a3;
		// use the smaller ratio so the image fits within 400x400
		if(a3>a4) {
			a5=a4;
		}
		System.out.println("a3="+a5);
	AffineTransform at = AffineTransform.getScaleInstance(a5, a5);
	AffineTransformOp ato = new AffineTransformOp(at, null);
       ato.filter(source, null);
			// The centred label shows the member name from the membna field.
			lb.setText(mscrf1.getFc("membna").t.getText());
			lb.setHorizontalAlignment(SwingConstants.CENTER);
			jp5.add(lb, "Center");    
			repaint();
	}catch(Exception e){
			e.printStackTrace();
			System.out.println("|"+e.getMessage());
	}
	}
	public void actionPerformed(ActionEvent e) {
		new FileCheck();
		
	}

	/**
	 * Each lookup queries one table by membno and stores one column of the first matching row in a
	 * field of the same name. SQL NULL is stored as "". These lookups use getDBConnect, whereas
	 * the outer helpers use getReConnect.
	 */
	class FileCheck {
		
		private String membna;
		private String baptno;
		private String confno;
		/**
		 * If the query throws, the method returns false and membna keeps its earlier value.
		 */
		private  boolean isFindMembno(String membno) {
			String sqlstr = "select * from membf where membno = ?";
			boolean isFind = false;
			try {
				con = DBSingleton.getDBConnect();
				PreparedStatement pstmt = con.prepareStatement(sqlstr);
				pstmt.setString(1, membno);
				stmt = pstmt;
				rs = pstmt.executeQuery();
			   if (rs.next()) {
                        String v = rs.getString("membna");
                          if (rs.wasNull()) {
							  v="";
                        }
						membna = v;
                        isFind = true;
			    } else {
                        isFind = false;
			    }
			} catch (Exception ex) {
				System.out.println("|b" + sqlstr + "|" + ex.getMessage());
			}
			return isFind;
		}
		private  boolean isFindBaptno(String membno) {
			String sqlstr = "select * from baptf where membno = ?";
			boolean isFind = false;
			try {
				con = DBSingleton.getDBConnect();
				PreparedStatement pstmt = con.prepareStatement(sqlstr);
				pstmt.setString(1, membno);
				stmt = pstmt;
				rs = pstmt.executeQuery();
			   if (rs.next()) {
                        String v = rs.getString("baptno");
                          if (rs.wasNull()) {
							  v="";
                        }
						baptno = v;
                        isFind = true;
			    } else {
                        isFind = false;
			    }
			} catch (Exception ex) {
				System.out.println("|b" + sqlstr + "|" + ex.getMessage());
			}
			return isFind;
		}
		private  boolean isFindConfno(String membno) {
			String sqlstr = "select * from conff where membno = ?";
			boolean isFind = false;
			try {
				con = DBSingleton.getDBConnect();
				PreparedStatement pstmt = con.prepareStatement(sqlstr);
				pstmt.setString(1, membno);
				stmt = pstmt;
				rs = pstmt.executeQuery();
			   if (rs.next()) {
                        String v = rs.getString("confno");
                          if (rs.wasNull()) {
							  v="";
                        }
						confno = v;
                        isFind = true;
			    } else {
                        isFind = false;
			    }
			} catch (Exception ex) {
				System.out.println("|b" + sqlstr + "|" + ex.getMessage());
			}
			return isFind;
		}

	}
	/**
	 * Messages are appended with no separator, and both checks in mode 1 run, so one call can add
	 * two messages. Any mode other than 1 or 2 passes with no checks.
	 */
	protected boolean isValidEntry() {
	    boolean isValid = true;
		if (mAction==1) {
			if (mscrf1.getFc("membno").getText().trim().equals("")) {
			   txtaa1.append("信友代碼`.不得空白.");
			   isValid = false;
		    }
			// The blank check trims the text, but this lookup uses it untrimmed, so "A01 " is
			// searched as "A01 " with its trailing space.
			if (isFindMembno(mscrf1.getFc("membno").getText())) {
			   txtaa1.append("信友代碼重複");
			   isValid = false;
		    }
		}
	if (mAction==2) {
			if (!isFindMembno(mscrf1.getFc("membno").getText())) {
			   txtaa1.append("信友代碼不存在");
				isValid = false;
		    }
	}
    System.out.println("mAction="+mAction);
	return isValid;
	}
	/**
	 * Looks in the table named by frsName. A query that throws also returns false, so mode 1
	 * treats it as no duplicate and mode 2 as a missing member.
	 */
	private  boolean isFindMembno(String membno) {
		String sqlstr = 	  
			"select * from "+frsName+"  where membno = ?";
		  boolean isFind = false;
		try {
			con = DBSingleton.getReConnect();
			PreparedStatement pstmt = con.prepareStatement(sqlstr);
			pstmt.setString(1, membno);
			stmt = pstmt;
            rs = pstmt.executeQuery();
           if (rs.next()) {
                isFind = true;
            } else {
                isFind = false;
            }
        } catch (Exception e) {
            System.out.println("|b" + sqlstr + "|" + e.getMessage());
        }
		return isFind;
	}
	/**
	 * colName is put into the SQL text as is, so it must be a column name; only the value is bound
	 * as a parameter.
	 */
	private  boolean isFindMembno(String colName,String membno) {
		// Returns false both when no row matches and when the query throws.
		String sqlstr = 	  
			"select * from "+frsName+"  where "+colName+" = ?";
		  boolean isFind = false;
		try {
			con = DBSingleton.getReConnect();
			PreparedStatement pstmt = con.prepareStatement(sqlstr);
			pstmt.setString(1, membno);
			stmt = pstmt;
            rs = pstmt.executeQuery();
           if (rs.next()) {
                isFind = true;
            } else {
                isFind = false;
            }
        } catch (Exception e) {
            System.out.println("|b" + sqlstr + "|" + e.getMessage());
        }
		return isFind;
	}
	/**
	 * Returns baptno from the first matching row, or "" when there is no match or the query fails.
	 * colName becomes part of the SQL text as a column name.
	 */
	private  String getSelectBaptno(String colName,String fmembno) {
		String sqlstr = 	  
			"select * from baptf"+" where "+colName+" = ?";
		  String fkey="";
		try {
			con = DBSingleton.getReConnect();
			PreparedStatement pstmt = con.prepareStatement(sqlstr);
			pstmt.setString(1, fmembno);
			stmt = pstmt;
            rs = pstmt.executeQuery();
           if (rs.next()) {
                // getString gives null for a SQL NULL column, and unlike FileCheck, null is
                // returned here as is.
                fkey = rs.getString("baptno");
            } else {
                fkey = "";
            }
        } catch (Exception e) {
            System.out.println("|b" + sqlstr + "|" + e.getMessage());
        }
		return fkey;
	}

	/**
	 * Returns confno from the first matching row, or "" when there is no match or the query fails.
	 * colName becomes part of the SQL text as a column name.
	 */
	private  String getSelectConfno(String colName,String fmembno) {
		String sqlstr = 	  
			"select * from conff"+" where "+colName+" = ?";
		  String fkey="";
		try {
			con = DBSingleton.getReConnect();
			PreparedStatement pstmt = con.prepareStatement(sqlstr);
			pstmt.setString(1, fmembno);
			stmt = pstmt;
            rs = pstmt.executeQuery();
           if (rs.next()) {
                // As in getSelectBaptno, a NULL confno comes back as null, not as "".
                fkey = rs.getString("confno");
            } else {
                fkey = "";
            }
        } catch (Exception e) {
            System.out.println("|b" + sqlstr + "|" + e.getMessage());
        }
		return fkey;
	}
        /**
         * Returns membno from the first matching row, or "" when there is no match or the query
         * fails. colName becomes part of the SQL text as a column name.
         */
        private  String getSelectMembno(String colName,String fmembno) {
		String sqlstr = 	  
			"select * from membf"+" where "+colName+" = ?";
		  String fkey="";
		try {
			con = DBSingleton.getReConnect();
			PreparedStatement pstmt = con.prepareStatement(sqlstr);
			pstmt.setString(1, fmembno);
			stmt = pstmt;
            rs = pstmt.executeQuery();
           if (rs.next()) {
                // The value comes from the first row only; later matching rows are ignored.
                fkey = rs.getString("membno");
            } else {
                fkey = "";
            }
        } catch (Exception e) {
            System.out.println("|b" + sqlstr + "|" + e.getMessage());
        }
		return fkey;
	}
	/**
	 * The constructor builds the window and makes it visible, so creating the form is enough to
	 * start it.
	 */
	public static void main(String[] args) {
        new Bsf1004();
    }


}
