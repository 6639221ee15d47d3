package util;

import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * Copies the text area into the text field after each insert, turning line breaks into carriage
 * returns.
 */
class EditJTextAreaa2f extends PlainDocument {
    private int maxLength = 200;    // maximum content size
    public JTextField f;
    public JTextArea ja;
    public boolean mdoa2f=true;
    EditJTextAreaf2a f2a;
    private boolean upperCaseOnly = false,numberOnly = false;

    public EditJTextAreaa2f(JTextField f,JTextArea ja) {
         this.f=f;
         this.ja=ja;
    }

    public void setdo(boolean mdoa2f) {
         this.mdoa2f=mdoa2f;
    }

    public void setPartner(EditJTextAreaf2a fa){
        this.f2a=fa;
    }

    public void insertString(int offset, String s, AttributeSet attributeSet)
            throws BadLocationException {
        super.insertString(offset, s,attributeSet);
        // Turning off the partner flag stops the field's document from writing back into the area
        // and looping.
        if(mdoa2f) {
            f2a.mdof2a=false;
            System.out.println(ja.getText().indexOf("\n"));
            f.setText(ja.getText().replaceAll("\n","\r"));
        }
        // The partner must be set through setPartner before any insert; the flag is turned back on
        // even when no copy was made.
        f2a.mdof2a =true;
    }
}
