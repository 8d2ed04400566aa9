package org.belrerio.setppcontactjj.anzeige.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Date texts for the log.
 */
public class DateUtils {

	/**
	 * The current time as "yyyy-MM-dd HH:mm:ss.SSS".
	 */
	public static String getLogDateFormated() {
		// A new formatter on each call, because SimpleDateFormat is not thread-safe; it uses the
		// default zone and locale.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date());
	}
}
