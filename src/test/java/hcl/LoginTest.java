/*
 * Tests the login dialog and the main window it leads to. Method names fix the order, so the
 * refused password runs before the login that opens the main window; both use one database copy.
 */
package hcl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import ass.DBSingleton;
import ass.PasswordDialog2;

import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class LoginTest {

	@BeforeClass
	public static void db() throws Exception {
		GoldTest.copyDb();
	}

	@Test
	public void a_wrongPasswordIsRefused() {
		PasswordDialog2 dlg = new PasswordDialog2(null);
		dlg.pfPwd.setText("wrong");
		dlg.getRootPane().getDefaultButton().doClick();
		assertFalse(dlg.succeeded());
	}

	@Test
	public void b_rightUserOpensMainWindowWhoseMenusOpenTheForms() throws Exception {
		// Presses the button whose text is " 確定", with its leading space, on the next dialog that
		// shows once the main window starts.
		GoldTest.answer(" 確定");
		Bsf1Main app = new Bsf1Main();
		assertEquals(3, app.getJMenuBar().getMenuCount());
		assertEquals("sa", DBSingleton.getUser());
		// Each entry names a menu, an item and the class of the form that item must leave showing;
		// item texts are matched exactly, including the trailing space in 聖經主檔維護.
		String[][] items = { { "糸統維護", "建立SQL檔案", "hcl.Bsf9005" }, { "糸統維護", "SQL檔案查詢更新", "hcl.Bsf9002" },
				{ "糸統維護", "SQL檔案查詢備份", "hcl.Bsf9004" }, { "維護作業", "聖經主檔維護 ", "hcl.Bsf1001" } };
		for (String[] item : items) {
			GoldTest.menu(app, item[0], item[1]);
			assertTrue(item[2], open(item[2]));
		}
		Vector said = new Vector();
		GoldTest.answerPane(said);
		GoldTest.menu(app, "說明", "About...");
		assertEquals("This is an example\nof using menus", said.get(0));
		final Vector closing = new Vector();
		// Counts window-closing events, since the exit item is expected to raise exactly one.
		app.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				closing.add(e);
			}
		});
		GoldTest.menu(app, "維護作業", "結束作業");
		assertEquals(1, closing.size());
		app.dispose();
	}

	/**
	 * True when any showing window's class has exactly that name.
	 */
	static boolean open(String className) {
		for (Window w : Window.getWindows())
			if (w.isShowing() && w.getClass().getName().equals(className))
				return true;
		return false;
	}
}
