/*
 * Builds a generic record-maintenance window: a toolbar and a "功能" menu of named actions sit above
 * a central panel that subclasses fill with labelled fields. addScreenF and addComponentF place
 * each FormClass3 in the panel, collect its inner component in the shared buffers and register it
 * in a ScreenFc3; addComponentF also binds that component to a field of an Ffile record set. Every
 * toolbar, menu and key action forwards to the ITpMaintain05 held in mtt01, except exit and Esc,
 * which dispose the frame. mtt01 is not assigned here, so it must be set before any action fires.
 */
package util;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.net.URL;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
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
import javax.swing.JToolBar;
import javax.swing.KeyStroke;

public class BaseForm051 extends JFrame implements ActionListener
 {
  protected ResultSet rs;
  protected Statement stmt;
  protected Connection con;
  protected JLabel actmsg = new JLabel("新增");
  /**
   * Builds one bare window; setGUI in the constructor shows it, so no explicit setVisible is
   * needed.
   */
  public static void main(String[] args)
  {
   new BaseForm051();
  }

 protected int mAction;
 protected JMenuItem mf;
 protected ScreenFc3 mscrf1 = new ScreenFc3();
 protected FRecordSet mfrs1;
 protected JToolBar toolBar = new JToolBar();
 protected JTextArea txtaa1;
 protected QueryFunction1 qcode;
 protected BuildMySql mcode;
 /**
  * Of these buffers, only mtxtbuf and mclsbuf are filled in this class: mtxtbuf gets only the
  * components bound to record fields, while mclsbuf also gets the plain screen components.
  */
 protected Vector mcpybuf,mcanbuf,mtxtbuf,mclsbuf,mkeybuf;
 protected StatusBar1 statusBar1;
 private FileAction maddAction,mcopyAction,mpasteAction,mchgAction,mdelAction,minqAction,mprtAction;
 private FileAction mcancelAction,msaveAction,mfirstAction,mprevAction,mnextAction,mlastAction;
 private FileAction mexitAction,mdinsAction,mddelAction,mcurrAction;
 protected ActionListener EscAction,lstdown2;
 protected JPanel m_JPanel = new JPanel() ;
 protected Container mcontainer1;
 protected GridBagLayout gbLayout;
 protected GridBagConstraints gbConstraints;
 /**
  * Receives every navigation and edit command; the toolbar, menu, F10 and page keys all
  * dereference it, so assign it once the window is built.
  */
 public ITpMaintain05 mtt01;



 /**
  * Key bindings are registered after setGUI has already made the frame visible, so they take
  * effect on a window that is already showing.
  */
 public BaseForm051()
 {
  this.setFont(new Font("新細明體",Font.BOLD,12));
  mtxtbuf = new Vector();
  mcpybuf = new Vector();
  mcanbuf = new Vector();
  mclsbuf = new Vector();
  mkeybuf = new Vector();
  mcode = new BuildMySql();
  this.getContentPane().add(toolBar,"North");
  m_JPanel = new JPanel() ;
  this.getContentPane().add(m_JPanel,"Center");
  //-----------------------------------
  mcontainer1 = m_JPanel;
  // gbLayout only stores the per-component constraints; the panel itself is given a BorderLayout
  // on the next line.
  gbLayout=new GridBagLayout();
  mcontainer1.setLayout(new BorderLayout());
  gbConstraints=new GridBagConstraints();
  // gbConstraints is one shared object whose anchor and fill stay fixed, while each add method
  // rewrites its grid position, size and weight before use.
  gbConstraints.anchor=GridBagConstraints.WEST; //左
  gbConstraints.fill=GridBagConstraints.HORIZONTAL;
  setGUI();
  EscAction = new EscAction();
  // WHEN_IN_FOCUSED_WINDOW makes Esc close the frame no matter which field has focus; the same
  // scope applies to F10, PageUp, PageDown, Up and Down below.
  getRootPane().registerKeyboardAction(EscAction, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE,0),JComponent.WHEN_IN_FOCUSED_WINDOW);
  FunctionKeyActionF10 fk1	= new FunctionKeyActionF10();
  getRootPane().registerKeyboardAction(fk1, KeyStroke.getKeyStroke(KeyEvent.VK_F10,0),JComponent.WHEN_IN_FOCUSED_WINDOW);
  PageUpAction fk2 	= new PageUpAction();
  getRootPane().registerKeyboardAction(fk2, KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_UP,0),JComponent.WHEN_IN_FOCUSED_WINDOW);
  PageDownAction fk3 	= new PageDownAction();
  getRootPane().registerKeyboardAction(fk3, KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_DOWN,0),JComponent.WHEN_IN_FOCUSED_WINDOW);
  UpAction fk4 		= new UpAction();
  // Up and Down are bound to focus traversal, so in this window they move between fields instead
  // of reaching the focused component.
  getRootPane().registerKeyboardAction(fk4, KeyStroke.getKeyStroke(KeyEvent.VK_UP,0),JComponent.WHEN_IN_FOCUSED_WINDOW);
  lstdown2 = new DownAction();
  getRootPane().registerKeyboardAction(lstdown2, KeyStroke.getKeyStroke(KeyEvent.VK_DOWN,0),JComponent.WHEN_IN_FOCUSED_WINDOW);
  statusBar1 = new StatusBar1();
  actmsg = new JLabel("新增");


 }
 /**
  * Each action pairs a label with an icon key, and the labels must stay distinct because
  * FileAction dispatches by comparing labels. Only the actions that carry an F-key accelerator
  * also go into the menu, so the navigation, copy, paste and cancel actions appear only on the
  * toolbar.
  */
 private void setGUI() {
  JMenuBar jmbar = new JMenuBar();
  mf = new JMenu("功能");
  mfirstAction = new FileAction(this,"首筆","gfirst");
  this.addToolBarButton(mfirstAction);
  mprevAction = new FileAction(this,"上筆","gprev");
  this.addToolBarButton(mprevAction);
  mnextAction = new FileAction(this,"下筆","gnext");
  this.addToolBarButton(mnextAction);
  mlastAction = new FileAction(this,"末筆","glast");
  this.addToolBarButton(mlastAction);
  mcurrAction = new FileAction(this,"當筆","ggotor");
  this.addToolBarButton(mcurrAction);
  maddAction = new FileAction(this,"新增","gnew",KeyStroke.getKeyStroke(KeyEvent.VK_F4,0));
  this.addToolBarButton(maddAction);
  mf.add(new JMenuItem(maddAction));
  mchgAction = new FileAction(this,"修改","gchange",KeyStroke.getKeyStroke(KeyEvent.VK_F5,0));
  this.addToolBarButton(mchgAction);
  mf.add(new JMenuItem(mchgAction));
  mdelAction = new FileAction(this,"刪除","gdelete",KeyStroke.getKeyStroke(KeyEvent.VK_F6,0));
  this.addToolBarButton(mdelAction);
  mf.add(new JMenuItem(mdelAction));
  minqAction = new FileAction(this,"查詢","gquery",KeyStroke.getKeyStroke(KeyEvent.VK_F7,0));
  this.addToolBarButton(minqAction);
  mf.add(new JMenuItem(minqAction));
  mprtAction = new FileAction(this,"印表","gprint",KeyStroke.getKeyStroke(KeyEvent.VK_F8,0));
  this.addToolBarButton(mprtAction);
  mf.add(new JMenuItem(mprtAction));
  mcopyAction = new FileAction(this,"複製","gcopy");
  this.addToolBarButton(mcopyAction);
  mpasteAction = new FileAction(this,"貼上","gpaste");
  this.addToolBarButton(mpasteAction);
  mcancelAction = new FileAction(this,"取消","gcancel");
  this.addToolBarButton(mcancelAction);
  mdinsAction = new FileAction(this,"\u02cd增","gdins",KeyStroke.getKeyStroke(KeyEvent.VK_F11,0));
  this.addToolBarButton(mdinsAction);
  mf.add(new JMenuItem(mdinsAction));
  mddelAction = new FileAction(this,"\u02cd刪","gddel",KeyStroke.getKeyStroke(KeyEvent.VK_F12,0));
  this.addToolBarButton(mddelAction);
  mf.add(new JMenuItem(mddelAction));
  msaveAction = new FileAction(this,"存檔","gsave");
  this.addToolBarButton(msaveAction);
  mf.add(new JMenuItem(msaveAction));
  mexitAction = new FileAction(this,"離開","gexit");
  this.addToolBarButton(mexitAction);
  mf.add(new JMenuItem(mexitAction));
  // The menu bar is installed before the menu is added to it; both happen before setVisible, so
  // the frame appears complete.
  this.setJMenuBar(jmbar);
  jmbar.add(mf);
  this.setVisible(true);

  }

 //----------------------------------
 public void actionPerformed(ActionEvent avt){
   avt.getSource();
   }
 //----------------------------------
 protected void addScreenF(ScreenFc3 ss11,String fcname,FormClass3 c2,
  int colx,int rowy,int width,int height)
 {
    // weightx 1.0 lets each cell share extra horizontal width, and with fill HORIZONTAL the
    // component stretches to fill it.
    gbConstraints.weightx=1.0;
    gbConstraints.gridx=colx;
    gbConstraints.gridy=rowy;
    gbConstraints.gridwidth=width;
    gbConstraints.gridheight=height;
    // GridBagLayout.setConstraints stores a copy, so reusing gbConstraints for the next component
    // does not change this one.
    gbLayout.setConstraints(c2,gbConstraints);
    mcontainer1.add(c2);
    // Screen-only components land in mclsbuf but not in mtxtbuf, which holds only record-bound
    // fields.
    mclsbuf.add(c2.t);
    ss11.putFc(fcname,c2);
 }
 //----------------------------------
 protected void addComponentF(Ffile fd1,FRecordSet mfrs1,String fdname,
   FormClass3 c2,int colx,int rowy,int width,int height)
 {
   // Both checks only print a message and continue, so the lookup on the following line still
   // runs.
   if(c2.t==null) System.out.println("err:c2.t is null");
   if(fd1.getFd(fdname)==null) System.out.println("err:fd1.getfd is null");
  // Binds field fdname to the form's inner component and adds that field to the passed record set.
  // The component is then registered in mscrf1, not in the ss11 that addScreenF takes.
  fd1.getFd(fdname).setField(c2.t);
  mfrs1.add(fd1.getFd(fdname));
  gbConstraints.weightx=1.0;
  gbConstraints.gridx=colx;
  gbConstraints.gridy=rowy;
  gbConstraints.gridwidth=width;
  gbConstraints.gridheight=height;
  gbLayout.setConstraints(c2,gbConstraints);
  mcontainer1.add(c2);
  mtxtbuf.add(c2.t);
  mclsbuf.add(c2.t);
  mscrf1.putFc(fdname,c2);
 }
 //----------------------------------
 protected void addComponent2(Container pane,JComponent comp,int colx,int rowy,int width,int height) {
  // The same shared constraints are used as in the other add methods, but the component goes into
  // the given pane rather than mcontainer1 and is not recorded in any buffer.
  gbConstraints.weightx=1.0;
  gbConstraints.gridx=colx;
  gbConstraints.gridy=rowy;
  gbConstraints.gridwidth=width;
  gbConstraints.gridheight=height;
  gbLayout.setConstraints(comp,gbConstraints);
  pane.add(comp);
 }
 //------------------------------------------------
 private JButton addToolBarButton(Action a) {
  // toolBar.add(Action) builds a button tied to the action, so enabling or disabling the action
  // also changes the button.
  JButton b = toolBar.add(a);
  b.setBorder(BorderFactory.createRaisedBevelBorder());
  b.setText((String)a.getValue(Action.NAME));
  b.setFont(new Font("新細明體",Font.PLAIN,12));
  // Non-focusable buttons keep keyboard focus on the form's fields and are skipped by the Up/Down
  // focus traversal.
  b.setFocusable(false);
  return b;
 }
 //------------------------------------------------
 class FileAction extends AbstractAction {
   JFrame frame1 ;
   String sb1 ;
  /**
   * The label becomes the action NAME used for dispatch, and the icon is loaded from
   * /images/<str1>.png on the classpath.
   */
  FileAction(JFrame frame1,String str,String str1) {
    super(str);
    this.frame1 = frame1;
    this.sb1 = str;
    URL url = this.getClass().getResource("/images/" + str1 + ".png");
    putValue(SMALL_ICON, new ImageIcon(url));
  }
  /**
   * Same as the three-argument form, plus an accelerator key that shows in the menu item and
   * triggers the action.
   */
  FileAction(JFrame frame1,String str,String str1, KeyStroke accelerator) {
    super(str);
    this.frame1 = frame1;
    this.sb1 = str;
    URL url = this.getClass().getResource("/images/" + str1 + ".png");
    putValue(SMALL_ICON, new ImageIcon(url));
    putValue(ACCELERATOR_KEY, accelerator);
  }
  // dispatch by the action's name
  public void actionPerformed(ActionEvent e) {
    String name = (String)this.getValue(Action.NAME);
    // Branches are tested in order and the first label match wins, so a duplicated label would
    // route every matching action to the earliest branch.
    if(name.equals(mfirstAction.getValue(Action.NAME)))
    mtt01.firstAction();
    else if(name.equals(mprevAction.getValue(Action.NAME)))
    mtt01.prevAction();
    else if(name.equals(mnextAction.getValue(Action.NAME)))
    mtt01.nextAction();
    else if(name.equals(mlastAction.getValue(Action.NAME)))
    mtt01.lastAction();
    else if(name.equals(mcurrAction.getValue(Action.NAME)))
    mtt01.currAction();
    else if(name.equals(maddAction.getValue(Action.NAME)))
    mtt01.addAction();
    else if(name.equals(mchgAction.getValue(Action.NAME)))
    mtt01.chgAction();
    else if(name.equals(mdelAction.getValue(Action.NAME)))
    mtt01.delAction();
    else if(name.equals(minqAction.getValue(Action.NAME)))
    mtt01.inqAction();
    else if(name.equals(mprtAction.getValue(Action.NAME)))
    mtt01.prtAction();
    else if(name.equals(msaveAction.getValue(Action.NAME)))
    mtt01.saveAction();
    else if(name.equals(mcancelAction.getValue(Action.NAME)))
    mtt01.cancelAction();
    else if(name.equals(mcopyAction.getValue(Action.NAME)))
    mtt01.copyAction();
    else if(name.equals(mpasteAction.getValue(Action.NAME)))
    mtt01.pasteAction();
    else if(name.equals(mdinsAction.getValue(Action.NAME)))
    mtt01.dinsAction();
    else if(name.equals(mddelAction.getValue(Action.NAME)))
    mtt01.ddelAction();
    else if(name.equals(mexitAction.getValue(Action.NAME))) {
    	// Disposes the frame handed to the constructor, which in setGUI is always this window.
    	frame1.dispose();
	System.gc();} //dispose() 釋放Frame原件的資源
    }
  }
  //------------------------------------------------
   class EscAction implements ActionListener {
   public void actionPerformed(ActionEvent  e) {
       // Calls the outer frame's dispose, the same result as the exit action.
       dispose();//離開
       System.gc();
   }
  }
  //------------------------------------------------
  class FunctionKeyActionF10 implements ActionListener {
   public void actionPerformed(ActionEvent  e) {
       mtt01.saveAction();//存檔
   }
  }
  //------------------------------------------------
  class PageUpAction implements ActionListener {
   public void actionPerformed(ActionEvent  e) {
       mtt01.prevAction();
   }
  }
  //------------------------------------------------
  class PageDownAction implements ActionListener {
   public void actionPerformed(ActionEvent  e) {
       mtt01.nextAction();
   }
  }
  //------------------------------------------------
  class UpAction implements ActionListener {
   public void actionPerformed(ActionEvent  ev) {
   // Moves focus to the previous focusable component in traversal order, which is normally the
   // previous field.
   KeyboardFocusManager.getCurrentKeyboardFocusManager().focusPreviousComponent();
  }
 }
 //------------------------------------------------
  class DownAction implements ActionListener {
   public void actionPerformed(ActionEvent  ev) {
   KeyboardFocusManager.getCurrentKeyboardFocusManager().focusNextComponent();
   }
 }
  //-----------------------

}
