/*
 * Checks Bsf1001's two tabs against a copied database that is seeded once with biblef keys 1 and 3
 * and one baptf row pairing '3' with '1'. Each test opens a new form and disposes of it
 * afterwards.
 */
package hcl;

import static org.junit.Assert.assertEquals;

import java.awt.event.MouseEvent;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class Bsf1001Test {
	Bsf1001 f;

	@BeforeClass
	public static void db() throws Exception {
		GoldTest.copyDb();
		GoldTest.sql("insert into biblef (idsqno, chapseg, btext) values (1, 'Gen1:1', 'In the beginning')");
		GoldTest.sql("insert into biblef (idsqno, chapseg, btext) values (3, 'Gen1:3', 'Let there be light')");
		GoldTest.sql("insert into baptf values ('3', '1')");
	}

	@Before
	public void open() {
		f = new Bsf1001();
	}

	@After
	public void close() {
		f.dispose();
	}

	String key(brimedor.BsfTpbible2 tab) {
		return GoldTest.fld(tab.getfrs1(), "idsqno").getText();
	}

	@Test
	public void clickingATabMakesTheToolbarActOnIt() {
		f.jtp.setSelectedIndex(1);
		// Clicks at x=60 so the form's tab mouse handling reattaches the toolbar to the second
		// tab; 末筆 then fills mt2 alone and leaves mt1's key empty.
		f.jtp.dispatchEvent(new MouseEvent(f.jtp, MouseEvent.MOUSE_CLICKED, 0, 0, 60, 10, 1, false));
		GoldTest.press(f, "末筆");
		assertEquals("3", key(f.mt2));
		assertEquals("", key(f.mt1));
	}

	@Test
	public void baptismButtonLooksTheKeyUpInBaptfAndBasicButtonComesBack() {
		GoldTest.press(f, "首筆");
		// ButlastB is expected to switch to tab 1 and load key 3 there; ButlastA later returns to
		// tab 0 carrying key 3 into mt1.
		GoldTest.click(f.ButlastB);
		assertEquals(1, f.jtp.getSelectedIndex());
		assertEquals("3", key(f.mt2));
		GoldTest.press(f, "上筆");
		assertEquals("1", key(f.mt2));
		GoldTest.press(f, "末筆");
		GoldTest.click(f.ButlastA);
		assertEquals(0, f.jtp.getSelectedIndex());
		assertEquals("3", key(f.mt1));
	}
}
