/*
 * Tests a form that reads goldclausef rows by key word and chapter filters and writes a chapter
 * prefix into chapsegp, model column 5, for the selected rows. With the value field empty the
 * prefix is derived from the chapter, so 羅5(5) gives 羅5; a typed value is written as it stands.
 * The rows are seeded once for the class, so both tests share one database copy.
 */
package hcl;

import static org.junit.Assert.assertEquals;

import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;

import javax.swing.table.JTableHeader;

import org.junit.BeforeClass;
import org.junit.Test;

public class Bsf3002Test {

	@BeforeClass
	public static void db() throws Exception {
		GoldTest.copyDb();
		GoldTest.sql("insert into goldclausef values (10, 'Love', '神愛世人', '約3-16', '', '')");
		GoldTest.sql("insert into goldclausef values (20, 'Hope', '望德', '羅5(5)', '', '')");
	}

	/** Opens the form and reads the rows whose key word and chapter match. */
	Bsf3002 read(String keynac, String chapter) throws Exception {
		Bsf3002 f = new Bsf3002();
		f.m_ftxtss1.t.setText(keynac);
		f.m_ftxtss2.t.setText("%");
		f.m_ftxtss3.t.setText(chapter);
		GoldTest.menu(f, "檔案", "讀取資料...");
		return f;
	}

	@Test
	public void readThenUpdateWritesTheChapterPrefixOfTheSelectedRows() throws Exception {
		// Only row 20's chapter starts with 羅, so the read returns a single row.
		Bsf3002 f = read("%", "羅%");
		assertEquals(1, f.m_table.getRowCount());
		GoldTest.menu(f, "顯示", "序");
		f.m_table.setRowSelectionInterval(0, 0);
		GoldTest.click(f.m_butupdate);
		assertEquals("羅5", f.m_data.getValueAt(0, 5));
		// Row 10 is not read or selected, so its chapsegp keeps the empty value it was seeded
		// with.
		assertEquals("羅5", GoldTest.one("select chapsegp from goldclausef where idsqno = 20"));
		assertEquals("", GoldTest.one("select chapsegp from goldclausef where idsqno = 10"));
		f.m_ftxtss6.t.setText("A1");
		GoldTest.click(f.m_butupdate);
		assertEquals("A1", f.m_data.getValueAt(0, 5));
		assertEquals("A1", GoldTest.one("select chapsegp from goldclausef where idsqno = 20"));
		f.dispose();
	}

	@Test
	public void rowsWithEmptyColumnsPrintAndSort() throws Exception {
		// Row 30 leaves the last two columns out of the insert; the form must still print page 0
		// and sort on column 5, with an empty value sorted to the top.
		GoldTest.sql("insert into goldclausef (idsqno, goldkeynac, goldclause, chapseg) values (30, 'Joy', '喜樂', '斐4-4')");
		Bsf3002 f = read("%", "%");
		assertEquals(3, f.m_table.getRowCount());
		assertEquals(Printable.PAGE_EXISTS, f.print(new BufferedImage(900, 900, BufferedImage.TYPE_INT_RGB).getGraphics(), new PageFormat(), 0));
		JTableHeader h = f.m_table.getTableHeader();
		h.dispatchEvent(new MouseEvent(h, MouseEvent.MOUSE_CLICKED, 0, 0, h.getHeaderRect(5).x + 5, 5, 1, false));
		assertEquals("", f.m_data.getValueAt(0, 5));
		f.dispose();
	}
}
