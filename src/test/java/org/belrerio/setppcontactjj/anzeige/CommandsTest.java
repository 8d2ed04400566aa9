/*
 * Drives the controller with numeric command codes on the Swing event thread and checks the result
 * in both the display and operator windows and in the operator's log text. Each test calls start
 * first. A code that opens an input dialog is queued with invokeLater, so the test thread does not
 * wait for it and can answer the dialog. Clock checks sleep a few hundred milliseconds and accept
 * ranges rather than exact readings.
 */
package org.belrerio.setppcontactjj.anzeige;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Container;
import java.awt.Window;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.belrerio.setppcontactjj.anzeige.circlejabel.JCircleLabel;
import org.belrerio.setppcontactjj.anzeige.components.AKAComponent;
import org.belrerio.setppcontactjj.anzeige.components.AKAWarningFoulComponent;
import org.belrerio.setppcontactjj.anzeige.components.AOComponent;
import org.belrerio.setppcontactjj.anzeige.components.AOWarningFoulComponent;
import org.belrerio.setppcontactjj.anzeige.components.ClockComponent;
import org.belrerio.setppcontactjj.anzeige.constants.MainConstants;
import org.junit.Test;

public class CommandsTest extends PanelTestSupport
{

	/**
	 * Each code gets its own invokeAndWait, so it has finished on the event thread before the next
	 * is sent and before any assertion reads the windows.
	 */
	private void command(int... events) throws Exception
	{
		for (int event : events)
		{
			edt(() -> controller.command(event));
		}
	}

	/**
	 * Display and operator window must show the same red and blue points, so a change that reaches
	 * only one window fails here.
	 */
	private void points(int red, int blue)
	{
		for (Window window : new Window[] { display(), operator() })
		{
			assertEquals(red, one(window, AKAComponent.class).getPoints());
			assertEquals(blue, one(window, AOComponent.class).getPoints());
		}
	}

	private long time(Window window)
	{
		return one(window, ClockComponent.class).getRemainingMillis();
	}

	@Test
	public void pointsEachWayOnBothWindows() throws Exception
	{
		start();
		// The codes apply in order; this sequence must leave red at 11 and blue at 3, and the next
		// sequence starts from those counts.
		command(166, 99, 100, 101, 3, 167, 102);
		points(11, 3);
		command(107, 168, 4, 108, 6);
		points(5, 2);
		command(5, 169, 7);
		points(0, 0);
		// The log lines give the step and the new total, such as adding 4 to reach 10, which the
		// final counts alone cannot show.
		assertTrue(logText().contains("RED  add point: 4  Points:10"));
		assertTrue(logText().contains("BLUE remove point 2  Points:1"));
		assertTrue(logText().contains("RED  reset points"));
	}

	@Test
	public void knockDownsAndPenaltiesAsCirclesAndNumbers() throws Exception
	{
		start();
		command(128, 128, 128, 129, 132, 130, 134, 134, 135);
		AKAWarningFoulComponent red = one(display(), AKAWarningFoulComponent.class);
		// warningcount holds knock-downs and foulcount penalties, as the log lines checked at the
		// end of this test show.
		assertEquals(2, red.getWarningcount());
		assertEquals(1, red.getFoulcount());
		assertEquals(1, one(operator(), AOWarningFoulComponent.class).getWarningcount());
		assertEquals(1, one(operator(), AOWarningFoulComponent.class).getFoulcount());
		// full design: penalty circles 1, 2, DQ then knock-down circles 1, 2
		List<JCircleLabel> circles = all(red, JCircleLabel.class);
		// With one penalty and two knock-downs, index 0 is lit and index 1 dark, while index 4,
		// the second knock-down circle, is lit.
		assertEquals(MainConstants.AKA_COLOR, circles.get(0).getBackground());
		assertEquals(Color.BLACK, circles.get(1).getBackground());
		assertEquals(MainConstants.AKA_COLOR, circles.get(4).getBackground());
		// simple numbers in the operator's window, and the advantage counter shows knock-downs
		List<JLabel> labels = all(one(operator(), AKAWarningFoulComponent.class).getParent().getParent(), JLabel.class);
		assertTrue(labels.stream().anyMatch(l -> l.getText().equals("  2  ")));
		assertTrue(all(red.getParent(), JLabel.class).stream().anyMatch(l -> l.getText().equals("2")));
		assertTrue(logText().contains("RED  remove Knock Down: 1 Knock Down:2"));
		assertTrue(logText().contains("BLUE  remove Penalties: 1 Penalties:1"));
	}

	@Test
	public void clockStartsStopsAndGoesOnFromWhereItStopped() throws Exception
	{
		start();
		// Both codes run in one event-thread task, so no tick falls between them; over 300 ms less
		// than one second may pass.
		edt(() -> {
			controller.command(0);
			controller.command(1);
		});
		Thread.sleep(300);
		assertTrue(time(operator()) > 119000 && time(display()) > 119000);
		command(0);
		Thread.sleep(400);
		command(1);
		long stopped = time(operator());
		assertTrue(stopped < 120000 && stopped > 119000);
		Thread.sleep(700);
		// After 700 ms idle, both windows must still show exactly the stopped value.
		assertEquals(stopped, time(operator()));
		assertEquals(stopped, time(display()));
		command(0);
		Thread.sleep(300);
		command(1);
		// Running again resumes from the stopped value, not from 120000, and loses less than a
		// second over the 300 ms.
		assertTrue(time(operator()) < stopped && time(operator()) > stopped - 1000);
		assertTrue(logText().contains("Start clock: Seconds left:120"));
		assertTrue(logText().contains("Stop clock: Seconds left:"));
	}

	@Test
	public void setTimeWarnsAtTenSecondsAndLogsTheTimeOut() throws Exception
	{
		start();
		SwingUtilities.invokeLater(() -> controller.command(2));
		answer("Time in seconds", "10.3");
		// The answer is read as seconds with a fraction: 10.3 × 1000 = 10300 ms on both windows;
		// waitFor allows for the update arriving after the dialog closes.
		assertTrue(waitFor(() -> time(display()) == 10300 && time(operator()) == 10300, 2000));
		command(0);
		assertTrue(waitFor(() -> logText().contains("Time warn! Seconds left:10"), 3000));
		command(184, 184, 184, 184, 184, 184, 184, 184, 184);
		assertTrue(waitFor(() -> logText().contains("Out of time!"), 3000));
		assertEquals(0, time(operator()));
		command(183);
		assertEquals(1000, time(operator()));
		assertTrue(logText().contains("ADD 1 SECOND -> Seconds left:1"));
	}

	@Test
	public void setTimeCancelledOrNotANumber() throws Exception
	{
		start();
		SwingUtilities.invokeLater(() -> controller.command(2));
		answer("Time in seconds", "");
		assertEquals(120000, time(operator()));
		command(184);
		SwingUtilities.invokeLater(() -> controller.command(2));
		answer("Time in seconds", "abc");
		assertTrue(waitFor(() -> time(operator()) == 120000 && time(display()) == 120000, 2000));
	}

	@Test
	public void removingASecondStopsAtZero() throws Exception
	{
		start();
		// The time text goes straight to the listeners, so no input dialog opens.
		edt(() -> controller.notifyListeners(2, "0.5"));
		command(184);
		assertEquals(0, time(operator()));
		assertEquals(0, time(display()));
		// From below one second, 184 must stop at zero rather than go negative, in both windows
		// and in the controller's last time.
		assertEquals(0, controller.getLasttime());
	}

	@Test
	public void resetAllClearsEverythingAndSetsTheMatchTime() throws Exception
	{
		start();
		edt(() -> controller.notifyListeners(2, "30"));
		command(0, 166, 130, 134);
		Thread.sleep(200);
		command(44);
		points(0, 0);
		assertEquals(0, one(display(), AOWarningFoulComponent.class).getWarningcount());
		assertEquals(0, one(operator(), AOWarningFoulComponent.class).getFoulcount());
		// The reset gives 120000 ms, not the 30 s set above, so the earlier setting is not kept.
		assertEquals(120000, time(operator()));
		assertEquals(120000, time(display()));
		assertTrue(logText().contains("Reset all"));
		command(94);
		// After a full reset the undo history is empty, and 94 shows a message instead of acting.
		assertNotNull("nothing left to undo", dialogSaying("There is nothing to undo."));
		command(0);
		Thread.sleep(300);
		command(1);
		assertTrue(time(operator()) < 120000 && time(operator()) > 119000);
	}

	@Test
	public void undoReplaysTheInverseOfTheLastEdit() throws Exception
	{
		start();
		command(3, 3, 4, 94);
		points(2, 0);
		command(6, 7, 94);
		points(2, 1);
		assertTrue(logText().contains("Next is undo action"));
	}

	@Test
	public void changeSideSwapsRedAndBlue() throws Exception
	{
		start();
		// The display's red block sits two levels below the container that holds the two side
		// panels in order.
		Container sides = one(display(), AKAComponent.class).getParent().getParent();
		command(97);
		assertEquals(1, all((JPanel) sides.getComponent(0), AOComponent.class).size());
		assertEquals(1, all((JPanel) sides.getComponent(1), AKAComponent.class).size());
		JLabel penalties = all(one(display(), AKAWarningFoulComponent.class), JLabel.class).stream()
				.filter(l -> l.getText().equals("PENALTIES")).findFirst().get();
		assertEquals(JLabel.LEFT, penalties.getHorizontalAlignment());
		assertTrue(logText().contains("Change side RED - BLUE"));
		command(97);
		assertSame(AKAComponent.class, all((JPanel) sides.getComponent(0), AKAComponent.class).get(0).getClass());
	}
}
