/*
 * Turns each log record into one line: the DateUtils timestamp, the level in brackets, the
 * unformatted message (parameters not substituted), then a newline.
 */
package org.belrerio.setppcontactjj.anzeige.log;

import java.util.logging.Formatter;
import java.util.logging.LogRecord;

import org.belrerio.setppcontactjj.anzeige.utils.DateUtils;

/**
 * 
 * Log formatter for the AnzeigePanel
 *
 */
public class AnzeigeLogFormatter extends Formatter {

	@Override
	public String format(LogRecord record) {
		return DateUtils.getLogDateFormated() + " [" + record.getLevel() + "] "
				+ record.getMessage() + "\n";
	}

}
