/*
 * Builds a maintenance window whose four tabs each hold the panel of a separate BsfTpgoldsame1
 * built around this form, and tracks the active one in the inherited mtt01 field. Clicking a tab
 * repoints mtt01. isValidEntry checks the membno screen field against table membf, and which
 * checks run depends on mAction. Every lookup runs a parameterized query on a DBSingleton
 * connection and stores the connection, statement and result set in the inherited con, stmt and rs
 * fields, so each query replaces the previous one's. The constructor opens the connection and
 * creates the buffers before setGUI builds and shows the window.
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
import java.awt.image.BufferedImageOp;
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

import brimedor.BsfTpgoldsame1;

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

/**
 * Of the five MouseListener methods, only mouseClicked has a body; the others are empty because
 * the interface requires them.
 */
public class Bsf1006 extends BaseForm051 implements MouseListener {

    TextArea query;
    ChainFileData1Way fr0;
    ChainFileData2Way fr1, fr2, fr3, fr4, fr5, fr6, fr7;
    ChainData1Way chd1;
    ChainDate2Way chd2;
    ProgMove progmove2;
    /**
     * Each of these backs one tab in order, and mtt01 is repointed at whichever tab was last
     * clicked.
     */
    TpFunction05Abstract1 mt1, mt2, mt3, mt4;

    FRecordSet frs11, frs12, frs21, frs31, frs41, frs51, frs61, frs71;
    Ffile fd1;
    FRecordSet frs130, frs131, frs132;
    Ffile fd130, fd131, fd132;
    ChainFileData2Way fr130, fr131, fr132;
    Screen1 scr1; 

    protected QueryFunction1 queryMembno;
    protected QueryFunction1 queryTypeno;
    protected QueryFunction1 querySexno;
    protected QueryFunction1 queryChurchno;
    protected QueryFunction1 queryFamextno;
    protected QueryFunction1 queryJobno;
    protected QueryFunction1 queryFamilyno;

    String frsName = "membf";
    /**
     * fieldNum matches the length of both mclip and f, so a loop bounded by fieldNum stays inside
     * either array.
     */
    String[] mclip = new String[50];
    int fieldNum = 50;
    FormClass3[] f = new FormClass3[50];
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

    private Container container1,c1;
    /**
     * getClass() gives the runtime class name, so a subclass shows its own name in the title.
     */
    public String mtit = "同義鍵字維護 " + this.getClass().getName();

    // 建構函式無傳入,無傳回值
    public Bsf1006() {
        setTitle(mtit);
        // A failure in createStatement below is printed and construction continues with stmt left
        // as it was.
        con = DBSingleton.getReConnect();
        try {
            stmt = con.createStatement();
        } catch (Exception e) {
            System.out.println("|" + e.getMessage());
        }

        // mAction 1 selects the add-mode checks in isValidEntry, and mAction 2 selects the
        // must-exist check.
        mAction = 1;
        mtxtbuf = new Vector();
        mcpybuf = new Vector();
        mcanbuf = new Vector();
        mclsbuf = new Vector();
        mkeybuf = new Vector();
        mcode = new BuildMySql();
        // The table name passed here is the same as frsName, which the lookups below query.
        fd1 = new Fmembf("membf");
        scr1 = new Screen1();
        // setGUI makes the window visible, so it runs after the connection and buffers are ready.
        setGUI();

    }

    // 覆蓋swing成員初值
    private void setGUI() {
        fn = new Font("新細明體", Font.PLAIN, 16);
        this.setFont(fn);
        mt1 = new BsfTpgoldsame1(this);
        mt1.setgui();
        // JTabbedPane selects its first added tab, so mtt01 starts on mt1 to match tab 0 before
        // any click.
        mtt01 = mt1;
        mt2 = new BsfTpgoldsame1(this);
        mt2.setgui();
        mt3 = new BsfTpgoldsame1(this);
        mt3.setgui();
        mt4 = new BsfTpgoldsame1(this);
        mt4.setgui();

        // A 1x1 GridLayout makes the single added panel fill its whole tab.
        jp1 = new JPanel(new GridLayout(1,1));
        jp2 = new JPanel(new GridLayout(1,1));
        jp3 = new JPanel(new GridLayout(1,1));
        jp4 = new JPanel(new GridLayout(1,1));
        jp1.add(mt1.getpanel());
        jp2.add(mt2.getpanel());
        jp3.add(mt3.getpanel());
        jp4.add(mt4.getpanel());
        txtaa1 = new JTextArea(10, 1);
        jtp = new JTabbedPane(JTabbedPane.TOP);
        jtp.add(jp1, "鍵字1");
        jtp.add(jp2, "鍵字2");
        jtp.add(jp3, "鍵字3");
        jtp.add(jp4, "鍵字4");
        mcontainer1.add(jtp, BorderLayout.CENTER);
        // Registering on the tab strip is what routes tab clicks to mouseClicked.
        jtp.addMouseListener(this);
        this.setSize(800, 560);
        this.setVisible(true);
        // The status label shows the add-mode text, which matches the mAction of 1 set in the
        // constructor.
        actmsg.setText("新增");    
        this.setVisible(true);        
    }

    /**
     * Places a component in the inherited grid-bag layout and records its text field in mtxtbuf,
     * which setMove2 later reads in insertion order.
     */
    private void addComponent5(Container container, JComponent component,
            int gridx, int gridy, int gridwidth, int gridheight) {
        gbConstraints.gridx = gridx;
        gbConstraints.gridy = gridy;
        gbConstraints.gridwidth = gridwidth;
        gbConstraints.gridheight = gridheight;
        gbLayout.setConstraints(component, gbConstraints);
        // The component must be a FormClass3; any other JComponent throws ClassCastException here
        // before it is added.
        mtxtbuf.add(((FormClass3) component).t1);
        container.add(component);

    }

    @Override
    public void mousePressed(MouseEvent e) {

    }

    @Override
    public void mouseReleased(MouseEvent e) {

    }

    @Override
    public void mouseEntered(MouseEvent e) {

    }

    @Override
    public void mouseExited(MouseEvent e) {

    }

    @Override
    public void mouseClicked(MouseEvent e) {
        // For example, clicking the second tab gives index 1 and selects mt2; an index outside 0
        // to 3 leaves mtt01 unchanged.
        if (e.getSource()==jtp){
            System.out.println("jtp="+jtp.getSelectedIndex());
            if (jtp.getSelectedIndex()==0) {
                mtt01 = mt1;
            } else if (jtp.getSelectedIndex()==1) {
                mtt01 = mt2;
            } else if (jtp.getSelectedIndex()==2) {
                mtt01 = mt3;
            } else if (jtp.getSelectedIndex()==3) {
                mtt01 = mt4;
            }
        }                
    }


    /**
     * Runs the five chain fetches, then snapshots the current text-field values into mcanbuf,
     * computes a fit-within-400 scale for the source image, and shows the membna field text in a
     * centered label on jp5.
     */
    public void setMove2() {
        fr1.exeChainFileData();
        fr2.exeChainFileData();
        fr3.exeChainFileData();
        fr4.exeChainFileData();
        fr5.exeChainFileData();

        try {
            System.out.println("setMovek>");

            // Clearing before refilling keeps mcanbuf holding exactly one entry per mtxtbuf field,
            // in the same order.
            mcanbuf.clear();
            for (Iterator iter = mtxtbuf.iterator(); iter.hasNext();) {
                JTextField element = (JTextField) iter.next();
                mcanbuf.add(element.getText());
            }

            System.out.println("setMove1>" + mscrf1.getFc("membno").t.getText());
            // getResource returns null when nophoto.jpg is not next to the class, and the toString
            // call then throws, which skips the rest of the steps.
            String s2 = Bsf1006.class.getResource("nophoto.jpg").toString();
            System.out.println("s2>" + s2);

            int w1 = source.getWidth(null);
            int h1 = source.getHeight(null);
            // The smaller ratio wins so both sides fit; for example, 800x500 gives a1=0.5 and
            // a2=0.8, so a3=0.5 and the result is 400x250.
            double a1 = 400.0 / w1;
            double a2 = 400.0 / h1;
            double a3 = a1;
            if (a1 > a2) {
                a3 = a2;
            }
            System.out.println("a3=" + a3);

            // The same factor on both axes keeps the aspect ratio.
            AffineTransform at = AffineTransform.getScaleInstance(a3, a3);
            BufferedImageOp bio = new AffineTransformOp(at, null);
            bio.filter(source, null);

            lb.setText(mscrf1.getFc("membna").t.getText());
            lb.setHorizontalAlignment(JLabel.CENTER);

            jp5.add(lb, BorderLayout.CENTER);
            this.repaint();
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("|" + e.getMessage());
        }

    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // FileCheck declares no constructor, so creating one runs none of its lookups.
        new FileCheck();
    }

    /**
     * Holds three single-table lookups keyed by membno, each caching the found column in its own
     * field.
     */
    class FileCheck {
        private String membna,baptno,confno;
        /**
         * Returns true and sets membna when a membf row exists, with a SQL NULL stored as ""; on
         * no row or an error it returns false and leaves membna unchanged.
         */
        private boolean isFindMembno(String membno) {
            String sql = "select * from membf where membno = ?";
            boolean r1 = false;
            try {
                con = DBSingleton.getDBConnect();
                PreparedStatement ps = con.prepareStatement(sql);
                ps.setString(1, membno);
                stmt = ps;
                rs = ps.executeQuery();

                if (rs.next()) {
                    String t1 = rs.getString("membna");
                    if (rs.wasNull()) {
                        t1 = "";
                    }
                    membna=t1;
                    r1= true;
                } else {
                    r1= false;
                }
            } catch (Exception e) {
                System.out.println("|b" + sql + "|" + e.getMessage());             
            }
            return r1;
        }
        /**
         * Same pattern against baptf: on success baptno holds the first row's value, or "" for a
         * NULL.
         */
        private boolean isFindBaptno(String membno) {
            String sql = "select * from baptf where membno = ?";
            boolean r1 = false;
            try {
                con = DBSingleton.getDBConnect();
                PreparedStatement ps = con.prepareStatement(sql);
                ps.setString(1, membno);
                stmt = ps;
                rs = ps.executeQuery();

                if (rs.next()) {
                    String t1 = rs.getString("baptno");
                    if (rs.wasNull()) {
                        t1 = "";
                    }
                    baptno=t1;
                    r1= true;
                } else {
                    r1= false;
                }
            } catch (Exception e) {
                System.out.println("|b" + sql + "|" + e.getMessage());             
            }
            return r1;
        }
        /**
         * Same pattern against conff, filling confno from the first matching row.
         */
        private boolean isFindConfno(String membno) {
            String sql = "select * from conff where membno = ?";
            boolean r1 = false;
            try {
                con = DBSingleton.getDBConnect();
                PreparedStatement ps = con.prepareStatement(sql);
                ps.setString(1, membno);
                stmt = ps;
                rs = ps.executeQuery();

                if (rs.next()) {
                    String t1 = rs.getString("confno");
                    if (rs.wasNull()) {
                        t1 = "";
                    }
                    confno=t1;
                    r1= true;
                } else {
                    r1= false;
                }
            } catch (Exception e) {
                System.out.println("|b" + sql + "|" + e.getMessage());             
            }
            return r1;
        }        
    }

    // 檢核欄位輸入資料是否為合法?
    protected boolean isValidEntry() {
        boolean b = true;

        if (mAction == 1) {
            // Only this blank test trims; the lookups below use the untrimmed text, so spaces
            // around a code make it a different key.
            if (mscrf1.getFc("membno").getText().trim().equals("")) {
                txtaa1.append("信友代碼`.不得空白.");
                b = false;
            }
            // This calls the outer isFindMembno, not the one in FileCheck, so it uses
            // getReConnect.
            if (isFindMembno(mscrf1.getFc("membno").getText())) {
                txtaa1.append("信友代碼重複");
                b = false;
            }
        }
        // Edit mode only requires the code to exist already.
        if (mAction == 2) {
            if (!isFindMembno(mscrf1.getFc("membno").getText())) {
                txtaa1.append("信友代碼不存在");
                b = false;
            }

        }
        
        System.out.println("mAction=" + mAction);
        

        return b;
    }

    /**
     * Returns true if at least one frsName row has this membno, and false when there is none or
     * the query throws.
     */
    private boolean isFindMembno(String membno) {
        String sql = "select * from " + frsName + "  where membno =?";
        boolean r1 = false;
        try {
            con = DBSingleton.getReConnect();
            PreparedStatement ps = con.prepareStatement(sql);
            ps.setString(1, membno);
            stmt = ps;
            rs = ps.executeQuery();

            if (rs.next()) {
                r1 = true;
            } else {
                r1 = false;
            }
        } catch (Exception e) {
            System.out.println("|b" + sql + "|" + e.getMessage());
        }
        return r1;
    }

    /**
     * colName is joined into the SQL as a column name, so it must be a real column of frsName; only
     * the compared value is bound.
     */
    private boolean isFindMembno(String colName, String membno) {
        String sql = "select * from " + frsName + "  where " + colName + " =?";
        boolean r1 = false;
        try {
            con = DBSingleton.getReConnect();
            PreparedStatement ps = con.prepareStatement(sql);
            ps.setString(1, membno);
            stmt = ps;
            rs = ps.executeQuery();

            // Only whether a first row exists matters, so any number of matches gives true.
            if (rs.next()) {
                r1 = true;
            } else {
                r1 = false;
            }
        } catch (Exception e) {
            System.out.println("|b" + sql + "|" + e.getMessage());
        }
        return r1;
    }

    /**
     * Returns baptno of the first baptf row where colName equals the value, or "" when there is none
     * or the query fails; a SQL NULL comes back as null, not "".
     */
    private String getSelectBaptno(String colName, String membno) {
        String sql = "select * from " + "baptf" + " where " + colName + " =?";
        String r1 = "";
        try {
            con = DBSingleton.getReConnect();
            PreparedStatement ps = con.prepareStatement(sql);
            ps.setString(1, membno);
            stmt = ps;
            rs = ps.executeQuery();

            // When several rows match, only the first row's baptno is returned.
            if (rs.next()) {
                r1 = rs.getString("baptno");
            } else {
                r1 = "";
            }
        } catch (Exception e) {
            System.out.println("|b" + sql + "|" + e.getMessage());
        }
        return r1;
    }

    /**
     * Returns confno from the first conff row where colName equals the value, "" when none or on
     * error, and null for a SQL NULL; colName is joined into the SQL unbound.
     */
    private String getSelectConfno(String colName, String membno) {
        String sql = "select * from " + "conff" + " where " + colName + " =?";
        String r1 = "";
        try {
            con = DBSingleton.getReConnect();
            PreparedStatement ps = con.prepareStatement(sql);
            ps.setString(1, membno);
            stmt = ps;
            rs = ps.executeQuery();

            if (rs.next()) {
                r1 = rs.getString("confno");
            } else {
                r1 = "";
            }
        } catch (Exception e) {
            System.out.println("|b" + sql + "|" + e.getMessage());
        }
        return r1;
    }

    /**
     * Returns membno from the first matching membf row, with the same "" and null results as the
     * two methods above.
     */
    private String getSelectMembno(String colName, String membno) {
        String sql = "select * from " + "membf" + " where " + colName + " =?";
        String r1 = "";
        try {
            con = DBSingleton.getReConnect();
            PreparedStatement ps = con.prepareStatement(sql);
            ps.setString(1, membno);
            stmt = ps;
            rs = ps.executeQuery();

            if (rs.next()) {
                r1 = rs.getString("membno");
            } else {
                r1 = "";
            }

        } catch (Exception e) {
            System.out.println("|b" + sql + "|" + e.getMessage());
        }
        return r1;
    }

    public static void main(String[] args) {
        // The constructor shows the window itself, so main only needs to create the form.
        new Bsf1006();
    }

}
