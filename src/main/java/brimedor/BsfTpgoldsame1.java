/*
 * A Swing maintenance form for rows of the goldsamef table, keyed by idsqno with goldkeysa and
 * goldkeyno columns. setgui must run before anything else: it opens the shared connection and
 * statement, builds the query dialogs and record set, and then lays out the fields together with a
 * goldkeyf lookup that shows the name for the entered goldkeyno. addAction and chgAction switch
 * mAction between insert and update, inqAction loads a record chosen in a dialog, and saveAction
 * checks the key against the table before running the generated insert or update SQL. Messages are
 * appended to the yellow txtaa1 area.
 */
package brimedor;

import ass.BuildFfile;
import ass.DBSingleton;
import ass.Fgoldsamef;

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

import qfun.QueryFunctionGoldSame;
import qfun.QueryFunctionGoldkeyno;

import util.BuildMySql;
import util.ChainData1Way;
import util.ChainData1WayMulti;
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
import util.QueryFunction13;
import util.Screen1;
import util.StatusBar1;
import util.TpFunction05Base1;

public class BsfTpgoldsame1 extends TpFunction05Base1 implements ActionListener,
		ItemListener, FocusListener {

	String driver;
	protected JLabel actmsg = new JLabel("新增");
	/**
	 * Set to 1 by setgui and addAction and to 2 by chgAction; isValidEntry and saveAction branch
	 * on it, and any other value makes saveAction write nothing.
	 */
	protected int mAction;// 1=insert,2=update

	protected JMenuItem mf; // 功能
	protected JToolBar toolBar = new JToolBar(); // 工具列物件
	public JTextArea txtaa1; // 狀態顯示區
	protected QueryFunction1 qcode;
	// 狀態旗號
	protected Vector validators1 = new Vector();
	protected Vector validators2 = new Vector();
	protected ProgMove1 progmove1 = new ProgMove1(); // 移動資料準備
	// 狀態列元件
	protected StatusBar1 statusBar1;
	JFrame mjframe;
	TextArea query; // 查詢視窗
	Ffield r0, r1, r2, r3, r4, r5, r6, r7, r8, r9, r10; // 欄位謄本物件
	Ffield r11, r12, r13, r14, r15, r16, r17, r18, r19, r20, r21, r30, r31;
	ChainFileData1Way fr0;
	ChainFileData2Way fr1, fr2;
	ChainFileData2Way fr3, fr31, fr32, fr33, fr34;
	ChainData1WayMulti frm32;
	ChainData1Way chd1;
	ChainData2Way chd2;
	ProgMove progmove2;
	FRecordSet frs11, frs12, frs21, frs31, frs32, frs33, frs34;
	Ffile fd1;
	FRecordSet frs130, frs131, frs132;
	Ffile fd130, fd131, fd132;
	ChainFileData2Way fr130, fr131, fr132;

	Screen1 scr1;
	public QueryFunction1 queryf1;
	protected QueryFunction1 queryGoldclause;
	protected QueryFunction1 queryKeyno;
	protected QueryFunction1 querySame;// idsqno
	protected QueryFunction13 queryGoldkeynoMulti;
	protected QueryFunction1 queryGoldkeyno2;

	/**
	 * The table name shared by the record set, the field definitions and the key-existence query;
	 * the ButlastA query writes the table name literally instead.
	 */
	String frsName = "goldsamef";

	String[] mclip = new String[50];
	int fieldNum = 50;

	FormClass3[] f = new FormClass3[fieldNum];

	EditKeyReturn e1;
	EditKeyReturn e2;

	JButton ButlastA;
	JButton ButlastF;

	JPanel aa;
	private Image image1;
	private Image image2;
	private Image image32;
	private Image img9;

	JTabbedPane jtp;

	JScrollPane scroll2;
	JLabel fmsg;
	JLabel lb = new JLabel();
	JTextField jaa;
	Font fn;
	String mpubno;
	int mKeyValue;

	JPanel jp1;

	JPanel jp5;

	BufferedImage source;
	JTextArea tarea;

	private Container container1;
	private Container c1;

	public String mtit = "人員資料維護" + this.getClass().getName();

	public BsfTpgoldsame1(JFrame f) {
		mjframe = f;
	}

	public void setgui() {
		gbLayout = new GridBagLayout();
		gbConstraints = new GridBagConstraints();
		gbConstraints.anchor = GridBagConstraints.WEST;
		gbConstraints.fill = GridBagConstraints.HORIZONTAL;
		// The connection comes from the singleton; the Statement created here is the one delAction
		// reuses, so setgui must run before a delete.
		con = DBSingleton.getDBConnect();

		try {
			stmt = con.createStatement();
		} catch (Exception e) {
			System.out.println("|" + e.getMessage());
		}

		mAction = 1;// mAction:1 insert 2:update
		mcode = new BuildMySql();
		// querySame picks a record for inqAction; queryKeyno is the look-up dialog attached to the
		// goldkeyno chain field built in setGUI.
		querySame = new QueryFunctionGoldSame(mjframe);
		queryKeyno = new QueryFunctionGoldkeyno(mjframe);

		mfrs1 = new FRecordSet(frsName);
		fd1 = new Fgoldsamef(frsName);

		scr1 = new Screen1();

		mjp1 = new JPanel(gbLayout);// 顯示資料
		// Needs gbLayout, mfrs1, fd1 and mjp1 from the lines above, because the fields are bound
		// to fd1 and mfrs1 and placed on mjp1.
		setGUI();
	}

	public FRecordSet getfrs1() {
		return mfrs1;
	}

	private void setGUI() {
		fn = new Font("新細明體", Font.PLAIN, 16);

		jp1 = new JPanel(gbLayout);

		actmsg = new JLabel("新增");
		JPanel panel1 = new JPanel();
		panel1.add(actmsg);

		addComponent2(mjp1, panel1, 0, 0, 1, 1);

		tarea = new JTextArea(5, 3);

		gbConstraints.anchor = GridBagConstraints.WEST;
		// Each call binds a column of fd1 and mfrs1 to a labelled screen field placed at the given
		// grid column, row, width and height; later code reaches these fields by column name
		// through mscrf1.getFc.
		addComponentF(mjp1, fd1, mfrs1, "idsqno", new FormClass3("流水序　:",
				10, 1, 60,20), 0, 1, 2, 1);
		addComponentF(mjp1, fd1, mfrs1, "goldkeysa", new FormClass3("相同義字:",
				30, 1, 60), 0, 2, 2, 1);
		addComponentF(mjp1, fd1, mfrs1, "goldkeyno", new FormClass3("關鍵金句:",
				30, 5, 60,30), 0, 3, 3, 1);
		ButlastA = new JButton("最未+10");
		ButlastF = new JButton("copyTo");

		JPanel jpx = new JPanel();

		jpx.add(ButlastA);

		addComponent2(mjp1, jpx, 0, 5, 1, 1);

		ButlastA.addActionListener(this);
		ButlastF.addActionListener(this);
		aa = new JPanel();
		txtaa1 = new JTextArea(2, 2);

		txtaa1.setBackground(Color.yellow);
		txtaa1.setFocusable(false);
		gbConstraints.fill = GridBagConstraints.BOTH;
		scroll2 = new JScrollPane(txtaa1); // 把文字區放到卷軸視框
		addComponent2(mjp1, scroll2, 0, 6, 3, 3);

		statusBar1 = new StatusBar1();

		// idsqno becomes the record set's only condition and sort field here, and inqAction fills
		// the conditions in this order.
		mfrs1.addCond(fd1.getFd("idsqno"));
		mfrs1.addOrderBy(fd1.getFd("idsqno"));
		// The goldkeyno field's t1 shows the looked-up name; putting it in mclsbuf lets addAction
		// blank it when a new record is started.
		mclsbuf.add(mscrf1.getFc("goldkeyno").t1);

		// Lookup set on goldkeyf: the condition goldkeyno is tied to the screen field's text, and
		// the result goldkeyna is written into that field's t1.
		frs31 = new FRecordSet("goldkeyf");
		Ffile fd131 = BuildFfile
				.factory("goldkeyf");
		frs31.add(fd131.getFd("goldkeyna").setField(
				mscrf1.getFc("goldkeyno").t1));
		frs31.addCond(fd131.getFd("goldkeyno").setField(
				mscrf1.getFc("goldkeyno").t));
		fr31 = new ChainFileData2Way("i", mscrf1.getFc("goldkeyno").t,
				mscrf1.getFc("goldkeyno").getLabel(), queryKeyno, frs31);

		// Registering the chain with mvp1 lets mvp1.allmove refresh the name after a record loads.
		mvp1.add(fr31);
		actmsg.setText("新增");
		mscrf1.getFc("idsqno").t.requestFocus();
	}

	public void actionPerformed(ActionEvent e) {
		Object ss;
		ss = e.getSource();

		String sql1;
		boolean r1;
		try {
			if (ss == ButlastA) {
				// Reads only the largest idsqno: with rows 10, 20 and 35 the field becomes 45. On
				// an empty table rs.next() is false and the field is left unchanged.
				sql1 = "select idsqno from goldsamef order by idsqno desc limit 1";
				con = DBSingleton.getDBConnect();
				stmt = con.createStatement();
				rs = stmt.executeQuery(sql1);
				r1 = rs.next();
				System.out.println(">" + r1);

				if (r1) {
					int i = rs.getInt("idsqno") + 10;
					mscrf1.getFc("idsqno").t.setText(String.valueOf(i));
				}
			}
			if (ss == ButlastF) {
				mscrf1.getFc("goldclause").t.setText(mscrf1.getFc("goldkeyno").t1.getText());
			}

		} catch (Exception e1) {
			if (ss == ButlastA) {
				txtaa1.append("A沒有資料");
			}
			if (ss == ButlastF) {
				txtaa1.append("F沒有資料");
			}
			e1.printStackTrace();
			System.out.println("|" + e1.getMessage());
		}
	}

	public void focusGained(FocusEvent evt) {
	}

	public void itemStateChanged(ItemEvent e) {
	}

	public boolean isValidEntry() {
		boolean b1 = true;
		// Insert mode: the idsqno must not exist yet. If 30 is already stored, an insert is
		// blocked but an update is allowed.
		if (mAction == 1) {
			if (this.isFindGoldkeyno(mscrf1.getFc("idsqno").getText())) {
				txtaa1.append("鍵值代碼重複");
				b1 = false;
			}

		}
		if (mAction == 2) {

			if (!this.isFindGoldkeyno(mscrf1.getFc("idsqno").getText())) {
				txtaa1.append("鍵值代碼不存在");
				b1 = false;
			}
		}

		System.out.println("mAction=" + mAction);
		return b1;
	}

	/**
	 * Looks up idsqno: it returns true when any row of frsName has that key. An SQL error is
	 * printed and gives false, so isValidEntry lets an insert pass and blocks an update.
	 */
	private boolean isFindGoldkeyno(String keyno) {
		String sql;
		boolean r1 = false;
		// The table name is concatenated into the SQL, while the key value is bound through the
		// placeholder.
		sql = "select * from " + frsName + "  where idsqno=?";
		try {
			con = DBSingleton.getDBConnect();
			PreparedStatement ps = con.prepareStatement(sql);
			ps.setString(1, keyno);
			rs = ps.executeQuery();

			if (rs.next()) {

				r1 = true;

			} else {
				r1 = false;
			}

		} catch (Exception e1) {
			System.out.println("|b" + sql + "|" + e1.getMessage());

		}

		return r1;

	}

	private boolean isFindGoldkeyno2(String colName, String fdata) {
		String sql;
		boolean r1 = false;
		sql = "select * from " + frsName + "  where " + colName + " =?";
		try {
			con = DBSingleton.getDBConnect();
			PreparedStatement ps = con.prepareStatement(sql);
			ps.setString(1, fdata);
			rs = ps.executeQuery();

			if (rs.next()) {

				r1 = true;

			} else {
				r1 = false;
			}

		} catch (Exception e1) {
			System.out.println("|b" + sql + "|" + e1.getMessage());

		}

		return r1;

	}

	/**
	 * Builds a select from the record set's condition values; the first matching row is copied
	 * into the screen fields, and when nothing matches those fields are blanked. The method
	 * returns whether a row was found, and false on any exception.
	 */
	protected boolean isChainFileData(FRecordSet mfs1) {
		boolean r1;
		String sql;
		r1 = false;
		sql = mcode.getSelectSqlCode(mfs1);
		System.out.println(sql);
		try {
			con = DBSingleton.getDBConnect();
			stmt = con.createStatement();
			rs = stmt.executeQuery(sql);
			boolean next = rs.next();
			System.out.println(">" + next);
			if (next) {
				mcode.moveSqlToScreen(rs, mfs1);
				r1 = true;
			} else {
				mcode.moveBlankToScreen(rs, mfs1);
				r1 = false;
			}

		} catch (Exception e) {
			System.out.println("|b" + sql + "|" + e.getMessage());

		}
		return r1;

	}

	public void addAction() {
		JTextField jt1;

		mAction = 1;
		Iterator i1, i2;
		// mclsbuf fields are cleared and mtxtbuf fields made editable, so the form starts an empty
		// record.
		i1 = mclsbuf.iterator();
		i2 = mtxtbuf.iterator();
		while (i1.hasNext()) {
			((JTextField) i1.next()).setText("");
		}

		while (i2.hasNext()) {
			jt1 = (JTextField) i2.next();
			jt1.setEditable(true);
		}
		actmsg.setText("新增");
	}

	public void chgAction() {
		mAction = 2;
		Iterator i1, i2;
		JTextField jt1;
		i1 = mtxtbuf.iterator();
		i2 = mkeybuf.iterator();
		while (i1.hasNext()) {
			jt1 = (JTextField) i1.next();
			jt1.setEditable(true);
		}

		// The key loop runs after the editable loop, so a key field stays read-only even if it is
		// also in mtxtbuf; this keeps an update from changing the row's identity.
		while (i2.hasNext()) {
			jt1 = (JTextField) i2.next();
			jt1.setEditable(false);
		}
		actmsg.setText("修改");
	}

	/***
	 * 刪除功能
	 * */
	public void delAction() {
		String sql1 = "";

		// Only a Yes answer deletes, using SQL generated from mfrs1's current values and run on
		// the Statement created in setgui.
		if (JOptionPane.showConfirmDialog(mjframe, "確認是否刪除", "確認刪除",
				JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE) == JOptionPane.YES_OPTION) {
			try {
				sql1 = mcode.getDeleteSqlCode(mfrs1);
				stmt.executeUpdate(sql1);
				txtaa1.append("\n刪除存檔成功 ");
			} catch (Exception e) {
				System.out.println("|" + sql1 + "|" + e.getMessage());
			}
		}
	}

	public void inqAction() {
		Iterator i3, i2;
		// showQuery displays the dialog; getResult reports whether a choice was made, and only
		// then is anything loaded.
		querySame.showQuery(); // 先秀畫面
		if (querySame.getResult()) // 回傳布林值
		{
			i3 = querySame.getResultValue().iterator();
			i2 = mfrs1.getCond().iterator();
			// Pairs dialog results with the condition fields in order and stops when either runs
			// out; with idsqno as the only condition added here, the first result value becomes
			// the key.
			while (i2.hasNext() && i3.hasNext()) {
				((Ffield) i2.next()).setText((String) i3.next());
			}
			this.isChainFileData(mfrs1); // 載入資料
			setMove(); // 載入 mvp1元件搬移資料對照, mtxtbuf,mcanbuf
		}
	}

	public void saveAction() {
		System.out.println("mAction=" + mAction);
		txtaa1.append("\n");

		// Nothing is written when validation fails; the reason has already been appended to
		// txtaa1.
		if (isValidEntry()) {
			if (mAction == 1) {
				this.addRecord();

			} else if (mAction == 2) {
				this.chgRecord();
			}
		}
	}

	/**
	 * Unlike delAction, it creates a new Statement from con, and errors are both printed and shown
	 * in txtaa1.
	 */
	private void addRecord() {
		String insertsql1 = mcode.getInsertSqlCode(mfrs1);
		try {
			stmt = con.createStatement();
			stmt.executeUpdate(insertsql1);
			txtaa1.append("新增存檔成功 ");
		} catch (Exception e) {
			System.out.println("|" + insertsql1 + "|" + e.getMessage());
			txtaa1.append(e.getMessage());
		}
	}

	private void chgRecord() {
		String updatesql1 = mcode.getUpdateSqlCode(mfrs1);
		try {

			stmt = con.createStatement();

			stmt.executeUpdate(updatesql1);
			txtaa1.append("修改存檔成功 ");
		} catch (Exception e) {
			System.out.println("|" + updatesql1 + "|" + e.getMessage());
			txtaa1.append(e.getMessage());
		}
	}

	/**
	 * Reload step: it re-reads the current record into the screen, lets mvp1 run its chained
	 * lookups, and then snapshots every mtxtbuf field's text into mcanbuf.
	 */
	public class ProgMove1 implements ProgMove {
		public void setMove() {
			// 能讓檔案查完資料後去呈現文字轉成label內容
			isChainFileData(mfrs1);
			mvp1.allmove();
			mcanbuf.clear();// 須先清冗
			Iterator i;
			JTextField t;
			// mcanbuf ends with one entry per text field, in mtxtbuf order, holding the values as
			// loaded.
			i = mtxtbuf.iterator();
			while (i.hasNext()) {
				t = (JTextField) i.next();
				mcanbuf.add(t.getText());
			}
		}
	}

}
