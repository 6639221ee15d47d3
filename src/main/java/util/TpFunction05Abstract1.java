/*
 * Holds the shared state of a record-maintenance screen and exposes it through getters and
 * setters. That state is the database handles, buffers of text fields (all fields, fields to
 * clear, key fields, copy values and cancel values), two validator lists, the action code, two key
 * strings and grid-bag layout helpers. The constructor creates the empty buffers, gives m_JPanel a
 * BorderLayout and presets the constraints to anchor west and fill horizontally. setgui is an
 * empty hook.
 */
package util;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JToolBar;

public abstract class TpFunction05Abstract1 implements ITpFunction05, ITpMaintain05 {
	protected ResultSet rs;
	protected Statement stmt;
	protected Connection con;
	String driver;
	protected JLabel actmsg = new JLabel("新增");
	/**
	 * Action code returned by getAction; in this class only setAction assigns it.
	 */
	protected int mAction; // 處理狀態
	protected JMenuItem mf;
	protected ScreenFc3 mscrf1 = new ScreenFc3();
	protected FRecordSet mfrs1; // record
	protected JToolBar toolBar = new JToolBar(); // Toolbar
	protected JTextArea txtaa1; // 表報回應訊息欄
	protected QueryFunction1 qcode; // 表報代號查詢 Dlg1
	protected BuildCodeSql mcode = new BuildMySql(); // code factory
	protected JButton jgsave;
	protected Vector mtxtbuf;
	protected Vector mcpybuf;// 資料存放區
	protected Vector mcanbuf; // 資料存放區
	protected Vector mclsbuf; // cls buf
	protected Vector mkeybuf; // key buf
	protected Vector validators1 = new Vector(); // 欄位驗證裝置
	protected Vector validators2 = new Vector(); // 欄位驗證裝置
	/**
	 * Both keys start as empty strings rather than null, so getKey1 and getKey2 never return null
	 * before a setter runs.
	 */
	protected String key1 = "";
	protected String key2 = "";
	protected ProcMove mvp1 = new ProcMove();
	protected JPanel mjp1;
	protected StatusBar1 statusBar1;
	protected JPanel m_JPanel = new JPanel();
	protected Container mcontainer1;
	protected GridBagLayout gbLayout;
	protected GridBagConstraints gbConstraints;
	/**
	 * Stays null until setMaintainAction4 is called.
	 */
	public ITpFunction05 itp4; // call back inquery action
	public CommonArea1 cm1 = new CommonArea1(); // 共用常數

	public TpFunction05Abstract1() {
		mtxtbuf = new Vector();
		mcanbuf = new Vector();
		mclsbuf = new Vector();
		mcpybuf = new Vector();
		mkeybuf = new Vector();
		// mcontainer1 is the same panel object as m_JPanel, so the BorderLayout set next applies
		// to m_JPanel.
		mcontainer1 = m_JPanel;
		gbLayout = new GridBagLayout();
		mcontainer1.setLayout(new BorderLayout());
		gbConstraints = new GridBagConstraints();
		// These defaults stay on the shared gbConstraints object for every later use unless a
		// caller changes them.
		gbConstraints.anchor = GridBagConstraints.WEST;
		gbConstraints.fill = GridBagConstraints.HORIZONTAL;
		statusBar1 = new StatusBar1();
		actmsg = new JLabel("新增");
	} // end constructor

	@Override
	// 文字欄位元件
	public Vector gettxtbuf() {
		return mtxtbuf;
	}

	public Vector getcpybuf() {
		return mcpybuf;
	}

	public Vector getcanbuf() {
		return mcanbuf;
	}

	public Vector getclsbuf() {
		return mclsbuf;
	}

	public Vector getkeybuf() {
		return mkeybuf;
	}

	@Override
	public int getAction() {
		return mAction;
	}

	@Override
	public String getKey1() {
		return key1;
	}

	@Override
	public String getKey2() {
		return key2;
	}

	public JPanel getpanel() {
		return mjp1;
	}

	@Override
	// 資料記錄檔
	public FRecordSet getfrs1() {
		return mfrs1;
	}

	@Override
	// 表報回應訊息欄
	public JTextArea gettxtaa1() {
		return txtaa1;
	}

	// 取得共同查詢元件
	public QueryFunction1 getqcode() {
		return qcode;
	}

	@Override
	public ProcMove getprocmove() {
		return mvp1;
	}

	@Override
	public void setgui() {
	} // setgui

	public void setAction(int i) {
		mAction = i;
	}

	public void setKey1(String k1) {
		key1 = k1;
	}

	public void setKey2(String k2) {
		key2 = k2;
	}

	public void setMaintainAction4(ITpFunction05 tp) {
		itp4 = tp;
	}

}
