/*
 * Base for modal lookup dialogs: subclasses fill showQuery, and callers read getResult and then
 * getResultValue after it returns.
 */
package util;

import java.awt.Component;
import java.awt.Window;
import java.util.Vector;

import javax.swing.JDialog;

// 代號輔助對話框
public abstract class QueryDialog11 extends JDialog {

	public QueryDialog11(Component owner) {
		// Only a Window owner is kept; any other component gives an ownerless dialog, still
		// application-modal, so showing it blocks the caller.
		super(owner instanceof Window ? (Window) owner : null, ModalityType.APPLICATION_MODAL);
	}

	public abstract void showQuery();

	public abstract boolean getResult();

	public abstract Vector getResultValue();
}
