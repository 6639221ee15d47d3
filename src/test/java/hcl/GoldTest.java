package hcl;

import ass.DBSingleton;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.sql.Connection;
import java.sql.ResultSet;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/** Test helpers: a copy of the shipped database, and answers to the forms' modal dialogs. */
public class GoldTest {

	/** Copies data/goldbible to a fresh folder and points DBSingleton at the copy. */
	public static File copyDb() throws Exception {
		File dir = Files.createTempDirectory("goldbible").toFile();
		for (String ext : new String[] { ".properties", ".script" })
			Files.copy(new File("data/goldbible" + ext).toPath(), new File(dir, "goldbible" + ext).toPath(),
					StandardCopyOption.REPLACE_EXISTING);
		DBSingleton.setFdir(new File(dir, "goldbible").getPath());
		return dir;
	}

	public static void sql(String s) throws Exception {
		DBSingleton.getDBConnect().createStatement().executeUpdate(s);
	}

	public static String one(String s) throws Exception {
		ResultSet rs = DBSingleton.getDBConnect().createStatement().executeQuery(s);
		return rs.next() ? rs.getString(1) : null;
	}

	/** From another thread: waits for a visible dialog, then presses its button named text. */
	public static Thread answer(final String text) {
		return whenDialog(new Answer() {
			public boolean on(JDialog d) {
				final AbstractButton b = find(d, text);
				if (b != null)
					SwingUtilities.invokeLater(new Runnable() {
						public void run() {
							b.doClick();
						}
					});
				return b != null;
			}
		});
	}

	/** From another thread: answers the next JOptionPane with its first choice (OK or Yes). */
	public static Thread answerPane() {
		return whenDialog(new Answer() {
			public boolean on(JDialog d) {
				final JOptionPane p = pane(d);
				if (p != null)
					SwingUtilities.invokeLater(new Runnable() {
						public void run() {
							p.setValue(Integer.valueOf(0));
						}
					});
				return p != null;
			}
		});
	}

	interface Answer {
		boolean on(JDialog d);
	}

	static Thread whenDialog(final Answer a) {
		Thread t = new Thread() {
			public void run() {
				for (int i = 0; i < 200; i++) {
					for (Window w : Window.getWindows())
						if (w instanceof JDialog && w.isShowing() && a.on((JDialog) w))
							return;
					try {
						Thread.sleep(50);
					} catch (InterruptedException e) {
						return;
					}
				}
			}
		};
		t.start();
		return t;
	}

	static JOptionPane pane(Container c) {
		for (Component k : c.getComponents()) {
			if (k instanceof JOptionPane)
				return (JOptionPane) k;
			if (k instanceof Container && pane((Container) k) != null)
				return pane((Container) k);
		}
		return null;
	}

	public static AbstractButton find(Container c, String text) {
		for (Component k : c.getComponents()) {
			if (k instanceof AbstractButton && text.equals(((AbstractButton) k).getText()))
				return (AbstractButton) k;
			if (k instanceof Container) {
				AbstractButton b = find((Container) k, text);
				if (b != null)
					return b;
			}
		}
		return null;
	}

	public static void onEdt(Runnable r) throws Exception {
		SwingUtilities.invokeAndWait(r);
	}
}
