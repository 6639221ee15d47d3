package util;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;

	/**
	 * Same behaviour as EditKeyReturn, but visible only inside the package.
	 */
	class EditKeyReturn2 implements ActionListener
	 {

       JFrame f = null;
       JLabel label = null;
       JComponent tField=null;
       String keyString="";

         public EditKeyReturn2(JTextField tField) {
            tField.addActionListener(this);
            this.tField=tField;
            }

        /**
         * Enter in the first field passes focus on from the second component given.
         */
        public EditKeyReturn2(JTextField tField,JComponent tField2) {
            tField.addActionListener(this);
            this.tField=tField2;
            }

       public void actionPerformed(ActionEvent ce ) {
               tField.transferFocus();

        }

         /**
          * No listener calls this here; it acts only if key events are forwarded to it.
          */
         public void keyPressed( KeyEvent e ) {
           int key = e.getKeyCode();
           System.out.println( KeyEvent.getKeyText( key ) );
          if(e.getKeyCode()==KeyEvent.VK_ENTER){
            tField.transferFocus();
          }
         }

   }
