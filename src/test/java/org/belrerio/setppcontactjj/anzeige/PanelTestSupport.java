package org.belrerio.setppcontactjj.anzeige;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.belrerio.setppcontactjj.anzeige.beans.AnzeigeMaster;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;

/**
 * Starts the panel as main does (settings from props/set.properties of the test's working
 * directory) and finds its parts in the open windows.
 */
public abstract class PanelTestSupport
{

	/**
	 * Relative to the working directory, so tests must run from the project root.
	 */
	protected static final Path SETTINGS = Paths.get("props/set.properties");

	protected AnzeigeController controller;

	private byte[] settings;

	@Before
	public void keepSettings() throws Exception
	{
		// Read before every test and written back afterwards, so settings a test saves do not leak
		// into the next one. Without this file every test fails here.
		settings = Files.readAllBytes(SETTINGS);
	}

	protected void start() throws Exception
	{
		// The master loads the settings before the controller builds the windows.
		new AnzeigeMaster(false);
		// Waits, so the controller field is set before start returns.
		SwingUtilities.invokeAndWait(() -> controller = new AnzeigeController(false));
	}

	@After
	public void closeWindows() throws Exception
	{
		disposeWindows();
		Files.write(SETTINGS, settings);
	}

	protected void disposeWindows() throws Exception
	{
		SwingUtilities.invokeAndWait(() -> {
			for (Window window : Window.getWindows())
			{
				// Closes dialogs and extra frames too.
				window.dispose();
			}
		});
	}

	/** Runs on the event thread and waits for it. */
	protected void edt(Runnable action) throws Exception
	{
		SwingUtilities.invokeAndWait(action);
	}

	protected Frame frame(String title)
	{
		for (Frame frame : Frame.getFrames())
		{
			// Disposed frames still appear in getFrames; skipping them finds the new window after
			// a restart or mode switch.
			if (frame.isDisplayable() && frame.getTitle().equals(title))
			{
				return frame;
			}
		}
		throw new AssertionError("no window " + title);
	}

	protected Frame display()
	{
		return frame("SET Point Panel ContactJJ");
	}

	protected Frame operator()
	{
		return frame("SET Point Panel ContactJJ - Operator");
	}

	/** The one component of that type in the window. */
	protected <T> T one(Container window, Class<T> type)
	{
		List<T> found = all(window, type);
		if (found.size() != 1)
		{
			// For example "2 x JTextArea" when two were found.
			throw new AssertionError(found.size() + " x " + type.getSimpleName());
		}
		return found.get(0);
	}

	protected static <T> List<T> all(Container root, Class<T> type)
	{
		List<T> found = new ArrayList<T>();
		for (Component child : root.getComponents())
		{
			// Depth-first: a match is added and its own children are searched too. The root itself
			// is never counted.
			if (type.isInstance(child))
			{
				found.add(type.cast(child));
			}
			if (child instanceof Container)
			{
				found.addAll(all((Container) child, type));
			}
		}
		return found;
	}

	/** Waits up to the given time for the condition; false if it never held. */
	protected static boolean waitFor(BooleanSupplier condition, long millis) throws InterruptedException
	{
		// Polls every 20 ms on the test thread, not on the event thread. It may overrun the limit
		// by one poll.
		long end = System.currentTimeMillis() + millis;
		while (!condition.getAsBoolean())
		{
			if (System.currentTimeMillis() > end)
			{
				return false;
			}
			Thread.sleep(20);
		}
		return true;
	}

	/** The showing dialog whose message pane says the text, or null. */
	protected static JDialog dialogSaying(String text)
	{
		for (Window window : Window.getWindows())
		{
			if (window instanceof JDialog && window.isShowing())
			{
				for (JOptionPane pane : all((JDialog) window, JOptionPane.class))
				{
					// String.valueOf also copes with a message that is not a String; a substring
					// is enough to match.
					if (String.valueOf(pane.getMessage()).contains(text))
					{
						return (JDialog) window;
					}
				}
			}
		}
		return null;
	}

	/** Answers the showing input dialog that asks the question with the text, then OK. */
	protected void answer(String question, String text) throws Exception
	{
		assertTrue("no dialog " + question, waitFor(() -> dialogSaying(question) != null, 5000));
		JDialog dialog = dialogSaying(question);
		edt(() -> {
			// Fills the first text field of the dialog. If there is no OK button, nothing is
			// clicked.
			all(dialog, JTextField.class).get(0).setText(text);
			for (JButton button : all(dialog, JButton.class))
			{
				if (button.getText().equals("OK"))
				{
					button.doClick();
				}
			}
		});
	}

	/** The item of the display's menu with that text. */
	protected JMenuItem menuItem(String text)
	{
		JMenuBar bar = ((JFrame) display()).getJMenuBar();
		for (int m = 0; m < bar.getMenuCount(); m++)
		{
			JMenu menu = bar.getMenu(m);
			for (int i = 0; i < menu.getItemCount(); i++)
			{
				if (menu.getItem(i) != null && menu.getItem(i).getText().equals(text))
				{
					return menu.getItem(i);
				}
			}
		}
		throw new AssertionError("no menu item " + text);
	}

	/** Picks the file in the file chooser that is open. */
	protected void choose(java.io.File file) throws Exception
	{
		// A holder array, because the lambda can only capture effectively final variables. If
		// several choosers are showing, the last one found wins.
		JFileChooser[] chooser = new JFileChooser[1];
		assertTrue(waitFor(() -> {
			for (Window window : Window.getWindows())
			{
				if (window.isShowing() && window instanceof JDialog && all((JDialog) window, JFileChooser.class).size() == 1)
				{
					chooser[0] = all((JDialog) window, JFileChooser.class).get(0);
				}
			}
			return chooser[0] != null;
		}, 5000));
		edt(() -> {
			// Selecting and approving happen on the event thread, as with a user's click.
			chooser[0].setSelectedFile(file);
			chooser[0].approveSelection();
		});
	}

	protected String logText()
	{
		// The operator window has exactly one text area: the log.
		return one(operator(), JTextArea.class).getText();
	}
}
