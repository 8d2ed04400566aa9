/*
 * Checks how AnzeigeMaster loads and saves settings and looks up win types by position. It also
 * checks the match time summed over rounds, and the embedded form, which keeps the host's
 * properties and licence content as given. Settings written here are put back after each test by
 * the support class.
 */
package org.belrerio.setppcontactjj.anzeige.beans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Properties;
import java.util.TreeMap;

import org.belrerio.setppcontactjj.anzeige.PanelTestSupport;
import org.belrerio.setppcontactjj.anzeige.properties.helper.AnzeigePropertiesHelper;
import org.belrerio.setppcontactjj.anzeige.ressource.AnzeigeResource;
import org.junit.Test;

import de.schlichtherle.license.LicenseContent;

public class AnzeigeMasterTest extends PanelTestSupport
{

	@Test
	public void settingsAreSavedAndLoadedAgain()
	{
		AnzeigeMaster master = new AnzeigeMaster(false);
		assertNull("no key store, no licence", master.getLicenseContent());
		assertEquals("120", AnzeigePropertiesHelper.getMatchtime());
		assertEquals("false", AnzeigePropertiesHelper.getPphiderounds());
		AnzeigePropertiesHelper.setPphiderounds("true");
		AnzeigePropertiesHelper.saveAnzeigeProps();
		// A new master reads the settings file again, so the changed value proves it was saved.
		new AnzeigeMaster(false);
		assertEquals("true", AnzeigePropertiesHelper.getPphiderounds());
	}

	@Test
	public void winTypesAreLookedUpByPosition()
	{
		AnzeigeMaster master = new AnzeigeMaster(false);
		assertFalse(master.hasWinTypes());
		TreeMap<Integer, String> types = new TreeMap<Integer, String>();
		types.put(9, "submission");
		types.put(3, "points");
		types.put(7, "knock out");
		master.setWintypes(types);
		assertTrue(master.hasWinTypes());
		// The TreeMap orders its keys 3, 7, 9, so position 1 is key 7, with "knock out".
		assertEquals(7, master.getWintypeID(1));
		assertEquals("knock out", master.getWintypeText(1));
		// Position 3 is past the end and -1 is below it; both give -1, and the text for a missing
		// position is the empty string.
		assertEquals(-1, master.getWintypeID(3));
		assertEquals(-1, master.getWintypeID(-1));
		assertEquals("", master.getWintypeText(3));
	}

	@Test
	public void matchTimeOfTheRoundsIsSummed()
	{
		AnzeigeMaster master = new AnzeigeMaster(false);
		master.setMatchtimeRound(1, 45);
		master.setMatchtimeRound(2, 100);
		master.setMatchtimeRound(2, 110);
		assertEquals(75 + 10, master.getMatchtime());
		master.resetMatchtime();
		assertEquals(0, master.getMatchtime());
	}

	@Test
	public void embeddedMasterUsesTheHostsSettingsAndLicenceContent()
	{
		Properties props = new Properties();
		props.setProperty("language", "deutsch");
		LicenseContent content = new LicenseContent();
		AnzeigeMaster master = new AnzeigeMaster(props, content);
		assertTrue(master.isIsembedded());
		assertSame(props, master.getAnzeigeprops());
		assertSame(content, master.getLicenseContent());
		assertEquals("Pause", AnzeigeResource.getResourceString("general.break"));
		// The match time still reads "120", though the host's properties hold only the language.
		assertEquals("120", AnzeigePropertiesHelper.getMatchtime());
	}
}
