/*
 * Moves keyboard focus on when Enter is pressed in a text field, because JTextField fires an
 * action event on Enter. The stored component is the one focus moves away from.
 */
package util;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;

	public class EditKeyReturn implements ActionListener
	 {

       JFrame f = null;
       JLabel label = null;
       JComponent tField=null;
       String keyString="";

         public EditKeyReturn(JTextField tField) {
            tField.addActionListener(this);
            this.tField=tField;
            }

        /**
         * Listens on the first field but transfers focus from the second, so Enter in one field
         * moves on from another component.
         */
        public EditKeyReturn(JTextField tField,JComponent tField2) {
            tField.addActionListener(this);
            this.tField=tField2;
            }

       public void actionPerformed(ActionEvent ce ) {
               tField.transferFocus();

        }

         /**
          * Handles Enter the same way actionPerformed does, and prints the name of every other
          * key.
          */
         public void keyPressed( KeyEvent e ) {
           int key = e.getKeyCode();
           System.out.println( KeyEvent.getKeyText( key ) );
          if(e.getKeyCode()==KeyEvent.VK_ENTER){
            tField.transferFocus();
          }
         }

   }
