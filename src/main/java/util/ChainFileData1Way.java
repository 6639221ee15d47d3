/*
 * Fills record sets from the database, keyed by values picked in the QueryFunction1 query qcode2.
 * The picked values are copied into f1's condition fields, and then f1, and f2 when present, are
 * each fetched with a SELECT built by BuildMySql. The first row found is moved onto the record
 * set's fields. Depending on the constructor, the query is opened by a button or by a bordered
 * label, and exemove runs the same fetch without opening the query. When the fetch is done, an
 * optional ProgMove is told through setMove. Every lookup replaces the shared con and stmt with a
 * fresh connection from DBSingleton.getReConnect and a new Statement.
 */
package util;

import ass.DBSingleton;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Iterator;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTextField;

public class ChainFileData1Way implements ActionListener,ItemListener,MouseListener,PexeMove {
    int tagindex;
    ProgMove callMove;
    /**
     * "i" makes the query open through showQuery2; any other value, including the default "", uses
     * showQuery.
     */
    String show="";

    JTextField  tField;
    JButton     jBut;
    JLabel      lbl;
    JTextField  t1;
    FRecordSet    f1;
    FRecordSet    f2;
    FRecordSet    f3;
    FRecordSet    f4;
    FRecordSet    f5;

    Connection con;
    Statement  stmt;
    ResultSet  rs;

        /**
         * code builds each SELECT from a record set and copies a result row onto that record set's
         * fields.
         */
        BuildMySql code =new BuildMySql();
        BuildMySql   code1 = new BuildMySql();
    
    QueryFunction1      qcode2;

    /**
     * Button form with no ProgMove: only the button starts a lookup. A failure to create the first
     * Statement is only printed, and the object is still built.
     */
    public ChainFileData1Way(   JTextField   tField,
	                            JButton     jBut,
                                QueryFunction1 qcode2,
                                FRecordSet  f1) {
        con =  DBSingleton.getDBConnect();
        try {
            stmt=con.createStatement();
        } catch (Exception e) {
           System.out.println("|"+e.getMessage());
        }
        this.f1       = f1;
        f2            = null;
        jBut.addActionListener(this);
        this.jBut     = jBut;
        this.show      = "";
        this.tField   = tField;
        this.qcode2    = qcode2;
    }
    
    /**
     * Label form: a click on the label starts a lookup, and callMove is notified after each fetch;
     * show stays "", so showQuery is used.
     */
    public ChainFileData1Way(   JTextField  tField,
                                JLabel     lbl,
                                QueryFunction1 qcode2,
                                FRecordSet f1,
                                ProgMove callMove) {
        con =  DBSingleton.getDBConnect();
        try {
            stmt=con.createStatement();
        } catch (Exception e) {
          System.out.println("|"+e.getMessage());
        }
        this.f1       = f1;
        this.f2        = null;
        this.lbl       = lbl;
        this.show      = "";
        this.tField   = tField;
        this.qcode2    = qcode2;
        this.callMove  = callMove;
        this.lbl.addMouseListener(this);
        this.lbl.setBorder(BorderFactory.createEtchedBorder());
    }
    
    /**
     * Same as the label form, but the caller chooses show.
     */
    public ChainFileData1Way(String show,
			                JTextField  tField,
			                JLabel     lbl,
			                QueryFunction1 qcode2,
			                FRecordSet f1,
			                ProgMove callMove) {
		   con =  DBSingleton.getDBConnect();
		   try {
		       stmt=con.createStatement();
		   } catch (Exception e) {
		        System.out.println("|"+e.getMessage());
		   }
		   this.f1       = f1;
		   this.f2        = null;
		   this.lbl       = lbl;
		   this.show      = show;
		   this.tField   = tField;
		   this.qcode2    = qcode2;
		   this.callMove  = callMove;
		   this.lbl.addMouseListener(this);
		   this.lbl.setBorder(BorderFactory.createEtchedBorder());
		}
		
     /**
      * Label form that also fetches f2 after f1.
      */
     public ChainFileData1Way(JTextField  tField,
                                JLabel     lbl,
                                QueryFunction1 qcode2,
                                FRecordSet f1,
                                ProgMove callMove,
                                FRecordSet f2) {
        con =  DBSingleton.getDBConnect();
        try {
            stmt=con.createStatement();
        } catch (Exception e) {
            System.out.println("|"+e.getMessage());
        }
        this.f1        = f1;
        this.f2        = f2;
        this.lbl       = lbl;
        this.show      = "";
        this.tField   = tField;
        this.qcode2    = qcode2;
        this.callMove  = callMove;
        this.lbl.addMouseListener(this);
        this.lbl.setBorder(BorderFactory.createEtchedBorder());
    }
    
    
   /**
    * Returns the outcome of the last record set fetched, so with f2 set, f1's result is
    * overwritten: f1 found and f2 not found gives false. callMove.setMove runs whether or not any
    * row was found.
    */
   public boolean exeChainFileData() {
        boolean stus=true;
        if (f1 != null) {
           stus=isChainFileData(rs,f1);
        }
        if (f2 != null) {
           stus=isChainFileData(rs,f2);
        }
        if (callMove != null) {
           callMove.setMove();
        }
        return stus;
    }
    /**
     * The lookup reads its own result set from stmt. It returns true only when the query yields a
     * row, and only that first row is moved; on no row the fields are left as they were. An
     * exception is printed and stus is returned as it stood, so a failure in executeQuery gives
     * false, while one thrown inside moveSqlToScreen still gives true.
     */
    protected boolean isChainFileData(ResultSet lrs,FRecordSet f0) {
        String sqlStr    = code.getSelectSqlCode(f0);
        boolean stus     = false;
        try {
            // Each call takes a connection from getReConnect and a new Statement and stores them
            // in the shared fields; the statement is closed once the row has been handled.
            con =  DBSingleton.getReConnect();
            stmt=con.createStatement();
            ResultSet lrs1=stmt.executeQuery(sqlStr);
            stus=lrs1.next();
            System.out.println("==>"+stus+"/"+sqlStr);
            if (stus) {
                code.moveSqlToScreen(lrs1,f0);
                stus=true;
            } else {
                stus=false;
            }
            stmt.close();
        } catch (Exception exd) {
			 exd.printStackTrace();   
            System.out.println("|b"+sqlStr+"|"+exd.getMessage());
        }
        return stus;
  }	
  /**
   * Prints the event source, then acts only for jBut. Result values are paired in order with f1's
   * condition fields, and pairing stops at the shorter list: two values and three conditions leave
   * the third condition unchanged. If getResult is false, nothing is copied or fetched.
   */
  public void actionPerformed(ActionEvent e) {
        System.out.println("test"+e.getSource());
        if ( e.getSource() == jBut) {
		   if (show.equals("i")) {
              qcode2.showQuery2();
		   } else {
		     qcode2.showQuery();
		   }
            if (qcode2.getResult() == true) {
                Iterator it1 = qcode2.getResultValue().iterator();
                Iterator it2 = f1.getCond().iterator();
                while ( (it1.hasNext()) && (it2.hasNext()) ) {
                    Ffield f = (Ffield)it2.next();
                    f.setText((String)it1.next());
                }
                exeChainFileData();
            }
        }
    }
    public void mousePressed(MouseEvent e) {}
    public void mouseReleased(MouseEvent e) {}
    public void mouseEntered(MouseEvent e) {}
    public void mouseExited(MouseEvent e) {}
    /**
     * Label counterpart of actionPerformed with the same steps, so a change to one usually belongs
     * in both.
     */
    public void mouseClicked(MouseEvent e) {
        if (e.getSource() == lbl) {
		   if (show.equals("i")) {
		      qcode2.showQuery2();
		   } else {
             qcode2.showQuery();
		   }
            if (qcode2.getResult() == true) {
                Iterator it1 = qcode2.getResultValue().iterator();
                Iterator it2 = f1.getCond().iterator();
                while ( (it1.hasNext()) && (it2.hasNext()) ) {
                    Ffield f = (Ffield)it2.next();
                    f.setText((String)it1.next());
                }
                exeChainFileData();
            }
        }
    }
    public void itemStateChanged(ItemEvent e) {
    }
    public void focusGained(FocusEvent e) {
    }
    /**
     * Runs the fetch with whatever f1's condition fields hold at that moment, without opening the
     * query.
     */
    public void exemove() {
        exeChainFileData();
    }


}
