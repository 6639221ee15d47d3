package hcl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import ass.DBSingleton;
import ass.PasswordDialog2;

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
	public void b_rightUserOpensMainWindowWithItsMenus() throws Exception {
		GoldTest.answer(" 確定");
		Bsf1Main app = new Bsf1Main();
		assertEquals(3, app.getJMenuBar().getMenuCount());
		assertEquals("sa", DBSingleton.getUser());
		app.dispose();
	}
}
