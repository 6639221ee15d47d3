/*
 * Tests a form that reads goldclausef rows by key word and chapter filters and rewrites the
 * chapter, model column 5, of the selected rows. With the value field empty, each dash becomes a
 * colon, so 羅5-5 is written as 羅5:5; a typed value is written as it stands. The three rows are
 * seeded once and shared by both tests.
 */
package hcl;

import static org.junit.Assert.assertEquals;

import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;

import org.junit.BeforeClass;
import org.junit.Test;

public class Bsf3003Test {

	@BeforeClass
	public static void db() throws Exception {
		GoldTest.copyDb();
		GoldTest.sql("insert into goldclausef values (10, 'Love', '神愛世人', '約3-16', '', '')");
		GoldTest.sql("insert into goldclausef values (20, 'Hope', '望德', '羅5-5', '', '')");
		GoldTest.sql("insert into goldclausef (idsqno, goldkeynac, goldclause, chapseg) values (30, 'Joy', '喜樂', '斐4-4')");
	}

	/** Opens the form and reads the rows whose key word and chapter match. */
	Bsf3003 read(String keynac, String chapter) throws Exception {
		Bsf3003 f = new Bsf3003();
		f.m_ftxtss1.t.setText(keynac);
		f.m_ftxtss2.t.setText("%");
		f.m_ftxtss3.t.setText(chapter);
		GoldTest.menu(f, "檔案", "讀取資料...");
		return f;
	}

	@Test
	public void readThenUpdateWritesTheChapterWithColonsForTheSelectedRows() throws Exception {
		Bsf3003 f = read("%", "%");
		assertEquals(3, f.m_table.getRowCount());
		GoldTest.menu(f, "顯示", "序");
		// Row 1 of the read is idsqno 20, as the database check below shows.
		f.m_table.setRowSelectionInterval(1, 1);
		GoldTest.click(f.m_butupdate);
		assertEquals("羅5:5", f.m_data.getValueAt(1, 5));
		assertEquals("羅5:5", GoldTest.one("select chapseg from goldclausef where idsqno = 20"));
		// Row 10 was not selected, so its chapter keeps the dash.
		assertEquals("約3-16", GoldTest.one("select chapseg from goldclausef where idsqno = 10"));
		f.m_ftxtss6.t.setText("A1");
		f.m_table.setRowSelectionInterval(0, 0);
		GoldTest.click(f.m_butupdate);
		assertEquals("A1", GoldTest.one("select chapseg from goldclausef where idsqno = 10"));
		f.dispose();
	}

	@Test
	public void rowsWithEmptyColumnsPrint() throws Exception {
		// Only row 30 has the key word Joy; its columns left out of the insert are empty, and page
		// 0 must still print.
		Bsf3003 f = read("Joy", "%");
		assertEquals(1, f.m_table.getRowCount());
		assertEquals(Printable.PAGE_EXISTS, f.print(new BufferedImage(900, 900, BufferedImage.TYPE_INT_RGB).getGraphics(), new PageFormat(), 0));
		f.dispose();
	}
}
