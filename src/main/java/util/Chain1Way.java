/*
 * Binds a text field to a QueryFunction1 lookup. A click on the label or a press of the button
 * runs the query, and when it reports a result the first returned value is written into the field.
 * The show flag "i" selects showQuery2 instead of showQuery.
 */
package util;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Iterator;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTextField;

public class Chain1Way implements ActionListener, MouseListener {
  //----global variables------
  String show = "";
  JTextField tField;
  JLabel lbl;
  JButton jBut;
  QueryFunction1 qcode;

  public Chain1Way(JTextField tField, JLabel lbl, QueryFunction1 qcode) {
    this.lbl = lbl;
    this.tField = tField;
    this.qcode = qcode;
    this.lbl.addMouseListener(this);
    lbl.setBorder(BorderFactory.createEtchedBorder());
  }

  /**
   * The only constructor that sets show; the others leave it empty, which selects showQuery.
   */
  public Chain1Way(String show, JTextField tField, JLabel lbl,
                   QueryFunction1 qcode) {
    this.lbl = lbl;
    this.tField = tField;
    this.qcode = qcode;
    this.show = show;
    this.lbl.addMouseListener(this);
    lbl.setBorder(BorderFactory.createEtchedBorder());

  }

  /**
   * Button form: only an action listener is added, so label clicks are not handled and lbl stays
   * null.
   */
  public Chain1Way(JTextField tField, JButton jBut,
                   QueryFunction1 fcode) {

    jBut.addActionListener(this);
    this.jBut = jBut;
    this.tField = tField;
    this.qcode = fcode;
  }

  public void mousePressed(MouseEvent e) {

  }

  public void mouseReleased(MouseEvent e) {
  }

  public void mouseEntered(MouseEvent e) {
  }

  public void mouseExited(MouseEvent e) {
  }

  public void mouseClicked(MouseEvent e) {
    if (e.getSource() == lbl) {//-----本查詢Query------------
      if (!show.equals("i")) {
        qcode.showQuery();
      }else {
        qcode.showQuery2();
      }
      // A true getResult is expected to come with at least one String, since the first element is
      // read with no hasNext check.
      if (qcode.getResult()) {
        Iterator it = qcode.getResultValue().iterator();
        tField.setText((String) it.next());

      }

    }

  }

  public void actionPerformed(ActionEvent e) {
    if (e.getSource() == jBut) {
      //-----本查詢Query------------
      if (!show.equals("i")) {
        qcode.showQuery();
      }else {
        qcode.showQuery2();
      }
      if (qcode.getResult()) {
        Iterator it = qcode.getResultValue().iterator();
        tField.setText((String) it.next());

      }

    }

  }

}
