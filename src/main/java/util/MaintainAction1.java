/*
 * Declares the record-maintenance actions; the delete, query, print, save and five move actions
 * take the Connection to use. MaintainActionImp002 implements it.
 */
package util;

import java.sql.Connection;

public  interface MaintainAction1 {
	    public void addAction();
	    public void chgAction();
	    public void delAction(Connection cn1);
	    public void inqAction(Connection cn1);
	    public void prtAction(Connection cn1);
	    public void cancelAction();
	    
	    public void saveAction(Connection cn1);
	   
	    public void copyAction();
	    public void pasteAction();
	    
	    public void firstAction(Connection cn1);
	    public void prevAction(Connection cn1);
	    public void nextAction(Connection cn1);
	    public void lastAction(Connection cn1);
	    public void currAction(Connection cn1);
	    
}
