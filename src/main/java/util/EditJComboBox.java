/*
 * Keeps a text field in step with a combo box through two maps. c2t turns the selected item into
 * text, and t2c turns inserted text back into an item. Selection changes write the mapped text,
 * inserts select the mapped item, and removals select the empty string. The item listener is
 * detached around model changes so they do not write back into the field.
 */
package util;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.HashMap;

import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

class EditJComboBox extends PlainDocument  implements ItemListener {
       JFrame f = null;
       JLabel label = null;
       JComboBox jc=null;
       HashMap c2t=null,t2c=null;
       String keyString="";
       JTextField txt;
       ComboBoxModel jcm;

         public EditJComboBox(JTextField txt,JComboBox jc,ComboBoxModel jcm,HashMap c2t,HashMap t2c){
             jc.addItemListener(this);
             this.jc=jc;
             this.txt=txt;
             this.c2t=c2t;
             this.t2c=t2c;
             this.jcm=jcm;
         }

         /**
          * JComboBox sends one event for the deselected item and one for the selected item, so
          * this runs twice per change and both runs write the same text.
          */
         public void itemStateChanged(ItemEvent ie) {
             System.out.println("k>>>");
              txt.setText((String)c2t.get(jcm.getSelectedItem()));
           }

     public void insertString(int index, String s, AttributeSet a)
        throws BadLocationException   {
        System.out.println("i>>>"+s);
       jc.removeItemListener(this);
       // The inserted piece s is looked up, not the whole text. A string missing from t2c passes
       // null to setSelectedItem.
       jcm.setSelectedItem(t2c.get(s));
       super.insertString(index,s,a);
       jc.addItemListener(this);
       jc.updateUI();
    }

     public void remove(int offset, int length) throws BadLocationException {
      jc.removeItemListener(this);
       System.out.println("rm>>>");
       // Removal selects the empty-string item, whether or not the model holds one.
       jcm.setSelectedItem("");
       super.remove(offset,length);
       jc.addItemListener(this);
       jc.updateUI();
    }


   }
