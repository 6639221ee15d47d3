/*
 * Fills up to five record sets, f1 to f5, from the database. Each is fetched with a SELECT built
 * by BuildMySql, in that order, skipping null slots. A found row is moved onto the record set's
 * fields; a missing row is handed to moveBlankToScreen. A fetch starts on three paths: when tField
 * loses focus, through exemove, or after a qcode2 query whose results were first copied into f1's
 * condition fields. The query is opened by a button or a bordered label. Focus loss and exemove
 * use whatever the condition fields already hold. Each lookup replaces the shared con and stmt
 * with a fresh connection from DBSingleton.getReConnect and a new Statement.
 */
package util;

import ass.DBSingleton;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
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

public  class ChainFileData2Way implements ActionListener,ItemListener,FocusListener,MouseListener,PexeMove {
	int tagindex;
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
	 * code builds each SELECT and moves a found row, or blanks, onto the record set's fields.
	 */
	BuildMySql code =new BuildMySql();
	BuildMySql   code1 = new BuildMySql();
    
	QueryFunction1      qcode2;

	/**
	 * Button form with f1 only: tField gets no listeners here, so only the button starts a lookup;
	 * a failure creating the first Statement is only printed.
	 */
	public ChainFileData2Way( JTextField   tField,
	                          JButton     jBut,
                              QueryFunction1 qcode2,
                              FRecordSet  f1) {
		con =  DBSingleton.getDBConnect();
        try {
            stmt=con.createStatement();
        } catch (Exception e) {
            System.out.println("|"+e.getMessage());
        }
        this.f1          = f1;
        this.f2          = null;
        this.f3          = null;
        this.f4          = null;
        this.f5          = null;
        jBut.addActionListener(this);
        this.jBut     = jBut;
        this.show      = "";
		this.tField   = tField;
		this.qcode2    = qcode2;
	}
     /**
      * Label form with f1 only. tField's focus loss fetches, and Enter in tField reaches
      * actionPerformed but does nothing, because jBut is null here and never equals the source.
      */
     public ChainFileData2Way( JTextField   tField,
                              JLabel       lbl,
                              QueryFunction1 qcode2,
                              FRecordSet  f1) {
        con =  DBSingleton.getDBConnect();
        try {
            stmt=con.createStatement();
        } catch (Exception e) {
            System.out.println("|"+e.getMessage());
        }
        this.f1          = f1;
        this.f2          = null;
        this.f3          = null;
        this.f4          = null;
        this.f5          = null;
        this.lbl         = lbl;
        this.show        = "";
        this.tField     = tField;
        this.qcode2      = qcode2;
        this.lbl.addMouseListener(this);
        this.lbl.setBorder(BorderFactory.createEtchedBorder());
        tField.addFocusListener(this);
        tField.addActionListener(this);
    }
	 /**
	  * Label form with f1 only and a caller-chosen show.
	  */
	 public ChainFileData2Way(String show,
		                         JTextField   tField,
		                         JLabel       lbl,
		                         QueryFunction1 qcode2,
		                         FRecordSet  f1) {
	        con =  DBSingleton.getDBConnect();
	        try {
	            stmt=con.createStatement();
	        } catch (Exception e) {
	            System.out.println("|"+e.getMessage());
	        }
	        this.f1          = f1;
	        this.f2          = null;
	        this.f3          = null;
	        this.f4          = null;
	        this.f5          = null;
	        this.lbl         = lbl;
	        this.show        = show;
	        this.tField     = tField;
	        this.qcode2      = qcode2;
	        this.lbl.addMouseListener(this);
	        this.lbl.setBorder(BorderFactory.createEtchedBorder());
	        tField.addFocusListener(this);
	        tField.addActionListener(this);
	    }
	
	 /**
	  * Label form fetching f1 and then f2.
	  */
	 public ChainFileData2Way( JTextField   tField,
                              JLabel       lbl,
                              QueryFunction1 qcode2,
                              FRecordSet  f1,
                              FRecordSet  f2) {
        con =  DBSingleton.getDBConnect();
        try {
            stmt=con.createStatement();
        } catch (Exception e) {
            System.out.println("|"+e.getMessage());
        }
        this.f1          = f1;
        this.f2          = f2;
        this.f3          = null;
        this.f4          = null;
        this.f5          = null;
        this.lbl         = lbl;
        this.show        = "";
        this.tField     = tField;
        this.qcode2      = qcode2;
        this.lbl.addMouseListener(this);
        this.lbl.setBorder(BorderFactory.createEtchedBorder());
        tField.addFocusListener(this);
        tField.addActionListener(this);
    }
     /**
      * Label form fetching f1 to f3.
      */
     public ChainFileData2Way( JTextField   tField,
                              JLabel       lbl,
                              QueryFunction1 qcode2,
                              FRecordSet  f1,
                              FRecordSet  f2,
                              FRecordSet  f3) {
        con =  DBSingleton.getDBConnect();
        try {
            stmt=con.createStatement();
        } catch (Exception e) {
            System.out.println("|"+e.getMessage());
        }
        this.f1          = f1;
        this.f2          = f2;
        this.f3          = f3;
        this.f4          = null;
        this.f5          = null;
        this.lbl         = lbl;
        this.show        = "";
        this.tField     = tField;
        this.qcode2      = qcode2;
        this.lbl.addMouseListener(this);
        this.lbl.setBorder(BorderFactory.createEtchedBorder());
        tField.addFocusListener(this);
        tField.addActionListener(this);
    }
     /**
      * Label form fetching f1 to f4, with a caller-chosen show.
      */
     public ChainFileData2Way(String show,
		                         JTextField   tField,
		                         JLabel       lbl,
		                         QueryFunction1 qcode2,
		                         FRecordSet  f1,
		                         FRecordSet  f2,
		                         FRecordSet  f3,
		                         FRecordSet  f4) {
		        con =  DBSingleton.getDBConnect();
		        try {
		            stmt=con.createStatement();
		        } catch (Exception e) {
		            System.out.println("|"+e.getMessage());
		        }
		        this.f1          = f1;
		        this.f2          = f2;
		        this.f3          = f3;
		        this.f4          = f4;
		        this.f5          = null;
		        this.lbl         = lbl;
		        this.show        = show;
		        this.tField     = tField;
		        this.qcode2      = qcode2;
		        this.lbl.addMouseListener(this);
		        this.lbl.setBorder(BorderFactory.createEtchedBorder());
		        tField.addFocusListener(this);
		        tField.addActionListener(this);
		    }

     /**
      * Label form fetching f1 to f4.
      */
     public ChainFileData2Way( JTextField   tField,
                              JLabel       lbl,
                              QueryFunction1 qcode2,
                              FRecordSet  f1,
                              FRecordSet  f2,
                              FRecordSet  f3,
                              FRecordSet  f4) {
        con =  DBSingleton.getDBConnect();
        try {
            stmt=con.createStatement();
        } catch (Exception e) {
            System.out.println("|"+e.getMessage());
        }
        this.f1          = f1;
        this.f2          = f2;
        this.f3          = f3;
        this.f4          = f4;
        this.f5          = null;
        this.lbl         = lbl;
        this.show        = "";
        this.tField     = tField;
        this.qcode2      = qcode2;
        this.lbl.addMouseListener(this);
        this.lbl.setBorder(BorderFactory.createEtchedBorder());
        tField.addFocusListener(this);
        tField.addActionListener(this);
    }
     
     /**
      * Label form fetching all five record sets, with a caller-chosen show.
      */
     public ChainFileData2Way( String show,
		                          JTextField   tField,
		                          JLabel       lbl,
		                          QueryFunction1 qcode2,
		                          FRecordSet  f1,
		                          FRecordSet  f2,
		                          FRecordSet  f3,
		                          FRecordSet  f4,
		                          FRecordSet   f5) {
		        con =  DBSingleton.getDBConnect();
		        try {
		            stmt=con.createStatement();
		        } catch (Exception e) {
		            System.out.println("|"+e.getMessage());
		        }
		        this.f1          = f1;
		        this.f2          = f2;
		        this.f3          = f3;
		        this.f4          = f4;
		        this.f5          = f5;
		        this.lbl         = lbl;
		        this.show        = show;
		        this.tField     = tField;
		        this.qcode2      = qcode2;
		        this.lbl.addMouseListener(this);
		        this.lbl.setBorder(BorderFactory.createEtchedBorder());
		        tField.addFocusListener(this);
		        tField.addActionListener(this);
		    }
     
     /**
      * Label form fetching all five record sets.
      */
     public ChainFileData2Way( JTextField   tField,
                               JLabel       lbl,
                               QueryFunction1 qcode2,
                               FRecordSet  f1,
                               FRecordSet  f2,
                               FRecordSet  f3,
                               FRecordSet  f4,
                               FRecordSet  f5) {
        con =  DBSingleton.getDBConnect();
        try {
            stmt=con.createStatement();
        } catch (Exception e) {
            System.out.println("|"+e.getMessage());
        }
        this.f1          = f1;
        this.f2          = f2;
        this.f3          = f3;
        this.f4          = f4;
        this.f5          = f5;
        this.lbl         = lbl;
        this.show        = "";
        this.tField     = tField;
        this.qcode2      = qcode2;
        this.lbl.addMouseListener(this);
        this.lbl.setBorder(BorderFactory.createEtchedBorder());
        tField.addFocusListener(this);
        tField.addActionListener(this);
    }

    /**
     * Replaces only f1: later query results are copied into the new record set's conditions and
     * later fetches use it, while listeners and f2 to f5 stay as they are.
     */
    public void setFRecordSet(FRecordSet f1) {
         this.f1=f1;
    }

     /**
      * Each non-null record set is fetched on its own, in order f1 to f5, so a miss or an
      * exception in one does not stop the rest. The return value is always true, whatever was
      * found; the println lines only trace to standard output.
      */
     public boolean exeChainFileData() {
        System.out.println("=0=>"+f1);
        if (f1 != null) {
           System.out.println("=01=>"+f1);
           isChainFileData(rs,f1);
        }
        if (f2 != null) {
           isChainFileData(rs,f2);
        }
        if (f3 != null) {
           isChainFileData(rs,f3);
        }
        if (f4 != null) {
           isChainFileData(rs,f4);
        }
        if (f5 != null) {
           isChainFileData(rs,f5);
        }

        return true;
    }
  /**
   * The lookup reads its own result set from stmt. A failure while getting the connection or
   * Statement is printed, and the method goes on with the stmt field as it stands.
   */
  protected boolean isChainFileData(ResultSet lrs,FRecordSet f0) {
    boolean stus     = false;

    try {
        con =  DBSingleton.getReConnect();
        stmt=con.createStatement();
     } catch (Exception e) {
            System.out.println("|"+e.getMessage());
     }

     String sqlStr    = code.getSelectSqlCode(f0);
        try {
            System.out.println("=1=>"+sqlStr);
            ResultSet lrs1=stmt.executeQuery(sqlStr);
            stus=lrs1.next();
            System.out.println("=2=>"+stus+"/"+sqlStr);
            // Only the first row is moved when found. When nothing is found, moveBlankToScreen
            // gets the empty result set and f0. The method returns true only for a found row; an
            // exception is printed and stus is returned as it stood.
            if (stus) {
                code.moveSqlToScreen(lrs1,f0);
                stus=true;
            } else {
                code.moveBlankToScreen(lrs1,f0);
                stus=false;
            }
            // Closes the Statement made for this lookup once the row or blanks have been handled.
            stmt.close();
        } catch (Exception exd) {
			 exd.printStackTrace();
            System.out.println("|b"+sqlStr+"|"+exd.getMessage());
        }
        return stus;
  }

  /**
   * Only jBut's events act. Values are paired in order with f1's conditions until either list
   * ends. exeChainFileData already fetches f2 to f5, and the checks after it fetch each non-null
   * one of them again; with f1 and f2 set, f1 is queried once and f2 twice.
   */
  public void actionPerformed(ActionEvent ev) {
        if (ev.getSource() == jBut) {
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
                if (f2 != null) {
                    isChainFileData(rs,f2);
                }
                if (f3 != null) {
                    isChainFileData(rs,f3);
                }
                if (f4 != null) {
                    isChainFileData(rs,f4);
                }
                if (f5 != null) {
                    isChainFileData(rs,f5);
                }
            }
        }
    }
    public void mousePressed(MouseEvent e) {}
    public void mouseReleased(MouseEvent e) {}
    public void mouseEntered(MouseEvent e) {}
    public void mouseExited(MouseEvent e) {}
    /**
     * Label counterpart of actionPerformed with the same steps, including the second pass over f2
     * to f5.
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
                if (f2 != null) {
                    isChainFileData(rs,f2);
                }
                if (f3 != null) {
                    isChainFileData(rs,f3);
                }
                if (f4 != null) {
                    isChainFileData(rs,f4);
                }
                if (f5 != null) {
                    isChainFileData(rs,f5);
                }
            }
        }
    }
    public void itemStateChanged(ItemEvent e) {
    }
    /**
     * Prints the source class, fetches with the conditions as they stand, then runs the same
     * second pass over f2 to f5, printing F2 to F4 as each is fetched.
     */
    public void focusLost(FocusEvent e) {
        System.out.println("a"+e.getSource().getClass().getName());
        exeChainFileData();
        if (f2 != null) {
           System.out.println("F2");
           isChainFileData(rs,f2);
        }
        if (f3 != null) {
        	System.out.println("F3");
           isChainFileData(rs,f3);
        }
        if (f4 != null) {
           System.out.println("F4");
           isChainFileData(rs,f4);
        }
        if (f5 != null) {
           isChainFileData(rs,f5);
        }

    }
    public void focusGained(FocusEvent e) {
    }
    /**
     * A single pass: each non-null record set from f1 to f5 is fetched once.
     */
    public void exemove() {
        exeChainFileData();
    }

}
