package com.jalderia.fabgui.common;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Formats and parses dates in ISO order, with or without the time zone. Each instance keeps its
 * own formats, so it is used from one thread (one per window or bean).
 */
public class DateUtil
{
	/**
	 * Z writes the offset as sign and four digits, such as "+0100", so the text can be parsed back
	 * to the same instant.
	 */
	public static final String ISO_DATE_TIME_ZONE = "yyyy-MM-dd HH:mm:ss Z";

	/**
	 * These formats are not shared across instances; a SimpleDateFormat must not be used by two
	 * threads at once.
	 */
	private final SimpleDateFormat m_theDateTimeFormat = new SimpleDateFormat(DateHelper.ISO_DATE_TIME);
	private final SimpleDateFormat m_theDateTimeZoneFormat = new SimpleDateFormat(ISO_DATE_TIME_ZONE);

	public String toIsoDateTimeString(Date theDate)
	{
		return theDate == null ? "" : m_theDateTimeFormat.format(theDate);
	}

	public String toIsoDateTimeZoneString(Date theDate)
	{
		return theDate == null ? "" : m_theDateTimeZoneFormat.format(theDate);
	}

	/**
	 * Parses a text written by toIsoDateTimeZoneString.
	 *
	 * @throws IllegalArgumentException if the text is not in that form.
	 */
	public Date toIsoDateTimeZone(String theText)
	{
		try
		{
			// This only reads what toIsoDateTimeZoneString writes, including the zone offset.
			return m_theDateTimeZoneFormat.parse(theText);
		}
		catch(ParseException ex)
		{
			// The checked ParseException becomes unchecked, with the pattern and the text in the
			// message.
			throw new IllegalArgumentException("Not a date in the form " + ISO_DATE_TIME_ZONE + ": " + theText, ex);
		}
	}
}
