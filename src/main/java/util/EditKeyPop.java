/*
 * Gives a text field a right-click menu with select all, copy, select all and copy, paste, and
 * cut. The menu opens from whichever of press, click or release reports a popup trigger. Each menu
 * item's action calls the matching JTextField clipboard or selection method.
 */
package util;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

	class EditKeyPop implements ActionListener,PopupMenuListener,MouseListener
	 {

       /**
        * The menu is built once per instance and reused for every trigger.
        */
       private JPopupMenu elementPopup=new JPopupMenu("Element");
       private JMenuItem phaseItem,seleItem,cutItem,copyItem,pasteItem,sepyItem;
       JFrame f = null;
       JLabel label = null;
       JTextField tField=null;
       String keyString="";

         public EditKeyPop(JTextField tField) {
            this.tField=tField;
            // The items appear in the order they are added: select all, copy, select all and copy,
            // paste, cut.
            seleItem=elementPopup.add(new JMenuItem("全選"));
            copyItem=elementPopup.add(new JMenuItem("複製"));
            sepyItem=elementPopup.add(new JMenuItem("全選複製"));
            pasteItem=elementPopup.add(new JMenuItem("貼上"));
            cutItem=elementPopup.add(new JMenuItem("剪下"));
            sepyItem.addActionListener(this);
            seleItem.addActionListener(this);
            cutItem.addActionListener(this);
            copyItem.addActionListener(this);
            pasteItem.addActionListener(this);
            elementPopup.addPopupMenuListener(this);
            tField.addMouseListener(this);
            }

              public void popupMenuCanceled(PopupMenuEvent e){}
              public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {}
              public void popupMenuWillBecomeVisible(PopupMenuEvent e) {}

 /**
  * Shows the menu at the mouse point, measured in the event source's own coordinates. The cast
  * expects that source to be a Component, such as the field this listener is attached to.
  */
 public  void processPopupTrigger(MouseEvent ev) {

    System.out.println("mouseTRigger");
    Point p = ev.getPoint();
    elementPopup.show((Component)ev.getSource(),p.x,p.y);
  }


       /**
        * The popup trigger comes on press on some platforms and on release on others, so press,
        * click and release all check isPopupTrigger.
        */
       public void mousePressed(MouseEvent ev){
        System.out.println("mousePress="+ev.isPopupTrigger());
        if(ev.isPopupTrigger()) {
            processPopupTrigger( ev);
        }
       }

       public void mouseClicked(MouseEvent ev){
        System.out.println("mouseClick="+ev.isPopupTrigger());
       if(ev.isPopupTrigger())  processPopupTrigger( ev);
        }

        public void mouseEntered(MouseEvent ev){
        }

        public void mouseExited(MouseEvent ev){
        }

        public void mouseReleased(MouseEvent ev){
          System.out.println("mouseReess="+ev.isPopupTrigger());
          if(ev.isPopupTrigger()) {
            processPopupTrigger( ev);
          }
        }

          public void mouseDragged(MouseEvent ev){
        }
        /**
         * Dispatch is by event source. Only the five items built in the constructor are matched,
         * and any other source is ignored.
         */
        public void actionPerformed(ActionEvent ce ) {
             if(ce.getSource()==seleItem) tField.selectAll();
             else if(ce.getSource()==copyItem) tField.copy();
             else if(ce.getSource()==cutItem) tField.cut();
             else if(ce.getSource()==pasteItem) tField.paste();
             else if(ce.getSource()==sepyItem){
               // Selecting everything first means the whole text is copied, whatever the current
               // selection was.
               tField.selectAll();
               tField.copy();
             }
        }

         /**
          * Moves focus to the next component when Enter is pressed; any other key is only printed.
          */
         public void keyPressed( KeyEvent e ) {
           int key = e.getKeyCode();
           System.out.println( KeyEvent.getKeyText( key ) );
          if(e.getKeyCode()==KeyEvent.VK_ENTER){
            tField.transferFocus();
          }
         }

   }
