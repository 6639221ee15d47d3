/*
 * Tests a list form that reads the goldclausef rows matching four filter fields into the model
 * m_data, shown by m_table. The form can write a value to the selected rows, drop rows from the
 * list, save the list as HTML, hide columns, sort by a header click, and print or preview the
 * list. Every test starts from the same three seeded rows, 10, 20 and 30, and only row 20 has 'y'
 * in its last column.
 */
package hcl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.Vector;

import javax.swing.table.JTableHeader;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import util.PrintPreview;

public class Bsf3001Test {
	Bsf3001 f;

	@BeforeClass
	public static void db() throws Exception {
		GoldTest.copyDb();
	}

	@Before
	public void open() throws Exception {
		GoldTest.sql("delete from goldclausef");
		GoldTest.sql("insert into goldclausef values (10, 'Love', '神愛世人', '約3:16', '', '')");
		GoldTest.sql("insert into goldclausef values (20, 'Hope', '望德', '羅5:5', '', 'y')");
		GoldTest.sql("insert into goldclausef values (30, 'Faith', '信德', '希11:1', '', '')");
		f = new Bsf3001();
		// "%" in every filter matches all rows; a test that narrows the read changes one filter
		// before reading.
		f.m_ftxtss1.t.setText("%");
		f.m_ftxtss2.t.setText("%");
		f.m_ftxtss3.t.setText("%");
		f.m_ftxtss4.t.setText("%");
	}

	@After
	public void close() {
		f.dispose();
	}

	/**
	 * Joins one model column's values with ";" so a single assertion checks both the values and
	 * their order; rows 10 and 30 in that order give "10;30;".
	 */
	String column(int col) {
		String s = "";
		for (int i = 0; i < f.m_data.getRowCount(); i++)
			s += f.m_data.getValueAt(i, col) + ";";
		return s;
	}

	@Test
	public void readFillsTheMatchingRowsSortedByTheQueryMenuColumn() throws Exception {
		// With the fourth filter empty, the read keeps rows 10 and 30 and leaves out row 20, the
		// only row seeded with 'y' in its last column.
		f.m_ftxtss4.t.setText("");
		GoldTest.menu(f, "檔案", "讀取資料...");
		assertEquals("10;30;", column(1));
		f.m_ftxtss4.t.setText("%");
		// Choosing 關鍵字句 changes the column the next read sorts by, so the same rows come back
		// ordered by key word: Faith, Hope, Love.
		GoldTest.menu(f, "查詢", "關鍵字句");
		GoldTest.menu(f, "檔案", "讀取資料...");
		assertEquals("Faith;Hope;Love;", column(2));
	}

	@Test
	public void updateWritesTheNewValueToTheSelectedRowsOnlyWithAColumnHidden() throws Exception {
		GoldTest.menu(f, "檔案", "讀取資料...");
		// Hiding a column first shows that the update still writes model column 5 when the view
		// has one column fewer.
		GoldTest.menu(f, "顯示", "序");
		Vector said = new Vector();
		GoldTest.answerPane(said);
		f.m_ftxtss6.t.setText("Y");
		// No row is selected yet, so this press must change nothing: the count of 'Y' rows stays
		// 0.
		GoldTest.click(f.m_butupdate);
		assertEquals("0", GoldTest.one("select count(*) from goldclausef where goldsel = 'Y'"));
		// Rows 0 and 2 are ids 10 and 30; only they get Y, and row 20 keeps its lower-case y both
		// in the model and in the table.
		f.m_table.addRowSelectionInterval(0, 0);
		f.m_table.addRowSelectionInterval(2, 2);
		GoldTest.click(f.m_butupdate);
		assertEquals("Y;y;Y;", column(5));
		assertEquals("Y", GoldTest.one("select goldsel from goldclausef where idsqno = 30"));
		assertEquals("y", GoldTest.one("select goldsel from goldclausef where idsqno = 20"));
		// The empty list shows that no option pane was answered while the two updates ran.
		assertEquals("[]", said.toString());
	}

	@Test
	public void deleteSelectedThenAllEmptiesTheList() throws Exception {
		GoldTest.menu(f, "檔案", "讀取資料...");
		f.m_table.setRowSelectionInterval(1, 1);
		GoldTest.menu(f, "檔案", "刪除選擇");
		assertEquals("10;30;", column(1));
		GoldTest.menu(f, "檔案", "刪除全部...");
		assertEquals(0, f.m_table.getRowCount());
		// Both deletes drop rows from the list only; the table still holds all three rows.
		assertEquals("3", GoldTest.one("select count(*) from goldclausef"));
	}

	@Test
	public void saveHtmlWritesTheTableToTheChosenFile() throws Exception {
		GoldTest.menu(f, "檔案", "讀取資料...");
		File out = File.createTempFile("gold", ".html");
		// The menu press waits on the event thread until the chooser closes, so the answer must
		// already be polling when the menu is chosen.
		GoldTest.chooseFile(out);
		GoldTest.menu(f, "檔案", "存檔HTML");
		String html = new String(Files.readAllBytes(out.toPath()), "UTF-8");
		assertTrue(html.contains("<td>流水序</td>"));
		assertTrue(html.contains("<td>20</td><td>Hope</td><td>望德</td><td>羅5:5</td><td>y</td>"));
	}

	@Test
	public void viewMenuHidesAndShowsAColumnAndAHeaderClickSorts() throws Exception {
		GoldTest.menu(f, "檔案", "讀取資料...");
		GoldTest.menu(f, "顯示", "聖經金句");
		assertEquals(5, f.m_table.getColumnCount());
		GoldTest.menu(f, "顯示", "聖經金句");
		assertEquals(6, f.m_table.getColumnCount());
		JTableHeader h = f.m_table.getTableHeader();
		// The click lands 5 pixels inside the header of view column 2, the key word column, which
		// sorts the rows as Faith, Hope, Love.
		h.dispatchEvent(new MouseEvent(h, MouseEvent.MOUSE_CLICKED, 0, 0, h.getHeaderRect(2).x + 5, 5, 1, false));
		assertEquals("Faith;Hope;Love;", column(2));
	}

	@Test
	public void aRowWithoutANumberPrintsAndSorts() throws Exception {
		// Leaving idsqno out of the insert gives a row with no number; the read must still show
		// all four rows and print them on one page.
		GoldTest.sql("insert into goldclausef (goldkeynac, goldclause, chapseg, goldsel) values ('Joy', '喜樂', '斐4:4', '')");
		GoldTest.menu(f, "檔案", "讀取資料...");
		assertEquals(4, f.m_table.getRowCount());
		assertEquals(1, pages(PageFormat.PORTRAIT));
		JTableHeader h = f.m_table.getTableHeader();
		h.dispatchEvent(new MouseEvent(h, MouseEvent.MOUSE_CLICKED, 0, 0, h.getHeaderRect(1).x + 5, 5, 1, false));
		// After sorting on the number column, the row without a number comes first and shows as
		// empty text, not as "null".
		assertEquals(";10;20;30;", column(1));
	}

	/**
	 * Counts the pages print draws, calling it with page index 0, 1, 2 and so on until it returns
	 * anything other than PAGE_EXISTS; each call draws on a new 900 by 900 image and uses the
	 * form's own paper size.
	 */
	int pages(int orientation) throws Exception {
		PageFormat pf = new PageFormat();
		pf.setPaper(f.m_paper);
		pf.setOrientation(orientation);
		int n = 0;
		while (f.print(new BufferedImage(900, 900, BufferedImage.TYPE_INT_RGB).getGraphics(), pf, n) == Printable.PAGE_EXISTS)
			n++;
		return n;
	}

	@Test
	public void previewShowsThePagesThatPrintDraws() throws Exception {
		// Two hundred extra rows are more than one portrait page holds; a landscape page is
		// shorter, so the same rows take more pages.
		for (int i = 100; i < 300; i++)
			GoldTest.sql("insert into goldclausef values (" + i + ", 'Love', 'x', 'y', '', '')");
		GoldTest.menu(f, "檔案", "讀取資料...");
		int portrait = pages(PageFormat.PORTRAIT);
		assertTrue(portrait > 1);
		assertTrue(pages(PageFormat.LANDSCAPE) > portrait);
		GoldTest.menu(f, "檔案", "預覽列印: 直印");
		PrintPreview pv = null;
		// The preview is found as the showing PrintPreview window, and it must hold one component
		// per page that print draws.
		for (Window w : Window.getWindows())
			if (w instanceof PrintPreview && w.isShowing())
				pv = (PrintPreview) w;
		assertEquals(portrait, pv.pages.getComponentCount());
		pv.dispose();
	}
}
