/*
 * Declares what a maintenance function exposes to its action handler: its field buffers, action
 * code and two keys, record set, output area, panel, query and mover objects. It also declares
 * setters, a GUI setup call, setMove2 and an entry check.
 */
package util;

import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JTextArea;

public  interface ITpFunction05 {
	    public Vector gettxtbuf();
	    public Vector getcpybuf();
	    public Vector getcanbuf();
	    public Vector getclsbuf();
	    public Vector getkeybuf();
	    
	    public int getAction();
	    public String getKey1();
	    public String getKey2();
    
	    public FRecordSet getfrs1();
	    public JTextArea gettxtaa1();
	    public JPanel getpanel();
	    public QueryFunction1 getqcode();
	    public ProcMove getprocmove();
	    
   
        public void setgui();
        public void setMove2();
        public void setAction(int paction);
        public void setKey1(String pkey1);
        public void setKey2(String pkey2);
        
        public boolean isValidEntry();

     
    
}
