/*
 * Tests a form that counts the rows of each table into the model fm and writes a backup script of
 * the data to a file named with today's date under backup/. It checks the GOLDKEYF count, the
 * script's insert text and the path reported in txtaa3, then deletes the file.
 */
package hcl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

import util.Cdate;

public class Bsf9004Test {

	@Test
	public void countsTheRowsAndBacksThemUp() throws Exception {
		GoldTest.copyDb();
		GoldTest.sql("insert into goldkeyf values ('K1','愛')");
		GoldTest.sql("insert into goldkeyf values ('K2','望')");
		Bsf9004 f = new Bsf9004();
		GoldTest.click(f.cmdbutton);
		// Six rows, one per table; the count for GOLDKEYF comes back as the number 2.
		assertEquals(6, f.fm.getRowCount());
		for (int i = 0; i < 6; i++)
			if (f.fm.getValueAt(i, 0).equals("GOLDKEYF"))
				assertEquals(2, f.fm.getValueAt(i, 1));
		GoldTest.click(f.cmdbackup);
		File out = new File("backup/goldbible" + new Cdate().today8c() + ".sql");
		String script = new String(Files.readAllBytes(out.toPath()), "UTF-8");
		assertTrue(f.txtaa3.getText().contains(out.getPath()));
		assertTrue(script.contains("INSERT INTO GOLDKEYF VALUES('K2',"));
		out.delete();
		f.dispose();
	}
}
