/*
 * Performs a form's record-maintenance actions over a JDBC connection: add, change, delete, query,
 * save, copy, paste, cancel, and moving to the first, previous, next, last or current row. The
 * field lists, record set, query dialog, action holder and output area are taken from a
 * CommonArea1, so this object works on the same Vectors as the rest of the form. addAction and
 * chgAction store action code 1 or 2 in brimedor1, and saveAction reads that code back to choose
 * an insert or an update. Each navigation query that returns a row clears the screen fields and
 * calls setMove, which fills them and saves the values cancelAction restores.
 */
package util;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class MaintainActionImp002 implements MaintainAction1 {
        /**
         * Holds the last navigation result; setMove reads whichever row it is positioned on.
         */
        public ResultSet rs;
        public Statement stmt;
        public Connection con;
        public FRecordSet frs1;
        public JFrame mjframe;
        public JTextArea txtaa1;

        /**
         * Builds every SQL statement here from frs1, including insert, update, delete, select and
         * the navigation queries.
         */
        public BuildCodeSql mcode = new BuildMySql();
       
        /**
         * Fields the actions read and write; mcanbuf and mcpybuf hold their texts in this same
         * order.
         */
        public Vector mtxtbuf;
        public Vector mcpybuf;
        public Vector mcanbuf;
        public Vector mclsbuf;
        public Vector mkeybuf;
      
        public QueryFunction1 queryf1;
        public TpFunction1 brimedor1;
        public JLabel actmsg =new JLabel("新增");
        public ProcMove mvp1;
        
    public  MaintainActionImp002(JFrame jframe,CommonArea1 commonarea1)
        {	
        	frs1=commonarea1.frs1;
        	mvp1=commonarea1.mvp1;
        	mjframe=commonarea1.mjframe;
        	mtxtbuf=commonarea1.mtxtbuf;
        	mcanbuf=commonarea1.mcanbuf;
            mclsbuf=commonarea1.mclsbuf;
            mcpybuf=commonarea1.mcpybuf;
            mkeybuf=commonarea1.mkeybuf;
            
            queryf1=commonarea1.queryf1;
            brimedor1=commonarea1.brimedor1;
            txtaa1=commonarea1.txtaa1;
        	
        }
        
	    public void setfrs1(FRecordSet pval)
	    {frs1=pval;
	    }
    
	    public void addAction() {
	      	        
	    	// Action code 1 makes saveAction insert. Clearing walks mclsbuf and unlocking walks
	    	// mtxtbuf, so a field in only one list is only cleared or only unlocked.
	    	brimedor1.setAction(1);
	        
	        // init screen data
	        Iterator i =mclsbuf.iterator();
	        Iterator j= mtxtbuf.iterator();
	        while (i.hasNext() ){
		        JTextField t = (JTextField) i.next(); 		           
		           t.setText("");}
	        while (j.hasNext() ){
		        JTextField t = (JTextField) j.next(); 		           
		           t.setEditable(true);} 
	    }
	    public void chgAction() {     
	    	brimedor1.setAction(2);
	    	
	    	Iterator j= mtxtbuf.iterator();
	    	Iterator i =mkeybuf.iterator();
	    	while (j.hasNext() ){
		        JTextField t = (JTextField) j.next(); 		           
		           t.setEditable(true);} 
	    	 // Keys are locked after every field is unlocked, so a key field that is also in
	    	 // mtxtbuf ends up read-only.
	    	 while (i.hasNext() ){
		        JTextField t = (JTextField) i.next(); 		           
		           t.setEditable(false);} 
            //cannot change key
	    }
	    public void delAction(Connection con1) {	      
	        // Nothing runs unless the user answers yes; an SQL failure is only printed, and the
	        // screen is left unchanged.
	        if(JOptionPane.showConfirmDialog(mjframe,"確認是否刪除","確認刪除",JOptionPane.YES_NO_OPTION,JOptionPane.INFORMATION_MESSAGE)==JOptionPane.YES_OPTION)
	        { 
	               String dtsql=mcode.getDeleteSqlCode(frs1);
	               try
	               { stmt=con1.createStatement();       
	                 stmt.executeUpdate(dtsql);
	               }
	               catch(Exception ex)       {System.out.println("|"+dtsql+"|"+ex.getMessage()) ;}
	        }
	}
	    public void inqAction(Connection con1) {
	    	
	    	System.out.println("query3");
	    	queryf1.showQuery3();
	    	if (queryf1.getResult())
		    {     Iterator i =queryf1.getResultValue().iterator();
	              Iterator j =frs1.getCond().iterator();
		       	  // The query results drive the loop and fill frs1's condition fields in order, so
		       	  // getCond needs at least as many entries or j.next() throws; currAction then
		       	  // loads the record those conditions select.
		       	  while (i.hasNext() ){
		               String t = (String) i.next(); 		           
		               Ffield t1=(Ffield) j.next();
		               t1.setText(t);
		           }
		       	  currAction(con1); 
		   }
	    	 
	    	
		}
	    
	    public void prtAction(Connection con1) {
	        
	    }
	    public void cancelAction() {
	    	
	    	 Iterator i =mtxtbuf.iterator();
	         Iterator j=mcanbuf.iterator();
	         // Restores the texts setMove saved by pairing the n-th saved string with the n-th
	         // field; with an empty mcanbuf nothing changes.
	         while (j.hasNext() ){
 	           String t = (String) j.next(); 		           
 	           JTextField t1=(JTextField) i.next();
 	           t1.setText(t);}
	    }
	    
	    public void saveAction(Connection con1) {
	        System.out.println("brimedor1="+brimedor1.getAction());
	    	txtaa1.append("\n");
	    	// Entries that fail isValidEntry are not saved, and an action code other than 1 or 2,
	    	// such as 0, saves nothing.
	    	if (brimedor1.isValidEntry()) {
	    	if(brimedor1.getAction()==1) addRecord(con1);
	        else
	        	if (brimedor1.getAction()==2) chgRecord(con1);
	    	}
	    }
	    
	    private void addRecord(Connection con1){
	    	String isql=mcode.getInsertSqlCode(frs1);
	        try{
	              	stmt=con1.createStatement();       
	                stmt.executeUpdate(isql);
	                 // Success and failure messages both land in txtaa1 after the newline
	                 // saveAction appended.
	                 txtaa1.append("新增存檔成功 ");  
	            } 
	         
	             catch(Exception ex)       {System.out.println("|"+isql+"|"+ex.getMessage()) ;txtaa1.append(ex.getMessage());}
	        }

	    private void chgRecord(Connection con1){    
	        String csql=mcode.getUpdateSqlCode(frs1);
	        try{ stmt=con1.createStatement();       
	             stmt.executeUpdate(csql);
	             txtaa1.append("修改存檔成功 ");
	        }catch(Exception ex)       {System.out.println("|"+csql+"|"+ex.getMessage()) ;txtaa1.append(ex.getMessage());} 
	       
            }
	    
	    public void copyAction() {
	         
	         // Clearing first means a paste gets exactly this copy's texts, one per field in
	         // mtxtbuf order.
	         mcpybuf.clear();
	         Iterator i =mtxtbuf.iterator();
	         while (i.hasNext() ){
	           JTextField t = (JTextField) i.next(); 
	           mcpybuf.add(t.getText());
	            }
	    }
	    public void pasteAction() {
	          
	         Iterator i =mtxtbuf.iterator();
	         Iterator j=mcpybuf.iterator();
	   	           // mcpybuf drives the loop, so when it is empty the paste changes nothing.
	   	           while (j.hasNext() ){
		           String t = (String) j.next(); 		           
		           JTextField t1=(JTextField) i.next();
		           t1.setText(t);}
	    }

	    public void firstAction(Connection con1) {
	    	String mst=mcode.getFirstSqlCode(frs1);
	        try{ 
	        	Statement st1= con1.createStatement(); 	              
	            rs=st1.executeQuery(mst);
	            // With no row, the fields keep their text; with a row, they are blanked before
	            // setMove fills them.
	            if (rs.next()) 
		        	 { Iterator i =mtxtbuf.iterator();
	    		  	    while (i.hasNext() ){
	    		          JTextField t = (JTextField) i.next(); 		           
	    		           t.setText("");}
	    		  	    setMove();
		        	 }		        	
	            }
	        catch(Exception ex)       {System.out.println("|"+mst+"|"+ex.getMessage()) ;}  
	    }
	    public void prevAction(Connection con1) {
	    	String mst=mcode.getPrevSqlCode(frs1);
	        try{
	        	Statement st1=  con1.createStatement();  
	        	rs=st1.executeQuery(mst);
	        	if  (rs.next()) 
			         { Iterator i =mtxtbuf.iterator();
		    		     while (i.hasNext() ){
		    		          JTextField t = (JTextField) i.next(); 		           
		    		           t.setText("");}
		    		     setMove();
			         }	             	
		    }
	        catch(Exception ex)       {System.out.println("|"+mst +"|"+ex.getMessage()) ;}  
	    }
	   
	    public void nextAction(Connection con1) {
	    	
	    	String mst=mcode.getNextSqlCode(frs1);
	        try{ 
	        	System.out.println(">1>"+mst);
	        	Statement st1= con1.createStatement(); 
	            rs=st1.executeQuery(mst);
	                if  (rs.next()) 
			         { Iterator i =mtxtbuf.iterator();
		    		     while (i.hasNext() ){
		    		          JTextField t = (JTextField) i.next(); 		           
		    		           t.setText("");}
		    		     setMove();
		    		     System.out.println(">2>"+mst);
			         }	                
	        }catch(Exception ex)       {
	      	  System.out.println("|"+mst +"|"+ex.getMessage()) ;}  
	      	  System.out.println(">3>"+mst); 
	    }

	    public void lastAction(Connection con1) {
	    	String mst=mcode.getLastSqlCode(frs1);
	        try{ Statement st1= con1.createStatement(); 
	            rs=st1.executeQuery(mst);
	                if  (rs.next()) 
			         { Iterator i =mtxtbuf.iterator();
		    		     while (i.hasNext() ){
		    		          JTextField t = (JTextField) i.next(); 		           
		    		           t.setText("");}
		    		 setMove();
			         	}
	        	} 
	        catch(Exception ex)       {System.out.println("|"+mst +"|"+ex.getMessage()) ;}  
	    }
	   
	    public void currAction(Connection con1) {
	    	String mst=mcode.getSelectSqlCode(frs1);

	        try{Statement st1=con1.createStatement(); 
	            rs=st1.executeQuery(mst);
	            if  (rs.next()) 
		         { Iterator i =mtxtbuf.iterator();
			             while (i.hasNext() ){
			                   JTextField t = (JTextField) i.next(); 		           
			                   t.setText("");}
			               
			               setMove();
		         }
	            }
	        catch(Exception ex)       {System.out.println("|"+mst +"|"+ex.getMessage()) ;}  
		}
	    /**
	     * Call this only while rs is on a row, as after rs.next() has returned true. The mcanbuf
	     * snapshot is taken after allmove, so cancel brings back the fields as they were shown
	     * after the move.
	     */
	    public void setMove()
		{	mcode.moveSqlToScreen( rs ,frs1);
		    mvp1.allmove();
		    // 設定還原值
		    mcanbuf.clear();
		    Iterator i =mtxtbuf.iterator();
		    while (i.hasNext() )
		    	mcanbuf.add(((JTextField) i.next()).getText());
		}
	  
	  
}
