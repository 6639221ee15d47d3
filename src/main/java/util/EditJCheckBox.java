/*
 * Keeps a text field and a check box in step, holding the box's state as the text "T" or "F".
 * Ticking the box writes the text through itemStateChanged. Edits to this document set the box
 * from the inserted text, and removals untick it. Each document-side method detaches the item
 * listener around setSelected and reattaches it afterwards, so a change made from one side is not
 * echoed back.
 */
package util;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

class EditJCheckBox extends PlainDocument  implements ItemListener {
       JFrame f = null;
       JLabel label = null;
       JCheckBox jc=null;
       String keyString="";
       JTextField txt;

         public EditJCheckBox(JTextField txt,JCheckBox jc) {
             jc.addItemListener(this);
             this.jc=jc;
             this.txt=txt;
         }

         /**
          * When txt uses this document, the setText here runs remove and then insertString below,
          * and both detach this listener before touching the box.
          */
         public void itemStateChanged(ItemEvent ie) {
             System.out.println("k>>>");
             // Ticking writes "T" and unticking writes "F".
             if(ie.getStateChange()==ItemEvent.SELECTED){
              txt.setText("T");
             }else{
              txt.setText("F");
             }
           }

     public void insertString(int index, String s, AttributeSet a)
        throws BadLocationException   {
        System.out.println("i>>>"+s);
       // Detaching first stops setSelected from firing itemStateChanged, which would call setText
       // again in the middle of this edit.
       jc.removeItemListener(this);
       // Only the inserted piece s is checked, not the whole text, so "F", "TF" or "x" all leave
       // the box unticked.
       if (s.equals("T")) jc.setSelected(true);
       else jc.setSelected(false);
       super.insertString(index,s,a);
       jc.addItemListener(this);
       jc.updateUI();
    }

     public void remove(int offset, int length) throws BadLocationException {
      jc.removeItemListener(this);
       System.out.println("rm>>>");
       // Any removal, even of a single character, unticks the box.
       jc.setSelected(false);
       super.remove(offset,length);
       jc.addItemListener(this);
       jc.updateUI();
    }
      /**
       * This five-argument method sets the box from insert the same way insertString does and
       * leaves the document's text as it is.
       */
      public void replace(int offset,
                        int length,
                        int startAttrs,
                        String insert,
                        AttributeSet attributesAfter)
                 throws BadLocationException {
       System.out.println("rp>>>");
       jc.removeItemListener(this);
       if (insert.equals("T")) jc.setSelected(true);
       else jc.setSelected(false);
       jc.addItemListener(this);
       jc.updateUI();
    }



     /**
      * Sets the box from the document's first character after any change. On an empty document,
      * getText(0,1) throws, the catch leaves the box as it was, and updateUI still runs.
      */
     class UpdateListener implements DocumentListener {
           public void insertUpdate(DocumentEvent e) {
              try{
              System.out.println("<ins>>>"+e);
               if (getText(0,1).equals("T")) jc.setSelected(true);
              else jc.setSelected(false);
              }catch(Exception er){}
              jc.updateUI();
           }
           public void removeUpdate(DocumentEvent e) {
              try{
             System.out.println("<rem>>>"+e);
             if (getText(0,1).equals("T")) jc.setSelected(true);
              else jc.setSelected(false);
              }catch(Exception er){}
               jc.updateUI();
           }
           public void changedUpdate(DocumentEvent e) {
             try{
              System.out.println("<chg>>>"+e);
              if (getText(0,1).equals("T")) jc.setSelected(true);
              else jc.setSelected(false);
             }catch(Exception er){}
                jc.updateUI();

           }
         }

   }
