/*
 * Reads the match time property as an int after trimming it, and falls back to 120 when it is
 * blank or not a whole number; e.g. " 90 " gives 90.
 */
package org.belrerio.setppcontactjj.anzeige.matchtime;

import org.belrerio.setppcontactjj.anzeige.properties.helper.AnzeigePropertiesHelper;

public class MatchtimeHelper {

	public static int getMatchtime(){
		int matchtime = 120;
		if (!AnzeigePropertiesHelper.getMatchtime().trim().equals("")) {
			try {
				matchtime = Integer.parseInt(AnzeigePropertiesHelper.getMatchtime()
						.trim());
			} catch (NumberFormatException e) {
				matchtime = 120;
			}
		}
		return matchtime;
	}
}
