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

	protected static final Path SETTINGS = Paths.get("props/set.properties");

	protected AnzeigeController controller;

	private byte[] settings;

	@Before
	public void keepSettings() throws Exception
	{
		settings = Files.readAllBytes(SETTINGS);
	}

	protected void start() throws Exception
	{
		new AnzeigeMaster(false);
		SwingUtilities.invokeAndWait(() -> controller = new AnzeigeController(false));
	}

	@After
	public void closeWindows() throws Exception
	{
		SwingUtilities.invokeAndWait(() -> {
			for (Window window : Window.getWindows())
			{
				window.dispose();
			}
		});
		Files.write(SETTINGS, settings);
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
	protected <T> T one(Window window, Class<T> type)
	{
		List<T> found = all(window, type);
		if (found.size() != 1)
		{
			throw new AssertionError(found.size() + " x " + type.getSimpleName());
		}
		return found.get(0);
	}

	protected static <T> List<T> all(Container root, Class<T> type)
	{
		List<T> found = new ArrayList<T>();
		for (Component child : root.getComponents())
		{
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

	protected String logText()
	{
		return one(operator(), JTextArea.class).getText();
	}
}
