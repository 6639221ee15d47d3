/*
 * Maintains rows of the goldkeyf table, each a key code (goldkeyno) and its name (goldkeyna),
 * through a Swing form. setgui must run first: it opens the connection and statement and builds
 * the SQL builder, record set, field file and query dialog. It then lays out the two fields and a
 * yellow message area. The mode in mAction, set by addAction or chgAction, decides whether
 * saveAction inserts or updates once isValidEntry has checked the table. inqAction loads a chosen
 * key's row onto the screen and delAction deletes the current record after confirmation; results
 * go to txtaa1 and SQL errors to standard output.
 */
package brimedor;

import ass.DBSingleton;
import ass.Fgoldkeyf;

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

import qfun.QueryFunctionGoldkeyno;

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

/**
 * actionPerformed, focusGained and itemStateChanged have empty bodies here, so events that reach
 * them change nothing on the form.
 */
public class BsfTpgoldkey1 extends TpFunction05Base1  implements  ActionListener
 ,ItemListener ,FocusListener {
 String driver;
  /**
   * Shows the current mode: "新增" (add) or "修改" (change); addAction, chgAction and setGUI keep it
   * in step with mAction.
   */
  protected JLabel actmsg = new JLabel("新增");
  /**
   * 1 means add and 2 means change; with any other value saveAction writes nothing and
   * isValidEntry runs none of its lookups.
   */
  protected int mAction ;
  protected JMenuItem mf;
  protected JToolBar toolBar = new JToolBar();
  public JTextArea  txtaa1;

  protected QueryFunction1 qcode;
  protected Vector validators1 = new Vector();
  protected Vector validators2 = new Vector();
  protected ProgMove1 progmove1=new ProgMove1();
  protected StatusBar1 statusBar1;
  JFrame  mjframe; 
  TextArea query;
  Ffield field0;
  Ffield field1;
  Ffield field2;
  Ffield field3;
  Ffield field4;
  Ffield field5;
  Ffield field6;
  Ffield field7;
  Ffield field8;
  Ffield field9;
  Ffield field10;
  Ffield field11;
  Ffield field12;
  Ffield field13;
  Ffield field14;
  Ffield field15;
  Ffield field16;
  Ffield field17;
  Ffield field18;
  Ffield field19;
  Ffield field20;
  Ffield field21;
  Ffield field30;
  Ffield field31;
  ChainFileData1Way chainFile0;
  ChainFileData2Way chainFile1;
 ChainFileData2Way chainFile2;
 ChainFileData2Way chainFile3;
 ChainFileData2Way chainFile31;
 ChainFileData2Way chainFile32;
 ChainFileData2Way chainFile33;
 ChainFileData2Way chainFile34;
 ChainData1Way chainData1;
 ChainData2Way chainData2;  
 ProgMove progmove2;
 FRecordSet recordSet11;
 FRecordSet recordSet12;
  FRecordSet recordSet21;
  FRecordSet recordSet31;
 FRecordSet recordSet32;
 FRecordSet recordSet33;
 FRecordSet recordSet34;
 Ffile file1;
 FRecordSet recordSet130, recordSet131,recordSet132;
 Ffile file130, file131,file132;
 ChainFileData2Way chainFile130;
  ChainFileData2Way chainFile131;
 ChainFileData2Way chainFile132;
 Screen1 scr1;
  public QueryFunction1  queryf1;
  protected QueryFunction1 queryGoldkeyno;
  protected QueryFunction1 queryProdno;
  protected QueryFunction1 queryAddno;
  protected QueryFunction1 queryStkno;
  protected QueryFunction1 queryCprodstk;
  /**
   * Table name used for the record set, for Fgoldkeyf, and pasted directly into the lookup SQL in
   * both isFindGoldkeyno methods.
   */
  String  frsName ="goldkeyf";
   String[] mclip = new String[50];
  int fieldNum = 50;
  FormClass3[] formClasses = new FormClass3[fieldNum];
  JButton  ButlastA;
  JButton ButlastF;
  EditKeyReturn  editKeyReturn1;
  EditKeyReturn  editKeyReturn2;
   JPanel  aaPanel;
  private Image image1;
  private Image image2;
   private Image image32;
  private Image img9;
  JTabbedPane jtp;
  JScrollPane scroll2;
  JLabel fmsg;
  JLabel  lb = new JLabel();
  JTextField jaa;
  Font fn;
  String mpubno;
  int mKeyValue;
  JPanel jp1;
  JPanel jp5;
  BufferedImage source;
  JTextArea tarea;
  private Container container1, container2;
  public String mtit="人員資料維護"+this.getClass().getName();
  public BsfTpgoldkey1(JFrame mjframe) {
         this.mjframe = mjframe;
     }

  @Override
  public void setgui() {
       gbLayout = new GridBagLayout();
       gbConstraints = new GridBagConstraints();
       gbConstraints.anchor =GridBagConstraints.WEST;
       gbConstraints.fill = GridBagConstraints.HORIZONTAL;
       // The connection kept here is reused by addRecord and chgRecord, but the lookup methods
       // overwrite con with a fresh DBSingleton.getReConnect() result each time.
       con = DBSingleton.getReConnect();
       try {
            // If creating the statement fails, only the message is printed and setup carries on.
            stmt = con.createStatement();
       }
       catch(Exception ex) {
             System.out.println("|"+ex.getMessage());
       }
       // Starts in add mode, matching the "新增" label that setGUI shows.
       mAction =1;
       mcode = new BuildMySql();
       queryGoldkeyno = new QueryFunctionGoldkeyno(mjframe);
       mfrs1 = new FRecordSet(frsName);
       file1= new Fgoldkeyf(frsName);
       scr1 =new Screen1();
       mjp1 =new JPanel(gbLayout);
       // Must come last, because setGUI adds fields built from file1 and mfrs1 to mjp1.
       setGUI();
    }
  public FRecordSet  getfrs1() {
       return (mfrs1);
  }
   private void setGUI(){
       
       fn = new Font("新細明體", Font.PLAIN, 16);
       jp1 = new JPanel(gbLayout);
       actmsg = new JLabel("新增");
       JPanel aptL = new JPanel();
       aptL.add(actmsg);
       addComponent2(mjp1, aptL,0,0,1,1);
       tarea = new JTextArea(5,3);
       gbConstraints.anchor =GridBagConstraints.WEST;
       // Binds column goldkeyno of file1/mfrs1 to a labelled field at grid column 0, row 1, one
       // cell wide; the key row goes on row 1 and the name on row 2.
       addComponentF(mjp1,file1,mfrs1,"goldkeyno",new FormClass3("關鍵代碼:",10,1,60),0,1,1,1);
       addComponentF(mjp1,file1,mfrs1,"goldkeyna",new FormClass3("關鍵名稱:",30,5,60),0,2,2,1);
       aaPanel =new JPanel();
       txtaa1 = new JTextArea(2, 2);
       txtaa1.setBackground(Color.yellow);
       txtaa1.setFocusable(false);
       scroll2 = new JScrollPane(txtaa1);
       // Fill is switched to BOTH so the message area stretches in both directions; gbConstraints
       // is shared, so anything added later inherits this setting.
       gbConstraints.fill = GridBagConstraints.BOTH;
       addComponent2(mjp1, scroll2,0,3,3,3);
       statusBar1 = new StatusBar1();
       // goldkeyno is the first and only condition and sort column; inqAction copies query results
       // into the conditions in the order they were added.
       mfrs1.addCond(file1.getFd("goldkeyno"));
       mfrs1.addOrderBy( file1.getFd("goldkeyno")); 
       actmsg.setText("新增");
        mscrf1.getFc("goldkeyno").t.requestFocus();
   }

    @Override
    public void actionPerformed(ActionEvent ae) {
    }

    @Override
    public void focusGained(FocusEvent e) {
    } 

    @Override
    public void itemStateChanged(ItemEvent e) {
    }
   /**
    * In add mode both lookups run, so both messages can be appended; in change mode only the key
    * must already exist. Example: adding key "A01" while a row with goldkeyno "A01" exists makes
    * the first lookup true, so the method returns false and saveAction writes nothing.
    */
   public boolean isValidEntry() {
          boolean isvld =true;
          if (mAction ==1 ) {
             if (isFindGoldkeyno(mscrf1.getFc("goldkeyno").getText() )) {
                  txtaa1.append("鍵值代碼重複");
                  isvld = false;
              }
              if (isFindGoldkeyno("goldkeyna",mscrf1.getFc("goldkeyna").getText() )) {
                  txtaa1.append("鍵值代碼重複");
                  isvld = false;
              }
          } 
           if (mAction ==2 && !isFindGoldkeyno(mscrf1.getFc("goldkeyno").getText() )) {
              
                  txtaa1.append("鍵值代碼不存在");
                  isvld = false;
               
           }
          
          System.out.println("mAction="+mAction);
          return (isvld);
     }
    /**
     * The key is bound as a parameter; the result is true when at least one row matches. On an
     * exception it returns false, so a failed lookup looks like "not found": it lets an add pass
     * and makes a change fail.
     */
    private boolean isFindGoldkeyno(String  ukey) {
         String sql="select * from "+frsName+"  where goldkeyno =?";
         boolean isfd=false;
          try {
              // Reconnects for each lookup and replaces the shared con and rs fields.
              con = DBSingleton.getReConnect();
              PreparedStatement pstmt = con.prepareStatement(sql);
              pstmt.setString(1, ukey);
              rs = pstmt.executeQuery();
              if  ( rs.next() ) {
                   
                   isfd=true;
                   }
             else {
                     isfd=false;
             }
              pstmt.close();
          }catch (Exception ex) {
                 System.out.println("|b"+sql+"|"+ex.getMessage());
          }
          return(isfd);
    }
    private boolean isFindGoldkeyno(String  colName,String  ukey) {
         // The column name becomes part of the SQL text while only the value is bound, so colName
         // must name a column of frsName; here it is only called with "goldkeyna".
         String sql="select * from "+frsName+"  where "+colName+" =?";
         boolean isfd=false;
          try {    
              con = DBSingleton.getReConnect();
              PreparedStatement pstmt = con.prepareStatement(sql);
              pstmt.setString(1, ukey);
              rs = pstmt.executeQuery();
              if  ( rs.next() ) {
                   
                    isfd=true;
                   }
             else {
                   isfd=false;
             }
              pstmt.close();
          }catch (Exception ex) {
                 System.out.println("|b"+sql+"|"+ex.getMessage());
          }
          return(isfd);
    }
    // Loads the record matching the record set's conditions onto the screen, or blanks it when none is found
    protected boolean  isChainFileData(FRecordSet chainFile1) {
         boolean isfd =false;
         // The select is built from the record set's conditions, which inqAction fills from the
         // query result.
         String  sql = mcode.getSelectSqlCode(chainFile1);
         System.out.println(sql);
         try {    
              con = DBSingleton.getReConnect();
              // Replaces the shared stmt, so a later delAction runs its delete on this statement.
              stmt = con.createStatement();
              rs = stmt.executeQuery(sql);
              boolean b =rs.next();
              System.out.println(">"+b);
              if  (b) {
                   mcode.moveSqlToScreen(rs,chainFile1);
                   
                   isfd=true;
                   }
             else {
                   mcode.moveBlankToScreen(rs,chainFile1);
                   isfd=false;
             }
          }catch (Exception ex) {
                 System.out.println("|b"+sql+"|"+ex.getMessage());
          }
          return(isfd);
     }
    @Override
    public void addAction() {
         mAction=1;
         Iterator fIterator =mclsbuf.iterator();
         Iterator tIterator =mtxtbuf.iterator();
         while (fIterator.hasNext()) {
             JTextField t =(JTextField)fIterator.next();
             t.setText("");
         }
         while (tIterator.hasNext()) {
             JTextField t =(JTextField)tIterator.next();
             t.setEditable(true);
         }
         actmsg.setText("新增");
    }

    @Override
    public void chgAction() {
       mAction=2;
       Iterator tIterator =mtxtbuf.iterator();
       Iterator kIterator =mkeybuf.iterator();
       // Every text field is unlocked first and the key fields are locked second, so any key field
       // that is also in mtxtbuf ends up read-only.
       while (tIterator.hasNext()) {
            JTextField t =(JTextField)tIterator.next();
            t.setEditable(true);
       }
       while (kIterator.hasNext()) {
              JTextField t =(JTextField)kIterator.next();
              t.setEditable(false);
       }
       
       actmsg.setText("修改");
    }

    @Override
    public void delAction() {
        String  dsql="";
         int rt = JOptionPane.showConfirmDialog(mjframe, "確認是否刪除", "確認刪除", JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE);
         if (rt  == JOptionPane.YES_OPTION) {
           try {
                 dsql= mcode.getDeleteSqlCode(mfrs1);
                 stmt.executeUpdate(dsql);
                 txtaa1.append("\n刪除存檔成功 ");
                }catch (Exception ex) {
                         System.out.println("|"+dsql+"|"+ex.getMessage());
                }
         }
    }

    @Override
    public void inqAction() {
         queryGoldkeyno.showQuery();
         // Result values are paired with conditions until either list runs out. Example: with only
         // the goldkeyno condition and results ["A01", "Gold"], only "A01" is copied.
         if ( queryGoldkeyno.getResult()) {
            Iterator fIterator = queryGoldkeyno .getResultValue().iterator();
            Iterator fIterator2 = mfrs1.getCond().iterator();
            while (fIterator2.hasNext() && fIterator.hasNext()) {
                  Ffield  f =(Ffield)fIterator2.next();
                  f.setText((String)fIterator.next());
             }
             
             // Loads the matching row onto the screen before setMove refreshes the rest of the
             // form.
             isChainFileData(mfrs1);
             setMove();
        }
    }

    @Override
    public void saveAction() {
           
        System.out.println("mAction="+mAction);
        // Starts a new line so this save's messages stay apart from earlier ones in txtaa1.
        txtaa1.append("\n");
        if (isValidEntry()) {
             if (mAction==1) {
                    addRecord();
             }
             else if   ((mAction==2)) { 
                  chgRecord();
             }
        }
    }
    private void addRecord() {
       String insql = mcode.getInsertSqlCode(mfrs1);
       try {
              // Creates a new statement from con, which may be the connection a lookup in
              // isValidEntry just replaced. The error text goes to txtaa1 as well as to standard
              // output.
              stmt =con.createStatement();
              stmt.executeUpdate(insql);
              txtaa1.append("新增存檔成功 ");
       } catch (Exception ex) {
                   System.out.println("|"+insql+"|"+ex.getMessage());
                   txtaa1.append(ex.getMessage());
       }
    } 
   private void chgRecord( ) {
       String updatesql = mcode.getUpdateSqlCode(mfrs1);
       try {
              // Same pattern as addRecord, but uses the update SQL built from mfrs1 for change
              // mode.
              stmt =con.createStatement();
              stmt.executeUpdate(updatesql);
              txtaa1.append("修改存檔成功 ");
       } catch (Exception ex) {
                   System.out.println("|"+updatesql+"|"+ex.getMessage());
                   txtaa1.append(ex.getMessage());
       }
  }
  // Reloads the current record and keeps a copy of the text field contents in mcanbuf
  public class ProgMove1 implements ProgMove {
      /**
       * mcanbuf is cleared before refilling, so it holds only the latest snapshot, in the same
       * order as mtxtbuf.
       */
      public void setMove() {
             isChainFileData(mfrs1);
             mvp1.allmove();
             mcanbuf.clear();
             Iterator tIterator =mtxtbuf.iterator();
             while (tIterator.hasNext()) {
                      JTextField t =(JTextField)tIterator.next();
                      mcanbuf.add(t.getText());
            }
      }
   }
 }
