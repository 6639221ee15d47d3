/*
 * Builds one row of a form on a left-aligned FlowLayout panel. The row usually starts with a blue
 * label, followed by whatever input the chosen constructor sets up: a length-limited text field, a
 * read-only display field, a combo box, a check box, a password field or a text area. Every
 * constructor sets t, and getText and setText always work through t, even when t is never added to
 * the panel and another component is the visible one. The combo, check-box and text-area
 * constructors make an Edit document class t's document, which ties the hidden t to the visible
 * component.
 */
package util;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.util.HashMap;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public  class FormClass3 extends JPanel{
	/**
	 * Set from pcode or p3; the other constructors leave it 0.
	 */
	int tagindex;
	public JTextField t;
	JLabel lbl2;
	/**
	 * Set only by the two constructors that take pcode and psize; every other constructor leaves
	 * it null.
	 */
	JFixedLengthDocument t2;

	public JTextField t1;
    
    /**
     * Non-null only after the text-area constructor, which is why setText checks it before
     * touching its flag.
     */
    EditJTextAreaa2f a2f;
    EditJTextAreaf2a f2a;            
    EditKeyReturn e1;
    EditJCheckBox echk3;
    EditJComboBox ecom3;
    JComboBox combo=null;
    
	/**
	 * Filled only by the combo constructor: c2t maps column 0 of each wtaa row to column 1, and
	 * t2c maps the other way.
	 */
	HashMap <String,String> c2t=null;
	HashMap <String,String> t2c=null;

	public FormClass3(String p1, int p2, int pcode,int psize) {
		
		 setLayout(new FlowLayout(FlowLayout.LEFT));	
		 lbl2=new JLabel(p1);
		 lbl2.setForeground(Color.blue);		 
		 lbl2.setFont(new Font("新細明體",Font.PLAIN,12));
		 tagindex = pcode; add(lbl2);
		 // t2 becomes t's document with psize as its limit, and the next line gives it t as the
		 // field whose focus moves when a typed character would overflow.
		 add(t = new JTextField(t2=new JFixedLengthDocument(psize),"",p2));
	     t2.setField(t);
		 // t1 is created here but not added, so setText1 writes to a field that is not on screen.
		 t1 =new JTextField("",p2);
		 
		 e1=new EditKeyReturn(t);
		 new EditKeyPop(t);
		 
  }
  
	public FormClass3(String p1, int p2, int pcode,int psize,boolean keys) {

		setLayout(new FlowLayout(FlowLayout.LEFT));

		lbl2=new JLabel(p1);
		lbl2.setForeground(Color.blue);
		lbl2.setFont(new Font("新細明體",Font.PLAIN,12));
		tagindex = pcode;
		add(lbl2);
		add(t = new JTextField(t2=new JFixedLengthDocument(psize),"",p2));
		t2.setField(t);

		t1 =new JTextField("",p2);

		// With keys false, no key handlers are attached to t.
		if (keys)
		{   e1=new EditKeyReturn(t);
		new EditKeyPop(t);
		}

	}

	
	  public FormClass3(String p1, int p2) {

		    setLayout(new FlowLayout(FlowLayout.LEFT));
			 lbl2=new JLabel(p1);
			 lbl2.setForeground(Color.blue);
			 lbl2.setFont(new Font("新細明體",Font.PLAIN,12));
		   add(lbl2);
		   add(t1 = new JTextField("",p2));
		   // t is created but not added; the visible field is t1, which is read-only and not
		   // focusable, while getText and setText still use the hidden t.
		   t = new JTextField("",p2);
		   t1.setEditable(false);
		   t1.setFocusable(false);
		 };

		 public FormClass3(String p1, int p2,boolean keys) {

			 setLayout(new FlowLayout(FlowLayout.LEFT));
				 lbl2=new JLabel(p1);
				 lbl2.setForeground(Color.blue);
				 lbl2.setFont(new Font("新細明體",Font.PLAIN,12));
			   add(lbl2);
			   add(t1 = new JTextField("",p2));
			   t = new JTextField("",p2);
			   t1.setEditable(false);

			   if (keys) {
				   e1=new EditKeyReturn(t1);
				   new EditKeyPop(t);
				   	
			   }
			 };
			 
			 public FormClass3(String p1, int p2,JButton b1,int p3) {
				    setLayout(new FlowLayout(FlowLayout.LEFT));
					 lbl2=new JLabel(p1);
					 lbl2.setForeground(Color.blue);	
					 lbl2.setFont(new Font("新細明體",Font.PLAIN,12));
					 add(lbl2);
					 // Order on the panel is editable t, then the caller's button, then a
					 // read-only t1 of width p3; EditKeyReturn is given both fields.
					 add(t = new JTextField("",p2));
					 add(b1); add(t1 = new JTextField("",p3));
					 t1.setEditable(false);
					 e1=new EditKeyReturn(t,t1);
					 new EditKeyPop(t);
				  };
	  
	  public FormClass3(String p1, int p2, int p3,int psize,int p4) {
		    setLayout(new FlowLayout(FlowLayout.LEFT));
			 lbl2=new JLabel(p1);
			 lbl2.setForeground(Color.blue);	
			 
			 lbl2.setFont(new Font("新細明體",Font.PLAIN,12));
			 lbl2.setFocusable(false);
			 tagindex = p3; add(lbl2);
			 t =new JTextField("",p2);
			 add(t);  
			 add(t1 = new JTextField("",p4));
			 t1.setFocusable(false);
			 t1.setEditable(false);
			 e1=new EditKeyReturn(t);
			 new EditKeyPop(t);
  };
  
  
     public FormClass3(String p1, int p2, JComboBox logiccombo,String[][] wtaa) {
    	    setLayout(new FlowLayout(FlowLayout.LEFT));
    	    this.combo=logiccombo;
    	    
			 lbl2=new JLabel(p1);
			 lbl2.setForeground(Color.blue);	
			 lbl2.setFont(new Font("新細明體",Font.PLAIN,12));
			 add(lbl2);
			 t =new JTextField("",p2);		
		 
			 DefaultComboBoxModel model = new DefaultComboBoxModel();
		     logiccombo.setModel(model);
		     
			c2t=new HashMap <String,String>();
	        t2c=new HashMap <String,String>();
				  
			// Each row adds one combo entry and one pair to each map. For a row {"A","1"}, the
			// combo shows A, c2t maps A to 1 and t2c maps 1 to A. A repeated key adds a second
			// combo entry, but the later row wins in the map.
			for (int i=0;i<=wtaa.length-1;i++) 
				  {System.out.println("[]"+wtaa[i][0]);
					  model.addElement(wtaa[i][0]);
					  c2t.put(wtaa[i][0],wtaa[i][1]);
					  t2c.put(wtaa[i][1],wtaa[i][0]);
				  }
			 
			 // t stays off the panel; its document is an EditJComboBox built from the combo, the
			 // new model and both maps.
			 t.setDocument(ecom3=new EditJComboBox(t,logiccombo,model,c2t,t2c));
						
			  add(this.combo); 
  };
  
  public   FormClass3(JCheckBox checkbox2) {
		    setLayout(new FlowLayout(FlowLayout.LEFT));
			 add(checkbox2);
			 
			 t =new JTextField("",2);	 
			 // The two-column t is not added; its document is an EditJCheckBox holding both t and
			 // the check box.
			 t.setDocument(echk3=new EditJCheckBox(t,checkbox2));
		};

      public  FormClass3(String p1, JPasswordField password1) {
		    setLayout(new FlowLayout(FlowLayout.LEFT));
			lbl2=new JLabel(p1);
			 lbl2.setFont(new Font("新細明體",Font.PLAIN,12));
			 add(lbl2);
		    add(password1);
			 // t is neither added nor linked to password1, so getText and setText act on this
			 // hidden field and not on the password.
			 t =new JTextField("",2);
		};
      
         public  FormClass3(String p1, JTextArea txtaa) {
		    setLayout(new FlowLayout(FlowLayout.LEFT));
			lbl2=new JLabel(p1);
			 lbl2.setFont(new Font("新細明體",Font.PLAIN,12));
			 add(lbl2);
		    add(txtaa);
			 t =new JTextField("",2);
			 
			 // keep the hidden field and the text area in sync both ways
			 t.setDocument(f2a=new EditJTextAreaf2a(t,txtaa));
	    	 txtaa.setDocument(a2f=new EditJTextAreaa2f(t,txtaa));
	    	 // The partners can only be set here, once both documents exist, because each needs a
	    	 // reference to the other.
	    	 f2a.setPartner(a2f);
	    	 a2f.setPartner(f2a);		 
		};
  public void setEditable(boolean pi) {
	  t.setEditable(pi);
  }

  /**
   * t2 exists only for forms built by the two pcode/psize constructors; only call this and
   * setUpperCaseOnly on those forms.
   */
  public void setNumberOnly(boolean jb) {
	     t2.setNumberOnly(jb);
	  }

  public void setUpperCaseOnly(boolean jb) {
		     t2.setUpperCaseOnly(jb);
		  }
  
  
  
  public void setNext(FormClass3 fc1)
  {

   };
  public String  getText( )
  {
    // A blank field is reported as three spaces, never as the empty string, so callers get "   "
    // for an empty entry.
    if (t.getText().equals("")) return "   ";
    else return t.getText();
  };      
  public JLabel getLabel()
  { return	lbl2;
  }  
  public void setText(String pi)
  {
	  // The mdoa2f flag of the text-area link is held false while t changes, and is then set to
	  // true rather than to its earlier value.
	  if (a2f!=null) a2f.mdoa2f=false;
	 t.setText(pi);
	  if (a2f!=null) a2f.mdoa2f=true;
   }
  /**
   * t1 is null for the combo, check-box, password and text-area forms.
   */
  public void setText1(String pi)
  { t1.setText(pi);
   }
  public  void  setaFont(Font pfont)
  {t.setFont(pfont);  };
  
  public void setColor( Color pc)
  { t.setSelectedTextColor(pc);
    t.selectAll();
   // JTextField.select clamps to the text length, so on a three-character text this selects
   // characters 1 to 3.
   t.select(1,10);
   t.setDisabledTextColor(pc);
    t.updateUI();
  };   
  public void selectAll()
  {t.selectAll();
  }
   
 
};
