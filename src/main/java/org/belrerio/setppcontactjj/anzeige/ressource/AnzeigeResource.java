package org.belrerio.setppcontactjj.anzeige.ressource;

import org.belrerio.setppcontactjj.anzeige.beans.AnzeigeMaster;

/**
 * Texts of the language bundle that AnzeigeMaster holds.
 */
public class AnzeigeResource {

	public static String getResourceString(String key) {
		// ResourceBundle throws MissingResourceException for an unknown key.
		return AnzeigeMaster.getInstance().getResourceBundle().getString(key);
	}
}
