/*
 * Tests a form for typing SQL. Statements in txtaa1 run from cmdbutton as a query into the model
 * fm, or from cmdupdate as updates, and txtaa3 shows the count or the database's message. The
 * combo box keeps earlier text so it can be chosen again. The file menu opens a script into the
 * text and saves the table as HTML, and the help menu shows messages. The rows are seeded once and
 * shared by every test, so a test that changes them puts them back.
 */
package hcl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Vector;

import javax.swing.JTable;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class Bsf9002Test {
	Bsf9002 f;

	@BeforeClass
	public static void db() throws Exception {
		GoldTest.copyDb();
		GoldTest.sql("insert into goldkeyf values ('K1', 'Love')");
		GoldTest.sql("insert into goldkeyf values ('K2', 'Hope')");
		GoldTest.sql("insert into goldsamef values (123456789, 'x', 'K1', 'Love')");
	}

	@Before
	public void open() {
		f = new Bsf9002();
	}

	@After
	public void close() {
		f.dispose();
	}

	@Test
	public void queryShowsTheLastSelectAndTheHistoryPutsItBack() {
		f.txtaa1.setText("select idsqno from goldsamef");
		GoldTest.click(f.cmdbutton);
		assertEquals("123456789", f.fm.getValueAt(0, 0).toString());
		// A DATE column comes back in the table model as its text, not as a date object.
		f.txtaa1.setText("select date '2024-03-05' d, goldkeysa from goldsamef");
		GoldTest.click(f.cmdbutton);
		assertEquals("2024-03-05", f.fm.getValueAt(0, 0));
		assertEquals("x", f.fm.getValueAt(0, 1));
		// With two statements in the text, the last select fills the table: two goldkeyf rows,
		// with the count shown as 共2筆.
		String sql = "select * from biblef;\nselect goldkeyno, goldkeyna from goldkeyf order by goldkeyno;\n";
		f.txtaa1.setText(sql);
		GoldTest.click(f.cmdbutton);
		assertEquals(2, f.fm.getRowCount());
		assertEquals("Hope", f.fm.getValueAt(1, 1));
		assertEquals("共2筆", f.txtaa3.getText());
		f.txtaa1.setText("other");
		// Choosing the earlier text from the history puts it back into txtaa1, replacing "other".
		f.combo.setSelectedItem(sql);
		assertEquals(sql, f.txtaa1.getText());
	}

	@Test
	public void aRefusedStatementShowsTheDatabaseMessage() {
		f.txtaa1.setText("select * from nosuchtable");
		GoldTest.click(f.cmdbutton);
		// The database names the missing table in upper case in its message.
		assertTrue(f.txtaa3.getText().contains("NOSUCHTABLE"));
	}

	@Test
	public void updateRunsTheStatementsAndShowsTheCount() throws Exception {
		f.txtaa1.setText("update goldkeyf set goldkeyna = 'x';\n");
		GoldTest.click(f.cmdupdate);
		assertEquals("共2筆", f.txtaa3.getText());
		assertEquals("2", GoldTest.one("select count(*) from goldkeyf where goldkeyna = 'x'"));
		// Restores both key names, since the query test, which shares this database copy, expects
		// Hope in row 1.
		GoldTest.sql("update goldkeyf set goldkeyna = 'Love' where goldkeyno = 'K1'");
		GoldTest.sql("update goldkeyf set goldkeyna = 'Hope' where goldkeyno = 'K2'");
	}

	@Test
	public void anEmptyTextIsRefusedWithItsMessage() {
		Vector said = new Vector();
		GoldTest.answerPane(said);
		// With no text typed, pressing the query button shows 搜尋文字不可空白 in an option pane.
		GoldTest.click(f.cmdbutton);
		assertEquals("搜尋文字不可空白", said.get(0));
	}

	@Test
	public void chapterButtonSetsTheWidthsOfASixColumnResult() throws Exception {
		f.txtaa1.setText("select * from goldclausef");
		// The one inserted row lets the query return the table's six columns; cmdbutton2 then sets
		// preset widths, 110 for column 5 and 50 for column 4.
		GoldTest.sql("insert into goldclausef values (1, 'a', 'b', 'c', 'd', 'e')");
		GoldTest.click(f.cmdbutton);
		GoldTest.click(f.cmdbutton2);
		JTable t = GoldTest.first(f.getContentPane(), JTable.class);
		assertEquals(110, t.getColumnModel().getColumn(5).getPreferredWidth());
		assertEquals(50, t.getColumnModel().getColumn(4).getPreferredWidth());
	}

	@Test
	public void openAppendsTheFileAndSaveWritesTheTableAsHtml() throws Exception {
		File in = File.createTempFile("query", ".sql");
		Files.write(in.toPath(), "select goldkeyno, goldkeyna\nfrom goldkeyf order by goldkeyno\n".getBytes("UTF-8"));
		f.txtaa1.setText("-- keys\n");
		GoldTest.chooseFile(in);
		GoldTest.menu(f, "檔案(F)", "開啟檔案");
		// Opening a file appends its text after what is already typed instead of replacing it.
		assertEquals("-- keys\nselect goldkeyno, goldkeyna\nfrom goldkeyf order by goldkeyno\n", f.txtaa1.getText());
		GoldTest.click(f.cmdbutton);
		// Swapping the first two view columns shows that the save writes columns in view order,
		// name before number.
		GoldTest.first(f.getContentPane(), JTable.class).moveColumn(0, 1);
		File out = File.createTempFile("table", ".html");
		GoldTest.chooseFile(out);
		GoldTest.menu(f, "檔案(F)", "儲存檔案");
		String html = new String(Files.readAllBytes(out.toPath()), "UTF-8");
		assertTrue(html.contains("<td>GOLDKEYNA</td><td>GOLDKEYNO</td>"));
		assertTrue(html.contains("<tr><td>Hope</td><td>K2</td></tr>"));
	}

	@Test
	public void helpItemsShowTheirMessagesAndExitHides() throws Exception {
		Vector said = new Vector();
		GoldTest.answerPane(said);
		GoldTest.menu(f, "說明(H)", "聖三圖說明");
		// Each answerPane answers a single pane and stops, so a second one is started for the
		// second help item.
		GoldTest.answerPane(said);
		GoldTest.menu(f, "說明(H)", "關於");
		assertEquals(2, said.size());
		GoldTest.menu(f, "檔案(F)", "離開");
		assertFalse(f.isVisible());
	}
}
