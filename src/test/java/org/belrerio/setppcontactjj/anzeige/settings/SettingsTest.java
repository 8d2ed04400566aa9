/*
 * Drives the running application through its menus and windows to check that sound and break
 * settings are stored and take effect. Each test calls the inherited start(), acts on the Swing
 * event thread through edt() and polls with waitFor for results that arrive later. Stored values
 * are read back through AnzeigePropertiesHelper, in two tests after constructing a new
 * AnzeigeMaster.
 */
package org.belrerio.setppcontactjj.anzeige.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.belrerio.setppcontactjj.anzeige.PanelTestSupport;
import org.belrerio.setppcontactjj.anzeige.beans.AnzeigeMaster;
import org.belrerio.setppcontactjj.anzeige.properties.helper.AnzeigePropertiesHelper;
import org.junit.Test;

public class SettingsTest extends PanelTestSupport
{

	/**
	 * Returns the first button whose text matches exactly; get() throws NoSuchElementException
	 * when the window has none.
	 */
	private JButton button(JFrame window, String text)
	{
		return all(window, JButton.class).stream().filter(b -> b.getText().equals(text)).findFirst().get();
	}

	@Test
	public void soundSettingsAreSavedFromTheirWindow() throws Exception
	{
		start();
		edt(() -> menuItem("Sounds").doClick());
		JFrame sounds = (JFrame) frame("Sounds");
		edt(() -> one(sounds, JCheckBox.class).doClick());
		// Queued without waiting, so this thread stays free to answer the file chooser through
		// choose().
		SwingUtilities.invokeLater(() -> button(sounds, "WAV file...").doClick());
		choose(new File("/tmp/timeout.wav"));
		assertTrue(waitFor(() -> AnzeigePropertiesHelper.getPpsoundfile().equals("/tmp/timeout.wav"), 3000));
		// the file is saved after the value is set, in the same event
		edt(() -> {});
		new AnzeigeMaster(false);
		assertEquals("true", AnzeigePropertiesHelper.getPpsoundon());
		assertEquals("/tmp/timeout.wav", AnzeigePropertiesHelper.getPpsoundfile());
	}

	@Test
	public void timeOutPlaysTheSoundOnceWhenItIsOn() throws Exception
	{
		start();
		// Keeps the real error stream so the finally block can restore it even when an assertion
		// fails.
		PrintStream err = System.err;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setErr(new PrintStream(printed, true));
		try
		{
			// a file that is not there fails the same way with or without an audio device
			AnzeigePropertiesHelper.setPpsoundfile("no-such-sound.wav");
			edt(() -> controller.notifyListeners(2, "0.2"));
			edt(() -> controller.command(0));
			assertTrue(waitFor(() -> logText().contains("Out of time!"), 3000));
			// With the sound still off, the time-out must print nothing about the sound.
			assertFalse(printed.toString().contains("Time-out sound"));
			AnzeigePropertiesHelper.setPpsoundon("true");
			edt(() -> controller.notifyListeners(2, "0.2"));
			edt(() -> controller.command(0));
			assertTrue(waitFor(() -> printed.toString().contains("Time-out sound not played"), 3000));
			// Gives a second, duplicate message time to appear before counting.
			Thread.sleep(300);
			// Splitting with limit -1 keeps trailing empty pieces, so one occurrence yields two
			// pieces and the count is 2 - 1 = 1.
			assertEquals(1, printed.toString().split("Time-out sound not played", -1).length - 1);
		}
		finally
		{
			System.setErr(err);
		}
	}

	@Test
	public void breakCountsDownToZeroAndKeepsItsLength() throws Exception
	{
		start();
		edt(() -> menuItem("Break").doClick());
		JFrame breakWindow = (JFrame) frame("Break");
		// The countdown is the window's second label.
		JLabel countdown = all(breakWindow, JLabel.class).get(1);
		edt(() -> {
			one(breakWindow, JTextField.class).setText("2");
			button(breakWindow, "Start").doClick();
		});
		// The click sets the display at once, so no waiting is needed for the first value.
		assertEquals("0:02", countdown.getText());
		assertTrue(waitFor(() -> countdown.getText().equals("0:01"), 1500));
		assertTrue(waitFor(() -> countdown.getText().equals("0:00"), 1500));
		// Sleeping past another tick checks the countdown stops at zero instead of going below it.
		Thread.sleep(1200);
		assertEquals("0:00", countdown.getText());
		assertEquals(120000, controller.getLasttime());
		new AnzeigeMaster(false);
		// The entered length, 2, is what gets stored.
		assertEquals("2", AnzeigePropertiesHelper.getPpbreaktime());
	}

	@Test
	public void breakLengthThatIsNotANumberStartsNothing() throws Exception
	{
		start();
		edt(() -> menuItem("Break").doClick());
		JFrame breakWindow = (JFrame) frame("Break");
		edt(() -> {
			one(breakWindow, JTextField.class).setText("1.5");
			button(breakWindow, "Start").doClick();
		});
		// A fractional value such as 1.5 is refused with a message.
		assertTrue(dialogSaying("The break length must be a whole number of seconds.") != null);
		// Waits longer than one tick so any timer that had started would have changed the label.
		Thread.sleep(1100);
		assertEquals("0:00", all(breakWindow, JLabel.class).get(1).getText());
		// The stored length keeps its earlier value of 60.
		assertEquals("60", AnzeigePropertiesHelper.getPpbreaktime());
	}
}
