package com.jalderia.fabgui.observer.data;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * Holds one observed call: who made it, on what object and method, and when it started, so the
 * elapsed time can be derived later.
 */
class ProcessItem {
	private final String DATE_FORMAT_DIFF = "mm':'ss,S";

	private String application = null;
	private String object = null;
	private String method = null;
	private int hashcode = 0;
	private long starttime = 0;

	/**
	 * @param hashcode
	 * @param application
	 * @param object
	 * @param method
	 * @param time
	 */
	public ProcessItem(int hashcode, String application, String object, String method, long time) {
		starttime = time;
		this.application = application;
		this.object = object;
		this.method = method;
		this.hashcode = hashcode;

	}

	/**
	 * @return Returns the method.
	 */
	public String getMethod() {
		return method;
	}

	/**
	 * @return Returns the object.
	 */
	public String getObject() {
		return object;
	}

	/**
	 * @return Returns the application.
	 */
	public String getApplication() {
		return application;
	}

	/**
	 * @return Returns the starttime.
	 */
	public long getStarttime() {
		return starttime;
	}

	/**
	 * Returns the start time as medium date and time string.
	 */
	private String getStartTimeStamp() {
		// Uses the default locale and time zone of the running JVM, so the text differs between
		// hosts.
		String l_TS = "";
		GregorianCalendar cal = new GregorianCalendar();

		cal.setTimeInMillis(starttime);

		DateFormat df = DateFormat.getDateInstance(DateFormat.MEDIUM);
		l_TS = df.format(cal.getTime()) + " ";
		df = DateFormat.getTimeInstance(DateFormat.MEDIUM);
		l_TS += df.format(cal.getTime());

		return (l_TS);
	}

	/**
	 * @return Returns the hashcode.
	 */
	public long getHashCode() {
		return hashcode;
	}

	/**
	 * @return Returns hashcode, application, object, method and start time.
	 */
	public String toString() {
		StringBuffer sb = new StringBuffer();

		// A hashcode of zero or below is left out of the string, so such items start directly with
		// the application.
		if (hashcode > 0) {
			sb.append(hashcode + "_");
		}
		sb.append(application + "_");
		sb.append(object + "_");
		sb.append(method + "_");

		sb.append("Starttime : \t" + getStartTimeStamp());

		return (sb.toString());
	}

	/**
	 * Returns the time difference in ms.
	 * 
	 * @param endTime
	 * @return
	 */
	public long getTimeDiff(long endTime) {
		// No check on order: an end time before the start gives a negative result.
		return endTime - starttime;
	}

	/**
	 * Returns the time difference as a date string.
	 * 
	 * @param endTime
	 * @return
	 */
	public String getTimeDiffString(long endTime) {
		// The difference is formatted as if it were a point in time, so only minutes, seconds and
		// milliseconds are shown; 75000 ms gives "01:15,0" and anything of an hour or more wraps
		// round the minutes.
		long diff = this.getTimeDiff(endTime);

		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(diff);
		
		SimpleDateFormat sdf = new SimpleDateFormat(this.DATE_FORMAT_DIFF);

		return sdf.format(cal.getTime());
	}

	/**
	 * @param method
	 *            The method to set.
	 */
	public void setMethod(String method) {
		this.method = method;
	}

	/**
	 * @param object
	 *            The object to set.
	 */
	public void setObject(String object) {
		this.object = object;
	}

	/**
	 * @param starttime
	 *            The starttime to set.
	 */
	public void setStarttime(long starttime) {
		this.starttime = starttime;
	}
}
