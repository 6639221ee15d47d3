/*
 * Base Swing frame for record-maintenance screens: it builds a toolbar and a function menu of
 * navigation and edit commands, binds keys, and forwards the edit and navigation commands to the
 * MaintainAction1 in mtt01, passing the shared connection con where the call takes one. Subclasses
 * lay out fields through addComponentF, which links each text control to its field definition in
 * an FRecordSet and records it in the screen registry and in the text, clear and key buffers.
 * Reads go through isChainFileData, which asks the BuildCodeSql in mcode for a select statement,
 * runs it on a connection from DBSingleton, and hands the result to mcode.moveSqlToScreen or, when
 * no row matches, to mcode.moveBlankToScreen. ProgMove1 chains that reload with a snapshot of the
 * field texts.
 */
package util;

import ass.DBSingleton;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.URL;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;

/**
 * Implements ActionListener with an empty actionPerformed; commands are handled by the FileAction
 * and key-listener inner classes instead.
 */
public class BaseForm163 extends JFrame implements ActionListener {
    protected ResultSet rs;
    protected Statement stmt;
    protected Connection con;
    String driver;
    protected JLabel actmsg = new JLabel("新增");
    /**
     * Selects which validator list isValidEntry checks: 1 uses validators1, 2 uses validators2,
     * and any other value checks nothing.
     */
    protected int mAction;
    protected JMenuItem mf;
    protected ScreenFc3 mscrf1 = new ScreenFc3();
    protected FRecordSet frs1;
    protected JToolBar toolBar = new JToolBar();
    protected JTextArea txtaa1;
    protected QueryFunction1 qcode;
    /**
     * Every select, insert and update issued by this frame is built from an FRecordSet by this
     * BuildMySql instance.
     */
    protected BuildCodeSql mcode = new BuildMySql();
    protected JButton jgsave;
    /**
     * Buffers filled as fields are added: mtxtbuf holds the bound text controls in add order,
     * mclsbuf every control including those from addScreenF, mkeybuf only controls whose field is
     * a key, and mcanbuf the texts copied from mtxtbuf by ProgMove1, position for position.
     */
    protected Vector mtxtbuf, mcpybuf, mcanbuf, mclsbuf, mkeybuf;
    /**
     * Hold Validator2 objects; any other element type makes isValidEntry fail with a
     * ClassCastException.
     */
    protected Vector validators1 = new Vector();
    protected Vector validators2 = new Vector();
    protected ProgMove1 progmove1 = new ProgMove1();
    protected ProcMove mvp1 = new ProcMove();
    private FileAction maddAction,mcopyAction,mpasteAction,
            mchgAction, mdelAction,minqAction,mprtAction;
    private FileAction mcancelAction,msaveAction,
            mfirstAction, mprevAction,mnextAction,mlastAction;
    private FileAction mexitAction,mcurrAction;
    protected ActionListener EscAction, lstdown2;
    protected StatusBar1 statusBar1;
    protected JPanel m_JPanel = new JPanel();
    protected Container mcontainer1;
    protected GridBagLayout gbLayout;
    protected GridBagConstraints gbConstraints;
    public CommonArea1 cm1 = new CommonArea1();
    /**
     * Field initialisers run before the constructor body, so the handler receives this frame and
     * cm1 before the buffers and the menu are built.
     */
    public MaintainAction1 mtt01 =new MaintainActionImp002(this,cm1);

    public BaseForm163() {
        mtxtbuf = new Vector();
        mcanbuf = new Vector();
        mclsbuf = new Vector();
        mcpybuf = new Vector();
        mkeybuf = new Vector();
        getContentPane().add(toolBar, BorderLayout.NORTH);

        m_JPanel = new JPanel();
        getContentPane().add(m_JPanel, BorderLayout.CENTER);
        mcontainer1 = m_JPanel;
        gbLayout = new GridBagLayout();
        // The panel itself uses BorderLayout; gbLayout only stores the per-component constraints
        // recorded by the add helpers.
        mcontainer1.setLayout(new BorderLayout());
        gbConstraints = new GridBagConstraints();
        // One constraints object is shared by all add helpers: each call overwrites weightx and
        // the grid fields before setConstraints, which copies them, so reusing it does not move
        // earlier components.
        gbConstraints.anchor = GridBagConstraints.WEST;
        gbConstraints.fill = GridBagConstraints.HORIZONTAL;
        setGUI();//SETTING FONT,MENU,TOOBAR,
        // Closing the window disposes this frame, the same as Esc and the exit command.
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                BaseForm163.this.dispose();
                System.gc();
            }
        });
        EscAction = new EscAction();
        // Bound on the root pane with WHEN_IN_FOCUSED_WINDOW so Esc works whichever child has
        // focus, unless that child has its own Esc binding, which Swing tries first.
        this.getRootPane().registerKeyboardAction(EscAction, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
                JComponent.WHEN_IN_FOCUSED_WINDOW);
        // Must follow setGUI: getJMenuBar returns the bar that setGUI installs, and before that
        // call it would be null.
        FunctionKeyActionF10 fa10 = new FunctionKeyActionF10();
        getJMenuBar().registerKeyboardAction(fa10, KeyStroke.getKeyStroke(KeyEvent.VK_F10, 0),
                JComponent.WHEN_IN_FOCUSED_WINDOW);
        // Page Up and Page Down step to the previous and next record through mtt01 using con.
        PageUpAction pu = new PageUpAction();
        this.getRootPane().registerKeyboardAction(pu, KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_UP, 0),
                JComponent.WHEN_IN_FOCUSED_WINDOW);
        PageDownAction pd = new PageDownAction();
        this.getRootPane().registerKeyboardAction(pd, KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_DOWN, 0),
                JComponent.WHEN_IN_FOCUSED_WINDOW);
        // Up and Down move keyboard focus between components; a focused component with its own
        // arrow bindings, such as a text area, handles the key itself because WHEN_FOCUSED
        // bindings are tried first.
        UpAction ua = new UpAction();//UP
        this.getRootPane().registerKeyboardAction(ua, KeyStroke.getKeyStroke(KeyEvent.VK_UP, 0),
                JComponent.WHEN_IN_FOCUSED_WINDOW);
        DownAction da = new DownAction();//DOWN
        this.getRootPane().registerKeyboardAction(da, KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, 0),
                JComponent.WHEN_IN_FOCUSED_WINDOW);
        statusBar1 = new StatusBar1();
        actmsg = new JLabel("新增");

    }

    /**
     * Creates one FileAction per command with a toolbar button each; add, change, delete, query
     * and print carry F4 to F8 as accelerators, which take effect through their menu items, while
     * save is also in the menu but keyed through F10 in the constructor.
     */
    private void setGUI() {
        setFont(new Font("新細明體", Font.PLAIN, 16));
        mf = new JMenu("功能");
        JMenuBar mb = new JMenuBar();

        // Each label passed here is also the key FileAction.actionPerformed matches on, so labels
        // must stay distinct.
        mfirstAction = new FileAction(this, "首筆", "gfirst");
        addToolBarButton(mfirstAction);
        mprevAction = new FileAction(this, "上筆", "gprev");
        addToolBarButton(mprevAction);
        mnextAction = new FileAction(this, "下筆", "gnext");
        addToolBarButton(mnextAction);
        mlastAction = new FileAction(this, "末筆", "glast");
        addToolBarButton(mlastAction);
        mcurrAction = new FileAction(this, "當筆", "ggotor");
        addToolBarButton(mcurrAction);
        maddAction = new FileAction(this, "新增", "gnew",
                KeyStroke.getKeyStroke(KeyEvent.VK_F4, 0));
        addToolBarButton(maddAction);
        mf.add(new JMenuItem(maddAction));
        mchgAction = new FileAction(this,"修改", "gchange",KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0));
        addToolBarButton(mchgAction);
        mf.add(new JMenuItem(mchgAction));
        mdelAction = new FileAction(this,"刪除", "gdelete",KeyStroke.getKeyStroke(KeyEvent.VK_F6, 0));
        addToolBarButton(mdelAction);
        mf.add(new JMenuItem(mdelAction));
        minqAction = new FileAction(this,"查詢", "gquery",KeyStroke.getKeyStroke(KeyEvent.VK_F7, 0));
        addToolBarButton(minqAction);
        mf.add(new JMenuItem(minqAction));
        mprtAction = new FileAction(this,"印表", "gprint",KeyStroke.getKeyStroke(KeyEvent.VK_F8, 0));
        addToolBarButton(mprtAction);
        mf.add(new JMenuItem(mprtAction));
        mcopyAction = new FileAction(this, "複製", "gcopy");
        addToolBarButton(mcopyAction);
        mpasteAction = new FileAction(this, "貼上", "gpaste");
        addToolBarButton(mpasteAction);
        mcancelAction = new FileAction(this, "取消", "gcancel");
        addToolBarButton(mcancelAction);
        msaveAction = new FileAction(this, "存檔", "gsave");
        addToolBarButton(msaveAction);
        mf.add(new JMenuItem(msaveAction));
        mexitAction = new FileAction(this, "離開", "gexit");
        addToolBarButton(mexitAction);

        setJMenuBar(mb);
        mb.add(mf);

    } //end setGUI

    public void focusGained(FocusEvent fe) {

    }

    /**
     * txtaa1 must be assigned before this runs; each call adds a line break to the message area.
     */
    public void focusLost(FocusEvent fe) {
        txtaa1.append("\n");
       System.out.println("\nbutton");


    }

    public void actionPerformed(ActionEvent e) {
    }

    /**
     * Places a control without binding it to a record set: it goes into mcontainer1, mclsbuf and
     * the registry pp under key cp, but not into mtxtbuf or mkeybuf, so ProgMove1's snapshot skips
     * it.
     */
    protected void addScreenF(ScreenFc3 pp,String cp, FormClass3 c2,
            int x, int y, int w, int h) {
        gbConstraints.weightx = 1;
        gbConstraints.gridx = x;
        gbConstraints.gridy = y;
        gbConstraints.gridwidth = w;
        gbConstraints.gridheight = h;
        gbLayout.setConstraints(c2, gbConstraints);
        mcontainer1.add(c2);

        mclsbuf.add(c2.t);
        pp.putFc(cp,c2);
    }

    // binds the field definition to the control and adds it to the record set
    protected void addComponentF(JPanel pl,Ffile fd1,FRecordSet frsx,String cp, FormClass3 c2,
            int x, int y, int w, int h) {
        // Precondition: c2.t is set and fd1 has a field named cp; these checks only print a
        // message and do not stop the binding below.
        if (c2.t == null) {
            System.out.println("err:c2.t is null");
        }
        if (fd1.getFd(cp) == null) {
            System.out.println("err:fd1.getfd is null");
        }
        // Links the field definition to c2.t, then adds that same definition to frsx, so the
        // record set mcode turns into SQL contains this field.
        fd1.getFd(cp).setField(c2.t);
        frsx.add(fd1.getFd(cp));

        gbConstraints.weightx = 1;
        gbConstraints.gridx = x;
        gbConstraints.gridy = y;
        gbConstraints.gridwidth = w;
        gbConstraints.gridheight = h;
        gbLayout.setConstraints(c2, gbConstraints);
        // Unlike addScreenF, the control goes into the caller's panel pl rather than mcontainer1.
        pl.add(c2);
        mtxtbuf.add(c2.t);
        mclsbuf.add(c2.t);
        // add screen class
        mscrf1.putFc(cp, c2);
        // Example: a key field ends up in mtxtbuf, mclsbuf and mkeybuf; a non-key field only in
        // the first two.
        if (fd1.getFd(cp).isKey()) {
            mkeybuf.add(c2.t);
        }
    }

    /**
     * The two overloads have identical bodies; a JPanel argument picks the JPanel version at
     * compile time, any other Container this one.
     */
    protected void addComponent2(Container pl, JComponent p, int x, int y, int w, int h) {
        gbConstraints.weightx = 1;
        gbConstraints.gridx = x;
        gbConstraints.gridy = y;
        gbConstraints.gridwidth = w;
        gbConstraints.gridheight = h;

        gbLayout.setConstraints(p, gbConstraints);
        pl.add(p);

    }

    protected void addComponent2(JPanel pl, JComponent p, int x, int y, int w, int h) {
        gbConstraints.weightx = 1;
        gbConstraints.gridx = x;
        gbConstraints.gridy = y;
        gbConstraints.gridwidth = w;
        gbConstraints.gridheight = h;

        gbLayout.setConstraints(p, gbConstraints);
        pl.add(p);

    }

    /**
     * The text is set explicitly so the button shows its label beside the icon; making it
     * non-focusable keeps focus in the field being edited and lets Up/Down traversal skip it.
     */
    private JButton addToolBarButton(Action action) {
        JButton b = toolBar.add(action);
        b.setBorder(BorderFactory.createRaisedBevelBorder());
        b.setText((String)action.getValue(Action.NAME));
        b.setFont(new Font("新細明體", Font.PLAIN, 16));
        b.setFocusable(false);
        return b;
    }

    /**
     * One class serves every toolbar and menu command; actionPerformed works out which command it
     * is from its own name.
     */
    class FileAction extends AbstractAction {
        JFrame frame1;
        String selName;

        FileAction(JFrame frame, String s, String icon) {
            super(s);
            frame1 = frame;
            selName = s;
            // The leading slash resolves from the classpath root; e.g. icon "gnew" loads
            // /images/gnew.png, and that resource must exist because the URL goes straight into
            // ImageIcon.
            String imgLocation = "/images/" + icon + ".png";
            URL imageURL = this.getClass().getResource(imgLocation);
            putValue(Action.SMALL_ICON, new ImageIcon(imageURL));

        }

        FileAction(JFrame frame, String s, String icon, KeyStroke keyStroke) {
            super(s);
            frame1 = frame;
            selName = s;
            String imgLocation = "/images/" + icon + ".png";
            URL imageURL = this.getClass().getResource(imgLocation);
            putValue(Action.SMALL_ICON, new ImageIcon(imageURL));
            // Menu items built from this action show this key and respond to it.
            putValue(Action.ACCELERATOR_KEY, keyStroke);

        }

        public void actionPerformed(ActionEvent e) {
            // Compares this action's name with each field action's name in turn and calls the
            // matching mtt01 method; the first match wins, so two actions sharing a label would
            // both run the earlier branch. Example: the button made from mnextAction carries that
            // action's name, so only the third test matches and nextAction(con) runs.
            String name = (String)getValue(Action.NAME);

            if (name.equals(mfirstAction.getValue(Action.NAME))) {
                mtt01.firstAction(con);
            }
            else if (name.equals(mprevAction.getValue(Action.NAME))) {
                mtt01.prevAction(con);
            }
            else if (name.equals(mnextAction.getValue(Action.NAME))) {
                mtt01.nextAction(con);
            }
            else if (name.equals(mlastAction.getValue(Action.NAME))) {
                mtt01.lastAction(con);
            }
            else if (name.equals(mcurrAction.getValue(Action.NAME))) {
                mtt01.currAction(con);
            }
            else if (name.equals(maddAction.getValue(Action.NAME))) {
                // Add, change, cancel, copy and paste get no connection; the other commands get
                // con, which isChainFileData may have replaced.
                mtt01.addAction();
            }
            else if (name.equals(mchgAction.getValue(Action.NAME))) {
                mtt01.chgAction();
            }
            else if (name.equals(mdelAction.getValue(Action.NAME))) {
                mtt01.delAction(con);
            }
            else if (name.equals(minqAction.getValue(Action.NAME))) {
                mtt01.inqAction(con);
            }
            else if (name.equals(mprtAction.getValue(Action.NAME))) {
                mtt01.prtAction(con);
            }
            else if (name.equals(mcancelAction.getValue(Action.NAME))) {
                mtt01.cancelAction();
            }
            else if (name.equals(msaveAction.getValue(Action.NAME))) {
                mtt01.saveAction(con);
            }
            else if (name.equals(mcopyAction.getValue(Action.NAME))) {
                mtt01.copyAction();
            }
            else if (name.equals(mpasteAction.getValue(Action.NAME))) {
                mtt01.pasteAction();
            }
            else if (name.equals(mexitAction.getValue(Action.NAME))) {
                BaseForm163.this.dispose();
                System.gc();
            }

        }
    }

    /**
     * Runs every validator in the list chosen by mAction instead of stopping at the first failure;
     * e.g. with mAction 2 and two failing validators, both messages go to txtaa1 and false is
     * returned.
     */
    protected boolean isValidEntry() {
        boolean valid = true;
        if (mAction == 1) {
            for (int i = 0; i < validators1.size(); i++) {
                Validator2 currValidator = (Validator2)validators1.elementAt(i);
                if (!currValidator.isValid()) {
                    txtaa1.append(currValidator.getMsg());
                    valid = false;
                }

            }

        }

        if (mAction == 2) {
            for (int i = 0; i < validators2.size(); i++) {
                Validator2 currValidator = (Validator2)validators2.elementAt(i);
                if (!currValidator.isValid()) {
                    txtaa1.append(currValidator.getMsg());
                    valid = false;
                }
            }

        }

        return valid;
    }

    /**
     * Inserts the current frs1 values through the frame's stmt field; on failure the SQL and error
     * are printed between bars, not rethrown, and the success message is skipped.
     */
    private void addRecord() {
        String sqlcode = mcode.getInsertSqlCode(frs1);
        try {
            stmt.executeUpdate(sqlcode);
            txtaa1.append("新增存檔成功 ");
        }
        catch (Exception e) {
            System.out.println("|" + sqlcode + "|" + e.getMessage());
        }
    }

    /**
     * Same pattern as addRecord, using the update statement built from frs1.
     */
    private void chgRecord() {
        String sqlcode = mcode.getUpdateSqlCode(frs1);
        try {
            stmt.executeUpdate(sqlcode);
            txtaa1.append("修改存檔成功 ");
        }
        catch (Exception e) {
            System.out.println("|" + sqlcode + "|" + e.getMessage());
        }


    }

    /**
     * Fetches the record matching frs through mcode's select and returns whether a row was found;
     * any exception prints the SQL and returns false.
     */
    protected boolean isChainFileData(ResultSet rs, FRecordSet frs) { //when progmove1
        boolean isok = false;

        String sqlcode = mcode.getSelectSqlCode(frs);

        System.out.println(sqlcode);
        try {
            // Replaces the shared con, so later navigation and save commands use this connection.
            con = DBSingleton.getReConnect();
            // A local statement is used and closed here, leaving the frame's stmt field untouched.
            Statement stmt = con.createStatement();
            ResultSet rsqtmp = stmt.executeQuery(sqlcode);
            // Only the first row is read; any further rows from the select are ignored.
            boolean b = rsqtmp.next();
            System.out.println(">" + b);
            if (b) {
                mcode.moveSqlToScreen(rsqtmp, frs);

                isok = true;
            }
            else {
                mcode.moveBlankToScreen(rsqtmp, frs);
                isok = false;
            }
            stmt.close();
        }
        catch (Exception e) {
            System.out.println("|b" + sqlcode + "|" + e.getMessage());
        }
        return isok;
    }

    class EscAction implements ActionListener {
        public void actionPerformed(ActionEvent e) {
            BaseForm163.this.dispose();
            System.gc();
        }
    }

    class FunctionKeyActionF10 implements ActionListener {
        public void actionPerformed(ActionEvent evt) {
            mtt01.saveAction(con);
        }

    }

    //page up
    class PageUpAction implements ActionListener {
        public void actionPerformed(ActionEvent evt) {
            mtt01.prevAction(con);
        }
    }

    //page down
    class PageDownAction implements ActionListener {
        public void actionPerformed(ActionEvent evt) {
            mtt01.nextAction(con);

        }
    }

    //UP ACTION
    class UpAction implements ActionListener {
        public void actionPerformed(ActionEvent evt) {
            KeyboardFocusManager.getCurrentKeyboardFocusManager().focusPreviousComponent();
        }
    }

    //DOWN
    class DownAction implements ActionListener {
        public void actionPerformed(ActionEvent evt) {
            KeyboardFocusManager.getCurrentKeyboardFocusManager().focusNextComponent();

        }
    }

    /**
     * Reloads frs1 from the database, runs mvp1.allmove(), then rebuilds mcanbuf so that index i
     * holds the current text of the i-th control in mtxtbuf.
     */
    public class ProgMove1 implements ProgMove {
        public void setMove() {
            isChainFileData(rs, frs1);
            mvp1.allmove();

            // Cleared first so a repeated move does not append to an older snapshot; every mtxtbuf
            // element must be a JTextField.
            mcanbuf.clear();
            for (Iterator iter = mtxtbuf.iterator(); iter.hasNext();) {
                JTextField jf1 = (JTextField)iter.next();
                mcanbuf.add(jf1.getText());
            }


        }
    }

}
