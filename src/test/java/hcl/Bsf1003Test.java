/*
 * Runs Bsf1003 against goldkeyf, which is reset to K1 Love, K2 Hope and K3 Faith before each test,
 * with a fresh form each time. It covers moving through rows, inserting, changing, deleting, the
 * query dialog, copy and paste, tab switching and closing. Messages are read from the text area on
 * the BsfTpgoldkey1 behind mt1.
 */
package hcl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import javax.swing.JDialog;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import brimedor.BsfTpgoldkey1;

public class Bsf1003Test {
	Bsf1003 f;
	JTextField keyno, keyna;

	@BeforeClass
	public static void db() throws Exception {
		GoldTest.copyDb();
	}

	@Before
	public void open() throws Exception {
		GoldTest.sql("delete from goldkeyf");
		GoldTest.sql("insert into goldkeyf values ('K1', 'Love')");
		GoldTest.sql("insert into goldkeyf values ('K2', 'Hope')");
		GoldTest.sql("insert into goldkeyf values ('K3', 'Faith')");
		f = new Bsf1003();
		keyno = GoldTest.fld(f.mt1.getfrs1(), "goldkeyno");
		keyna = GoldTest.fld(f.mt1.getfrs1(), "goldkeyna");
	}

	@After
	public void close() {
		f.dispose();
	}

	@Test
	public void toolbarAndPageKeysMoveByKey() {
		GoldTest.press(f, "首筆");
		assertEquals("Love", keyna.getText());
		GoldTest.press(f, "下筆");
		assertEquals("K2", keyno.getText());
		GoldTest.press(f, "末筆");
		assertEquals("K3", keyno.getText());
		GoldTest.press(f, "上筆");
		assertEquals("K2", keyno.getText());
		GoldTest.key(keyna, KeyEvent.VK_PAGE_DOWN);
		assertEquals("K3", keyno.getText());
		GoldTest.key(keyna, KeyEvent.VK_PAGE_UP);
		assertEquals("K2", keyno.getText());
		keyno.setText("K1");
		GoldTest.press(f, "當筆");
		assertEquals("Love", keyna.getText());
	}

	@Test
	public void newThenSaveOrF10InsertsAndRefusesAUsedKey() throws Exception {
		GoldTest.press(f, "新增");
		keyno.setText("K2");
		keyna.setText("Other");
		GoldTest.press(f, "存檔");
		assertTrue(((BsfTpgoldkey1) f.mt1).txtaa1.getText().contains("鍵值代碼重複"));
		// A count of 1 shows the refused insert added nothing.
		assertEquals("1", GoldTest.one("select count(*) from goldkeyf where goldkeyno = 'K2'"));
		// the refused save leaves the form's statement open, so a delete right after it runs
		GoldTest.answerPane();
		GoldTest.press(f, "刪除");
		assertNull(GoldTest.one("select goldkeyna from goldkeyf where goldkeyno = 'K2'"));
		keyno.setText("K4");
		keyna.setText("Grace");
		// F10 saves the typed K4 row just as 存檔 would.
		GoldTest.key(keyna, KeyEvent.VK_F10);
		assertEquals("Grace", GoldTest.one("select goldkeyna from goldkeyf where goldkeyno = 'K4'"));
	}

	@Test
	public void changeSavesAndDeleteRemovesAfterTheConfirm() throws Exception {
		GoldTest.press(f, "首筆");
		GoldTest.press(f, "修改");
		// The key is locked in change mode, so the new name is stored under K1.
		assertFalse(keyno.isEditable());
		keyna.setText("Charity");
		GoldTest.press(f, "存檔");
		assertEquals("Charity", GoldTest.one("select goldkeyna from goldkeyf where goldkeyno = 'K1'"));
		GoldTest.answerPane();
		GoldTest.press(f, "刪除");
		assertNull(GoldTest.one("select goldkeyna from goldkeyf where goldkeyno = 'K1'"));
	}

	@Test
	public void queryLoadsThePickedRowInCodeOrNameOrder() {
		// Row 1 in code order is K2.
		GoldTest.pickRow(1);
		GoldTest.press(f, "查詢");
		assertEquals("K2", keyno.getText());
		assertEquals("Hope", keyna.getText());
		GoldTest.whenDialog(new GoldTest.Answer() {
			public boolean on(JDialog d) {
				// Clicking 簡稱 inside the dialog changes its ordering, after which row 0 is
				// expected to be Love.
				GoldTest.click(GoldTest.find(d, "簡稱"));
				GoldTest.pickRow(0);
				return true;
			}
		});
		GoldTest.press(f, "查詢");
		assertEquals("Love", keyna.getText());
	}

	@Test
	public void aSaveTheDatabaseRefusesShowsItsMessage() {
		GoldTest.press(f, "新增");
		// Sixty-one characters are expected to exceed the key column.
		keyno.setText("K".repeat(61));
		GoldTest.press(f, "存檔");
		assertTrue(((BsfTpgoldkey1) f.mt1).txtaa1.getText().contains("right truncation"));
	}

	@Test
	public void copyPasteAndCancelPutBackTheLoadedValues() {
		GoldTest.press(f, "首筆");
		GoldTest.press(f, "複製");
		GoldTest.press(f, "新增");
		GoldTest.press(f, "貼上");
		assertEquals("Love", keyna.getText());
		GoldTest.press(f, "末筆");
		keyna.setText("typed over");
		GoldTest.press(f, "取消");
		assertEquals("Faith", keyna.getText());
	}

	@Test
	public void clickingATabMakesTheToolbarActOnIt() {
		f.jtp.setSelectedIndex(2);
		// The click at x=140 is on the third tab header; 末筆 then fills mt3 only, and mt1's key
		// stays empty.
		f.jtp.dispatchEvent(new MouseEvent(f.jtp, MouseEvent.MOUSE_CLICKED, 0, 0, 140, 10, 1, false));
		GoldTest.press(f, "末筆");
		assertEquals("K3", GoldTest.fld(f.mt3.getfrs1(), "goldkeyno").getText());
		assertEquals("", keyno.getText());
	}

	@Test
	public void exitAndEscCloseTheForm() {
		GoldTest.press(f, "離開");
		assertFalse(f.isDisplayable());
		f = new Bsf1003();
		GoldTest.key(GoldTest.fld(f.mt1.getfrs1(), "goldkeyna"), KeyEvent.VK_ESCAPE);
		assertFalse(f.isDisplayable());
	}
}
