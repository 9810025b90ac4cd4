package com.jalderia.fabgui.utils;

import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.apache.log4j.Logger;

/**
 * This utility class defines methods which deals with Date conversions.
 * DateTimeUtils provides methods for all your needed time and date related transformations.
 **/
public final class DateTimeUtils {
	private static final Logger LOG = Logger.getLogger(DateTimeUtils.class);
	
	/**
	 * SimpleDateFormat is not thread-safe, so every use of these shared instances synchronizes on
	 * the instance itself.
	 */
	private static final SimpleDateFormat SI_VIEW_DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault());
	private static final SimpleDateFormat SI_VIEW_RELEASE_TIME_DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd-HH.mm.ss.SSS", Locale.getDefault());	
	
	private DateTimeUtils() {}
	
	public static String getFormatedTimeString(Timestamp timestamp) {
		
		// Cuts the fractional seconds, e.g. "2020-01-02 03:04:05.6" gives "2020-01-02 03:04:05".
		return timestamp.toString().substring(0, timestamp.toString().indexOf("."));
		
	}
	
	public static String getFormatedTimeString(String timestamp) {
		
		// Cuts the fractional seconds; a string without them is already in the wanted form.
		return timestamp.indexOf('.') < 0 ? timestamp : timestamp.substring(0, timestamp.indexOf('.'));
		
	}
	
	/**
	 * Converts the pased SiViewDate String to date object
	 * @param date : SiViewDate
	 * @return Date : Date Object
	 */
	public static Date parseSiViewDate(String date) {
		// Null, blank or unparseable input yields the epoch Date(0) rather than null, so callers
		// must test for it.
		if( date == null || date.trim().isEmpty() ) {
			return new Date(0);
		}
		try {
			synchronized(SI_VIEW_DATE_FORMAT) {
				return SI_VIEW_DATE_FORMAT.parse(date.trim());
			}
		} catch (ParseException e) {
			LOG.error("Can't convert SiView date string to Java date: '" + date + "'");
			return new Date(0);
		}
	}

    public static String getSiViewDate(Date date) {
        synchronized (SI_VIEW_DATE_FORMAT) {
            return SI_VIEW_DATE_FORMAT.format(date);
        }
    }
    /**
	 * Converts the SiView ReleaseTime String to date object
	 * @param date : SiViewDate
	 * @return Date : Date Object
	 */
	public static Date siViewReleaseTimeDateFormat(String date) {
		// Same epoch fallback as parseSiViewDate, but for the dash-and-dot pattern
		// yyyy-MM-dd-HH.mm.ss.SSS.
		if( date == null || date.trim().isEmpty() ){
			return new Date(0);
		}
		try {
			synchronized(SI_VIEW_RELEASE_TIME_DATE_FORMAT) {
				return SI_VIEW_RELEASE_TIME_DATE_FORMAT.parse(date.trim());
			}
		} catch (ParseException e) {
			LOG.error("Can't convert siViewReleaseTimeFormat date string to Java date: '" + date + "'");
			return new Date(0);
		}
	}

    public static String formatSiViewReleaseTimeFormat(Date date) {
        synchronized (SI_VIEW_RELEASE_TIME_DATE_FORMAT) {
            return SI_VIEW_RELEASE_TIME_DATE_FORMAT.format(date);
        }
    }
    public static String getTimestamp(){
    	String timestamp=null;
    	Date date=new Date();
    	// Built per call, so no locking is needed; "S" prints milliseconds without padding.
    	SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.S", Locale.getDefault());
    	timestamp = df.format(date);
		return timestamp;
    }
    /**
     * To convert the date to the SiView date time format
     * @param date
     * @return String
     */
	public static String getformatedDate(Date date) {
		return getSiViewDateFormat().format(date);
	}
	public static DateFormat getSiViewDateFormat() {
		// "000" is quoted literal text after the milliseconds, padding to six fractional digits,
		// e.g. ".123000".
		return new SimpleDateFormat("yyyy-MM-dd-HH.mm.ss.SSS000", Locale.getDefault());
	}
	
	public static String shortTime(Date date) {
		return DateFormat.getTimeInstance(DateFormat.MEDIUM).format(date);
	}

	public static String shortDate(Date date) {
		return DateFormat.getDateInstance(DateFormat.MEDIUM).format(date);
	}

	public static String veryShortTime(Date date) {
		return DateFormat.getTimeInstance(DateFormat.SHORT).format(date);
	}

	public static String englishMediumDate(Date date) {
		return DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.ENGLISH).format(date);
	}

	/**
	 * Null gives an empty string; otherwise short date and short time in the default locale,
	 * joined by a space.
	 */
	public static String datetime(Date date) {
		if (date == null) {
			return "";
		}

		StringBuilder builder = new StringBuilder();
		builder.append(DateFormat.getDateInstance(DateFormat.SHORT).format(date));
		builder.append(' ');
		builder.append(DateFormat.getTimeInstance(DateFormat.SHORT).format(date));
		return builder.toString();
	}
}
