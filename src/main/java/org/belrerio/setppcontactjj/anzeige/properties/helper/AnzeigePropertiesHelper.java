/*
 * Static getters and setters for single settings, each reading or writing one key of the
 * Properties object held by AnzeigeMaster. A read falls back to a fixed table of defaults, so an
 * unset key still yields text. Every value is a String, and callers parse it themselves. A setter
 * changes only the properties in memory; nothing is persisted until saveAnzeigeProps runs, which
 * is why callers such as SettingsBreak and AnzeigeController call a setter and then save.
 */
package org.belrerio.setppcontactjj.anzeige.properties.helper;

import java.util.Properties;

import org.belrerio.setppcontactjj.anzeige.beans.AnzeigeMaster;

/**
 * Reads and writes single settings on the properties of AnzeigeMaster. A setting that is not set
 * gives its default, so no getter returns null.
 */
public class AnzeigePropertiesHelper
{

	/**
	 * Kept apart from the live properties: a lookup reads the default without storing it, so an
	 * unset key stays unset until a setter or setDefaults writes it.
	 */
	private static final Properties DEFAULTS = new Properties();

	static
	{
		DEFAULTS.setProperty("language", "english");
		DEFAULTS.setProperty("matchtime", "120");
		DEFAULTS.setProperty("background", "black");
		DEFAULTS.setProperty("ppbreaktime", "60");
		DEFAULTS.setProperty("ppsoundfile", "");
		// These nine flags all default to the text "false".
		for (String key : new String[] { "ppusesimpledesign", "ppishidepointsandpenatlies", "ppblinkonpoint",
				"ppcoloridleothercolor", "ppbjjdisablemaxpoints", "ppautostartnextround", "ppautowinnerpopup",
				"pphiderounds", "ppsoundon" })
		{
			DEFAULTS.setProperty(key, "false");
		}
	}

	private static String get(String key)
	{
		// The default applies only when the key is absent. A stored empty string is returned as it
		// is. For example, properties without "matchtime" give "120".
		return AnzeigeMaster.getInstance().getAnzeigeprops().getProperty(key, DEFAULTS.getProperty(key));
	}

	private static void set(String key, String value)
	{
		AnzeigeMaster.getInstance().getAnzeigeprops().setProperty(key, value);
	}

	/**
	 * Puts every default into the properties, replacing what they held.
	 */
	public static void setDefaults()
	{
		// Overwrites only the keys listed in DEFAULTS and leaves any other keys as they are. Like
		// the setters, it does not save.
		AnzeigeMaster.getInstance().getAnzeigeprops().putAll(DEFAULTS);
	}

	public static void saveAnzeigeProps()
	{
		AnzeigeMaster.getInstance().saveProps();
	}

	public static String getLanguage()
	{
		return get("language");
	}

	public static void setLanguage(String language)
	{
		set("language", language);
	}

	public static String getMatchtime()
	{
		return get("matchtime");
	}

	/**
	 * AnzeigeController treats only the exact value "black" as a black background; any other text
	 * gives white.
	 */
	public static String getBackground()
	{
		return get("background");
	}

	public static void setBackground(String background)
	{
		set("background", background);
	}

	public static String getPpusesimpledesign()
	{
		return get("ppusesimpledesign");
	}

	public static void setPpusesimpledesign(String value)
	{
		set("ppusesimpledesign", value);
	}

	public static String getPpishidepointsandpenatlies()
	{
		return get("ppishidepointsandpenatlies");
	}

	public static void setPpishidepointsandpenatlies(String value)
	{
		set("ppishidepointsandpenatlies", value);
	}

	public static String getPpblinkonpoint()
	{
		return get("ppblinkonpoint");
	}

	public static void setPpblinkonpoint(String value)
	{
		set("ppblinkonpoint", value);
	}

	public static String getPpcoloridleothercolor()
	{
		return get("ppcoloridleothercolor");
	}

	public static void setPpcoloridleothercolor(String value)
	{
		set("ppcoloridleothercolor", value);
	}

	public static String getPpbjjdisablemaxpoints()
	{
		return get("ppbjjdisablemaxpoints");
	}

	public static void setPpbjjdisablemaxpoints(String value)
	{
		set("ppbjjdisablemaxpoints", value);
	}

	public static String getPpautostartnextround()
	{
		return get("ppautostartnextround");
	}

	public static void setPpautostartnextround(String value)
	{
		set("ppautostartnextround", value);
	}

	public static String getPpautowinnerpopup()
	{
		return get("ppautowinnerpopup");
	}

	public static void setPpautowinnerpopup(String value)
	{
		set("ppautowinnerpopup", value);
	}

	public static String getPphiderounds()
	{
		return get("pphiderounds");
	}

	public static void setPphiderounds(String value)
	{
		set("pphiderounds", value);
	}

	public static String getPpsoundon()
	{
		return get("ppsoundon");
	}

	public static void setPpsoundon(String value)
	{
		set("ppsoundon", value);
	}

	public static String getPpsoundfile()
	{
		return get("ppsoundfile");
	}

	public static void setPpsoundfile(String value)
	{
		set("ppsoundfile", value);
	}

	public static String getPpbreaktime()
	{
		// SettingsBreak reads this as seconds and only stores a whole number of at least 0 that it
		// has parsed.
		return get("ppbreaktime");
	}

	public static void setPpbreaktime(String value)
	{
		set("ppbreaktime", value);
	}
}
