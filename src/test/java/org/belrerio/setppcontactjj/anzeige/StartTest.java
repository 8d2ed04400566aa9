/*
 * Starts the panel standalone or embedded and checks the windows, menu and close behaviour it sets
 * up. It also checks that events sent straight to the controller change both windows and reach
 * both the operator's log area and the log file.
 */
package org.belrerio.setppcontactjj.anzeige;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Properties;

import org.belrerio.setppcontactjj.anzeige.beans.AnzeigeMaster;
import org.belrerio.setppcontactjj.anzeige.components.AKAComponent;
import org.belrerio.setppcontactjj.anzeige.components.AOWarningFoulComponent;
import org.belrerio.setppcontactjj.anzeige.components.ClockComponent;
import org.belrerio.setppcontactjj.anzeige.menu.MainMenuAnzeige;
import org.junit.Test;

public class StartTest extends PanelTestSupport
{

	@Test
	public void startOpensBothWindowsAtZeroAndTheMatchTime() throws Exception
	{
		start();
		assertTrue(display().isShowing());
		assertTrue(operator().isShowing());
		assertTrue(((javax.swing.JFrame) display()).getJMenuBar() instanceof MainMenuAnzeige);
		for (java.awt.Window window : new java.awt.Window[] { display(), operator() })
		{
			assertEquals(0, one(window, AKAComponent.class).getPoints());
			assertEquals(0, one(window, AOWarningFoulComponent.class).getWarningcount());
			assertEquals(0, one(window, AOWarningFoulComponent.class).getFoulcount());
			// Red points, blue counts and the clock start at zero and 120000 ms in each window.
			assertEquals(120000, one(window, ClockComponent.class).getRemainingMillis());
		}
	}

	@Test
	public void embeddedPanelHasNoLanguageMenuAndLeavesTheHostRunning() throws Exception
	{
		// The master takes empty host properties and no licence content, and the controller is
		// built with true.
		new AnzeigeMaster(new Properties(), null);
		edt(() -> controller = new AnzeigeController(true));
		javax.swing.JFrame display = (javax.swing.JFrame) display();
		// Closing the display only disposes it, so the host keeps running.
		assertEquals(javax.swing.JFrame.DISPOSE_ON_CLOSE, display.getDefaultCloseOperation());
		for (int m = 0; m < display.getJMenuBar().getMenuCount(); m++)
		{
			// No Language menu appears here, while the item for the winner window does.
			assertFalse(display.getJMenuBar().getMenu(m).getText().equals("Language"));
		}
		assertNotNull(menuItem("Show winner window automatically"));
	}

	@Test
	public void eventsChangeBothWindowsAndAreLogged() throws Exception
	{
		start();
		edt(() -> controller.notifyListeners(166, ""));
		edt(() -> controller.notifyListeners(130, ""));
		assertEquals(1, one(display(), AKAComponent.class).getPoints());
		assertEquals(1, one(operator(), AKAComponent.class).getPoints());
		// Code 130 for blue is logged as a knock-down and counted in warningcount.
		assertEquals(1, one(display(), AOWarningFoulComponent.class).getWarningcount());
		assertEquals(1, one(operator(), AOWarningFoulComponent.class).getWarningcount());
		assertTrue(logText(), logText().contains("[INFO] RED  add point: 1  Points:1"));
		assertTrue(logText(), logText().contains("[INFO] BLUE  add Knock Down: 1 Knock Down:1"));
		// The same line must also be in the first log file, read as UTF-8 relative to the working
		// directory.
		String file = new String(Files.readAllBytes(Paths.get("log/point_panel_bjj.log.0")), StandardCharsets.UTF_8);
		assertTrue(file.contains("[INFO] BLUE  add Knock Down: 1 Knock Down:1"));
	}
}
