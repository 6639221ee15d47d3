/*
 * Runs a single-record maintenance screen against a database: add, change, delete, query,
 * copy/paste, cancel, and first/prev/next/last/current navigation. Setup methods bind each
 * FormClass3's text component to a named field of an FRecordSet and record it in the text, clear
 * and key buffers, and the maintain actions then work through those buffers. Each database action
 * asks mcode for SQL built from mfrs1 and runs it on a connection from DBSingleton. Reads copy the
 * row onto the screen through setMove, which also snapshots the field texts into mcanbuf for
 * cancelAction. The add/change mode is kept in itp4 (1 add, 2 change), so setMaintainAction4 must
 * be called before add, change, save or query.
 */
package util;

import ass.DBSingleton;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.sql.ResultSet;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JToolBar;

public class TpFunction05Base1 extends TpFunction05Abstract1 implements ITpFunction05, ITpMaintain05 {
	/**
	 * Redeclares every field of TpFunction05Abstract1 except rs, stmt and con, so code here and in
	 * subclasses uses these copies while the inherited ones keep what the parent constructor set.
	 */
	String driver;
	protected JLabel actmsg = new JLabel("新增");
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
	protected String key1 = "";
	protected String key2 = "";
	protected ProcMove mvp1 = new ProcMove();
	protected JPanel mjp1;
	protected StatusBar1 statusBar1;
	protected JPanel m_JPanel = new JPanel();
	protected Container mcontainer1;
	protected GridBagLayout gbLayout;
	protected GridBagConstraints gbConstraints;
	public ITpFunction05 itp4; // call back inquery action
	public CommonArea1 cm1 = new CommonArea1(); // 共用常數

	/**
	 * Builds the same empty buffers and layout defaults as the parent constructor, but into this
	 * class's own fields; the parent constructor runs first and fills only the hidden copies.
	 */
	public TpFunction05Base1() {
		mtxtbuf = new Vector();
		mcanbuf = new Vector();
		mclsbuf = new Vector();
		mcpybuf = new Vector();
		mkeybuf = new Vector();
		mcontainer1 = m_JPanel;
		gbLayout = new GridBagLayout();
		mcontainer1.setLayout(new BorderLayout());
		gbConstraints = new GridBagConstraints();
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

	/**
	 * Binds c2.t to the record field named fn1 and adds that field to frs1, so SQL built from frs1
	 * reads the screen value. The text component goes into mtxtbuf and mclsbuf, and also into
	 * mkeybuf when the field is a key. The null checks only print, so a missing field name still
	 * fails on the next line.
	 */
	protected void addComponentF2(JPanel c1, Ffile fd1, FRecordSet frs1, String fn1, FormClass3 c2) {
		if (c2.t == null)
			System.out.println("err:c2.t is null");
		if (fd1.getFd(fn1) == null)
			System.out.println("err:fd1.getfd is null");
		fd1.getFd(fn1).setField(c2.t);
		frs1.add(fd1.getFd(fn1));
		c1.add(c2);
		mtxtbuf.add(c2.t);
		mclsbuf.add(c2.t);
		mscrf1.putFc(fn1, c2);
		if (fd1.getFd(fn1).isKey())
			mkeybuf.add(c2.t);
	}

	// addComponentF
	protected void addComponentF(JPanel c1, Ffile fd1, FRecordSet frs1, String fn1, FormClass3 c2, int x1, int y1,
			int x2, int x3) {
		if (c2.t == null)
			System.out.println("err:c2.t is null");
		if (fd1.getFd(fn1) == null)
			System.out.println("err:fd1.getfd is null");
		fd1.getFd(fn1).setField(c2.t);
		frs1.add(fd1.getFd(fn1));
		// The shared gbConstraints is overwritten on each call and keeps the WEST anchor and
		// HORIZONTAL fill from the constructor. Arguments 0, 2, 3, 1 put c2 at column 0, row 2,
		// three columns wide and one row high; the constraints take effect only if c1 lays out
		// with gbLayout.
		gbConstraints.weightx = 1.0;
		gbConstraints.gridx = x1;
		gbConstraints.gridy = y1;
		gbConstraints.gridwidth = x2;
		gbConstraints.gridheight = x3;
		gbLayout.setConstraints(c2, gbConstraints);
		c1.add(c2);
		mtxtbuf.add(c2.t);
		mclsbuf.add(c2.t);
		mscrf1.putFc(fn1, c2);
		if (fd1.getFd(fn1).isKey())
			mkeybuf.add(c2.t);
	}

	// addComponent2
	protected void addComponent2(Container c1, JComponent c2, int x1, int y1, int x2, int x3) {
		// Only places c2 in the grid and adds it to c1. Nothing is bound to a record or added to
		// any buffer, so the maintain actions never touch c2.
		gbConstraints.weightx = 1.0;
		gbConstraints.gridx = x1;
		gbConstraints.gridy = y1;
		gbConstraints.gridwidth = x2;
		gbConstraints.gridheight = x3;
		gbLayout.setConstraints(c2, gbConstraints);
		c1.add(c2);
	}

	// addComponent2
	protected void addComponent2(JPanel c1, JComponent c2, int x1, int y1, int x2, int x3) {
		// JPanel overload with the same steps as the Container version.
		gbConstraints.weightx = 1.0;
		gbConstraints.gridx = x1;
		gbConstraints.gridy = y1;
		gbConstraints.gridwidth = x2;
		gbConstraints.gridheight = x3;
		gbLayout.setConstraints(c2, gbConstraints);
		c1.add(c2);
	}

	// addComponent5 is not under screen fc;
	private void addComponent5(Container c1, JComponent c2, int x1, int y1, int x2, int x3) {
		// Leaves weightx at whatever the last call set. c2 must be a FormClass3, and its t1
		// component, not t, is added to mtxtbuf.
		gbConstraints.gridx = x1;
		gbConstraints.gridy = y1;
		gbConstraints.gridwidth = x2;
		gbConstraints.gridheight = x3;
		gbLayout.setConstraints(c2, gbConstraints);
		mtxtbuf.add(((FormClass3) c2).t1);
		c1.add(c2);
	}

	public void focusGained(FocusEvent fe) {
	}

	public void focusLost(FocusEvent fe) {
		txtaa1.append("\n");
		System.out.println("\nbutton");
	}

	public void actionPerformed(ActionEvent ae) {
	}

	// addScreenF
	protected void addScreenF(ScreenFc3 fcl, String fn1, FormClass3 c1, int x1, int y1, int x2, int x3) {
		// Places c1 in mcontainer1 and registers it in fcl under fn1. Only mclsbuf gets its text
		// component, so addAction clears it, but the edit, copy, paste and cancel steps, which
		// walk mtxtbuf, leave it alone.
		gbConstraints.weightx = 1.0;
		gbConstraints.gridx = x1;
		gbConstraints.gridy = y1;
		gbConstraints.gridwidth = x2;
		gbConstraints.gridheight = x3;
		gbLayout.setConstraints(c1, gbConstraints);
		mcontainer1.add(c1);
		mclsbuf.add(c1.t);
		fcl.putFc(fn1, c1);
	}

	// 建立ToolBar的按鈕同時設定toolTipText與供按鈕註冊監聽程式
	private JButton addToolBarButton(Action act) {
		// toolBar.add creates a button wired to act, and the label is taken from the action's
		// NAME. The button cannot take focus, so clicking it leaves focus in the form field.
		JButton b = toolBar.add(act);
		b.setBorder(BorderFactory.createRaisedBevelBorder());
		b.setText((String) act.getValue(Action.NAME));
		b.setFont(new Font("新細明體", Font.PLAIN, 16));
		b.setFocusable(false);
		return b;
	}

	// maintain action
	@Override
	// 輸入資料
	public void addAction() {
		// Mode 1 is add; saveAction and isValidEntry read the mode back through itp4. Every field
		// in mclsbuf is cleared, then every mtxtbuf field is made editable, including key fields
		// that chgAction may have locked.
		itp4.setAction(1);
		Iterator i1 = mclsbuf.iterator();
		Iterator i2 = mtxtbuf.iterator();
		while (i1.hasNext()) {
			JTextField j1 = (JTextField) i1.next(); // holder
			j1.setText("");
		} // while
		while (i2.hasNext()) {
			JTextField j1 = (JTextField) i2.next(); // holder
			j1.setEditable(true);
		} // while

		actmsg.setText("新增");

	}

	@Override
	// 修改資料
	public void chgAction() {
		// Mode 2 is change. All fields are unlocked first and key fields locked afterwards, so
		// keys stay read-only while the rest are edited; swapping the two loops would leave keys
		// editable.
		itp4.setAction(2);
		Iterator i2 = mtxtbuf.iterator();
		Iterator i5 = mkeybuf.iterator();
		while (i2.hasNext()) {
			JTextField j1 = (JTextField) i2.next(); // holder
			j1.setEditable(true);
		} // while
		while (i5.hasNext()) {
			JTextField j1 = (JTextField) i5.next(); // holder
			j1.setEditable(false);
		} // while
		actmsg.setText("修改");
	}

	@Override
	// 刪除資料
	public void delAction() {
		// Any answer other than Yes, including closing the dialog, returns without touching the
		// database.
		if (JOptionPane.showConfirmDialog(mjp1, "確認是否刪除", "確認刪除", JOptionPane.YES_NO_OPTION,
				JOptionPane.INFORMATION_MESSAGE) != JOptionPane.YES_OPTION) {
			return;
		}
		// The DELETE is built from the current values in mfrs1. A failure is only printed to
		// standard output, and txtaa1 gets the success note only when executeUpdate returns.
		String sSql = mcode.getDeleteSqlCode(mfrs1);
		try {
			con = DBSingleton.getReConnect(); // 接資料庫
			stmt = con.createStatement();
			stmt.executeUpdate(sSql);
			itp4.gettxtaa1().append("\n刪除存檔成功 ");
		} catch (Exception e) {
			System.out.println("|" + sSql + "|" + e.getMessage());
		}
	}

	@Override
	// 查詢資料
	public void inqAction() {
		// When getResult is true, each result value is copied in order into the next condition
		// field of mfrs1, so mfrs1 needs at least as many condition fields as there are values.
		// setMove2 then loads the matching row.
		qcode.showQuery();
		if (qcode.getResult()) {
			Iterator i1 = qcode.getResultValue().iterator();
			Iterator i2 = mfrs1.getCond().iterator();
			while (i1.hasNext()) {
				String h1 = (String) i1.next(); // holder
				((Ffield) i2.next()).setText(h1);
			}
			itp4.setMove2();
		} // if
	} // end method

	@Override
	// 列印資料
	public void prtAction() {
	}

	@Override
	// 離開存檔處理
	public void cancelAction() {
		// Restores each text field from mcanbuf, which setMove and setMove2 filled from the same
		// fields in the same order. The loop is driven by mcanbuf, so when nothing has been loaded
		// yet the screen is left as it is.
		Iterator i1 = mtxtbuf.iterator();
		Iterator i2 = mcanbuf.iterator();
		while (i2.hasNext()) {
			JTextField j1 = (JTextField) i1.next(); // holder
			String s1 = (String) i2.next(); // holder
			j1.setText(s1);
		} // while
		mvp1.allmove();
	} // end method

	@Override
	// 存檔處理
	public void saveAction() {
		// Keeps this save's messages apart from earlier ones. With no failing validator, mode 1
		// inserts, mode 2 updates, and any other mode saves nothing.
		itp4.gettxtaa1().append("\n");
		if (isValidEntry()) {
			if (itp4.getAction() == 1) {
				addRecord();
			} else if (itp4.getAction() == 2) {
				chgRecord();
			}
		} // if
	} // end method

	@Override
	// 存檔驗證
	public boolean isValidEntry() {
		// Every validator of the current mode runs, not just until the first failure, so txtaa1
		// collects all messages. With two failing validators in validators1, both messages are
		// appended and false is returned; modes other than 1 and 2 check nothing and return true.
		int x = 0;
		boolean isValid = true;
		if (itp4.getAction() == 1) {
			for (x = 0; x < validators1.size(); x++) { // iterate and check each
				Validator2 v = (Validator2) validators1.elementAt(x);
				if (!v.isValid()) {
					itp4.gettxtaa1().append(v.getMsg());
					isValid = false;
				} // if
			} // for
		} // if
		if (itp4.getAction() == 2) {
			for (x = 0; x < validators2.size(); x++) { // iterate and check each
				Validator2 v = (Validator2) validators2.elementAt(x);
				if (!v.isValid()) {
					itp4.gettxtaa1().append(v.getMsg());
					isValid = false;
				} // if
			} // for
		} // if

		return isValid;
	} // end method

	// 中間module add Data
	private void addRecord() {
		// Builds the INSERT from mfrs1, whose fields are bound to the screen components. On
		// failure the message goes both to standard output and to txtaa1.
		String sSql = mcode.getInsertSqlCode(mfrs1);
		try {
			con = DBSingleton.getReConnect(); // 接資料庫
			stmt = con.createStatement();
			stmt.executeUpdate(sSql);
			itp4.gettxtaa1().append("新增存檔成功 ");
		} catch (Exception e) {
			System.out.println("|" + sSql + "|" + e.getMessage());
			itp4.gettxtaa1().append(e.getMessage());
		}
	} // method addRecord()

	// 中間module change Data
	private void chgRecord() {
		// Same steps as addRecord, using an UPDATE built from mfrs1.
		String sSql = mcode.getUpdateSqlCode(mfrs1);
		try {
			con = DBSingleton.getReConnect(); // 接資料庫
			stmt = con.createStatement();
			stmt.executeUpdate(sSql);
			itp4.gettxtaa1().append("修改存檔成功 ");
		} catch (Exception e) {
			System.out.println("|" + sSql + "|" + e.getMessage());
			itp4.gettxtaa1().append(e.getMessage());
		}
	} // method chgRecord()

	@Override
	// 複製資料
	public void copyAction() { // 複製
		// Clears first so no older copy lingers. The snapshot follows mtxtbuf order, so fields
		// holding "A", "B", "C" give mcpybuf [A, B, C].
		mcpybuf.clear();
		Iterator i1 = mtxtbuf.iterator();
		while (i1.hasNext()) {
			JTextField j1 = (JTextField) i1.next(); // holder
			String s1 = j1.getText(); // holder
			mcpybuf.add(s1);
		} // while
	} ////////////////// method copyAction

	@Override
	// 貼上資料
	public void pasteAction() { // 貼上
		// Writes mcpybuf back into mtxtbuf position by position, so in the example above field 1
		// gets "A". An empty mcpybuf changes nothing, and mvp1.allmove runs afterwards as in
		// setMove.
		Iterator i1 = mtxtbuf.iterator();
		Iterator i2 = mcpybuf.iterator();
		while (i2.hasNext()) {
			JTextField j1 = (JTextField) i1.next(); // holder
			String s1 = (String) i2.next(); // holder
			j1.setText(s1);
		} // while
		mvp1.allmove();
	} ////////////////// method pasteAction

	@Override
	// 移到第一筆
	public void firstAction() {

		// The SQL comes from mfrs1's current values. Only when a row comes back are all text
		// fields cleared and refilled through setMove, so with no row the screen and mcanbuf keep
		// their old contents; errors are only printed.
		String sSql = mcode.getFirstSqlCode(mfrs1);
		try {
			con = DBSingleton.getReConnect(); // 接資料庫
			stmt = con.createStatement();
			rs = stmt.executeQuery(sSql);
			if (rs.next()) {
				for (JTextField field : (Vector<JTextField>) mtxtbuf)
					field.setText("");
				setMove();
			} // if

		} catch (Exception e) {
			System.out.println("|" + sSql + "|" + e.getMessage());
		}
	} // firstAction

	@Override
	// 往前移動一筆
	public void prevAction() {

		// Same pattern as firstAction, using the previous-row SQL.
		String sSql = mcode.getPrevSqlCode(mfrs1);
		try {
			con = DBSingleton.getReConnect(); // 接資料庫
			stmt = con.createStatement();
			rs = stmt.executeQuery(sSql);
			if (rs.next()) {
				for (JTextField field : (Vector<JTextField>) mtxtbuf)
					field.setText("");
				setMove();
			}

		} catch (Exception e) {
			System.out.println("|" + sSql + "|" + e.getMessage());
		}

	} // prevAction

	@Override
	// 往後移動一筆
	public void nextAction() {
		// These checks only print, so a null mcode still fails at getNextSqlCode.
		if (mfrs1 == null)
			System.out.println("mfrs1");
		if (mcode == null)
			System.out.println("mcode");

		String sSql = mcode.getNextSqlCode(mfrs1);
		System.out.println(">>" + sSql);
		try {
			con = DBSingleton.getReConnect(); // 接資料庫
			stmt = con.createStatement();
			rs = stmt.executeQuery(sSql);
			if (rs.next()) {
				for (JTextField field : (Vector<JTextField>) mtxtbuf) {
					field.setText("");
				}
				setMove();
			} // if
		} catch (Exception e) {
			System.out.println("|" + sSql + "|" + e.getMessage());
		}

	}

	@Override
	// 移到最後一筆
	public void lastAction() {

		// Same pattern as firstAction, using the last-row SQL.
		String sSql = mcode.getLastSqlCode(mfrs1);
		try {
			con = DBSingleton.getReConnect(); // 接資料庫
			stmt = con.createStatement();
			rs = stmt.executeQuery(sSql);
			if (rs.next()) {
				for (JTextField field : (Vector<JTextField>) mtxtbuf) {
					field.setText("");
				}
				setMove();
			} // if
		} catch (Exception e) {
			System.out.println("|" + sSql + "|" + e.getMessage());
		}

	} // lastAction

	@Override
	// 移到當筆
	public void currAction() {

		// Same pattern as firstAction, reselecting the row that mfrs1 currently identifies.
		String sSql = mcode.getSelectSqlCode(mfrs1);
		try {
			con = DBSingleton.getReConnect(); // 接資料庫
			stmt = con.createStatement();
			rs = stmt.executeQuery(sSql);
			if (rs.next()) {
				for (JTextField field : (Vector<JTextField>) mtxtbuf) {
					field.setText("");
				}
				setMove();
			}

		} catch (Exception e) {
			System.out.println("|" + sSql + "|" + e.getMessage());
		}
	} // currAction

	@Override
	// insert detail
	public void dinsAction() {
	} // method dinsAction

	@Override
	// delete detail
	public void ddelAction() {
	} // method ddelAction()

	public void setMove() {
		// Reads the row at which the caller left the field rs, so it must follow a successful
		// rs.next(). After the copy and mvp1.allmove, the field texts are stored in mcanbuf as the
		// values cancelAction restores.
		mcode.moveSqlToScreen(rs, mfrs1);
		mvp1.allmove();
		System.out.println("<mvp1>");
		// 設定還原值
		mcanbuf.clear();
		Iterator i1 = mtxtbuf.iterator();
		while (i1.hasNext()) {
			JTextField j1 = (JTextField) i1.next(); // field
			mcanbuf.add(j1.getText());
		}
	}

	@Override
	public void setMove2() {

		// true:found data|false:not found
		this.isChainFileData(rs, mfrs1);
		// The found/not-found result of isChainFileData is dropped. In both cases the screen is
		// refreshed and mcanbuf is snapshotted, so after a miss cancelAction restores whatever
		// isChainFileData left on screen.
		mvp1.allmove();

		// 設定還原值
		mcanbuf.clear();
		Iterator i1 = mtxtbuf.iterator();
		while (i1.hasNext()) {
			JTextField j1 = (JTextField) i1.next(); // field
			mcanbuf.add(j1.getText());
		}
	}

	// 執行 inquery 時使用 target 是 button inquery
	protected boolean isChainFileData(ResultSet rs, FRecordSet frs) {
		// Runs the select built from frs on its own result set rs1. A hit copies the row onto the
		// screen and returns true; a miss calls moveBlankToScreen and returns false. A thrown
		// exception is printed and also gives false.
		boolean isGetChainData = false;
		String sSql = mcode.getSelectSqlCode(frs);
		System.out.println(sSql);
		try {
			con = DBSingleton.getReConnect(); // 接資料庫
			stmt = con.createStatement();
			ResultSet rs1 = stmt.executeQuery(sSql);
			boolean isr = rs1.next();
			System.out.println(">" + sSql + "|" + isr);
			if (isr) {
				mcode.moveSqlToScreen(rs1, frs);
				isGetChainData = true;
			} else {
				mcode.moveBlankToScreen(rs1, frs);
				isGetChainData = false;
			}
		} catch (Exception e) {
			System.out.println("|b" + sSql + "|" + e.getMessage());
		} // catch
		return isGetChainData;
	} // isChainData
} // main
