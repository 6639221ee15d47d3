/*
 * Document for a text field that stops typed input at a maximum length and can limit input to a
 * number alphabet or fold it to upper case.
 */
package util;

import java.awt.Toolkit;

import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

class JFixedLengthDocument extends PlainDocument{ 
   
	private int maxLength;           
	public JTextField f;
	
    private boolean upperCaseOnly = false;
    private boolean numberOnly = false;

	public JFixedLengthDocument(int maxLength){ 
	   this.maxLength = maxLength;  } 

	public void  setField(JTextField f1)
	{   f=f1; }
	
	public void insertString(int offset, String str,
                              AttributeSet attr)
                              throws BadLocationException { 
		
		String number="0123456789.+-";
		boolean notNumber=false;
		// notNumber becomes true if any character of str is outside digits, dot, plus and minus.
		// With numberOnly set, "12a" is refused as a whole and beeps, while "-3.5" passes.
		for (int i=0;i<str.length();i++) if (number.indexOf(str.charAt(i))==-1) notNumber=true;
		
		// a typed character beyond the limit moves focus to the next field
		if (str.length()==1&&(this.getLength() + str.length()) > maxLength) 
			  {	f.transferFocus(); System.out.println(this.getLength()); } 
		else 
		{ if (numberOnly && notNumber) Toolkit.getDefaultToolkit().beep();
		else { if (upperCaseOnly)
    	    super.insertString(offset,str.toUpperCase(),attr);
         else        	 
      	super.insertString(offset,str,attr); 
      	}}
   } 
    public void setUpperCaseOnly(boolean upperCaseOnly){
          this.upperCaseOnly = upperCaseOnly;
     }

     public void setNumberOnly(boolean numberOnly){
         this.numberOnly = numberOnly;
    }
}
