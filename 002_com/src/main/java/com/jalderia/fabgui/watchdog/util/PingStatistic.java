/*
 * Serializable snapshot of one ping. It holds the estimated and received times as epoch
 * milliseconds, the current and maximum thread counts, total and free memory, and a start zone
 * label. Used memory is worked out once in the constructor, and toString shows thread and memory
 * usage as percentages of their maximums.
 */
package com.jalderia.fabgui.watchdog.util;

import com.jalderia.fabgui.watchdog.Constants;

import java.io.Serializable;
import java.text.NumberFormat;
import java.util.Date;
import java.util.GregorianCalendar;

public class PingStatistic implements Serializable,Constants {

	private long m_estPing;
	private long m_realPing;
	private int m_threads;
	private int m_maxThreads;
	private long m_totalMem;
	private long m_freeMem;
	private long m_usedMem;
	private String m_startZone;
	
	public PingStatistic(long estPing, long realPing,
			 			 int  threads, int  maxThreads,
						 long mem,     long freemem,
						 String startzone) {
		m_estPing = estPing;
		m_realPing= realPing;
		m_threads = threads;
		m_maxThreads = maxThreads;
		m_totalMem = mem;
		m_freeMem  = freemem;
		// For example, a total of 1000 with 250 free gives 750 used, which toString shows as 75%.
		m_usedMem  = mem - freemem;
		m_startZone = startzone;
	}

	public Date estimatedPing() { return new Date(m_estPing); };

	/**
	 * Both string forms go through Helper.ConvertCalendarToString, so they use the JVM default
	 * time zone and the dd.MM.yyyy HH:mm:ss layout.
	 */
	public String estimatedPingAsString() {
		String l_Ping = null;

		GregorianCalendar l_calendar = new GregorianCalendar();
		l_calendar.setTime(new Date(m_estPing));
		l_Ping = Helper.ConvertCalendarToString(l_calendar);

		return l_Ping;
	}

	public String realPingAsString() {
		String l_Ping = null;

		GregorianCalendar l_calendar = new GregorianCalendar();
		l_calendar.setTime(new Date(m_realPing));
		l_Ping = Helper.ConvertCalendarToString(l_calendar);
		
		return l_Ping;
		
		
	}
	
	public Date   realPing()       { return new Date(m_realPing);  };
	public int threads()       { return m_threads; };
	public int maxThreads()    { return m_maxThreads; };
	public String startZone()	{ return m_startZone; };
	public long totalMemory()  { return m_totalMem;    };
	public long freeMemory()   { return m_freeMem;     };
	public long usedMemory()   { return m_usedMem;     };

	public String toString() {
		// The divisions are done in double, so a zero maximum puts Infinity or NaN in the
		// percentage instead of throwing.
		return "PING estimated:  " + estimatedPing() + " / received: " + realPing() + "\n"
		     + "THREADS current: " + threads() + " / max: "+ maxThreads() + 
		    		 " (" + NumberFormat.getPercentInstance().
		    		 		format((double)threads()/maxThreads()) + ")" + "\n"
			  + "MEMORY total:    " + totalMemory() + " / used: "+ usedMemory() + 
		    		 " (" + NumberFormat.getPercentInstance().
		    		 		format((double)usedMemory()/totalMemory()) + ")" + "\n";
	}
} /* end of class PingStatistic */
