/*
 * Status label with a sunken border; the single-space text keeps its height when there is no
 * message.
 */
package util;

import javax.swing.BorderFactory;
import javax.swing.JLabel;

// 畫面下方狀態列
public class StatusBar1 extends JLabel {
	public StatusBar1() {
		super(" ");
		setBorder(BorderFactory.createLoweredBevelBorder());
	}
}
