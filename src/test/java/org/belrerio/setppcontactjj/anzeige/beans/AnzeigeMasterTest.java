package org.belrerio.setppcontactjj.anzeige.beans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Properties;
import java.util.TreeMap;
import java.util.stream.Stream;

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
		new AnzeigeMaster(false);
		assertEquals("true", AnzeigePropertiesHelper.getPphiderounds());
	}

	/** How many of this process's open files are the given one. */
	private static long openHandles(Path file) throws IOException
	{
		try (Stream<Path> handles = Files.list(Paths.get("/proc/self/fd")))
		{
			return handles.filter(handle -> {
				try
				{
					return Files.readSymbolicLink(handle).equals(file);
				}
				catch (IOException gone)
				{
					return false;
				}
			}).count();
		}
	}

	@Test
	public void settingsFileIsClosedWhenReadingOrWritingFails() throws Exception
	{
		Files.write(SETTINGS, "language=\\uZZZZ".getBytes());
		AnzeigeMaster master = new AnzeigeMaster(false);
		assertEquals(0, openHandles(SETTINGS.toRealPath()));
		// a full disk
		Files.delete(SETTINGS);
		Files.createSymbolicLink(SETTINGS, Paths.get("/dev/full"));
		try
		{
			master.saveProps();
			assertEquals(0, openHandles(Paths.get("/dev/full")));
		}
		finally
		{
			Files.delete(SETTINGS);
		}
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
		assertEquals(7, master.getWintypeID(1));
		assertEquals("knock out", master.getWintypeText(1));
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
		assertEquals("120", AnzeigePropertiesHelper.getMatchtime());
	}
}
