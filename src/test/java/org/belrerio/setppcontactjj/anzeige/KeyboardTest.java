package org.belrerio.setppcontactjj.anzeige;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Point;
import java.awt.Robot;
import java.awt.Toolkit;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.JFrame;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.belrerio.setppcontactjj.anzeige.components.AKAComponent;
import org.belrerio.setppcontactjj.anzeige.components.AOWarningFoulComponent;
import org.belrerio.setppcontactjj.anzeige.components.ClockComponent;
import org.belrerio.setppcontactjj.anzeige.utils.KeyboardShortcuts;
import org.junit.Test;

/**
 * Sends real key presses and mouse clicks through java.awt.Robot to both windows and checks that
 * each shortcut reaches the shared controller, and that the shortcuts window lists every command.
 * Robot needs a screen that takes input.
 */
public class KeyboardTest extends PanelTestSupport
{

	private final Robot robot;

	public KeyboardTest() throws Exception
	{
		robot = new Robot();
		// A 30 ms pause after every Robot event leaves the event queue time between presses.
		robot.setAutoDelay(30);
	}

	/**
	 * Clicks the middle of the component so that the keys after it go to that window.
	 */
	private void click(Component component)
	{
		Point at = component.getLocationOnScreen();
		robot.mouseMove(at.x + component.getWidth() / 2, at.y + component.getHeight() / 2);
		robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
		robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
		robot.waitForIdle();
	}

	/**
	 * Presses all keys in order and releases them in reverse, so a modifier given first, such as
	 * Shift or Control, is held while the later key goes down.
	 */
	private void key(int... codes)
	{
		for (int code : codes)
		{
			robot.keyPress(code);
		}
		for (int i = codes.length - 1; i >= 0; i--)
		{
			robot.keyRelease(codes[i]);
		}
		robot.waitForIdle();
	}

	@Test
	public void keysWorkInBothWindows() throws Exception
	{
		start();
		// Focus starts in the operator's log area; keys typed there must still change the score on
		// the display.
		click(one(operator(), JTextArea.class));
		key(KeyEvent.VK_2);
		key(KeyEvent.VK_SHIFT, KeyEvent.VK_1);
		assertTrue(waitFor(() -> one(display(), AKAComponent.class).getPoints() == 1, 3000));
		click(one(display(), AKAComponent.class));
		key(KeyEvent.VK_J);
		assertTrue(waitFor(() -> one(operator(), AOWarningFoulComponent.class).getWarningcount() == 1, 3000));
		key(KeyEvent.VK_CONTROL, KeyEvent.VK_Z);
		assertTrue(waitFor(() -> one(operator(), AOWarningFoulComponent.class).getWarningcount() == 0, 3000));
		key(KeyEvent.VK_CONTROL, KeyEvent.VK_DOWN);
		// The expected 119000 ms is one second below the 120000 start.
		assertTrue(waitFor(() -> controller.getLasttime() == 119000, 3000));
		// T as a keyboard sends it when its letter comes a moment after the press
		EventQueue queue = Toolkit.getDefaultToolkit().getSystemEventQueue();
		Component root = ((JFrame) display()).getRootPane();
		long when = System.currentTimeMillis();
		queue.postEvent(new KeyEvent(root, KeyEvent.KEY_PRESSED, when, 0, KeyEvent.VK_T, 't'));
		queue.postEvent(new KeyEvent(root, KeyEvent.KEY_TYPED, when + 1, 0, KeyEvent.VK_UNDEFINED, 't'));
		queue.postEvent(new KeyEvent(root, KeyEvent.KEY_RELEASED, when + 2, 0, KeyEvent.VK_T, 't'));
		// The dialog counts only once its text field owns focus, so the digits typed next land in
		// it.
		assertTrue(waitFor(() -> dialogSaying("Time in seconds") != null && dialogSaying("Time in seconds").getFocusOwner() instanceof JTextField, 3000));
		key(KeyEvent.VK_9);
		key(KeyEvent.VK_5);
		key(KeyEvent.VK_ENTER);
		assertTrue(waitFor(() -> logText().contains("Reset clock: Seconds left:95"), 3000));
		assertEquals(95000, one(display(), ClockComponent.class).getRemainingMillis());
	}

	@Test
	public void shortcutsWindowListsEveryKey() throws Exception
	{
		start();
		edt(() -> new KeyboardShortcuts());
		JTable table = one(frame("Keyboard Shortcuts"), JTable.class);
		// One row per command, with column 0 from element 1 and column 1 from element 0 of each
		// entry.
		assertEquals(AnzeigeController.COMMANDS.length, table.getRowCount());
		for (int i = 0; i < table.getRowCount(); i++)
		{
			assertEquals(AnzeigeController.COMMANDS[i][1], table.getValueAt(i, 0));
			assertEquals(AnzeigeController.COMMANDS[i][0], table.getValueAt(i, 1));
		}
	}
}
