/*
 * Tests Bsf1004 on goldstutf pairs of goldkeyf codes. goldkeyf is seeded once, and goldstutf is
 * reset to K1/K2, K1/K3 and K2/K1 before each test. The upper and lower fields are found by their
 * labels; each FormClass3 has the key in t and the looked-up name in t1.
 */
package hcl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseEvent;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import brimedor.BsfTpgoldstut1;
import util.FormClass3;

public class Bsf1004Test {
	Bsf1004 f;
	FormClass3 upper, lower;

	@BeforeClass
	public static void db() throws Exception {
		GoldTest.copyDb();
		GoldTest.sql("insert into goldkeyf values ('K1', 'Love')");
		GoldTest.sql("insert into goldkeyf values ('K2', 'Hope')");
		GoldTest.sql("insert into goldkeyf values ('K3', 'Faith')");
	}

	@Before
	public void open() throws Exception {
		GoldTest.sql("delete from goldstutf");
		GoldTest.sql("insert into goldstutf values ('K1', 'K2')");
		GoldTest.sql("insert into goldstutf values ('K1', 'K3')");
		GoldTest.sql("insert into goldstutf values ('K2', 'K1')");
		f = new Bsf1004();
		upper = GoldTest.fc(f.mt1.getpanel(), "關鍵上層:");
		lower = GoldTest.fc(f.mt1.getpanel(), "關鍵下層:");
	}

	@After
	public void close() {
		f.dispose();
	}

	String pair() {
		// Joins key and name for each side, for example "K1Love/K2Hope".
		return upper.t.getText() + upper.t1.getText() + "/" + lower.t.getText() + lower.t1.getText();
	}

	/** Types key into the lower field and leaves it, as Tab does. */
	void leaveLower(String key) {
		lower.t.setText(key);
		// Calls every focus listener directly instead of moving focus, so the name lookup runs
		// without a real focus change.
		for (FocusListener l : lower.t.getFocusListeners())
			l.focusLost(new FocusEvent(lower.t, FocusEvent.FOCUS_LOST));
	}

	@Test
	public void movesByBothKeysAndShowsTheNames() {
		// Rows go by upper key and then lower key: K1/K2, K1/K3, K2/K1.
		GoldTest.press(f, "首筆");
		assertEquals("K1Love/K2Hope", pair());
		GoldTest.press(f, "下筆");
		assertEquals("K1Love/K3Faith", pair());
		GoldTest.press(f, "下筆");
		assertEquals("K2Hope/K1Love", pair());
		GoldTest.press(f, "上筆");
		assertEquals("K1Love/K3Faith", pair());
		GoldTest.press(f, "末筆");
		assertEquals("K2Hope/K1Love", pair());
	}

	@Test
	public void cancelAndPasteShowTheNamesOfTheKeysTheyPutBack() {
		GoldTest.press(f, "首筆");
		GoldTest.press(f, "複製");
		// Leaving the lower field with K3 looks up Faith; 取消 then restores the loaded pair along
		// with both names.
		leaveLower("K3");
		assertEquals("K1Love/K3Faith", pair());
		GoldTest.press(f, "取消");
		assertEquals("K1Love/K2Hope", pair());
		GoldTest.press(f, "新增");
		GoldTest.press(f, "貼上");
		assertEquals("K1Love/K2Hope", pair());
	}

	@Test
	public void lookupsFillTheKeysAndNamesThenSaveRefusesAUsedPair() throws Exception {
		GoldTest.press(f, "新增");
		GoldTest.pickRow(1);
		// Clicking the label opens the lookup, which is set to return row 1, K2 Hope.
		upper.getLabel().dispatchEvent(new MouseEvent(upper.getLabel(), MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 1, false));
		assertEquals("K2", upper.t.getText());
		assertEquals("Hope", upper.t1.getText());
		leaveLower("K3");
		assertEquals("Faith", lower.t1.getText());
		GoldTest.press(f, "存檔");
		assertEquals("1", GoldTest.one("select count(*) from goldstutf where goldkeynom = 'K2' and goldkeynos = 'K3'"));
		// Saving the same pair again must be refused, and the count staying at 1 confirms no
		// second row.
		GoldTest.press(f, "存檔");
		assertTrue(((BsfTpgoldstut1) f.mt1).txtaa1.getText().contains("鍵值代碼重複"));
		assertEquals("1", GoldTest.one("select count(*) from goldstutf where goldkeynom = 'K2' and goldkeynos = 'K3'"));
		// A 61-character upper key is expected to exceed its column.
		upper.t.setText("K".repeat(61));
		GoldTest.press(f, "存檔");
		assertTrue(((BsfTpgoldstut1) f.mt1).txtaa1.getText().contains("right truncation"));
	}

	@Test
	public void queryLoadsThePickedPairAndDeleteRemovesIt() throws Exception {
		// Row 0 of the query list is the K2/K1 pair, which the delete then removes.
		GoldTest.pickRow(0);
		GoldTest.press(f, "查詢");
		assertEquals("K2Hope/K1Love", pair());
		GoldTest.answerPane();
		GoldTest.press(f, "刪除");
		assertNull(GoldTest.one("select goldkeynos from goldstutf where goldkeynom = 'K2'"));
	}
}
