package hcl;

import ass.DBSingleton;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.sql.ResultSet;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import util.FRecordSet;
import util.Ffield;
import util.FormClass3;

/** Test helpers: a copy of the shipped database, and answers to the forms' modal dialogs. */
public class GoldTest {

	/** Copies data/goldbible to a fresh folder and points DBSingleton at the copy. */
	public static File copyDb() throws Exception {
		// A new folder on each call, so every class starts from the shipped data, not from changes
		// another class made.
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
		// The first column of the first row, or null when no row matches.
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
				// false keeps whenDialog polling, for a dialog whose button is not there yet.
				return b != null;
			}
		});
	}

	/** From another thread: answers the next JOptionPane with its first choice (OK or Yes). */
	public static Thread answerPane() {
		return answerPane(new Vector());
	}

	/** The same, keeping the pane's message in said. */
	public static Thread answerPane(final Vector said) {
		return whenDialog(new Answer() {
			public boolean on(JDialog d) {
				final JOptionPane p = first(d, JOptionPane.class);
				if (p == null)
					return false;
				said.add(String.valueOf(p.getMessage()));
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						// Value 0 is the first option, OK or Yes, and setting it closes the pane.
						p.setValue(Integer.valueOf(0));
					}
				});
				return true;
			}
		});
	}

	/** From another thread: in the next query dialog, selects the row and presses OK. */
	public static Thread pickRow(final int row) {
		return whenDialog(new Answer() {
			public boolean on(JDialog d) {
				final JTable t = first(d, JTable.class);
				final AbstractButton ok = find(d, "OK");
				if (t == null || ok == null)
					return false;
				// Returns false after queuing the load, so a later poll retries once the rows are
				// there.
				if (t.getRowCount() <= row) {
					// a dialog opened empty loads its rows with its 代碼 button
					final AbstractButton load = find(d, "代碼");
					if (load != null)
						SwingUtilities.invokeLater(new Runnable() {
							public void run() {
								load.doClick();
							}
						});
					return false;
				}
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						t.setRowSelectionInterval(row, row);
						ok.doClick();
					}
				});
				return true;
			}
		});
	}

	/** From another thread: in the next query dialog, presses OK with no row selected, keeping what
	 * it throws in errors, then picks the row. */
	public static Thread okThenPickRow(final int row, final Vector errors) {
		return whenDialog(new Answer() {
			public boolean on(JDialog d) {
				final AbstractButton ok = find(d, "OK");
				if (ok == null)
					return false;
				try {
					// The OK press runs on the event thread and is waited for; invokeAndWait wraps
					// what it throws, so the cause is what is kept.
					onEdt(new Runnable() {
						public void run() {
							ok.doClick();
						}
					});
				} catch (Exception e) {
					errors.add(e.getCause());
				}
				// A new poller picks the row in the same dialog, which is still showing; this one
				// ends.
				pickRow(row);
				return true;
			}
		});
	}

	/** From another thread: closes the next dialog with its window's close box. */
	public static Thread closeDialog() {
		return whenDialog(new Answer() {
			public boolean on(final JDialog d) {
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						d.dispatchEvent(new WindowEvent(d, WindowEvent.WINDOW_CLOSING));
					}
				});
				return true;
			}
		});
	}

	/**
	 * true once the dialog is handled, which ends the wait; false to poll again.
	 */
	public interface Answer {
		boolean on(JDialog d);
	}

	/**
	 * Polls every 50 ms up to 200 times, about 10 seconds, then gives up without a sign; it
	 * answers at most one dialog.
	 */
	public static Thread whenDialog(final Answer a) {
		Thread t = new Thread() {
			public void run() {
				Vector seen = new Vector();
				for (int i = 0; i < 200; i++) {
					Vector showing = new Vector();
					for (Window w : Window.getWindows())
						if (w instanceof JDialog && w.isShowing()) {
							// a dialog that a test thread shows enters its modal loop just after it shows:
							// it is answered once it was showing at the poll before
							if (seen.contains(w) && a.on((JDialog) w))
								return;
							showing.add(w);
						}
					// seen keeps only the dialogs showing at this poll, so a dialog that closes
					// and reopens counts as new.
					seen = showing;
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

	/**
	 * Depth first; the text must match exactly, leading and trailing spaces included. Returns null
	 * when no button matches.
	 */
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

	/** Presses the button named text inside the frame, as a click does. */
	public static void press(Window w, String text) {
		click(find(w, text));
	}

	/** Presses the button on the event thread, where a user's click runs. */
	public static void click(final AbstractButton b) {
		try {
			// invokeAndWait blocks until doClick returns, so a modal dialog the click opens needs
			// an answering thread started earlier. It must not be called from the event thread
			// itself.
			onEdt(new Runnable() {
				public void run() {
					b.doClick();
				}
			});
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/** Chooses menu → item from the frame's menu bar, then lets queued work run. */
	public static void menu(JFrame f, String menu, String text) throws Exception {
		JMenuBar bar = f.getJMenuBar();
		// Menu text and item text must both match exactly; the first match is clicked.
		for (int i = 0; i < bar.getMenuCount(); i++)
			for (Component k : bar.getMenu(i).getMenuComponents())
				if (bar.getMenu(i).getText().equals(menu))
				if (k instanceof JMenuItem && text.equals(((JMenuItem) k).getText())) {
					click((JMenuItem) k);
					// An empty task waits until work the click queued on the event thread has run.
					onEdt(new Runnable() {
						public void run() {
						}
					});
					return;
				}
		throw new AssertionError("no menu item " + text);
	}

	public static void onEdt(Runnable r) throws Exception {
		SwingUtilities.invokeAndWait(r);
	}

	/** From another thread: approves the next file chooser with the given file. */
	public static Thread chooseFile(final File file) {
		return whenDialog(new Answer() {
			public boolean on(JDialog d) {
				// approveSelection closes the chooser as if the user had picked the file.
				final JFileChooser fc = first(d, JFileChooser.class);
				if (fc != null)
					SwingUtilities.invokeLater(new Runnable() {
						public void run() {
							fc.setSelectedFile(file);
							fc.approveSelection();
						}
					});
				return fc != null;
			}
		});
	}

	/** The first component of the given type inside c, searching depth first. */
	public static <T> T first(Container c, Class<T> type) {
		for (Component k : c.getComponents()) {
			if (type.isInstance(k))
				return type.cast(k);
			if (k instanceof Container) {
				T inner = first((Container) k, type);
				if (inner != null)
					return inner;
			}
		}
		return null;
	}

	/** The screen field bound to the column name in a record set. */
	public static JTextField fld(FRecordSet frs, String name) {
		for (Object o : frs.getData())
			if (((Ffield) o).getFieldNa().equals(name))
				return ((Ffield) o).getField();
		// null when no field has that column name.
		return null;
	}

	/** The screen field whose label reads label. */
	public static FormClass3 fc(Container c, String label) {
		// Fields without a label are passed over; the label must match exactly, colon included.
		for (Component k : c.getComponents()) {
			if (k instanceof FormClass3 && ((FormClass3) k).getLabel() != null
					&& label.equals(((FormClass3) k).getLabel().getText()))
				return (FormClass3) k;
			if (k instanceof Container) {
				FormClass3 inner = fc((Container) k, label);
				if (inner != null)
					return inner;
			}
		}
		return null;
	}

	/** Sends a key press to the component, through the window's key bindings. */
	public static void key(Component c, int keyCode) {
		// Dispatched on the calling thread, with no modifiers.
		c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, keyCode,
				KeyEvent.CHAR_UNDEFINED));
	}
}
