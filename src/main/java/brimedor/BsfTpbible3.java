/*
 * A Swing form for keeping records in the table named by frsName, with fields idsqno, bookno,
 * chapno, chapseg and btext. setgui must run first: it opens the connection, builds the SQL
 * helper, the query dialog and the record set, and then lays out the fields. mAction holds the
 * mode: 1 for insert and 2 for update. saveAction checks the key against the table, then runs the
 * insert or update SQL built from mfrs1. inqAction loads a chosen record onto the screen, and
 * delAction deletes the current one. Messages for the user are appended to the yellow area txtaa1.
 */
package brimedor;

import ass.DBSingleton;
import ass.Fbiblef;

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

import qfun.QueryFunctionIdseqno2;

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

public class BsfTpbible3 extends TpFunction05Base1  implements
    ActionListener, ItemListener, FocusListener { 
 
  String driver;
  protected JLabel actmsg=new JLabel("新增");
  /**
   * Mode flag: 1 means add and 2 means change. setgui and addAction set 1, and chgAction sets 2.
   * With any other value, isValidEntry passes and saveAction writes nothing.
   */
  protected int mAction;
  protected JMenuItem mf;
  protected JToolBar toolBar=new JToolBar();
  public JTextArea txtaa1 ;
  protected QueryFunction1 qcode;
 
  protected Vector validators1 = new Vector();
  protected Vector validators2 = new Vector();
  protected ProgMove1 progmove1=new ProgMove1();
  protected StatusBar1 statusBar1;
  JFrame mjframe;
  /**
   * Reloads the record that matches mfrs1's conditions and calls mvp1.allmove(). It then records
   * the current text of each field in mtxtbuf into mcanbuf, in buffer order.
   */
  public class ProgMove1 implements ProgMove{
   public void setMove() {     
    isChainFileData(mfrs1);
    mvp1.allmove();   
    // Cleared first so that mcanbuf holds only the values shown after this move, not ones from
    // earlier moves.
    mcanbuf.clear();
    Iterator  it2=mtxtbuf.iterator();
    while(it2.hasNext()){
    JTextField jt2=(JTextField)it2.next();
    mcanbuf.add(jt2.getText());
    }  
  }
  }
  TextArea query;
  Ffield r0,r1,r2,r3,r4,r5,r6,r7,r8,r9,r10,r11,r12,r13,r14,r15,r16,r17,r18,r19,r20,r21,r30,r31;

  ChainFileData1Way fr0;
  ChainFileData2Way fr1,fr2,fr3,fr31,fr32,fr33,fr34;
  ChainData1Way chd1;
  ChainData2Way chd2;
  ProgMove progmove2;
  FRecordSet frs11,frs12,frs21,frs31,frs32,frs33,frs34;
  Ffile fd1;
 
  //次要主檔
  FRecordSet  frs130,frs131,frs132;
  Ffile fd130,fd131,fd132;
  ChainFileData2Way fr130,fr131,fr132;
  Screen1 scr1;
  public QueryFunction1 queryf1;
  protected QueryFunction1 queryIdsqno, queryProdno, queryAddno, queryStkno,  queryCprodstk;
  /**
   * Table name shared by the record set, the field definitions and the direct SELECT statements in
   * both isFindIdsqno methods.
   */
  String frsName = "biblef";
  String[] mclip = new String[50];
  int fieldNum = 50;

  //要設定MySql
  //實作建構子
  public BsfTpbible3(JFrame mjframe) {
    this.mjframe=mjframe;
  }

  public void setgui() {
    gbLayout = new GridBagLayout();
    gbConstraints = new GridBagConstraints();
    gbConstraints.anchor = GridBagConstraints.WEST;
    gbConstraints.fill = GridBagConstraints.HORIZONTAL;
    
    // If createStatement fails, only the message is printed and setup goes on, leaving stmt unset.
    con = DBSingleton.getReConnect();
    try {
      stmt = con.createStatement();
    }
    catch (Exception e) {
      System.out.println("|" + e.getMessage());
    }

    // The form opens in add mode, which matches the "新增" label set at the end of setGUI.
    mAction = 1;
    mcode = new BuildMySql();
    
    queryIdsqno = new QueryFunctionIdseqno2(mjframe); 
    mfrs1 = new FRecordSet(frsName);
    fd1 = new Fbiblef(frsName);
    scr1 = new Screen1();
    mjp1 = new JPanel(gbLayout);
    // setGUI relies on fd1, mfrs1 and mjp1, which are created just above.
    setGUI();
  }
  
  public FRecordSet getfrs1() {
    return mfrs1;
  }
  private Image image1, image2, image32,  img9;
  JTabbedPane jtp;
  JScrollPane scroll2;
  JButton ButlastA;
  JButton ButlastF;
  JLabel fmsg;
  JLabel lb=new JLabel();
  JTextField jaa;
  Font fn;
  String mpubno;
  int mKeyValue;
  JPanel aa;
  FormClass3[] f = new FormClass3[50];
  EditKeyReturn e1, e2;
  JPanel jp1, jp5;
  BufferedImage source;
  JTextArea tarea;
  private Container container1;
  private Container c1;
  public String mtit = "人員資料維護" + getClass().getName();
  private void setGUI() {
    
    fn=new Font("新細明體",Font.PLAIN,16);
    jp1 = new JPanel(gbLayout);  
    actmsg=new JLabel("新增");
    JPanel panel1=new JPanel();
    panel1.add(actmsg);
    // The mode label sits in row 0. The five fields follow in rows 1 to 5, each bound to its
    // column of fd1 inside mfrs1.
    this.addComponent2(mjp1, panel1, 0,  0, 1, 1);
    tarea=new JTextArea(5,3); 
    
    gbConstraints.anchor=GridBagConstraints.WEST;
    addComponentF(mjp1, fd1, mfrs1, "idsqno", new FormClass3("序號:", 20,1, 20),0, 1, 1, 1);
    addComponentF(mjp1, fd1, mfrs1, "bookno", new FormClass3("書代:", 20,5, 20),0, 2, 1, 1);
    addComponentF(mjp1, fd1, mfrs1, "chapno", new FormClass3("章代:", 20,5, 20),0, 3, 1, 1); 
    addComponentF(mjp1, fd1, mfrs1, "chapseg", new FormClass3("章節簡名:", 60,2, 40),0, 4, 1, 1);
    addComponentF(mjp1, fd1, mfrs1, "btext", new FormClass3("本文:", 60,2, 240),0, 5, 1, 1); 
    aa = new JPanel();
    //————————輔助文字區域(2)
    txtaa1=new JTextArea(2,2);
    txtaa1.setBackground(Color.yellow);
    txtaa1.setFocusable(false);//防止tap到此
    scroll2=new JScrollPane(txtaa1);
    // BOTH lets the message area stretch over 3 columns and 3 rows, starting at row 6.
    gbConstraints.fill=GridBagConstraints.BOTH;
    addComponent2(mjp1,scroll2,0,6,3,3);
    
    
    //————————狀態欄
    statusBar1=new  StatusBar1();
   
    // idsqno is the only condition field. inqAction therefore fills just this field: a dialog
    // result of ["A1", "x"] sets idsqno to "A1" and ignores "x".
    mfrs1.addCond(fd1.getFd("idsqno"));
    mfrs1.addOrderBy(fd1.getFd("idsqno"));
    
    actmsg.setText("新增");
    // This works only if addComponentF has already registered idsqno with mscrf1.
    mscrf1.getFc("idsqno").t.requestFocus();   
    }

  public void actionPerformed(ActionEvent e) {
    }

  public void focusGained(FocusEvent e) {
  }
  public void itemStateChanged(ItemEvent e) {
}

  /**
   * Example: in mode 1, if idsqno "A1" already exists, it appends "鍵值代碼重複" and returns false, so
   * the save is skipped. Mode 2 needs the key to exist instead.
   */
  public boolean isValidEntry() {
    boolean bndata = true;
    if (mAction == 1) { //新增時
      if (isFindIdsqno(mscrf1.getFc("idsqno").getText()) ){
        txtaa1.append("鍵值代碼重複");
        bndata = false;
      }
   
    }
    
    //儲存時有錯誤訊息
    if (mAction == 2) {
      if (! isFindIdsqno(mscrf1.getFc("idsqno").getText())) {
        txtaa1.append("鍵值代碼不存在");
        bndata = false;
      }
    }
    System.out.println("mAction=" + mAction);
    return bndata;
  }
  // 1,尋找主存檔是否有代號

  private boolean isFindIdsqno(String idsqno) {
    boolean bndata = false;
    String mscode1 = "select * from " + frsName + "  where idsqno = ?";
    try {
      con = DBSingleton.getReConnect();
      PreparedStatement pstmt = con.prepareStatement(mscode1);
      pstmt.setString(1, idsqno);
      stmt = pstmt;
      rs = pstmt.executeQuery();
      if (rs.next()) {
        bndata = true;
      }
      else {
        bndata = false;
      }
    }
    catch (Exception e) {
      System.out.println("|b" + mscode1 + "|" + e.getMessage());
    }

    return bndata;
  }

  private boolean isFindIdsqno(String colName, String value) {
    boolean bndata = false;
    // The column name is joined into the SQL text, and only the value is bound as a parameter.
    String mscode1 = "select * from " + frsName + "  where " + colName +
        " = ?";
    try {
      con = DBSingleton.getReConnect();
      PreparedStatement pstmt = con.prepareStatement(mscode1);
      pstmt.setString(1, value);
      stmt = pstmt;
      rs = pstmt.executeQuery(); 
      if (rs.next() ) {
        bndata = true;
      }
      else {
        bndata = false;
      }
    }
    catch (Exception e) {
      System.out.println("|b" + mscode1 + "|" + e.getMessage());
    }

    return bndata;
  }

  /**
   * Builds a SELECT from frs through mcode. It copies the first row into the screen fields, or
   * blanks them when no row matches, and returns whether a row was found. If an exception occurs,
   * it prints it and returns false.
   */
  protected boolean isChainFileData(FRecordSet frs) {
    boolean found = false;
    String mscode1 = mcode.getSelectSqlCode(frs);
    System.out.println(mscode1);
    try {
      con = DBSingleton.getReConnect();
      stmt = con.createStatement();
      rs = stmt.executeQuery(mscode1);
      boolean next = rs.next();
      System.out.println(">" + next);
      if (next) {

        mcode.moveSqlToScreen(rs, frs);
        found = true;
      }
      else {
        mcode.moveBlankToScreen(rs, frs);
        found = false;
      }
    }
    catch (Exception e) {
      System.out.println("|b" + mscode1 + "|" + e.getMessage());
    }

    return found;

  }

  /**
   * Clears each field in mclsbuf and makes each field in mtxtbuf editable again, which unlocks any
   * keys that chgAction set read-only.
   */
  public void addAction() {
    mAction = 1;
    Iterator itt=mclsbuf.iterator();
    Iterator itt2=mtxtbuf.iterator();
    while (itt.hasNext()){
      JTextField jt= (JTextField)itt.next();
      jt.setText("");
    }
    while (itt2.hasNext()){
      JTextField jt2=(JTextField)itt2.next();
      jt2.setEditable(true);
    }  
    actmsg.setText("新增");
  }

 
  /**
   * The order matters. All fields are made editable first and the key fields are locked
   * afterwards, so a field in both buffers ends up read-only.
   */
  public void chgAction() {
    mAction = 2;
    Iterator itt2=mtxtbuf.iterator();
    Iterator itk2=mkeybuf.iterator();
    while (itt2.hasNext()){
      JTextField jt2=(JTextField)itt2.next();
      jt2.setEditable(true);
    }
    while (itk2.hasNext()){
      JTextField jk2=(JTextField)itk2.next();
      jk2.setEditable(false);
    }
    
    actmsg.setText("修改");
  }

  /**
   * Runs only when YES is chosen. The delete SQL is built from the current contents of mfrs1 and
   * run on con as last obtained. The screen is not cleared afterwards.
   */
  public void delAction() {
    String ls = "";
    if (JOptionPane.showConfirmDialog(mjframe,
                                      "確認是否刪除",
                                      "確認刪除", JOptionPane.YES_NO_OPTION,
                                      JOptionPane.QUESTION_MESSAGE) == JOptionPane.
        YES_OPTION) {
      try {
        ls = mcode.getDeleteSqlCode(mfrs1);
        stmt = con.createStatement();
        stmt.executeUpdate(ls);
        txtaa1.append("\n刪除存檔成功 ");

      }
      catch (Exception e) {
        System.out.println("|" + ls + "|" + e.getMessage());
      }
    }

  }

  /**
   * The dialog's result values are matched in order to mfrs1's condition fields. The loop stops at
   * the end of whichever list is shorter, and then the matching row is loaded and setMove runs.
   */
  public void inqAction() {

   queryIdsqno.showQuery();
    if (queryIdsqno.getResult()) {
     for (Iterator it = queryIdsqno.getResultValue().iterator(),it2=mfrs1.getCond().iterator();
      it2.hasNext()&&it.hasNext();){
      ((Ffield)it2.next()).setText((String)it.next());
     }
      isChainFileData(mfrs1);
      setMove();
      
    }
  }
    

  public void saveAction() {
    System.out.println("mAction=" + mAction);
    // Starts a new line so that each save's messages begin on a line of their own.
    txtaa1.append("\n");
    if (isValidEntry()) {
      if (mAction == 1) {
        addRecord();
      }
      else if (mAction == 2) {
        chgRecord();
      }
    }
  }

  /**
   * Uses con as last obtained. A failure message is shown in txtaa1 as well as printed.
   */
  private void addRecord() {
    String mscode1 = mcode.getInsertSqlCode(mfrs1);
    try {
      stmt = con.createStatement();
      stmt.executeUpdate(mscode1);      
      txtaa1.append("新增存檔成功 ");
    }
    catch (Exception e) {
      System.out.println("|" + mscode1 + "|" + e.getMessage());
      txtaa1.append(e.getMessage());
    }
  }

  /**
   * Builds the update from the fields now on screen. In mode 2 the key fields cannot be edited, so
   * the key keeps the loaded value.
   */
  private void chgRecord() {
    String mscode1 = mcode.getUpdateSqlCode(mfrs1);
    try {
      stmt = con.createStatement();
      stmt.executeUpdate(mscode1);
      txtaa1.append("修改存檔成功 ");
    }
    catch (Exception e) {
      System.out.println("|" + mscode1 + "|" + e.getMessage());
      txtaa1.append(e.getMessage());
    }
  }

  
  }
