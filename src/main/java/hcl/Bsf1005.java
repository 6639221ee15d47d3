/*
 * A Swing form on BaseForm051 that shows four BsfTpgoldclause1 editors in tabs and looks up member
 * codes in the membf, baptf and conff tables. The constructor opens a connection, resets the
 * inherited edit buffers, sets mAction to 1 and builds the window. Clicking a tab points the
 * inherited mtt01 at that tab's editor, so later form actions work on the chosen one. isValidEntry
 * uses mAction to decide whether a code must be new or must already exist. Every lookup helper
 * writes the shared con, stmt and rs fields, so each call replaces what the one before left there.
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

import brimedor.BsfTpgoldclause1;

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

public class Bsf1005 extends BaseForm051 implements MouseListener {
	TextArea query;
	ChainFileData1Way fr0;
	ChainFileData2Way fr1, fr2, fr3, fr4, fr5, fr6, fr7;
	ChainData1Way chd1;
	ChainDate2Way chd2;
	ProgMove progmove2;
	TpFunction05Abstract1 mt1, mt2, mt3, mt4;
	FRecordSet frs11, frs12, frs21, frs31, frs41, frs51, frs61, frs71;
	Ffile fd1;
	FRecordSet frs130, frs131, frs132;
	Ffile fd130, fd131, fd132;
	ChainFileData2Way fr130, fr131, fr132;
	Screen1 scr1;
	protected QueryFunction1 queryMembno, queryTypeno, querySexno,
			queryChurchno, queryFamextno, queryJobno, queryFamilyno;
	String frsName = "membf";
	/**
	 * Both arrays hold 50 slots; f is sized by fieldNum, but mclip is not tied to it.
	 */
	String mclip[] = new String[50];
	int fieldNum = 50;
	FormClass3 f[] = new FormClass3[fieldNum];
	EditKeyReturn e1, e2;
	JPanel aa, jp1, jp2, jp3, jp4;
	private Image image1, image2, image32, img9;
	JTabbedPane jtp;
	JScrollPane scroll2;
	JLabel fmsg;
	JLabel lb = new JLabel();
	JTextField jaa;
	JButton ButlastA, ButlastB, ButlastC;
	Font fn;
	String mpubno;
	int mKeyValue;
	JPanel jp5;
	BufferedImage source;
	private Container container1, c1;
	public String mtit = "聖經金句維護 " + this.getClass().getName();

	/**
	 * If creating the statement fails, the error is only printed and the form still opens. mAction
	 * 1 selects the mode that isValidEntry treats as adding a new code.
	 */
	public Bsf1005() {
		this.setTitle(mtit);
		con = DBSingleton.getReConnect();
		try {
			stmt = con.createStatement();
		} catch (Exception e) {
			System.out.println("|" + e.getMessage());
		}
		mAction = 1;
		mtxtbuf = new Vector<>();
		mcpybuf = new Vector<>();
		mcanbuf = new Vector<>();
		mclsbuf = new Vector<>();
		mkeybuf = new Vector<>();
		mcode = new BuildMySql();
		fd1 = new Fmembf(frsName);
		scr1 = new Screen1();
		setGUI();

	}

	/**
	 * Each editor's panel sits alone in a one-cell grid tab. mtt01 starts at mt1 because tab 0 is
	 * the one shown first.
	 */
	private void setGUI() {
		fn = new Font("新細明體", Font.PLAIN, 16);
		this.setFont(fn);
		mt1 = new BsfTpgoldclause1(this);
		mt1.setgui();
		this.mtt01 = mt1;
		mt2 = new BsfTpgoldclause1(this);
		mt2.setgui();
		mt3 = new BsfTpgoldclause1(this);
		mt3.setgui();
		mt4 = new BsfTpgoldclause1(this);
		mt4.setgui();
		jp1 = new JPanel(new GridLayout(1, 1));
		jp2 = new JPanel(new GridLayout(1, 1));
		jp3 = new JPanel(new GridLayout(1, 1));
		jp4 = new JPanel(new GridLayout(1, 1));
		jp1.add(mt1.getpanel());
		jp2.add(mt2.getpanel());
		jp3.add(mt3.getpanel());
		jp4.add(mt4.getpanel());
		txtaa1 = new JTextArea(10, 1);
		jtp = new JTabbedPane(JTabbedPane.TOP);
		jtp.add(jp1, "金句1");
		jtp.add(jp2, "金句2");
		jtp.add(jp3, "金句3");
		jtp.add(jp4, "金句4");
		mcontainer1.add(jtp, BorderLayout.CENTER);
		jtp.addMouseListener(this);
		this.setSize(800, 560);
		this.setVisible(true);
		actmsg.setText("新增");
		setVisible(true);
	}

	/**
	 * Sets the grid-bag cell (x, y) and span w by h, then records the component's t1 field in
	 * mtxtbuf. A component that is not a FormClass3 throws ClassCastException at the cast, before
	 * it is added to the container.
	 */
	private void addComponent5(Container container, JComponent component, int x,
			int y, int w, int h) {
		gbConstraints.gridx = x;
		gbConstraints.gridy = y;
		gbConstraints.gridwidth = w;
		gbConstraints.gridheight = h;
		gbLayout.setConstraints(component, gbConstraints);
		mtxtbuf.add(((FormClass3) component).t1);
		container.add(component);
	}

	// MouseListener
	public void mousePressed(MouseEvent e) {
	}

	public void mouseReleased(MouseEvent e) {
	}

	public void mouseEntered(MouseEvent e) {
	}

	public void mouseExited(MouseEvent e) {
	}

	/**
	 * Only clicks on the tabbed pane count: selected index 0 to 3 maps to mt1 to mt4. A tab change
	 * made from the keyboard fires no mouse click, so mtt01 follows mouse selection only.
	 */
	public void mouseClicked(MouseEvent e) {
		if (e.getSource() == jtp) {
			System.out.println("jtp=" + this.jtp.getSelectedIndex());
			if (this.jtp.getSelectedIndex() == 0)
				this.mtt01 = this.mt1;
			else if (this.jtp.getSelectedIndex() == 1)
				this.mtt01 = this.mt2;
			else if (this.jtp.getSelectedIndex() == 2)
				this.mtt01 = this.mt3;
			else if (this.jtp.getSelectedIndex() == 3)
				this.mtt01 = this.mt4;
		}
	}

	/**
	 * Reruns five chained lookups, then copies the text of every field in mtxtbuf into mcanbuf as
	 * a snapshot of the screen.
	 */
	public void setMove2() {
		fr1.exeChainFileData();
		fr2.exeChainFileData();
		fr3.exeChainFileData();
		fr4.exeChainFileData();
		fr5.exeChainFileData();
		try {
			System.out.println("setMovek>");
			// Clearing first keeps mcanbuf aligned index by index with mtxtbuf.
			mcanbuf.clear();
			Iterator itr = this.mtxtbuf.iterator();
			while (itr.hasNext()) {
				mcanbuf.add(((JTextField) itr.next()).getText());
			}
			System.out.println("setMove1>"
					+ mscrf1.getFc("membno").t.getText());
			// If the resource is absent, getResource returns null and toString throws, which jumps
			// to the catch below.
			String s2=Bsf1005.class.getResource("nophoto.jpg").toString();
			System.out.println("s2>"+s2);
			int w1 = source.getWidth(null);
			int h1 = source.getHeight(null);
			// The scale is the smaller of 400/width and 400/height, so the image fits a 400 by 400
			// box with its shape kept. For an 800 by 600 image, a1 is 0.5 and b1 is about 0.667,
			// so a2 is 0.5 and the scaled size is 400 by 300.
			double a1 = 400.00 / w1;
			double b1 = 400.00 / h1;
			double a2;
			if (a1 > b1)
				a2 = b1;
			else
				a2 = a1;
			System.out.println("a3=" + a2);
			AffineTransform transform = AffineTransform.getScaleInstance(a2, a2);
			AffineTransformOp ato = new AffineTransformOp(transform, null);
			ato.filter(source, null);
			lb.setText(mscrf1.getFc("membna").t.getText());
			lb.setHorizontalAlignment(JLabel.CENTER);
			jp5.add(lb, BorderLayout.CENTER);
			this.repaint();
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("|" + e.getMessage());
		}

	}

	/**
	 * Every action event only creates a FileCheck, whose default constructor runs no lookup.
	 */
	public void actionPerformed(ActionEvent e) {
		new FileCheck();
	}

	/**
	 * Each lookup queries one table by membno. On a hit it stores the found column in the matching
	 * field, turning SQL NULL into an empty string, and returns true. A query error is printed and
	 * returns false.
	 */
	class FileCheck {

		private String membna, baptno, confno;

		private boolean isFindMembno(String membno) {

			String cmd = "select * from membf where membno = ?";
			boolean flag = false;
			try {
				// These use getDBConnect, while the outer helpers use getReConnect. Both kinds
				// overwrite the enclosing form's con, stmt and rs.
				con = DBSingleton.getDBConnect();
				PreparedStatement ps = con.prepareStatement(cmd);
				ps.setString(1, membno);
				stmt = ps;
				rs = ps.executeQuery();
				if (rs.next()) {
					String s = rs.getString("membna");
					if (rs.wasNull()) {
						s = "";
					}
					this.membna = s;
					flag = true;
				} else {
					flag = false;
				}
			} catch (Exception e) {
				System.out.println("|b" + cmd + "|" + e.getMessage());
			}
			return flag;
		}

		/**
		 * Stores the first matching baptf row's baptno.
		 */
		private boolean isFindBaptno(String membno) {

			String cmd = "select * from baptf where membno = ?";
			boolean flag = false;
			try {
				con = DBSingleton.getDBConnect();
				PreparedStatement ps = con.prepareStatement(cmd);
				ps.setString(1, membno);
				stmt = ps;
				rs = ps.executeQuery();
				if (rs.next()) {
					String s = rs.getString("baptno");
					if (rs.wasNull()) {
						s = "";
					}
					this.baptno = s;
					flag = true;
				} else {
					flag = false;
				}
			} catch (Exception e) {
				System.out.println("|b" + cmd + "|" + e.getMessage());
			}
			return flag;
		}

		/**
		 * Stores the first matching conff row's confno.
		 */
		private boolean isFindConfno(String membno) {

			String cmd = "select * from conff where membno = ?";
			boolean flag = false;
			try {
				con = DBSingleton.getDBConnect();
				PreparedStatement ps = con.prepareStatement(cmd);
				ps.setString(1, membno);
				stmt = ps;
				rs = ps.executeQuery();
				if (rs.next()) {
					String s = rs.getString("confno");
					if (rs.wasNull()) {
						s = "";
					}
					this.confno = s;
					flag = true;
				} else {
					flag = false;
				}
			} catch (Exception e) {
				System.out.println("|b" + cmd + "|" + e.getMessage());
			}
			return flag;
		}

	}

	/**
	 * Messages are appended to txtaa1, and all checks run even after one fails, so several
	 * messages can pile up. In mode 1 a blank code is still looked up as well.
	 */
	protected boolean isValidEntry() {
		boolean flag = true;
		if (mAction == 1) {
			if (mscrf1.getFc("membno").getText().trim().equals("")) {
				txtaa1.append("信友代碼`.不得空白.");
				flag = false;
			}
			if (isFindMembno(mscrf1.getFc("membno").getText())) {
				txtaa1.append("信友代碼重複");
				flag = false;
			}
		}
		// Mode 2 requires that the code already exists.
		if (mAction == 2) {
			if (!isFindMembno(mscrf1.getFc("membno").getText())) {
				txtaa1.append("信友代碼不存在");
				flag = false;
			}
		}
		System.out.println("mAction=" + mAction);
		return flag;
	}

	/**
	 * Tests only whether some membf row has this code. A query error is printed and counts as not
	 * found, which passes the duplicate check in mode 1 and fails the existence check in mode 2.
	 */
	private boolean isFindMembno(String membno) {

		String cmd = "select * from " + frsName + "  where "
				+ "membno" + " = ?";
		boolean flag = false;
		try {
			con = DBSingleton.getReConnect();
			PreparedStatement ps = con.prepareStatement(cmd);
			ps.setString(1, membno);
			stmt = ps;
			rs = ps.executeQuery();
			if (rs.next()) {
				flag = true;
			} else {
				flag = false;
			}
		} catch (Exception e) {
			System.out.println("|b" + cmd + "|" + e.getMessage());
		}
		return flag;
	}

	/**
	 * colName is placed into the SQL text as a column name, while only the value is bound as a
	 * parameter; the column must come from code, not from user input.
	 */
	private boolean isFindMembno(String colName, String membno) {

		// Same test against a column chosen by the caller; true on the first matching row.
		String cmd = "select * from " + frsName + "  where " + colName
				+ " = ?";
		boolean flag = false;
		try {
			con = DBSingleton.getReConnect();
			PreparedStatement ps = con.prepareStatement(cmd);
			ps.setString(1, membno);
			stmt = ps;
			rs = ps.executeQuery();
			if (rs.next()) {
				flag = true;
			} else {
				flag = false;
			}
		} catch (Exception e) {
			System.out.println("|b" + cmd + "|" + e.getMessage());
		}
		return flag;
	}

	/**
	 * Returns baptno from the first baptf row whose colName equals the value. No match or a query
	 * error gives an empty string, while a NULL baptno gives null, since getString returns null
	 * for SQL NULL.
	 */
	private String getSelectBaptno(String colName, String membno) {

		String cmd = "select * from baptf where " + colName + " = ?";
		String baptno = "";

		try {
			con = DBSingleton.getReConnect();
			PreparedStatement ps = con.prepareStatement(cmd);
			ps.setString(1, membno);
			stmt = ps;
			rs = ps.executeQuery();
			if (rs.next()) {
				baptno = rs.getString("baptno");
			} else {
				baptno = "";
			}
		} catch (Exception e) {
			System.out.println("|b" + cmd + "|" + e.getMessage());
		}
		return baptno;
	}

	/**
	 * Same pattern on conff: the first row's confno, an empty string when there is no row or an
	 * error, and null for a NULL column.
	 */
	private String getSelectConfno(String colName, String membno) {

		String cmd = "select * from conff where " + colName + " = ?";
		String confno = "";

		try {
			con = DBSingleton.getReConnect();
			PreparedStatement ps = con.prepareStatement(cmd);
			ps.setString(1, membno);
			stmt = ps;
			rs = ps.executeQuery();
			if (rs.next()) {
				confno = rs.getString("confno");
			} else {
				confno = "";
			}
		} catch (Exception e) {
			System.out.println("|b" + cmd + "|" + e.getMessage());
		}
		return confno;
	}

	/**
	 * Same pattern on membf, returning the stored membno of the first row whose colName matches.
	 */
	private String getSelectMembno(String colName, String membno) {

		String cmd = "select * from membf where " + colName + " = ?";
		String ff = "";

		try {
			con = DBSingleton.getReConnect();
			PreparedStatement ps = con.prepareStatement(cmd);
			ps.setString(1, membno);
			stmt = ps;
			rs = ps.executeQuery();
			if (rs.next()) {
				ff = rs.getString("membno");
			} else {
				ff = "";
			}
		} catch (Exception e) {
			System.out.println("|b" + cmd + "|" + e.getMessage());
		}
		return ff;
	}

	/**
	 * Launches the form directly; the constructor itself makes the window visible.
	 */
	public static void main(String args[]) {
		new Bsf1005();
	}

}
