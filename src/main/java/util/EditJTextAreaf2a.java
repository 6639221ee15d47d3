/*
 * Copies a text field's content into a text area after each insert, turning every carriage return
 * into a newline. It works with an EditJTextAreaa2f partner that copies in the other direction.
 * Each side lowers the other's flag while copying, so the copied text is not sent straight back.
 */
package util;

import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

class EditJTextAreaf2a extends PlainDocument {
    private int maxLength = 200;    // maximum content size
    public JTextField f;
    public JTextArea ja;
    public boolean mdof2a=true;
    private boolean nodo =true;
    EditJTextAreaa2f a2f;

    public EditJTextAreaf2a(JTextField f,JTextArea ja) {
         this.f=f;
         this.ja=ja;
    }

    public void setdo(boolean mdof2a) {
         this.mdof2a=mdof2a;
    }

    public void setPartner(EditJTextAreaa2f af){
        this.a2f=af;
    }

    public void insertString(int offset, String s, AttributeSet attributeSet)
            throws BadLocationException {
        super.insertString(offset, s,attributeSet);
        // mdof2a is false while the partner is copying the area into the field, so text that
        // arrives from there is not copied back into the area.
        if(mdof2a) {
            a2f.mdoa2f=false;
            System.out.println(f.getText().indexOf("\r"));
            ja.setText(f.getText().replaceAll("\r","\n"));
        }
        // The partner must be set through setPartner first; the flag is turned back on after every
        // insert.
        a2f.mdoa2f =true;
    }
}
