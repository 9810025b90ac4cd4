package com.jalderia.fabgui.partconversion.gui.window;

import java.util.Calendar;
import java.util.Date;

/**
 * Date helpers of the parts conversion windows.
 */
public final class Util {

	private Util() {
	}

	/**
	 * Moves the date to the first (endOfDay false) or the last (endOfDay true) millisecond of its
	 * day; null stays null.
	 */
	public static Date trimDate(Date date, boolean endOfDay) {
		if (date == null) {
			return null;
		}
		// Calendar.getInstance uses the default time zone, so the bounds are those of the local
		// day.
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		cal.set(Calendar.HOUR_OF_DAY, endOfDay ? 23 : 0);
		cal.set(Calendar.MINUTE, endOfDay ? 59 : 0);
		cal.set(Calendar.SECOND, endOfDay ? 59 : 0);
		// Example: 14:30:12.345 becomes 23:59:59.999 of the same day, or 00:00:00.000 for the
		// start of the day.
		cal.set(Calendar.MILLISECOND, endOfDay ? 999 : 0);
		return cal.getTime();
	}
}
