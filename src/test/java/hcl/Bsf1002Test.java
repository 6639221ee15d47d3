/*
 * Drives Bsf1002 through its toolbar buttons and keys against biblef. The database is copied once
 * per class, but biblef is reset to keys 1, 2 and 3 before every test so one test's inserts and
 * deletes never reach another. Fields come from the first record set by column name, and messages
 * are read from its common text area.
 */
package hcl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import util.FRecordSet;

public class Bsf1002Test {
	Bsf1002 f;
	FRecordSet frs;
	JTextField idsqno, chapseg, btext;
	JTextArea msg;

	@BeforeClass
	public static void db() throws Exception {
		GoldTest.copyDb();
	}

	@Before
	public void open() throws Exception {
		GoldTest.sql("delete from biblef");
		GoldTest.sql("insert into biblef (idsqno, chapseg, btext) values (1, 'Gen1:1', 'In the beginning')");
		GoldTest.sql("insert into biblef (idsqno, chapseg, btext) values (2, 'Gen1:2', 'And the earth')");
		GoldTest.sql("insert into biblef (idsqno, chapseg, btext) values (3, 'Gen1:3', 'Let there be light')");
		f = new Bsf1002();
		frs = f.mt1.getfrs1();
		idsqno = GoldTest.fld(frs, "idsqno");
		chapseg = GoldTest.fld(frs, "chapseg");
		btext = GoldTest.fld(frs, "btext");
		msg = f.mt1.getcommonarea().txtaa1;
	}

	@After
	public void close() {
		f.dispose();
	}

	@Test
	public void toolbarAndPageKeysMoveThroughTheTableByKey() {
		GoldTest.press(f, "首筆");
		assertEquals("Gen1:1", chapseg.getText());
		GoldTest.press(f, "下筆");
		assertEquals("2", idsqno.getText());
		GoldTest.press(f, "末筆");
		assertEquals("Let there be light", btext.getText());
		GoldTest.press(f, "上筆");
		assertEquals("2", idsqno.getText());
		// Page Up and Page Down in a field move like 上筆 and 下筆, from key 2 to 1 and back to 2.
		GoldTest.key(btext, KeyEvent.VK_PAGE_UP);
		assertEquals("1", idsqno.getText());
		GoldTest.key(btext, KeyEvent.VK_PAGE_DOWN);
		assertEquals("2", idsqno.getText());
		// 當筆 reloads the row for the typed key, refilling the chapseg that was just cleared.
		idsqno.setText("3");
		chapseg.setText("");
		GoldTest.press(f, "當筆");
		assertEquals("Gen1:3", chapseg.getText());
	}

	@Test
	public void newThenSaveInsertsAndRefusesAnEmptyOrUsedKey() throws Exception {
		GoldTest.press(f, "新增");
		// Saving with an empty key must show the blank-key message; key 2 then hits the duplicate
		// check.
		GoldTest.press(f, "存檔");
		assertTrue(msg.getText().contains("信友代碼`.不得空白."));
		idsqno.setText("2");
		GoldTest.press(f, "存檔");
		assertTrue(msg.getText().contains("信友代碼重複"));
		idsqno.setText("7");
		chapseg.setText("Gen1:7");
		btext.setText("seventh");
		GoldTest.press(f, "存檔");
		assertEquals("seventh", GoldTest.one("select btext from biblef where idsqno = 7"));
		// Four rows: the three seeded before the test plus key 7.
		assertEquals("4", GoldTest.one("select count(*) from biblef"));
	}

	@Test
	public void aSaveTheDatabaseRefusesShowsItsMessageOnEitherToolbar() {
		GoldTest.press(f, "新增");
		// A non-numeric key is expected to fail in the database with a cast message.
		idsqno.setText("x1");
		GoldTest.press(f, "存檔");
		assertTrue(msg.getText().contains("cast"));
		GoldTest.press(f, "首筆");
		GoldTest.press(f, "修改");
		// Sixty-one characters are expected to exceed the chapseg column, giving a truncation
		// message.
		chapseg.setText("x".repeat(61));
		GoldTest.press(f, "存檔");
		assertTrue(msg.getText().contains("right truncation"));
		msg.setText("");
		// After the message is cleared, clicking the tab header at x=20 reattaches the toolbar,
		// and a refused save must write its message to the same area again.
		f.jtp.dispatchEvent(new MouseEvent(f.jtp, MouseEvent.MOUSE_CLICKED, 0, 0, 20, 10, 1, false));
		GoldTest.press(f, "新增");
		idsqno.setText("x2");
		GoldTest.press(f, "存檔");
		assertTrue(msg.getText().contains("cast"));
	}

	@Test
	public void f10SavesAsSaveDoes() throws Exception {
		GoldTest.press(f, "新增");
		idsqno.setText("8");
		btext.setText("eighth");
		GoldTest.key(btext, KeyEvent.VK_F10);
		assertEquals("eighth", GoldTest.one("select btext from biblef where idsqno = 8"));
	}

	@Test
	public void changeThenSaveUpdatesWithTheKeyLocked() throws Exception {
		GoldTest.press(f, "首筆");
		GoldTest.press(f, "修改");
		// In change mode the key field is read-only, so the update is made by key 1.
		assertFalse(idsqno.isEditable());
		btext.setText("changed");
		GoldTest.press(f, "存檔");
		assertEquals("changed", GoldTest.one("select btext from biblef where idsqno = 1"));
	}

	@Test
	public void deleteRemovesTheRowAfterTheConfirm() throws Exception {
		GoldTest.press(f, "末筆");
		// The confirmation answer is set before the press, since the row must already be gone when
		// the press returns.
		GoldTest.answerPane();
		GoldTest.press(f, "刪除");
		assertNull(GoldTest.one("select idsqno from biblef where idsqno = 3"));
	}

	@Test
	public void queryLoadsThePickedRow() throws Exception {
		// Row 0 of the query list is expected to be key 3.
		GoldTest.pickRow(0);
		GoldTest.press(f, "查詢");
		assertEquals("3", idsqno.getText());
		assertEquals("Let there be light", btext.getText());
	}

	@Test
	public void copyPasteAndCancelPutBackTheLoadedValues() {
		GoldTest.press(f, "首筆");
		GoldTest.press(f, "複製");
		GoldTest.press(f, "新增");
		// 新增 clears the fields, and 貼上 brings back the copied row's text.
		assertEquals("", btext.getText());
		GoldTest.press(f, "貼上");
		assertEquals("In the beginning", btext.getText());
		GoldTest.press(f, "下筆");
		btext.setText("typed over");
		// 取消 discards the typed text and restores the values of the row last loaded, key 2.
		GoldTest.press(f, "取消");
		assertEquals("And the earth", btext.getText());
	}

	@Test
	public void lastAPutsTheHighestKeyAndLastFShowsItsMessage() {
		// 最未A fills in the highest key, 3; 最未F shows its no-data message.
		GoldTest.press(f, "最未A");
		assertEquals("3", idsqno.getText());
		GoldTest.press(f, "最未F");
		assertTrue(msg.getText().contains("F沒有資料"));
	}

	@Test
	public void exitAndEscCloseTheForm() {
		GoldTest.press(f, "離開");
		assertFalse(f.isDisplayable());
		// A second form is opened to test Escape; @After disposes of whichever form f holds.
		f = new Bsf1002();
		GoldTest.key(GoldTest.fld(f.mt1.getfrs1(), "btext"), KeyEvent.VK_ESCAPE);
		assertFalse(f.isDisplayable());
	}
}
