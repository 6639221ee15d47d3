/*
 * Runs a Swing form for keeping person records, whose save path works on table membf. Two
 * BsfTpbible2 panels fill tab 0 (mt1) and tab 1 (mt2). The shared maintenance action mtt01 is
 * rebuilt against the common area of whichever panel a tab click or button targets. ButlastA and
 * ButlastB jump from one panel's current record to the linked record in the other panel by a key
 * lookup. Saving checks input through mt1, then inserts or updates from frs1 as mAction chooses.
 * Every lookup and save replaces the inherited con, stmt and rs fields.
 */
package hcl;

import ass.DBSingleton;
import ass.Fbiblef;

import java.awt.BorderLayout;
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

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import qfun.QueryFunctionIdseqno;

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
 * Of the MouseListener methods, only mouseClicked does anything; the other four are empty.
 */
public class Bsf1001 extends BaseForm163 implements MouseListener {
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
	BsfTpbible2 mt1; // 信友資料
	BsfTpbible2 mt2; // 領洗資料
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

	protected QueryFunction1 queryIdseqno;
	protected QueryFunction1 queryTypeno;
	protected QueryFunction1 querySexno;
	protected QueryFunction1 queryChurchno;
	protected QueryFunction1 queryFamextno;
	protected QueryFunction1 queryJobno;
	protected QueryFunction1 queryFamilyno;

	/**
	 * Table name that both isFindIdseqno overloads put into their SQL text.
	 */
	String frsName = "membf";

	String mclip[] = new String[50];
	int fieldNum = 50;

	FormClass3 f[] = new FormClass3[50];

	EditKeyReturn e1;
	EditKeyReturn e2;

	JPanel aa, jp1, jp2, jp3, jp4;
	private Image image1;
	private Image image2;
	private Image image32;
	private Image img9;

	JTabbedPane jtp;
	JScrollPane scroll2;
	JLabel fmsg;
	JLabel lb = new JLabel();
	JTextField jaa;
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
	 * The title ends with the fully qualified class name, so it reads as the label followed by
	 * hcl.Bsf1001.
	 */
	public String mtit = "人員資料維護" + this.getClass().getName();

	/**
	 * Connection, buffers, frs1 and fd1 are all set up before setGUI builds the panels. A failed
	 * createStatement is only printed, and construction goes on.
	 */
	public Bsf1001() {
		setTitle(mtit);
		con = DBSingleton.getReConnect();
		try {
			stmt = con.createStatement();
		} catch (Exception e) {
			System.out.println("|" + e.getMessage());
		} ;

		// Mode 1 is the add mode that isValidEntry and saveAction test for; mode 2 is the change
		// mode.
		mAction = 1;
		mtxtbuf = new Vector<>();
		mcpybuf = new Vector<>();
		mcanbuf = new Vector<>();
		mclsbuf = new Vector<>();
		mkeybuf = new Vector<>();

		mcode = new BuildMySql();
		queryIdseqno = new QueryFunctionIdseqno(this);
		frs1 = new FRecordSet("membf");

		fd1 = new Fbiblef("membf");

		scr1 = new Screen1();
		setGUI();
	};

	/**
	 * mtt01 starts as mt1's inner MainFun1, bound to mt1's common area. Later tab clicks and
	 * button jumps replace it with MaintainActionImp002 instances.
	 */
	private void setGUI() {
		fn = new Font("新細明體", Font.PLAIN, 16);
		setFont(fn);

		 mt1=new BsfTpbible2(this);
		 mt1.setgui();
		 CommonArea1 commonarea = mt1.getcommonarea();
		 mtt01 = mt1.new MainFun1(this, commonarea) ;

		 mt2=new BsfTpbible2(this);
		 mt2.setgui();


		ButlastA = new JButton("基本");
		ButlastB = new JButton("領洗");
		ButlastC = new JButton("堅振");

		ButlastA.setIcon(new ImageIcon(getClass().getResource("/images/g01.png")));
		ButlastA.setFont(new Font("新細明體", Font.PLAIN, 16));
		ButlastA.setVerticalTextPosition(SwingConstants.BOTTOM);
		ButlastA.setHorizontalTextPosition(SwingConstants.CENTER);
		ButlastA.setBorder(BorderFactory.createRaisedBevelBorder());

		ButlastB.setIcon(new ImageIcon(getClass().getResource("/images/g02.png")));
		ButlastB.setFont(new Font("新細明體", Font.PLAIN, 16));
		ButlastB.setVerticalTextPosition(SwingConstants.BOTTOM);
		ButlastB.setHorizontalTextPosition(SwingConstants.CENTER);
		ButlastB.setBorder(BorderFactory.createRaisedBevelBorder());

		ButlastC.setIcon(new ImageIcon(getClass().getResource("/images/g03.png")));
		ButlastC.setFont(new Font("新細明體", Font.PLAIN, 16));
		ButlastC.setVerticalTextPosition(SwingConstants.BOTTOM);
		ButlastC.setHorizontalTextPosition(SwingConstants.CENTER);
		ButlastC.setBorder(BorderFactory.createRaisedBevelBorder());

		// This local jp5 hides the field of the same name, and it is the one placed at
		// BorderLayout.NORTH.
		JPanel jp5 = new JPanel();
		jp5.add(ButlastA);
		jp5.add(ButlastB);
		jp5.add(ButlastC);

		// A Swing component has only one parent, so these calls move the three buttons out of jp5
		// and into toolBar.
		toolBar.add(ButlastA);
		toolBar.add(ButlastB);
		toolBar.add(ButlastC);

		// Button clicks are handled by this form's actionPerformed.
		ButlastA.addActionListener(this);
		ButlastB.addActionListener(this);
		ButlastC.addActionListener(this);

		mcontainer1.add(jp5, BorderLayout.NORTH);

		// A 1x1 GridLayout makes each panel's single child fill its tab; jp3 and jp4 get no
		// content here.
		jp1 = new JPanel(new GridLayout(1, 1));
		jp2 = new JPanel(new GridLayout(1, 1));
		jp3 = new JPanel(new GridLayout(1, 1));
		jp4 = new JPanel(new GridLayout(1, 1));
		jp1.add(mt1.getpanel());
		jp2.add(mt2.getpanel());
		 

		txtaa1 = new JTextArea(10, 1);
		// Tab order fixes the indexes the handlers test: 0 holds mt1's panel and 1 holds mt2's.
		jtp = new JTabbedPane(SwingConstants.TOP);
		jtp.add(jp1, "基本");
		jtp.add(jp2, "領洗");
		jtp.add(jp3, "堅振");
		jtp.add(jp4, "照片");
		mcontainer1.add(jtp, BorderLayout.CENTER);
		jtp.addMouseListener(this);

		// pack() at the end resizes the frame to its preferred size, which replaces the 800x600
		// given here.
		this.setSize(800, 600);
		this.setVisible(true);
		// The status label starts in add mode, matching mAction = 1.
		actmsg.setText("新增");
		setVisible(true);
		pack();
	}

	/**
	 * Puts the component into the shared gbLayout grid cell and records its t1 field in mtxtbuf.
	 * The component must be a FormClass3, or the cast throws ClassCastException.
	 */
	private void addComponent5(Container container, JComponent component, int gridx, int gridy, int gridwidth,
			int gridheight) {

		gbConstraints.gridx = gridx;
		gbConstraints.gridy = gridy;
		gbConstraints.gridwidth = gridwidth;
		gbConstraints.gridheight = gridheight;

		gbLayout.setConstraints(component, gbConstraints);
		mtxtbuf.add(((FormClass3) component).t1);

		container.add(component);
	};

	public void mousePressed(MouseEvent e) {
	};

	public void mouseReleased(MouseEvent e) {
	};

	public void mouseEntered(MouseEvent e) {
	};

	public void mouseExited(MouseEvent e) {
	};

	/**
	 * Clicking the tab strip rebinds mtt01 to the common area of the selected panel. Indexes other
	 * than 0 and 1 leave mtt01 as it was.
	 */
	public void mouseClicked(MouseEvent e) {
		if (e.getSource() == jtp) {
			System.out.println("jtp=" + jtp.getSelectedIndex());
			if (jtp.getSelectedIndex() == 0) {
				CommonArea1 commonarea = mt1.getcommonarea();
				mtt01 = new MaintainActionImp002(this, commonarea);
			} else if (jtp.getSelectedIndex() == 1) {
				CommonArea1 commonarea = mt2.getcommonarea();
				mtt01 = new MaintainActionImp002(this, commonarea);
			}

		}
	};

	/**
	 * Runs the fr1 to fr5 transfers first, then snapshots the text of each field in mtxtbuf. Every
	 * element of mtxtbuf must be a JTextField. Any exception is printed and not rethrown.
	 */
	public void setMove2() {

		fr1.exeChainFileData();
		fr2.exeChainFileData();
		fr3.exeChainFileData();
		fr4.exeChainFileData();
		fr5.exeChainFileData();

		try {
			System.out.println("setMovek>");
			// Clearing first keeps mcanbuf the same length as mtxtbuf, so index i of one matches
			// index i of the other.
			mcanbuf.clear();
			Iterator iter = mtxtbuf.iterator();
			while (iter.hasNext()) {
				mcanbuf.add(((JTextField) iter.next()).getText());
			}
			System.out.println("setMove1>" + this.mscrf1.getFc("idseqno").t.getText());

			repaint();
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("|" + e.getMessage());
		} ;
	};

	@Override
	public void actionPerformed(ActionEvent e) {

		Object obj = e.getSource();

		// Both jumps follow the same order. They build a new action on the target panel's common
		// area, call addAction, set the key on the target panel, run currAction with the shared
		// connection, and only then switch tabs. A blank key leaves everything unchanged.
		if (obj == ButlastA) {
			if (this.jtp.getSelectedIndex() == 1) {
				// 挑到信友資料
				String p_baptno = mt2.getKey2();
				if (!p_baptno.trim().equals("")) {
					CommonArea1 commonarea = mt1.getcommonarea();
					mtt01 = new MaintainActionImp002(this, commonarea);
					mtt01.addAction();
					mt1.setKey1(p_baptno);
					mtt01.currAction(con);
					this.jtp.setSelectedIndex(0);
				}

			}

		}

		if (obj == ButlastB) {
			if (this.jtp.getSelectedIndex() == 0) {
				// 挑到領洗資料
				String p_baptno = getSelectBaptno("idseqno", mt1.getKey2());
				if (!p_baptno.trim().equals("")) {
					CommonArea1 commonarea = mt2.getcommonarea();
					mtt01 = new MaintainActionImp002(this, commonarea);
					mtt01.addAction();
					mt2.setKey1(p_baptno);
					mtt01.currAction(con);
					this.jtp.setSelectedIndex(1);
				}

			}
		}
	};

	/* 程式按儲存時要確定輸入資料的正確性 */
	protected boolean isValidEntry() {
		// Mode 1 needs a non-blank idseqno that is not yet in membf. Both checks run, so both
		// messages can be appended one after the other. Mode 2 needs the idseqno to exist, and any
		// other mode returns true.
		boolean mtrue = true;
		if (mAction == 1) {
			if (mscrf1.getFc("idseqno").getText().trim().equals("")) {
				txtaa1.append("信友代碼`.不得空白.");
				mtrue = false;
			}

			if (isFindIdseqno(mscrf1.getFc("idseqno").getText())) {
				txtaa1.append("信友代碼重複");
				mtrue = false;
			}
		}

		if (mAction == 2) {
			if (!isFindIdseqno(mscrf1.getFc("idseqno").getText())) {
				txtaa1.append("信友代碼不存在");
				mtrue = false;
			}
		}

		System.out.println("mAction=" + mAction);
		return mtrue;
	}

	/**
	 * 判斷該名稱是否重複 true 重複 false 不重複
	 */
	private boolean isFindIdseqno(String idseqno) {
		// Returns true when at least one membf row has this idseqno. On any exception it prints
		// the SQL and returns false.
		String isSql = "select * from " + frsName + "  where idseqno = ?";
		boolean tf = false;
		try {
			con = DBSingleton.getReConnect();
			PreparedStatement pstmt = con.prepareStatement(isSql);
			pstmt.setString(1, idseqno);
			stmt = pstmt;

			rs = pstmt.executeQuery();
			if (rs.next()) {
				tf = true;
			} else {
				tf = false;
			}
		} catch (Exception e) {
			System.out.println("|b" + isSql + "|" + e.getMessage());
		} ;
		return tf;
	}

	/**
	 * 判斷該名稱是否重複 true 重複 false 不重複
	 */
	private boolean isFindIdseqno(String key, String idseqno) {
		// Only the value is bound. The key is put straight into the SQL text, so it must be a
		// column name of membf.
		String isSql = "select * from " + frsName + "  where " + key + " = ?";
		boolean tf = false;
		try {
			con = DBSingleton.getReConnect();
			PreparedStatement pstmt = con.prepareStatement(isSql);
			pstmt.setString(1, idseqno);
			stmt = pstmt;

			rs = pstmt.executeQuery();
			if (rs.next()) {
				tf = true;
			} else {
				tf = false;
			}
		} catch (Exception e) {
			System.out.println("|b" + isSql + "|" + e.getMessage());
		} ;
		return tf;
	}

	private String getSelectBaptno(String key, String idseqno) {
		// Returns the baptno of the first baptf row where the key column equals the value, or ""
		// when no row matches or the query throws.
		String isSql = "select * from baptf where " + key + " = ?";
		String tf = "";
		try {
			con = DBSingleton.getReConnect();
			PreparedStatement pstmt = con.prepareStatement(isSql);
			pstmt.setString(1, idseqno);
			stmt = pstmt;

			rs = pstmt.executeQuery();
			if (rs.next()) {
				tf = rs.getString("baptno");
			} else {
				tf = "";
			}
		} catch (Exception e) {
			System.out.println("|b" + isSql + "|" + e.getMessage());
		} ;
		return tf;
	}

	private String getSelectConfno(String key, String idseqno) {
		// Works the same way as getSelectBaptno, but reads confno from conff.
		String isSql = "select * from conff where " + key + " = ?";
		String tf = "";
		try {
			con = DBSingleton.getReConnect();
			PreparedStatement pstmt = con.prepareStatement(isSql);
			pstmt.setString(1, idseqno);
			stmt = pstmt;

			rs = pstmt.executeQuery();
			if (rs.next()) {
				tf = rs.getString("confno");
			} else {
				tf = "";
			}
		} catch (Exception e) {
			System.out.println("|b" + isSql + "|" + e.getMessage());
		} ;
		return tf;
	}

	private String getSelectIdseqno(String key, String idseqno) {
		// Works the same way as getSelectBaptno, but reads idseqno from membf.
		String isSql = "select * from membf where " + key + " = ?";
		String tf = "";
		try {
			con = DBSingleton.getReConnect();
			PreparedStatement pstmt = con.prepareStatement(isSql);
			pstmt.setString(1, idseqno);
			stmt = pstmt;

			rs = pstmt.executeQuery();
			if (rs.next()) {
				tf = rs.getString("idseqno");
			} else {
				tf = "";
			}
		} catch (Exception e) {
			System.out.println("|b" + isSql + "|" + e.getMessage());
		} ;
		return tf;
	}

	/* 儲存Action動作 */
	protected void saveAction() {
		// The leading newline keeps this save's messages apart from earlier text. The check used
		// is mt1.isValidEntry, not this class's own. mAction 1 inserts, 2 updates, and any other
		// value writes nothing.
		txtaa1.append("\n");

		if (mt1.isValidEntry()) {

			if (mAction == 1)
				addRecord();
			else if (mAction == 2)
				chgRecord();
		} 

	};

	/**
	 * 新增一筆資料
	 */
	private void addRecord() {
		// The INSERT text is built by mcode from frs1 and run on a fresh connection. The success
		// message or the exception message goes to txtaa1.
		String msgstr = mcode.getInsertSqlCode(frs1);
		try {
			con = DBSingleton.getReConnect();
			stmt = con.createStatement();
			stmt.executeUpdate(msgstr);
			txtaa1.append("\n新增存檔成功 ");
		} catch (Exception e) {
			System.out.println("|" + msgstr + "|" + e.getMessage());
			txtaa1.append(e.getMessage());
		} ;

	}

	/**
	 * 對原始檔案作修改
	 */
	private void chgRecord() {
		// The UPDATE text is built by mcode from frs1, and its outcome is reported to txtaa1 in
		// the same way as addRecord.
		String msgk = mcode.getUpdateSqlCode(frs1);
		try {
			con = DBSingleton.getReConnect();
			stmt = con.createStatement();
			stmt.executeUpdate(msgk);
			txtaa1.append("\n修改存檔成功 ");
		} catch (Exception e) {
			System.out.println("|" + msgk + "|" + e.getMessage());
			txtaa1.append(e.getMessage());
		} ;
	}

	/**
	 * @param args the command line arguments
	 */
	public static void main(String args[]) {
		// No extra call is needed, because the constructor shows the frame itself through setGUI.
		new Bsf1001();
	};

}
