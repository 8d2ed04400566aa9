/*
 * Clicks items of the display window's menu bar and checks their effect on both windows, on the
 * saved settings and on the dialogs they open. Items that open a dialog or file chooser are
 * clicked with invokeLater, so the test thread can wait for the dialog and answer it; the others
 * run with invokeAndWait. Saved values are read back by loading the settings again.
 */
package org.belrerio.setppcontactjj.anzeige;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.belrerio.setppcontactjj.anzeige.beans.AnzeigeMaster;
import org.belrerio.setppcontactjj.anzeige.circlejabel.JCircleLabel;
import org.belrerio.setppcontactjj.anzeige.components.AKAComponent;
import org.belrerio.setppcontactjj.anzeige.components.AKAWarningFoulComponent;
import org.belrerio.setppcontactjj.anzeige.components.AOComponent;
import org.belrerio.setppcontactjj.anzeige.components.ClockComponent;
import org.belrerio.setppcontactjj.anzeige.components.Segment7;
import org.belrerio.setppcontactjj.anzeige.constants.MainConstants;
import org.belrerio.setppcontactjj.anzeige.properties.helper.AnzeigePropertiesHelper;
import org.junit.Test;

public class MenuTest extends PanelTestSupport
{

	/**
	 * Runs doClick on the event thread and returns only when the item's action has finished.
	 */
	private void click(String item) throws Exception
	{
		edt(() -> menuItem(item).doClick());
	}

	/**
	 * Does not wait for the action, for items whose dialog the test must answer itself.
	 */
	private void clickLater(String item)
	{
		SwingUtilities.invokeLater(() -> menuItem(item).doClick());
	}

	/**
	 * Clicks the first button with exactly that text; if there is none, get throws
	 * NoSuchElementException.
	 */
	private void press(JDialog dialog, String button) throws Exception
	{
		edt(() -> all(dialog, JButton.class).stream().filter(b -> b.getText().equals(button)).findFirst().get().doClick());
	}

	/**
	 * Building a new master makes getInstance return one that has read the settings again, so the
	 * value shows what was saved.
	 */
	private String saved(String key) throws Exception
	{
		new AnzeigeMaster(false);
		return AnzeigeMaster.getInstance().getAnzeigeprops().getProperty(key);
	}

	/**
	 * The clock's colour is taken from its label showing a colon.
	 */
	private Color colonColor(Window window)
	{
		return all(one(window, ClockComponent.class), JLabel.class).stream().filter(l -> l.getText().equals(":")).findFirst().get().getForeground();
	}

	@Test
	public void viewItemsSizeTheDisplayAndItsBorder() throws Exception
	{
		start();
		JFrame frame = (JFrame) display();
		click("Hide frame border");
		assertTrue(frame.isUndecorated() && frame.isShowing());
		click("Show frame border");
		assertFalse(frame.isUndecorated());
		click("Full screen");
		// Full screen means the display is the default screen device's full-screen window.
		assertEquals(frame, GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice().getFullScreenWindow());
		click("Auto adjust");
		assertNull(GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice().getFullScreenWindow());
		// Auto adjust leaves full screen and sizes the frame to its preferred size.
		assertEquals(frame.getPreferredSize(), frame.getSize());
	}

	@Test
	public void whiteModeSwitchesAtOnceAndKeepsTheScore() throws Exception
	{
		start();
		edt(() -> controller.notifyListeners(2, "30"));
		edt(() -> controller.command(166));
		edt(() -> controller.command(128));
		// The score and clock time set before the switch must survive it.
		click("White mode");
		assertEquals("white", AnzeigePropertiesHelper.getBackground());
		assertEquals(1, one(display(), AKAComponent.class).getPoints());
		AKAWarningFoulComponent red = one(display(), AKAWarningFoulComponent.class);
		assertEquals(Color.WHITE, red.getBackground());
		assertEquals(1, red.getWarningcount());
		// Circle 3, the first knock-down circle, is lit, and circle 4 takes the white background.
		assertEquals(MainConstants.AKA_COLOR, all(red, JCircleLabel.class).get(3).getBackground());
		assertEquals(Color.WHITE, all(red, JCircleLabel.class).get(4).getBackground());
		assertTrue(waitFor(() -> one(display(), ClockComponent.class).getRemainingMillis() == 30000, 2000));
		assertEquals(MainConstants.TIME_COLOR_WHITE, colonColor(display()));
		assertEquals(MainConstants.TIME_COLOR_WHITE, colonColor(operator()));
		assertEquals(Color.WHITE, one(operator(), ClockComponent.class).getBackground());
		// the new display hears the events, the old one no longer
		edt(() -> controller.command(166));
		assertEquals(2, one(display(), AKAComponent.class).getPoints());
		click("Black mode");
		assertEquals(Color.BLACK, one(display(), AKAWarningFoulComponent.class).getBackground());
		// The mode is also written to the settings file.
		assertEquals("black", saved("background"));
	}

	@Test
	public void licenceManagerShowsTheStateAndRefusesAnInvalidFile() throws Exception
	{
		start();
		File licence = File.createTempFile("panel", ".lic");
		// Text that is not a licence must be refused and leave no licence content.
		Files.write(licence.toPath(), "not a licence".getBytes());
		clickLater("License Manager");
		assertTrue(waitFor(() -> dialogSaying("No licence is installed.") != null, 5000));
		// Yes on the no-licence dialog leads to the file chooser, which choose then answers.
		press(dialogSaying("No licence is installed."), "Yes");
		choose(licence);
		assertTrue(waitFor(() -> dialogSaying("The licence was not installed") != null, 5000));
		assertNull(AnzeigeMaster.getInstance().getLicenseContent());
	}

	@Test
	public void languageIsSavedAndTheMenuRebuilt() throws Exception
	{
		start();
		click("deutsch");
		// The menu is rebuilt at once, so the first menu's title and the full-screen item appear
		// in German without a restart.
		assertEquals("Ansicht", ((JFrame) display()).getJMenuBar().getMenu(0).getText());
		assertNotNull(menuItem("Vollbild"));
		assertEquals("deutsch", saved("language"));
		assertEquals("deutsch", AnzeigeMaster.getInstance().getLangueage());
	}

	@Test
	public void logoShowsBesideThePoints() throws Exception
	{
		start();
		File image = File.createTempFile("logo", ".png");
		ImageIO.write(new BufferedImage(60, 40, BufferedImage.TYPE_INT_RGB), "png", image);
		clickLater("logo");
		choose(image);
		assertTrue(waitFor(() -> all(one(display(), AKAComponent.class), JLabel.class).get(0).getIcon() != null, 3000));
		// The blue side shows the logo too, scaled to 120 pixels high, three times the 40-pixel
		// source.
		assertEquals(120, all(one(display(), AOComponent.class), JLabel.class).get(0).getIcon().getIconHeight());
	}

	@Test
	public void checkBoxesAreSavedAndAct() throws Exception
	{
		start();
		click("Hide Rounds");
		assertEquals("true", saved("pphiderounds"));
		click("Hide points");
		// Hiding points hides the first Segment7 of the red block on the display and of the blue
		// block in the operator window.
		assertFalse(all(one(display(), AKAComponent.class), Segment7.class).get(0).isVisible());
		assertFalse(all(one(operator(), AOComponent.class), Segment7.class).get(0).isVisible());
		click("Blink on point");
		edt(() -> controller.command(166));
		Segment7 points = all(one(display(), AKAComponent.class), Segment7.class).get(0);
		// Blinking turns the red points black and then back to the red colour, each within one
		// second.
		assertTrue(waitFor(() -> points.getLtime().getForeground().equals(Color.BLACK), 1000));
		assertTrue(waitFor(() -> points.getLtime().getForeground().equals(MainConstants.AKA_COLOR), 1000));
		click("Clock in another colour while idle");
		edt(() -> controller.command(0));
		ClockComponent shown = one(display(), ClockComponent.class);
		assertTrue(waitFor(() -> shown.getRemainingMillis() < 120000 && colonColor(display()).equals(MainConstants.TIME_COLOR), 1000));
		edt(() -> controller.command(1));
		// While the clock runs the colon has the normal time colour; once it is stopped, light
		// grey.
		assertTrue(waitFor(() -> colonColor(operator()).equals(Color.LIGHT_GRAY), 2000));
	}

	@Test
	public void simpleDesignAsksForARestartAndIsUsedAtTheNextStart() throws Exception
	{
		start();
		click("Use simple design");
		assertNotNull(dialogSaying("Please restart the point panel"));
		// Closing every window and starting again acts as the restart; the simple design then
		// shows padded numbers and no circles.
		disposeWindows();
		start();
		AKAWarningFoulComponent red = one(display(), AKAWarningFoulComponent.class);
		assertEquals(0, all(red, JCircleLabel.class).size());
		assertTrue(all(red, JLabel.class).stream().anyMatch(l -> l.getText().equals("  0  ")));
	}

	@Test
	public void aboutNamesTheProgramAndVersion() throws Exception
	{
		start();
		clickLater("About SET Point Panel ContactJJ");
		assertTrue(waitFor(() -> dialogSaying("SET Point Panel ContactJJ\nVersion 1.0") != null, 5000));
	}
}
