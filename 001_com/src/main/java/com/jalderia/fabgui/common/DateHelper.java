package com.jalderia.fabgui.common;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Formats dates for display in ISO order (year first). A null date gives an empty text.
 */
public final class DateHelper
{
	public static final String ISO_DATE = "yyyy-MM-dd";
	public static final String ISO_DATE_TIME = "yyyy-MM-dd HH:mm:ss";

	private DateHelper() {}

	public static String toIsoDateString(Date theDate)
	{
		// A new format is made on each call because a SimpleDateFormat must not be shared between
		// threads.
		return theDate == null ? "" : new SimpleDateFormat(ISO_DATE).format(theDate);
	}

	public static String toIsoDateTimeString(Date theDate)
	{
		return theDate == null ? "" : new SimpleDateFormat(ISO_DATE_TIME).format(theDate);
	}

	/**
	 * @return the same point in time with the milliseconds set to 0, or null for null.
	 */
	public static Date getDateTimeWithoutMilliseconds(Date theDate)
	{
		// Null stays null here, where the string methods give "".
		if(theDate == null) return null;
		// The calendar uses the default time zone and locale, which leaves the point in time
		// unchanged.
		Calendar theCalendar = Calendar.getInstance();
		theCalendar.setTime(theDate);
		theCalendar.set(Calendar.MILLISECOND, 0);
		return theCalendar.getTime();
	}
}
