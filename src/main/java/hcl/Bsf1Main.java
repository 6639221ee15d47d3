/*
 * Opens the main window after a login dialog, and exits with status 1 when the login does not
 * succeed. Menus are built from pairs of label and program code, and each item's Proc listener
 * opens the form that matches its code. Closing the window, or choosing the Bsf1000 item, closes
 * the shared database connection and exits with status 0.
 */
package hcl;

import ass.DBSingleton;
import ass.PasswordDialog2;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.URL;
import java.sql.Connection;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JRadioButtonMenuItem;

public class Bsf1Main extends JFrame
 {

    private Color colorValues[] =
         { Color.black, Color.blue, Color.red, Color.green };
    private JRadioButtonMenuItem colorItems[], fonts[];
    private JCheckBoxMenuItem styleItems[];
    private JLabel display;
    private ButtonGroup fontGroup, colorGroup;
    private int style;

    public String guser = "";
    public String host = "";
    public String port = "";
    PasswordDialog2 dlg;
    Prog prog1 = new Prog();

    public final String mtit = "編輯聖經程式0.01 版"+this.getClass().getName();

    public Bsf1Main()
      {
        setTitle(mtit);
        // The dialog result decides startup, and guser is read from DBSingleton only after a
        // successful login.
        PasswordDialog2 dlg = new PasswordDialog2(this);
        dlg.show2();
        if ( !dlg.succeeded() )
  	    {
  		System.out.println("User cancelled login");
  		System.exit(1);
  	    }
  	    guser = DBSingleton.getUser();
          JMenuBar bar = new JMenuBar();
          setJMenuBar( bar );
         
          // Each row is a pair of menu label and program code, and the code picks what Proc opens.
          addMenu( bar , "糸統維護", new String[][]{
                  {"建立SQL檔案","Bsf9005"},
                  {"SQL檔案查詢更新","Bsf9002"},
                  {"SQL檔案查詢備份","Bsf9004"}});
          addMenu( bar , "維護作業", new String[][]{
                  {"聖經主檔維護 ","Bsf1001"},
                  {"結束作業","Bsf1000"}});

        JMenu menu2= new JMenu( "說明");
        JMenuItem item2 = new JMenuItem( "About...");
        item2.setMnemonic( 'A');
        item2.addActionListener(
   	    new ActionListener(){
   	    	public void actionPerformed( ActionEvent e)
   		  {JOptionPane.showMessageDialog(
   		    Bsf1Main.this,"This is an example\n"+"of using menus",
   		      "About", JOptionPane.PLAIN_MESSAGE );
            	  }
   	    }
   	 );		
          menu2.add( item2);
          bar.add(menu2 );
        // create display JLabel    
        URL url = Bsf1Main.class.getResource("hp_All_Saints_07.jpg");
        display = new JLabel(new ImageIcon(url) , JLabel.CENTER );
        getContentPane().setBackground( Color.cyan);
        getContentPane().add( display, BorderLayout.CENTER);

        setSize( 800, 600 );
        setVisible( true );
        // pack() runs after setSize, so the final size follows the components' preferred sizes.
        pack();
  }

    // execute application
  public static void main( String args[] )
    { Bsf1Main app = new Bsf1Main();
      // Registered after construction, this listener serves both the window's close box and the
      // Bsf1000 menu item. A null connection is skipped, and a failure while closing is only
      // printed before the exit.
      app.addWindowListener(
   	 new WindowAdapter()
   	    {
           public void windowClosing( WindowEvent e )
             {
   	      Connection con12=DBSingleton.getDBConnect();
   	      try {
              if (con12 !=null)
              	 con12.close ();
   		       }
   	   	 catch(Exception ee)
   	   	  {
                System.out.println( "|"+ee.getMessage());
              }
               System.exit( 0 );
              // exit program
             }
      }
      );
    }
    void addMenu(JMenuBar bar,String menuname,String[][] s)
    {
         JMenu menu= new JMenu(menuname);
          addMenuItems( menu ,s);
          bar.add(menu);
   	 }
    /**
     * Each row needs at least two entries, and each item gets its own Proc that holds the row's
     * code.
     */
    void addMenuItems( JMenu m ,String[][] s2)
    {
    	 for  (int t=0;t<s2.length;t++)
              {  JMenuItem item2 = new JMenuItem( s2[t][0]);
                 item2.addActionListener( new Proc( s2[t][1] ) );
                 m.add(item2);

              }
    }
	    
    class Proc  implements ActionListener	   
	    { String pex="";
	      public Proc(String prog2) 
	     {
	      pex=prog2;
	      }
			 
		   /**
		    * A code not listed here does nothing, and each click on a form item builds a new
		    * instance of that form.
		    */
		   public void  actionPerformed(ActionEvent e) 
	        {
  		     // Bsf1000 is the exit item: it ends the program as closing the window does.
  		     if ((pex.equals("Bsf1000")))
                 { dispatchEvent(new WindowEvent(Bsf1Main.this, WindowEvent.WINDOW_CLOSING)); }
  		     else   if ((pex.equals("Bsf1001"))) 
                 { new Bsf1001(); }
  		   
  		     else   if ((pex.equals("Bsf9002"))) 
               {     new Bsf9002(); }
  		     else   if ((pex.equals("Bsf9004"))) 
               {      new Bsf9004(); }
  	
	  	     else   if ((pex.equals("Bsf9005"))) 
                 {      new Bsf9005(); }      
               }	
	    }
  
  
    class Prog
      { 
    	 public void execute(String s)
           {
           }
      }		

 }
