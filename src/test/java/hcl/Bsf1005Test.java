/*
 * Tests Bsf1005 on goldclausef with one biblef verse (10, 創1:1) and keys K1 and K2, all seeded
 * once; goldclausef is reset to a single row with key 10 before each test. Dialog answers are
 * registered with whenDialog before the click that opens the dialog. Each answer returns false
 * when the dialog lacks the control it expects.
 */
package hcl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import brimedor.BsfTpgoldclause1;
import util.FormClass3;

public class Bsf1005Test {
	Bsf1005 f;
	FormClass3 idsqno, keynac, clause, chapseg;

	@BeforeClass
	public static void db() throws Exception {
		GoldTest.copyDb();
		GoldTest.sql("insert into biblef (idsqno, chapseg, btext) values (10, '創1:1', '起初神創造天地')");
		GoldTest.sql("insert into goldkeyf values ('K1', 'Love')");
		GoldTest.sql("insert into goldkeyf values ('K2', 'Hope')");
	}

	@Before
	public void open() throws Exception {
		GoldTest.sql("delete from goldclausef");
		GoldTest.sql("insert into goldclausef (idsqno, goldkeynac, goldclause, chapseg) values (10, 'Love', 'text', '創1:1')");
		f = new Bsf1005();
		idsqno = GoldTest.fc(f.mt1.getpanel(), "流水序　:");
		keynac = GoldTest.fc(f.mt1.getpanel(), "關鍵字句:");
		clause = GoldTest.fc(f.mt1.getpanel(), "聖經金句:");
		chapseg = GoldTest.fc(f.mt1.getpanel(), "聖經章節:");
	}

	@After
	public void close() {
		f.dispose();
	}

	/**
	 * Sends a click with the given count at (5,5); a count of 2 makes it a double click.
	 */
	void click(java.awt.Component c, int count) {
		c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, count, false));
	}

	@Test
	public void lookupsFillChapterAndKeywordsThenCopyToAndSave() throws Exception {
		GoldTest.press(f, "新增");
		GoldTest.whenDialog(new GoldTest.Answer() {
			public boolean on(final JDialog d) {
				if (GoldTest.find(d, "創") == null)
					return false;
				// The clicks are queued with invokeLater so they run after the answer returns, and
				// the finally block hides the dialog even if a step throws.
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						try {
							// a padding cell past the 74 books, then 創
							((AbstractButton) GoldTest.find(d, "創").getParent().getComponent(75)).doClick();
							// Picks book 創, chapter 1 and the first verse row, then confirms with
							// OK.
							GoldTest.find(d, "創").doClick();
							GoldTest.find(d, "1").doClick();
							GoldTest.first(d, JTable.class).setRowSelectionInterval(0, 0);
							GoldTest.find(d, "OK").doClick();
						} finally {
							d.setVisible(false);
						}
					}
				});
				return true;
			}
		});
		// The chapter lookup fills the chapter in t and the verse text in t1.
		click(chapseg.getLabel(), 1);
		assertEquals("創1:1", chapseg.t.getText());
		assertEquals("起初神創造天地", chapseg.t1.getText());
		// copyTo copies the verse text into the clause field.
		GoldTest.press(f, "copyTo");
		assertEquals("起初神創造天地", clause.t.getText());
		GoldTest.whenDialog(new GoldTest.Answer() {
			public boolean on(final JDialog d) {
				final JTable t = GoldTest.first(d, JTable.class);
				if (t == null || t.getRowCount() < 2)
					return false;
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						// Double-clicks row 1 and then row 0 before OK; the keyword field is
						// expected to read "Love Hope".
						for (int row = 1; row >= 0; row--) {
							t.setRowSelectionInterval(row, row);
							click(t, 2);
						}
						GoldTest.find(d, "OK").doClick();
					}
				});
				return true;
			}
		});
		click(keynac.getLabel(), 1);
		assertEquals("Love Hope", keynac.t.getText());
		keynac.t.setText("Faith");
		// Enter in the keyword field keeps the typed Faith unchanged.
		keynac.t.postActionEvent();
		assertEquals("Faith", keynac.t.getText());
		keynac.t.setText("Love Hope");
		// 最未+10 takes the highest key, 10, and adds 10, giving 20.
		GoldTest.press(f, "最未+10");
		assertEquals("20", idsqno.t.getText());
		GoldTest.press(f, "存檔");
		assertEquals("Love Hope", GoldTest.one("select goldkeynac from goldclausef where idsqno = 20"));
		assertEquals("起初神創造天地", GoldTest.one("select goldclause from goldclausef where idsqno = 20"));
		// Key 10 already exists, so this save must be refused.
		idsqno.t.setText("10");
		GoldTest.press(f, "存檔");
		assertTrue(((BsfTpgoldclause1) f.mt1).txtaa1.getText().contains("鍵值代碼重複"));
	}

	@Test
	public void queryLoadsThePickedRowWithItsChapterTextAndClosingItChangesNothing() {
		Vector errors = new Vector();
		// errors collects any failure from the answered dialog, and the check expects none.
		GoldTest.okThenPickRow(0, errors);
		GoldTest.press(f, "查詢");
		assertEquals("[]", errors.toString());
		assertEquals("10", idsqno.t.getText());
		assertEquals("起初神創造天地", chapseg.t1.getText());
		GoldTest.press(f, "新增");
		idsqno.t.setText("30");
		keynac.t.setText("Joy");
		// Closing the query dialog without a pick must leave the new-mode values 30 and Joy in
		// place.
		GoldTest.closeDialog();
		GoldTest.press(f, "查詢");
		assertEquals("30", idsqno.t.getText());
		assertEquals("Joy", keynac.t.getText());
	}

	@Test
	public void aSaveTheDatabaseRefusesShowsItsMessage() throws Exception {
		GoldTest.press(f, "新增");
		idsqno.t.setText("x1");
		GoldTest.press(f, "存檔");
		JTextArea msg = ((BsfTpgoldclause1) f.mt1).txtaa1;
		assertTrue(msg.getText().contains("cast"));
		GoldTest.pickRow(0);
		GoldTest.press(f, "查詢");
		GoldTest.press(f, "修改");
		// The chapter plus 60 characters is expected to exceed its column, and no success message
		// may appear.
		chapseg.t.setText("創1:1" + "x".repeat(60));
		GoldTest.press(f, "存檔");
		assertTrue(msg.getText().contains("right truncation"));
		assertFalse(msg.getText().contains("存檔成功"));
	}
}
