/*
 * Tests Bsf1006 on goldsamef with keys K1 and K2 seeded once; goldsamef is reset to one row (5,
 * charity, K1) before each test. The fields are found by their labels in mt1's panel, and messages
 * are read from BsfTpgoldsame1's text area.
 */
package hcl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.JTextArea;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import brimedor.BsfTpgoldsame1;
import util.FormClass3;

public class Bsf1006Test {
	Bsf1006 f;
	FormClass3 idsqno, keysa, keyno;

	@BeforeClass
	public static void db() throws Exception {
		GoldTest.copyDb();
		GoldTest.sql("insert into goldkeyf values ('K1', 'Love')");
		GoldTest.sql("insert into goldkeyf values ('K2', 'Hope')");
	}

	@Before
	public void open() throws Exception {
		GoldTest.sql("delete from goldsamef");
		GoldTest.sql("insert into goldsamef (idsqno, goldkeysa, goldkeyno) values (5, 'charity', 'K1')");
		f = new Bsf1006();
		idsqno = GoldTest.fc(f.mt1.getpanel(), "流水序　:");
		keysa = GoldTest.fc(f.mt1.getpanel(), "相同義字:");
		keyno = GoldTest.fc(f.mt1.getpanel(), "關鍵金句:");
	}

	@After
	public void close() {
		f.dispose();
	}

	@Test
	public void lastPlus10AndTheKeyLookupThenSaveRefusesAUsedNumber() throws Exception {
		GoldTest.press(f, "新增");
		// 最未+10 takes the highest key, 5, and adds 10, giving 15.
		GoldTest.press(f, "最未+10");
		assertEquals("15", idsqno.t.getText());
		keysa.t.setText("hope");
		// The key lookup opened by the label click is set to return row 0, expected to be K2 Hope.
		GoldTest.pickRow(0);
		keyno.getLabel().dispatchEvent(new MouseEvent(keyno.getLabel(), MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 1, false));
		assertEquals("K2", keyno.t.getText());
		assertEquals("Hope", keyno.t1.getText());
		GoldTest.press(f, "存檔");
		assertEquals("K2", GoldTest.one("select goldkeyno from goldsamef where idsqno = 15"));
		// Number 5 is already used, so this save must be refused.
		idsqno.t.setText("5");
		GoldTest.press(f, "存檔");
		assertTrue(((BsfTpgoldsame1) f.mt1).txtaa1.getText().contains("鍵值代碼重複"));
	}

	@Test
	public void queryLoadsThePickedRowWithItsKeyName() {
		Vector errors = new Vector();
		// The query is expected to complete with no errors collected and to load row 5 with its
		// key name.
		GoldTest.okThenPickRow(0, errors);
		GoldTest.press(f, "查詢");
		assertEquals("[]", errors.toString());
		assertEquals("5", idsqno.t.getText());
		assertEquals("charity", keysa.t.getText());
		assertEquals("Love", keyno.t1.getText());
	}

	@Test
	public void aSaveTheDatabaseRefusesShowsItsMessage() {
		JTextArea msg = ((BsfTpgoldsame1) f.mt1).txtaa1;
		GoldTest.press(f, "新增");
		idsqno.t.setText("x1");
		GoldTest.press(f, "存檔");
		assertTrue(msg.getText().contains("cast"));
		GoldTest.pickRow(0);
		GoldTest.press(f, "查詢");
		GoldTest.press(f, "修改");
		// Two hundred and one characters are expected to exceed the goldkeysa column.
		keysa.t.setText("x".repeat(201));
		GoldTest.press(f, "存檔");
		assertTrue(msg.getText().contains("right truncation"));
	}
}
