/*
 * Binds a text field to a QueryFunction13 lookup and to up to five FRecordSet slots. A label click
 * or button press runs the query and writes the first returned value into the field: showQuery2
 * with the mv vector when show is "i", otherwise showQuery. Leaving the field, or a call to
 * exemove through PexeMove, runs exeChainFileData, which hands each non-null slot to
 * isChainFileData; that hook does nothing in this class. Every constructor fetches the DBSingleton
 * connection and creates a statement, and the label forms also listen for focus and Enter on the
 * field.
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
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTextField;

public class ChainData1WayMulti implements ActionListener,ItemListener,FocusListener,MouseListener,PexeMove {
	int tagindex;
    //----global variables------
	String show="";
	JTextField tField;
	JButton jBut;
	JLabel lbl;
	JTextField t1;
	/**
	 * Unused slots are null and skipped; which slots are filled depends on the constructor chosen.
	 */
	FRecordSet f1,f2,f3,f4,f5;
	Connection con;
	Statement stmt;
	ResultSet rs;
	BuildMySql code = new BuildMySql();
	BuildMySql code1 = new BuildMySql();
	/**
	 * mv holds just the t1 field and is built only by the two constructors that take t1; it is the
	 * argument showQuery2 receives.
	 */
	QueryFunction13 qcode2;Vector mv;
	
	/**
	 * Button form: with no label and no focus listener, only a button press does anything, and
	 * show stays empty so showQuery is used.
	 */
	public ChainData1WayMulti(JTextField tField, JButton jBut, QueryFunction13 qcode2,FRecordSet f1) {
		con = DBSingleton.getDBConnect();
		try {
			stmt = con.createStatement();
		} catch (Exception e) {
			System.out.println("|" + e.getMessage());
		}
		this.f1=f1;
		f2=null;
		f3=null;
		f4=null;
		f5=null;
		jBut.addActionListener(this);
		this.jBut = jBut;
        show="";
		this.tField = tField;
		this.qcode2 = qcode2;
	}
	
	/**
	 * No record set is set here, so exeChainFileData visits no slot and focus loss only prints its
	 * trace line.
	 */
	public ChainData1WayMulti(JTextField tField, JLabel lbl,QueryFunction13 qcode2,JTextField t1) {
		con = DBSingleton.getDBConnect();
		try {
			stmt = con.createStatement();
		} catch (Exception e) {
			System.out.println("|" + e.getMessage());
		}
        mv=new Vector();mv.add(t1);
		f2=null;
		f3=null;
		f4=null;
		f5=null;
		this.lbl=lbl;
        show="";
		this.tField=tField;
		this.qcode2=qcode2;
		this.lbl.addMouseListener(this);
		lbl.setBorder(BorderFactory.createEtchedBorder());	
        tField.addFocusListener(this);
        tField.addActionListener(this);
	}
	
	public ChainData1WayMulti(String show,JTextField tField, JLabel lbl, QueryFunction13 qcode2, JTextField t1) {
		con = DBSingleton.getDBConnect();
		try {
			stmt = con.createStatement();
		} catch (Exception e) {
			System.out.println("|" + e.getMessage());
		}
        mv=new Vector();mv.add(t1);
		f2=null;
		f3=null;
		f4=null;
		f5=null;
		this.lbl=lbl;
        this.show=show;
		this.tField=tField;
		this.qcode2=qcode2;
		this.lbl.addMouseListener(this);
		lbl.setBorder(BorderFactory.createEtchedBorder());
		tField.addFocusListener(this);
        tField.addActionListener(this);
	}
	
	public ChainData1WayMulti(JTextField tField,JLabel lbl,QueryFunction13 qcode2,FRecordSet f1,FRecordSet f2) {
		con = DBSingleton.getDBConnect();
		try {
			stmt = con.createStatement();
		} catch (Exception e) {
			System.out.println("|" + e.getMessage());
		}
		this.f1=f1;
		this.f2=f2;
		f3=null;
		f4=null;
		f5=null;
		this.lbl=lbl;
        show="";
		this.tField=tField;
		this.qcode2=qcode2;
		this.lbl.addMouseListener(this);
		lbl.setBorder(BorderFactory.createEtchedBorder());
		tField.addFocusListener(this);
        tField.addActionListener(this);
	}
	
	public ChainData1WayMulti(JTextField tField,JLabel lbl,QueryFunction13 qcode2,FRecordSet f1,FRecordSet f2,FRecordSet f3) {
		con = DBSingleton.getDBConnect();
		try {
			stmt = con.createStatement();
		} catch (Exception e) {
			System.out.println("|" + e.getMessage());
		}
		this.f1=f1;
		this.f2=f2;
		this.f3=f3;
		f4=null;
		f5=null;
		this.lbl=lbl;
        show="";
		this.tField=tField;
		this.qcode2=qcode2;
		this.lbl.addMouseListener(this);
		lbl.setBorder(BorderFactory.createEtchedBorder());
		tField.addFocusListener(this);
        tField.addActionListener(this);
	}
	
	/**
	 * Taking show lets "i" select showQuery2 for these record-set forms as well.
	 */
	public ChainData1WayMulti(String show,JTextField tField,JLabel lbl,QueryFunction13 qcode2,FRecordSet f1,FRecordSet f2,FRecordSet f3,FRecordSet f4) {
		con = DBSingleton.getDBConnect();
		try {
			 stmt = con.createStatement();
		} catch (Exception e) {
			System.out.println("|" + e.getMessage());
		}
		this.f1=f1;
		this.f2=f2;
		this.f3=f3;
		this.f4=f4;
		f5=null;
		this.lbl=lbl;
        this.show=show;
		this.tField=tField;
		this.qcode2=qcode2;
		this.lbl.addMouseListener(this);
		lbl.setBorder(BorderFactory.createEtchedBorder());
		tField.addFocusListener(this);
        tField.addActionListener(this);
	}
	
	public ChainData1WayMulti(JTextField tField,JLabel lbl,QueryFunction13 qcode2,FRecordSet f1,FRecordSet f2,FRecordSet f3,FRecordSet f4) {
		con = DBSingleton.getDBConnect();
		try {
			stmt = con.createStatement();
		} catch (Exception e) {
			System.out.println("|" + e.getMessage());
		}
		this.f1=f1;
		this.f2=f2;
		this.f3=f3;
		this.f4=f4;
		f5=null;
		this.lbl=lbl;
        show="";
		this.tField=tField;
		this.qcode2=qcode2;
		this.lbl.addMouseListener(this);
		lbl.setBorder(BorderFactory.createEtchedBorder());
		tField.addFocusListener(this);
        tField.addActionListener(this);
	}
	
	public ChainData1WayMulti(String show,JTextField tField,JLabel lbl,QueryFunction13 qcode2,FRecordSet f1,FRecordSet f2,FRecordSet f3,FRecordSet f4,FRecordSet f5) {
		con = DBSingleton.getDBConnect();
		try {
			stmt = con.createStatement();
		} catch (Exception e) {
			System.out.println("|" + e.getMessage());
		}
		this.f1=f1;
		this.f2=f2;
		this.f3=f3;
		this.f4=f4;
		this.f5=f5;
		this.lbl=lbl;
        this.show=show;
		this.tField=tField;
		this.qcode2=qcode2;
		this.lbl.addMouseListener(this);
		lbl.setBorder(BorderFactory.createEtchedBorder());
		tField.addFocusListener(this);
        tField.addActionListener(this);
	}

	public ChainData1WayMulti(JTextField tField,JLabel lbl,QueryFunction13 qcode2,FRecordSet f1,FRecordSet f2,FRecordSet f3,FRecordSet f4,FRecordSet f5) {
		con = DBSingleton.getDBConnect();
		try {
			stmt = con.createStatement();
		} catch (Exception e) {
			System.out.println("|" + e.getMessage());
		}
		this.f1=f1;
		this.f2=f2;
		this.f3=f3;
		this.f4=f4;
		this.f5=f5;
		this.lbl=lbl;
        show="";
		this.tField=tField;
		this.qcode2=qcode2;
		this.lbl.addMouseListener(this);
		lbl.setBorder(BorderFactory.createEtchedBorder());
		tField.addFocusListener(this);
        tField.addActionListener(this);
	}

	/**
	 * Replaces only the first slot; f2 to f5 keep the values given by the constructor.
	 */
	public void setFRecordSet(FRecordSet f1) {
		this.f1=f1;
	}
	/**
	 * Visits the non-null slots in the order f1 to f5 and returns true whatever isChainFileData
	 * reports.
	 */
	public boolean exeChainFileData(){
	    if (f1!=null) {isChainFileData(rs,f1);}
	    if (f2!=null) {isChainFileData(rs,f2);}
	    if (f3!=null) {isChainFileData(rs,f3);}
	    if (f4!=null) {isChainFileData(rs,f4);}
	    if (f5!=null) {isChainFileData(rs,f5);}
	return true;
	}
	/**
	 * Returns false without using its arguments. As a protected method, any lookup it performs
	 * must come from an override, which receives the rs field and one slot.
	 */
	protected boolean isChainFileData(ResultSet rs,FRecordSet frs){
	return false;
	}

 /**
  * Enter in the bound text field also arrives here, not only button presses. Only a button press
  * opens the query and writes its result into the field, so Enter keeps the typed text.
  */
 public void actionPerformed (ActionEvent e){
        // Unlike Chain1Way, the "i" path passes mv, so the query receives the t1 field.
        if (e.getSource() == jBut) {
            //-----本查詢Query------------
            if(show.equals("i")){qcode2.showQuery2(mv);}else{qcode2.showQuery();}
            if (qcode2.getResult()) {
                       Iterator it = qcode2.getResultValue().iterator();
                       // An empty result leaves the field as it was; values after the first are
                       // ignored.
                       if (it.hasNext()) {    tField.setText((String) it.next());  }
                       
             }
        }

    }
 
 public void mousePressed(MouseEvent e) {
    	
	}
	public void mouseReleased(MouseEvent e) {
		
	}
	public void mouseEntered(MouseEvent e) {
		
	} 
	public void mouseExited(MouseEvent e) {
		
	}
	
	/**
	 * Label path: the same query and write-back as a button press in actionPerformed.
	 */
	public void mouseClicked (MouseEvent e){
        if (e.getSource() == lbl) {//-----本查詢Query------------
            if(show.equals("i")){qcode2.showQuery2(mv);}else{qcode2.showQuery();}
            if (qcode2.getResult()) {
                       Iterator it = qcode2.getResultValue().iterator();
                       if (it.hasNext()) {    tField.setText((String) it.next());  }

             }

        }

    }

 /**
  * No constructor registers this object as an item listener, so this method has nothing to react
  * to.
  */
 public void itemStateChanged (ItemEvent e) {
          }

 /**
  * exeChainFileData already visits f1 to f5, and the lines below call f2 to f5 again. With every
  * slot set, f1 is therefore handled once and each other slot twice. The printed lines trace the
  * source class and the repeated slots.
  */
 public void focusLost(FocusEvent e) {
    	System.out.println("a"+e.getSource().getClass().getName());
        exeChainFileData();
    	if (f2!=null) {System.out.println("F2");isChainFileData(rs,f2);}
    	if (f3!=null) {System.out.println("F3");isChainFileData(rs,f3);}
    	if (f4!=null) {System.out.println("F4");isChainFileData(rs,f4);}
    	if (f5!=null) {isChainFileData(rs,f5);}
     }
 public void focusGained(FocusEvent e) {
      }    

 /**
  * PexeMove entry: one pass over the slots, without the tracing and repeated calls of focusLost;
  * the true result is dropped.
  */
 public void exemove() {exeChainFileData();}

}
