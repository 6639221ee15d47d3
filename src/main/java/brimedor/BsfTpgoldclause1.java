/*
 * A Swing screen that finds, adds, changes and deletes rows of the goldclausef table. setgui must
 * be called after construction: it opens the shared connection, creates the query dialogs, the
 * record set mfrs1 and the field file fd1, and then calls setGUI. setGUI binds each on-screen
 * field to a column in mfrs1, with idsqno as the lookup and sort key. It also chains chapseg to a
 * biblef text lookup and goldkeynac to a multi-select keyword dialog. mAction (1 add, 2 change) is
 * set by addAction and chgAction. It decides which check isValidEntry makes and whether saveAction
 * inserts or updates. The SQL comes from mcode and reflects mfrs1's current field values.
 */
package brimedor;

import ass.BuildFfile;
import ass.DBSingleton;
import ass.Fgoldclausef;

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
import java.util.regex.Pattern;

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

import qfun.QueryFunctionChapsegSelect;
import qfun.QueryFunctionGoldClause;
import qfun.QueryFunctionGoldkeynoMulti;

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

/**
  * 聖經金句資料維護畫面
  * 功   能：(1)金句資料的查詢
  *           (2)金句資料的新增
  *           (3)金句資料的修改
  *           (4)金句資料的刪除
  */
public class BsfTpgoldclause1 extends    TpFunction05Base1
                              implements ActionListener,
                                         ItemListener, FocusListener {
    String driver;
    /**
     * Mode label. setGUI replaces it with the instance actually placed on the panel, and addAction
     * and chgAction update its text.
     */
    protected JLabel actmsg = new JLabel("新增");
    /** 動作：1新增 2修改 */
    protected int mAction;
    // 選單
    protected JMenuItem mf;
    /** 工具箱 */
    protected JToolBar toolBar = new JToolBar();
    /** 訊息列 */
    public JTextArea txtaa1;

    protected QueryFunction1 qcode;
    /** 資料是否驗証緩衝 */
    protected Vector validators1=new Vector();
    /** 資料是否驗証緩衝 */
    protected Vector validators2=new Vector();
    /** 執行資料來源與欄位的關聯  */
    protected ProgMove1 progmove1=new ProgMove1();
    /** 狀態列 */
    protected StatusBar1 statusBar1;

    /** 設定tp parent  */
    JFrame mjframe;
    /** SQL指令 */
    TextArea query;
    /** 副檔案資訊*/
    Ffield r0;
    Ffield r1;
    Ffield r2;
    Ffield r3;
    Ffield r4;
    Ffield r5;
    Ffield r6;
    Ffield r7;
    Ffield r8;
    Ffield r9;
    Ffield r10;
    Ffield r11;
    Ffield r12;
    Ffield r13;
    Ffield r14;
    Ffield r15;
    Ffield r16;
    Ffield r17;
    Ffield r18;
    Ffield r19;
    Ffield r20;
    Ffield r21;
    Ffield r30;
    Ffield r31;
    /**
     副檔案資訊
     */
    ChainFileData1Way  fr0;
    ChainFileData2Way  fr1;
    ChainFileData2Way  fr2;
    ChainFileData2Way  fr3;
    ChainFileData2Way  fr31; // chapseg 串單一欄位
    ChainFileData2Way  fr32;
    ChainFileData2Way  fr33;
    ChainFileData2Way  fr34;
    ChainData1WayMulti frm32; // goldkeynac 多筆串單一欄位
    ChainData1Way      chd1;
    ChainData2Way      chd2;

    ProgMove  progmove2;

    FRecordSet frs11;
    FRecordSet frs12;
    FRecordSet frs21;
    FRecordSet frs31; // 選章節
    FRecordSet frs32;
    FRecordSet frs33;
    FRecordSet frs34;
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

    Screen1    scr1;
    /**
     * 單一查詢畫面
     */
    public QueryFunction1 queryf1;

    /** 查詢  goldclause */
    protected QueryFunction1 queryGoldClause;
    /** 查詢  chapseg 經文章節 */
    protected QueryFunction1 queryChapseg;
    /** 查詢  goldkeyno 關鍵字代碼 */
    protected QueryFunction13 queryGoldkeynoMulti;
    /** 查詢  goldkeyno 關鍵字代碼 */
    protected QueryFunction1 queryGoldkeyno2;

    /**
     * Table name used three ways: for mfrs1, for Fgoldclausef, and concatenated directly into the
     * key-lookup SQL.
     */
    String frsName="goldclausef";
    String[] mclip = new String[50];
    int fieldNum = 50;
    FormClass3[] f = new FormClass3[50];
    /**
     * Hidden chapsegp field. saveAction fills it with the part of chapseg before the first '-',
     * '(' or ')'.
     */
    FormClass3 txtss100;


    JButton ButlastA;
    JButton ButlastF;
    EditKeyReturn e1;
    EditKeyReturn e2;
    JPanel aa;
    private Image image1;
    private Image image2;
    private Image image32;
    private Image img9;
    // 分頁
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

    /**
     * Title string that ends with the runtime class name.
     */
    public String mtit = "人員資料維護" + getClass().getName() ;


    /**
     * Only stores the parent frame, which is used for the dialogs. The screen is not built until
     * setgui runs.
     */
    public BsfTpgoldclause1(JFrame mjframe) {
        this.mjframe=mjframe;

    }


    /**
     * Builds the screen. Every field it sets must exist before setGUI runs, because setGUI uses
     * gbLayout, fd1, mfrs1 and the query dialogs.
     */
    public void setgui() {
        gbLayout=new GridBagLayout();
        gbConstraints=new GridBagConstraints();
        gbConstraints.anchor = GridBagConstraints.WEST;
        gbConstraints.fill   = GridBagConstraints.HORIZONTAL;
        // If creating the statement fails, the error is only printed and stmt keeps its previous
        // value. delAction later runs its SQL on this stmt.
        con=DBSingleton.getDBConnect();
        try {
            stmt = con.createStatement();
        } catch (Exception e) {
          System.out.println("|"+e.getMessage());
        }

        // The screen starts in add mode, so the first save inserts unless chgAction is called.
        mAction=1;
        mcode=new BuildMySql();
        queryGoldClause=new QueryFunctionGoldClause(mjframe);
        queryChapseg=new QueryFunctionChapsegSelect(mjframe);
        queryGoldkeynoMulti=new QueryFunctionGoldkeynoMulti(mjframe);

        // mfrs1 and fd1 use the same table name, so fields taken from fd1 match the record set.
        mfrs1=new FRecordSet(frsName);
        fd1=new Fgoldclausef(frsName);
        scr1=new Screen1();
        mjp1=new JPanel(gbLayout);
        setGUI();

    }
    /**
     * return frs
     */
    public FRecordSet getfrs1() {
      return mfrs1;
    }
    private void setGUI()
  {
        String key;
          // Font created here but not applied to any component in this method.
          fn=new Font("新細明體",Font.PLAIN,16);

        jp1=new JPanel(gbLayout);
        actmsg = new JLabel("新增");
        JPanel  p00 = new JPanel();
        p00.add(actmsg);
        // Row 0 holds the mode label. The field rows follow from row 1 down.
        addComponent2(mjp1, p00, 0,0, 1,1);

        tarea=new JTextArea(5,3);
        gbConstraints.anchor = GridBagConstraints.WEST;
        // idsqno
        addComponentF(mjp1,fd1,mfrs1,"idsqno", new FormClass3("流水序　:",10,1,60,20),0,1,2,1);
        // goldkeynac
        addComponentF(mjp1,fd1,mfrs1,"goldkeynac", new FormClass3("關鍵字句:",30,1,60),0,2,2,1);
        // goldclause
        addComponentF(mjp1,fd1,mfrs1,"goldclause", new FormClass3("聖經金句:",60,5,60),0,3,3,1);
        // chapseg
        addComponentF(mjp1,fd1,mfrs1,"chapseg", new FormClass3("聖經章節:",10,5,60,50),0,4,3,1);
        // goldsel
        addComponentF(mjp1,fd1,mfrs1,"goldsel", new FormClass3("選金句y:",10,5,60),0,5,3,1);
        // chapsegp
        txtss100 = new FormClass3("選章節:",10,5,60);
        // chapsegp is bound to txtss100 and added to mfrs1 but never placed on a panel. It travels
        // with the record without being visible.
        key="chapsegp";
        // Only logs a problem. The lookup on the next line runs either way.
        if(fd1.getFd(key)==null) {
          System.out.println("err:fd1.getfd is null");
        }
        fd1.getFd(key).setField(txtss100.t);
        mfrs1.add(fd1.getFd(key));

        // ButlastA proposes the next idsqno (highest + 10). ButlastF copies the looked-up verse
        // text into the gold-clause field.
        ButlastA=new JButton("最未+10");
        ButlastF=new JButton("copyTo");

        JPanel p15=new JPanel();
        p15.add(ButlastA);
        p15.add(ButlastF);

        addComponent2(mjp1,p15,0,6,1,1);

        ButlastA.addActionListener(this);
        ButlastF.addActionListener(this);

        aa = new JPanel();
        txtaa1 = new JTextArea(2,2);
        txtaa1.setBackground(Color.yellow);
        txtaa1.setFocusable(false); // 不能輸入

          // 滾動條面板
        scroll2 = new JScrollPane(txtaa1);
          // The fill is switched to BOTH only after the field rows are laid out, so just the
          // message area stretches in both directions.
          gbConstraints.fill   = GridBagConstraints.BOTH;
          addComponent2(mjp1,scroll2,0,7,3,3);
          // 顯示狀態列
          statusBar1=new StatusBar1();

          // idsqno is both the single WHERE condition and the sort key. inqAction therefore writes
          // the first query result value into it.
          mfrs1.addCond(fd1.getFd("idsqno"));
          mfrs1.addOrderBy(fd1.getFd("idsqno"));

          // Registering the chapseg display area in mclsbuf lets addAction blank the shown verse
          // text.
          mclsbuf.add(mscrf1.getFc("chapseg").t1);
            // Lookup into biblef: the row whose chapseg equals the typed value supplies btext,
            // which is shown in chapseg's second text component (t1).
            frs31=new FRecordSet("biblef");
            Ffile ffile = BuildFfile.factory("biblef");
            frs31.add(ffile.getFd("btext").setField(mscrf1.getFc("chapseg").t1));
            frs31.addCond(ffile.getFd("chapseg").setField(mscrf1.getFc("chapseg").t));

            // Ties chapseg input to the chapseg picker dialog and frs31. Because it is added to
            // mvp1, mvp1.allmove() refreshes the verse lookup.
            fr31=new ChainFileData2Way("i",
                                       mscrf1.getFc("chapseg").t,
                                       mscrf1.getFc("chapseg").getLabel(),
                                       queryChapseg,
                                       frs31);
            // The keyword field opens the multi-select keyword dialog, and the selection is
            // written back into the same text field.
            frm32=new ChainData1WayMulti("i",
                                       mscrf1.getFc("goldkeynac").t,
                                       mscrf1.getFc("goldkeynac").getLabel(),
                                       queryGoldkeynoMulti,
                                       mscrf1.getFc("goldkeynac").t);


            mvp1.add(fr31);
          actmsg.setText("新增");
          // Puts the cursor on the key field so entry starts at idsqno.
          mscrf1.getFc("idsqno").t.requestFocus();

  }

  /**
   * ActionListener
  */
  public void actionPerformed(ActionEvent e) {
          // Handles the two toolbar buttons. Any exception is reported in txtaa1 with a prefix per
          // button: A for ButlastA, F for ButlastF.
          Object s = e.getSource();
          String sql;
          try {
        if (s == ButlastA) { // 最後序號加10
            // The newest key is taken as the first row in descending order. If the highest idsqno
            // is 120, the field becomes 130. On an empty table rs.next() is false and the field is
            // left unchanged.
            sql="select idsqno from goldclausef order by idsqno desc limit 1";
            // A fresh connection and statement replace the shared con and stmt, which later
            // delete, insert and update calls also use.
            con=DBSingleton.getDBConnect();
            stmt = con.createStatement();
            rs = stmt.executeQuery(sql);
            boolean tf=rs.next();
            System.out.println(">"+tf);
            if(tf) {
              mscrf1.getFc("idsqno").t.setText(String.valueOf(rs.getInt("idsqno")+10));
            }
        } else if (s == ButlastF) { // 章節經文複製到金句
             // Copies chapseg's t1, the biblef text filled by the chain lookup, into goldclause.
             mscrf1.getFc("goldclause").t.setText(mscrf1.getFc("chapseg").t1.getText());
        } // end if
          } catch(Exception err) {
            if(s == ButlastA) {
              txtaa1.append("A沒有資料");
            }
            if(s == ButlastF) {
              txtaa1.append("F沒有資料");
            }
            err.printStackTrace();
            System.out.println("|"+err.getMessage());
          }

  } // end actionPerformed ()
  /**
   * FocusGained
  */
  public void focusGained(FocusEvent e) {
  }
  public void itemStateChanged(ItemEvent e) {
  }

  /**
    * return boolean mAction:1 新增 2 更正
    */
   public boolean isValidEntry() {
         // In add mode the key must not exist yet. In change mode it must already exist. A failed
         // check leaves a message in txtaa1 and returns false, so saveAction writes nothing.
         boolean tf=true;
         if(mAction==1) { // 新增
           if(isFindGoldkeyno(mscrf1.getFc("idsqno").getText())) {
             txtaa1.append("鍵值代碼重複");
             tf=false;
           }
         }
        if(mAction==2 ) { // 修改
          // key值
          if(!isFindGoldkeyno(mscrf1.getFc("idsqno").getText())) {
            txtaa1.append("鍵值代碼不存在");
            tf=false;
          }

        }
        System.out.println("mAction="+mAction);
        return tf;
   }
   /**
    * return boolean  true:重複 false未重複
    */
    private boolean isFindGoldkeyno(String idsqno) {
         String sql;
         // Returns true when at least one row has this idsqno. The value is bound as a string
         // parameter. Any SQL error is printed and yields false, which add mode treats as "not
         // duplicate".
         sql="select * from "+frsName;
         sql=sql+"  where idsqno=?";
         boolean tf=false;
         try {
           con=DBSingleton.getDBConnect();
           PreparedStatement ps = con.prepareStatement(sql);
           ps.setString(1, idsqno);
           rs = ps.executeQuery();
           if( rs.next() ) {
             tf=true;}
           else{
             tf=false;}

         } catch(Exception err) {
           System.out.println("|b"+sql+"|"+err.getMessage());
         }
         return tf;
   }

   /**
    * Same existence test on an arbitrary column. The column name is concatenated into the SQL, and
    * only the value is bound.
    */
   private boolean isFindGoldkeyno2(String field,String value) {
     String sql;
     sql="select * from "+frsName;
     sql=sql+"  where "+field+" =?";
     boolean tf=false;
     try {
       con=DBSingleton.getDBConnect();
       PreparedStatement ps = con.prepareStatement(sql);
       ps.setString(1, value);
       rs = ps.executeQuery();
       if( rs.next() ) {
         tf=true;}
       else{
         tf=false;}

     } catch(Exception err) {
       System.out.println("|b"+sql+"|"+err.getMessage());
     }
     return tf;
}
   /**
    * 讀取單筆資料並顯示於畫面，無資料時清為空白
    *
    * @param  frs
    * @return boolean
    */
    protected boolean isChainFileData(FRecordSet frs) {
         // Runs mcode's single-row SELECT for frs. A hit copies the row into the bound screen
         // fields; a miss blanks them. On error the result stays as last assigned, so it is false
         // unless the failure happens after rs.next() returned true.
         String sql;
         // 會傳回一個單筆資料的SQL語句

         sql = mcode.getSelectSqlCode(frs);
         System.out.println(sql);
         boolean tf=false;
         try {
           con=DBSingleton.getDBConnect();
           stmt = con.createStatement();
           rs = stmt.executeQuery(sql);
           tf=rs.next();
           System.out.println(">"+tf);
           if(tf) {
             mcode.moveSqlToScreen(rs,frs);
             tf=true;
           }
           else{
             mcode.moveBlankToScreen(rs,frs);
             tf=false;
           }

          } catch(Exception err) {
           System.out.println("|b"+sql+"|"+err.getMessage());
          }
         return tf;
   }
   /**
    * 設定為新增狀態
    */
   public void addAction() {
       // Switches to add mode: clears every field in mclsbuf and makes every field in mtxtbuf
       // editable.
       mAction=1;

       /*各欄資料都清為空白*/
       Iterator   it1   =   mclsbuf.iterator ();
       Iterator   it2   =   mtxtbuf.iterator ();
       while(it1.hasNext()) {
         ( ( JTextField ) it1.next()).setText("");
       }
       //  設定為新增狀態
       while(it2.hasNext()) {
         ( ( JTextField ) it2.next()).setEditable(true);
       }
       actmsg.setText("新增");
} // end new Action ()

   /**
     * 設定為修改狀態
     */
   public void chgAction() {
         // Switches to change mode. Key fields in mkeybuf are locked after the general fields are
         // unlocked, so a key that is also in mtxtbuf ends up read-only.
         mAction=2;
             Iterator   it1   =   mtxtbuf.iterator ();
             Iterator   it2   =   mkeybuf.iterator ();
             while(it1.hasNext()) {
               ( ( JTextField ) it1.next()).setEditable(true);
             }
             // 禁止修改key value
             while(it2.hasNext()) {
               ( ( JTextField ) it2.next()).setEditable(false);
             }
             actmsg.setText("修改");
  } // end chg Action ()

  /**
   * 刪除目前資料
   */
   public void delAction() {
     // Deletes the row described by mfrs1's current values after a Yes answer. It does not check
     // mAction, and it runs on the stmt most recently assigned.
     String sql="";
     int jopt;
     // 詢問是否刪除
     jopt=JOptionPane.showConfirmDialog(
                      mjframe,"確認是否刪除",
                      "確認刪除",
                      JOptionPane.YES_NO_OPTION,
                      JOptionPane.INFORMATION_MESSAGE);
     if(jopt==JOptionPane.YES_OPTION) {
     // statement 執行sql指令
     try {
       sql=mcode.getDeleteSqlCode(mfrs1);
       stmt.executeUpdate(sql);
       txtaa1.append("\n刪除存檔成功 ");
      } catch(Exception e) {
        System.out.println("|"+sql+"|"+e.getMessage());
      }
     } // JOptionPane
   }
  /**
    * 查詢金句資料
    */
  public void inqAction() {
    Iterator   it1;
    // Query result values are copied in order into mfrs1's condition fields and stop at the
    // shorter list. Here that means only idsqno gets a value. The row is then loaded and setMove
    // runs.
    queryGoldClause.showQuery();
    if(queryGoldClause.getResult()) {
        it1=queryGoldClause.getResultValue().iterator();
        Iterator   it2   =mfrs1.getCond().iterator();
        while(it2.hasNext() && it1.hasNext()) {
          ( ( Ffield ) it2.next()).setText((String)it1.next());
        }
        isChainFileData(mfrs1);
        setMove();
     }
  }

  /**
   * 存檔：依 mAction 新增或修改
   */

  public void saveAction() {
         // A blank line is added to the message area before each save, so messages from successive
         // saves stay apart.
         System.out.println("mAction="+mAction);
         txtaa1.append("\n");
        txtss100.t.setText("");
        // Derives chapsegp from chapseg. For example, "12(3)" splits into "12" and "3", giving
        // "12". An empty chapseg splits into one empty string, so chapsegp becomes empty.
        String segs[]=Pattern.compile("[-()]").split(mscrf1.getFc("chapseg").t.getText().trim());
        if(segs[0]!=null) {
          txtss100.t.setText(segs[0]);
        }
        // Writes only after the mode-specific key check passes. Any mAction other than 1 or 2
        // writes nothing.
        if(isValidEntry()) {
           if(mAction==1) { // add
               addRecord();
           } else if(mAction==2) {
               chgRecord();
           }
        } // end isValidEntry
  } // end func

  /**
   * private void addRecord()
   */
  private void addRecord() {
       // INSERT built from mfrs1's field values, including the hidden chapsegp. On failure the
       // driver's message is shown to the user.
       String insertSql=mcode.getInsertSqlCode(mfrs1);
       try {
         stmt=con.createStatement();
         stmt.executeUpdate(insertSql);
         txtaa1.append("新增存檔成功 ");
        } catch (Exception e) {
          System.out.println("|"+insertSql+"|"+e.getMessage());
          txtaa1.append(e.getMessage());
        }
    }

   /**
    * private void chgRecord()
    *
    */
  private void chgRecord() {
    // UPDATE built from mfrs1's current field values and run on a new statement from the shared
    // connection. On failure the driver's message is shown to the user.
    String updateSql=mcode.getUpdateSqlCode(mfrs1);
    try {
      stmt=con.createStatement();
      stmt.executeUpdate(updateSql);
      txtaa1.append("修改存檔成功 ");
    } catch (Exception e) {
       System.out.println("|"+updateSql+"|"+e.getMessage());
       txtaa1.append(e.getMessage());
     }
  } // end chgRecord

  /**
   * The callback object held in progmove1. Its setMove loads a record, refreshes the chained
   * lookups and snapshots the field texts.
   */
  public class ProgMove1 implements ProgMove{
     public ProgMove1(){}
     /**
      * 資料輸入欄中設定資料
      */
     public void setMove(){
      // Loads mfrs1 from the current result set, then has mvp1 refresh chained displays such as
      // the chapseg verse text.
      isChainFileData(rs,mfrs1);
      mvp1.allmove();
      // mcanbuf is rebuilt as a snapshot of mtxtbuf's texts in buffer order, one entry per field,
      // after the loaded values are in place.
      mcanbuf.clear();
      Iterator   it1   =  mtxtbuf.iterator ();
      while(it1.hasNext()) {
        mcanbuf.add(((JTextField) it1.next()).getText());
      }
     }
  }
}
