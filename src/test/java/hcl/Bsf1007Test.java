/*
 * Tests a form that edits rows of the biblef table through three labelled screen fields. Each test
 * starts from one seeded row, idsqno 1, opens the form and finds its fields by their labels, then
 * presses the form's buttons. The GoldTest answer helpers poll from another thread, so each one is
 * started before the press that brings up its dialog.
 */
package hcl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import brimedor.BsfTpbible3;
import util.FormClass3;

public class Bsf1007Test {
	Bsf1007 f;
	FormClass3 idsqno, chapseg, btext;

	@BeforeClass
	public static void db() throws Exception {
		GoldTest.copyDb();
	}

	@Before
	public void open() throws Exception {
		// Emptying biblef before the insert makes idsqno 1 the only row, whatever an earlier test
		// saved.
		GoldTest.sql("delete from biblef");
		GoldTest.sql("insert into biblef (idsqno, chapseg, btext) values (1, 'Gen1:1', 'In the beginning')");
		f = new Bsf1007();
		idsqno = GoldTest.fc(f.mt1.getpanel(), "序號:");
		chapseg = GoldTest.fc(f.mt1.getpanel(), "章節簡名:");
		btext = GoldTest.fc(f.mt1.getpanel(), "本文:");
	}

	@After
	public void close() {
		f.dispose();
	}

	@Test
	public void saveInsertsRefusesAUsedNumberAndDeleteStillWorks() throws Exception {
		GoldTest.press(f, "新增");
		idsqno.t.setText("2");
		chapseg.t.setText("Gen1:2");
		btext.t.setText("And the earth");
		GoldTest.press(f, "存檔");
		assertEquals("And the earth", GoldTest.one("select btext from biblef where idsqno = 2"));
		// Number 1 is already held by the seeded row, so this save is refused and the
		// duplicate-key message is expected in the form's text area, not as a thrown exception.
		idsqno.t.setText("1");
		GoldTest.press(f, "存檔");
		assertTrue(((BsfTpbible3) f.mt1).txtaa1.getText().contains("鍵值代碼重複"));
		GoldTest.answerPane();
		GoldTest.press(f, "刪除");
		assertNull(GoldTest.one("select btext from biblef where idsqno = 1"));
	}

	@Test
	public void queryLoadsThePickedRow() {
		Vector errors = new Vector();
		// Presses OK once with nothing picked, keeping anything it throws, then picks row 0; the
		// empty errors list at the end shows the empty press threw nothing.
		GoldTest.okThenPickRow(0, errors);
		GoldTest.press(f, "查詢");
		assertEquals("[]", errors.toString());
		assertEquals("1", idsqno.t.getText());
		assertEquals("In the beginning", btext.t.getText());
	}

	@Test
	public void aSaveTheDatabaseRefusesShowsItsMessage() {
		GoldTest.press(f, "新增");
		// "x1" is not a number, so the database refuses the row and its own message, which
		// contains "cast", is expected in the text area.
		idsqno.t.setText("x1");
		GoldTest.press(f, "存檔");
		assertTrue(((BsfTpbible3) f.mt1).txtaa1.getText().contains("cast"));
	}
}
