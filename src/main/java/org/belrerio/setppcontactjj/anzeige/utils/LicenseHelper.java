package org.belrerio.setppcontactjj.anzeige.utils;

import java.util.HashMap;
import java.util.Map;

import org.belrerio.setppcontactjj.anzeige.beans.AnzeigeMaster;

/**
 * Licence helpers: the list of blocked licence holders (obfuscated names) and the removal of the
 * installed licence.
 */
public class LicenseHelper {

	/**
	 * Starts empty, and nothing in this class adds to it.
	 */
	public static final Map<String, String> LBL = new HashMap<String, String>();

	/**
	 * Removes the installed licence; a failure is only printed.
	 */
	public static void deleteLicense() {
		try {
			// Any exception from this chain is caught below and only printed, including a
			// NullPointerException, so the caller cannot tell that it failed.
			AnzeigeMaster.getInstance().getLicenseManager().uninstall();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
