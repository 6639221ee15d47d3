/*
 * A Swing form for adding, changing, deleting and looking up rows of the goldstutf table, each
 * identified by the pair goldkeynom and goldkeynos. setgui must run first: it opens the
 * connection, statement, SQL builder, query dialogs and record set, then lays out the screen. Each
 * of the two key fields is linked to a goldkeyf lookup that fills its name field. mAction is set
 * by addAction or chgAction and decides whether saveAction checks for a duplicate and inserts, or
 * checks that the row exists and updates. inqAction and ProgMove1.setMove reload the screen from
 * the database through isChainFileData.
 */
package brimedor;

import ass.BuildFfile;
import ass.DBSingleton;
import ass.Fgoldstutf;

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
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.image.BufferedImage;
import java.sql.PreparedStatement;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JToolBar;

import qfun.QueryFunctionGoldkeyno;
import qfun.QueryFunctionGoldkeynoms;

import util.BuildMySql;
import util.ChainData1Way;
import util.ChainData2Way;
import util.ChainFileData1Way;
import util.ChainFileData2Way;
import util.EditKeyReturn;
import util.FRecordSet;
import util.Ffield;
import util.Ffile;
import util.FormClass3;
import util.ProgMove;
import util.QueryFunction1;
import util.Screen1;
import util.StatusBar1;
import util.TpFunction05Base1;

public class BsfTpgoldstut1 extends TpFunction05Base1 //
		implements ActionListener, ItemListener, FocusListener  {
	String driver;
	/**
	 * Mode label on the screen; addAction and chgAction set its text to match mAction.
	 */
	protected JLabel actmsg = new JLabel("新增");
	/**
	 * 1 after addAction (and on startup), 2 after chgAction; saveAction and isValidEntry read only
	 * these two values.
	 */
	protected int mAction;
	protected JMenuItem mf;
	protected JToolBar toolBar = new JToolBar();



	public JTextArea txtaa1;

	protected QueryFunction1 qcode;
	protected Vector validators1 = new Vector();
	protected Vector validators2 = new Vector();
	protected ProgMove1 progmove1 = new ProgMove1();
	protected StatusBar1 statusBar1;
	JFrame mjframe;
	TextArea query;
	Ffield r0, r1, r2, r3, r4, r5, r6, r7, r8, r9;
	Ffield r10, r11, r12, r13, r14, r15, r16, r17, r18, r19;
	Ffield r20, r21,r30,r31;

	ChainFileData1Way fr0;
	/**
	 * Only fr31 and fr32 are built, one per key field.
	 */
	ChainFileData2Way fr1, fr2, fr3,fr31,fr32,fr33,fr34;  //fr31,fr32是i

	ChainData1Way chd1;
	ChainData2Way chd2;

	ProgMove progmove2;

	FRecordSet frs11, frs12, frs21, frs31,frs32,frs33,frs34;
	Ffile fd1;
	
	FRecordSet frs130,frs131,frs132;
	Ffile fd130,fd131,fd132;
	ChainFileData2Way fr130,fr131,fr132;

	Screen1 scr1;

	public QueryFunction1 queryf1;
	protected QueryFunction1 queryGoldkeynoms ;
	protected QueryFunction1 queryGoldkeyno1;
	protected QueryFunction1 queryGoldkeyno2 ;

	String frsName = "goldstutf";

	String[] mclip = new String[50];
	int fieldNum =  50;
	FormClass3[] f = new FormClass3[fieldNum];

	JButton ButlastA, ButlastF;

	EditKeyReturn e1, e2;
	JPanel aa;
	private Image image1, image2, image32, img9;
	JTabbedPane jtp;
	JScrollPane scroll2;
	JLabel fmsg;
	JLabel lb = new JLabel();

	JTextField jaa;

	Font fn;

	String mpubno;

	int mKeyValue;

	JPanel jp1, jp5;

	/**
	 * Title text followed by the runtime class name, so a subclass shows its own name.
	 */
	public String mtit = "人員資料維護"+this.getClass().getName();
	BufferedImage source;

	JTextArea tarea;

	private Container container1;
	private Container c1;

	// 建構子
	public BsfTpgoldstut1(JFrame mjframe) {
		this.mjframe = mjframe;
	}
	 /**
	  * Order matters: gbLayout and gbConstraints must exist before setGUI adds components, and
	  * con, mcode, mfrs1 and fd1 must exist before setGUI and the actions use them.
	  */
	 public void setgui() {
		gbLayout = new GridBagLayout();
		gbConstraints = new GridBagConstraints();
		 gbConstraints.anchor = GridBagConstraints.WEST;
		 gbConstraints.fill = GridBagConstraints.HORIZONTAL;



		con = DBSingleton.getReConnect();

		// If createStatement fails, the error is only printed and stmt keeps its earlier value,
		// which delAction later uses.
		try {
			stmt = con.createStatement();
		} catch (Exception e1) {
			System.out.println("|" + e1.getMessage());
		}
		mAction = 1;
		mcode = new BuildMySql();
		queryGoldkeynoms = new QueryFunctionGoldkeynoms(mjframe);
		queryGoldkeyno1 = new QueryFunctionGoldkeyno(mjframe);
		queryGoldkeyno2 = new QueryFunctionGoldkeyno(mjframe);

		mfrs1 = new FRecordSet("goldstutf");

		fd1 = new Fgoldstutf("goldstutf");
		scr1 = new Screen1();
		mjp1 = new JPanel(gbLayout);
		setGUI();

	}

	public FRecordSet getfrs1(){
		return mfrs1;
	}

	/**
	 * Row 0 holds the mode label, rows 1 and 2 the two key fields, and from row 3 the message area
	 * spans three columns and three rows with fill BOTH.
	 */
	private void setGUI() {
		fn = new Font("新細明體", Font.PLAIN, 16);
		jp1 = new JPanel(gbLayout);



			actmsg = new JLabel("新增");
			JPanel j1 = new JPanel();
			j1.add(actmsg);
			this.addComponent2(mjp1, j1, 0, 0, 1, 1);


			tarea = new JTextArea(5, 3);

			gbConstraints.anchor = GridBagConstraints.WEST;

			this.addComponentF(mjp1, fd1,mfrs1,
					"goldkeynom", new FormClass3("關鍵上層:", 10, 1, 60, 20), 0, 1, 2, 1);

			this.addComponentF(mjp1, fd1,mfrs1,
					"goldkeynos", new FormClass3("關鍵下層:", 10, 5, 60, 20), 0, 2, 2, 1);
			aa = new JPanel();
	    	txtaa1 = new JTextArea(2, 2);
	    	txtaa1.setBackground(Color.yellow);
	    	txtaa1.setFocusable(false);
	    	scroll2 = new JScrollPane(txtaa1);
	    	// fill is switched to BOTH here and left that way for any later addComponent2 call.
	    	gbConstraints.fill = GridBagConstraints.BOTH;
			addComponent2(mjp1, scroll2, 0, 3, 3, 3);
			statusBar1 = new StatusBar1();

		// The two keys are added as conditions in this order; inqAction copies query results into
		// them by position, so the first result goes to goldkeynom and the second to goldkeynos.
		mfrs1.addCond(fd1.getFd("goldkeynom"));
		mfrs1.addCond(fd1.getFd("goldkeynos"));
		mfrs1.addOrderBy(fd1.getFd("goldkeynom"));
		mfrs1.addOrderBy(fd1.getFd("goldkeynos"));

		// The t1 display fields of both keys go into mclsbuf, which addAction blanks.
		mclsbuf.add(mscrf1.getFc("goldkeynom").t1);
		mclsbuf.add(mscrf1.getFc("goldkeynos").t1);

		frs31 = new FRecordSet("goldkeyf");
		Ffile fd31 = BuildFfile.factory("goldkeyf");

		// Looks up goldkeyf by the text in the goldkeynom field (t) and puts goldkeyna into that
		// field's t1 display; frs32 below does the same for goldkeynos.
		frs31.add(fd31.getFd("goldkeyna").setField(mscrf1.getFc("goldkeynom").t1));
		frs31.addCond(fd31.getFd("goldkeyno").setField(mscrf1.getFc("goldkeynom").t));

		frs32 = new FRecordSet("goldkeyf");
		Ffile fd32 = BuildFfile.factory("goldkeyf");

		frs32.add(fd32.getFd("goldkeyna").setField(mscrf1.getFc("goldkeynos").t1));
		frs32.addCond(fd32.getFd("goldkeyno").setField(mscrf1.getFc("goldkeynos").t));

		fr31 = new ChainFileData2Way("i",mscrf1.getFc("goldkeynom").t,mscrf1.getFc("goldkeynom").getLabel(),queryGoldkeyno1,frs31 );
		fr32 = new ChainFileData2Way("i",mscrf1.getFc("goldkeynos").t ,mscrf1.getFc("goldkeynos").getLabel(),queryGoldkeyno2,frs32 );
		// Registered in mvp1 so that mvp1.allmove() in setMove refreshes both lookups.
		mvp1.add(fr31);
		mvp1.add(fr32);


	this.actmsg.setText("新增");

	// Puts the cursor on the first key field when the form opens.
	mscrf1.getFc("goldkeynom").t.requestFocus();


	}

	public void actionPerformed(ActionEvent e) {
	}

	public void focusGained(FocusEvent e) {
	}

	public void itemStateChanged(ItemEvent e) {
	}

	/**
	 * For add (1) the key pair must not exist yet; for change (2) it must exist. Example: adding
	 * ("A","1") while that row exists appends a message and returns false. Any other mAction value
	 * returns true with no check.
	 */
	public boolean isValidEntry() { // 輸入資料檢查
		boolean ok = true;

		if (mAction == 1) {
			if (isFindGoldkeyno(mscrf1.getFc("goldkeynom").getText(),
					mscrf1.getFc("goldkeynos").getText())) {
				txtaa1.append("鍵值代碼重複");
				ok = false;
			}
		}

		if (mAction == 2) { // 修改

			if (isFindGoldkeyno(mscrf1.getFc("goldkeynom").getText(),
					mscrf1.getFc("goldkeynos").getText())) {

			} else {
				txtaa1.append("鍵值代碼不存在");
				ok = false;
			}

		}

		System.out.println("mAction=" +  mAction)  ;
		return ok;
	}

	/**
	 * Returns true if at least one goldstutf row has both key values. Both values are bound as
	 * parameters. Any exception is printed and gives false, so on a database error an add passes
	 * this check and a change fails it.
	 */
	private boolean isFindGoldkeyno(String goldkeynom, String goldkeynos) {
		String cmd = "select * from " + frsName + "  where goldkeynom =?";
		cmd += " and goldkeynos =?";


		boolean isA = false;

		try {

			// Fetches the connection again before each query; addRecord and chgRecord later create
			// statements on this con.
			con = DBSingleton.getReConnect();
			PreparedStatement ps = con.prepareStatement(cmd);
			ps.setString(1, goldkeynom);
			ps.setString(2, goldkeynos);
			rs = ps.executeQuery();
			if (rs.next()) {
				isA = true;

			} else {
				isA = false;
			}

		} catch (Exception e1) {
			System.out.println("|b" + cmd + "|" + e1.getMessage());
		}

		return isA;

	}

	/**
	 * Same test as isFindGoldkeyno but on a single column whose name is passed in; only the value
	 * is bound as a parameter.
	 */
	private boolean isFindGoldkeyno2(String colName, String goldkeyno2 ) {
		String cmd = "select * from " + frsName + "  where "
		+   colName       + " =?";



		boolean isA = false;

		try {

			con = DBSingleton.getReConnect();
			PreparedStatement ps = con.prepareStatement(cmd);
			ps.setString(1, goldkeyno2);
			rs = ps.executeQuery();
			if (rs.next()) {
				isA = true;

			} else {
				isA = false;
			}

		} catch (Exception e1) {
			System.out.println("|b" + cmd + "|" + e1.getMessage());
		}

		return isA;

	}



	/**
	 * Runs the select built from frs. If a row comes back it is copied to the screen; otherwise
	 * the screen fields are blanked. Returns whether a row was found; on an exception it returns
	 * false and the screen is left as it was.
	 */
	protected boolean isChainFileData(FRecordSet frs   ){


		String selectSqlCode  = mcode.getSelectSqlCode(frs);
		boolean isA = false;
		System.out.println(selectSqlCode );
		try {

			con = DBSingleton.getReConnect();
			stmt = con.createStatement();
			rs = stmt.executeQuery(selectSqlCode);
		      isA = rs.next();
		      System.out.println(">"+isA);
			if ( isA ) {
				 mcode.moveSqlToScreen(rs,frs  );
			     isA = true;
			} else {
				mcode.moveBlankToScreen(rs  ,frs  );
			     isA = false;
			}

		} catch (Exception e) {
			System.out.println("|b" + selectSqlCode + "|" + e.getMessage());
		}

		return isA;


	}


    /**
     * Blanks the lookup display fields in mclsbuf and makes every field in mtxtbuf editable.
     */
    public void addAction() {
		mAction = 1;
		Iterator<JTextField> it1 = mclsbuf.iterator();
		Iterator<JTextField> it2 = mtxtbuf.iterator();

	         while (it1.hasNext() )    {
	          it1.next().setText("");
	         }
	         while (it2.hasNext() )    {
	          it2.next().setEditable(true);
	         }


		actmsg.setText("新增");

	}

	/**
	 * Both loops run in this order, so any field that is in both mtxtbuf and mkeybuf ends up
	 * read-only; the key cannot be edited while changing.
	 */
	public void chgAction() {
		mAction = 2;
		Iterator<JTextField> it2 = mtxtbuf.iterator();
		Iterator<JTextField> it4 = mkeybuf.iterator();


		  while (it2.hasNext() )    {
	          it2.next().setEditable(true);
	         }
		 while (it4.hasNext() )    {
	          it4.next().setEditable(false);
	         }




		actmsg.setText("修改");

	}

	/**
	 * Deletes through mcode.getDeleteSqlCode(mfrs1), using the stmt made in setgui. Nothing is run
	 * unless the user answers YES.
	 */
	public void delAction() {

		String cmd = "";
		if (JOptionPane.showConfirmDialog(mjframe,
				"確認是否刪除", "確認刪除", JOptionPane.YES_NO_OPTION,
				JOptionPane.INFORMATION_MESSAGE) == JOptionPane.YES_OPTION) {
	try {
		cmd = mcode.getDeleteSqlCode( mfrs1 );
		stmt.executeUpdate(cmd);
				txtaa1.append("\n刪除存檔成功 ");


			} catch (Exception e) {
				System.out.println("|" + cmd + "|" + e.getMessage());
			}
		}

	}

	/**
	 * Results and conditions are paired by position, and copying stops at the shorter list. If the
	 * dialog returns no result, nothing is loaded.
	 */
	public void inqAction() {
		queryGoldkeynoms.showQuery();
	    if (queryGoldkeynoms.getResult()) {
	    	Iterator<String> it1 = queryGoldkeynoms.getResultValue().iterator();
	    	Iterator<Ffield> it2 = mfrs1.getCond().iterator();
	        while(it2.hasNext()&& it1.hasNext()) {
	        	it2.next().setText(it1.next());
	        }
	        isChainFileData(mfrs1);
	        setMove();

	    }
	}
	/**
	 * The newline goes in first because the messages from isValidEntry, addRecord and chgRecord
	 * are appended without one.
	 */
	public void saveAction() {

		System.out.println("mAction=" +  mAction);
		txtaa1.append("\n");


		if ( this.isValidEntry() ) { // 資料確認
		if ( mAction == 1 ) {
			this.addRecord();
		}
		else if ( mAction == 2 ) {
			this.chgRecord();
		}

		}

	}


	/**
	 * Makes a new statement on con and runs the insert produced from mfrs1. On failure the message
	 * is printed and also shown in txtaa1.
	 */
	private void addRecord() {
		String insertSqlCode = mcode.getInsertSqlCode( mfrs1 );
		try {
			stmt = con.createStatement();
			stmt.executeUpdate(insertSqlCode);
			txtaa1.append("新增存檔成功 ");

		} catch (Exception e1) {
			System.out.println("|" + insertSqlCode + "|" + e1.getMessage());
			txtaa1.append(e1.getMessage());
		}

	}

	/**
	 * Same as addRecord but with the update SQL from mfrs1; which row is updated follows from the
	 * conditions added in setGUI.
	 */
	private void chgRecord() {
		String updateSqlCode = mcode.getUpdateSqlCode( mfrs1 );
		try {
			stmt = con.createStatement();
			stmt.executeUpdate(updateSqlCode);
			txtaa1.append("修改存檔成功 ");

		} catch (Exception e) {
			System.out.println("|" + updateSqlCode + "|" + e.getMessage());
			txtaa1.append(e.getMessage());
		}

	}


	/**
	 * ProgMove implementation whose setMove reloads the current record and its linked lookups.
	 */
	public class ProgMove1  implements ProgMove  {

		@Override
		public void setMove()  {
			 // Reloads the record for the current condition values first, then mvp1.allmove()
			 // refreshes the chained goldkeyf lookups from the key fields just filled.
			 isChainFileData(mfrs1);
			mvp1.allmove() ;
			// mcanbuf is cleared and then filled with the texts of mtxtbuf in iteration order, so
			// it matches the screen right after the reload.
			mcanbuf.clear();
			 Iterator<JTextField> it1 = mtxtbuf.iterator();
	         while (it1.hasNext() )    {
	           mcanbuf.add(it1.next().getText() );
	         }
		 }

	}



}
