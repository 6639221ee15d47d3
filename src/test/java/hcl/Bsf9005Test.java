/*
 * Tests a form that creates the tables on a new, empty HSQLDB database; a second press must report
 * the error the database gives for a table that already exists.
 */
package hcl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import ass.DBSingleton;

import java.io.File;
import java.nio.file.Files;
import java.sql.DriverManager;

import org.junit.Test;

public class Bsf9005Test {

	@Test
	public void makesEveryTableOnAnEmptyDatabaseThenReportsThemMade() throws Exception {
		String fdir = new File(Files.createTempDirectory("empty").toFile(), "goldbible").getPath();
		// Opening and closing a connection with shutdown=true creates an empty file database
		// before the form connects to it through DBSingleton.
		DriverManager.getConnection("jdbc:hsqldb:file:" + fdir + ";shutdown=true", "sa", "").close();
		DBSingleton.setFdir(fdir);
		Bsf9005 f = new Bsf9005();
		GoldTest.click(f.cmdbutton);
		// Six tables in the PUBLIC schema after one press.
		assertEquals("6", GoldTest.one("select count(*) from information_schema.tables where table_schema='PUBLIC'"));
		assertTrue(f.txtaa3.getText().contains("goldclausef 建立完成"));
		GoldTest.click(f.cmdbutton);
		assertTrue(f.txtaa3.getText().contains("biblef object name already exists"));
		f.dispose();
	}
}
