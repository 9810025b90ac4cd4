package com.jalderia.fabgui.observer.servlet;

import com.jalderia.fabgui.observer.audit.Audit;
import com.jalderia.fabgui.observer.data.EventHandler;
import com.jalderia.fabgui.observer.data.ObserverThread;

import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.TimeZone;

import javax.servlet.http.HttpServlet;

import org.apache.log4j.Logger;

/**
 * Reads the servlet init parameters once, then builds the event handler, the observer thread and,
 * if configured, the audit hook.
 */
public class ObserverService {

    private static final Logger LOG = Logger.getLogger(ObserverService.class);

    public static final String OBSERVERVERSION = "V2.0 [08/08/2005]";

    private String m_theEventRegistry = "";
    private String m_thePingRegistry = "";
    private String m_theAuditRegistry = "";
    private String m_theZone = "";
    private String m_theStartTime = null;

    private ObserverThread m_theThread = null;
    private EventHandler m_theHandler = null;

    private boolean m_theRunMode = true;

    /**
     * Constructor:
     * 
     * Read servlet parameters, start the Audit and the main Observer thread
     **/
    public ObserverService(HttpServlet theServlet) {
        // A null servlet leaves every field at its initial value and starts no thread, so finalize
        // has nothing to stop.
        if (theServlet == null) {
            return;
        }

        // Get RunMode
        // "Y" -> check the local Event-Manager via the event registry
        // not specified or anything else -> use the ping registry
        String tmpRunMode = theServlet.getInitParameter("EventManagerCheck");
        if (tmpRunMode == null) {
            tmpRunMode = "N";
        }

        // Only the exact, case-sensitive value "Y" selects the event registry; "y" or "yes" fall
        // back to the ping registry.
        if (tmpRunMode.equals("Y")) {
            m_theRunMode = true;
        } else {
            m_theRunMode = false;
        }

        // Get Event Registry
        m_theEventRegistry = theServlet.getInitParameter("RMIRegistry");
        if (m_theEventRegistry == null) {
            m_theEventRegistry = "";
        }

        // Get Ping Registry
        m_thePingRegistry = theServlet.getInitParameter("PingRegistry");
        if (m_thePingRegistry == null) {
            m_thePingRegistry = "";
        }

        // Get Audit Registry
        m_theAuditRegistry = theServlet.getInitParameter("AuditRegistry");
        if (m_theAuditRegistry == null) {
            m_theAuditRegistry = "";
        }

        // Get Zone
        m_theZone = theServlet.getInitParameter("Zone");
        if (m_theZone == null) {
            m_theZone = "";
        }

        // Get Initial Delay in msec
        String tmpInitDelay = theServlet.getInitParameter("InitDelay");
        if (tmpInitDelay == null) {
            tmpInitDelay = "120000"; // 2 minutes
        }

        // A non-numeric InitDelay or PingDelay throws NumberFormatException here, before any
        // thread exists.
        long lInitDelay = Long.parseLong(tmpInitDelay);

        // Get Ping Delay in msec
        String tmpPingDelay = theServlet.getInitParameter("PingDelay");
        if (tmpPingDelay == null) {
            tmpPingDelay = "30000"; // 30 seconds
        }

        long lPingDelay = Long.parseLong(tmpPingDelay);

        // Set Start Time
        m_theStartTime = ConvertCalendarToString(Calendar.getInstance());

        LOG.debug("");
        LOG.debug("  Zone-WatchDog Version:    " + OBSERVERVERSION);
        LOG.debug("  Zone-Start Time:          " + m_theStartTime);

        LOG.debug("  Event-Manager 2.54 or higher required!");

        LOG.debug("  Audit-Registry:           " + m_theAuditRegistry);
        LOG.debug("  Event-Registry:           " + m_theEventRegistry);
        LOG.debug("  Ping-Event-Registry:      " + m_thePingRegistry);
        LOG.debug("  Check local EventManager: " + tmpRunMode);
        LOG.debug("  Initial delay:            " + tmpInitDelay);
        LOG.debug("  Ping interval:            " + tmpPingDelay);
        LOG.debug("");

        // Create EventHandler
        if (m_theRunMode) {
            // The handler exists only in event-manager mode; in ping mode it stays null and is
            // passed to Audit as null.
            m_theHandler = new EventHandler(m_theEventRegistry, m_thePingRegistry, m_theZone);
        }

        // Create Thread
        m_theThread = new ObserverThread((m_theRunMode) ? m_theEventRegistry : m_thePingRegistry, m_theZone, m_theStartTime, lInitDelay, lPingDelay);

        // An audit failure is logged without its cause and does not stop the observer thread,
        // which is already created.
        try {
            // Install AuditHook if available
            if (!m_theAuditRegistry.equals("")) {
                LOG.info("Install audit interface.");
                new Audit(m_theAuditRegistry, m_theThread, m_theHandler);
            }
        } catch (Exception ex) {
            LOG.error("Error installing the audit.");
        }
    }

    /**
     * Convert Calendar to (common) date string
     * 
     * @param cal date as calendar entry
     * @return String dd.mm.yyyy hh:mm:ss
     **/
    private String ConvertCalendarToString(Calendar cal) {
        String l_date = "";
        int l_month = 0;
        cal.setTimeZone(TimeZone.getDefault());
        // Forces the calendar fields to be recomputed for the newly set zone before they are read.
        cal.getTime();

        l_date = fillup(cal.get(Calendar.DAY_OF_MONTH), "00") + ".";
        // Calendar months count from zero, so one is added; January gives "01".
        l_month = (cal.get(Calendar.MONTH) + 1);
        l_date += fillup(l_month, "00") + "." + cal.get(Calendar.YEAR) + " ";
        l_date += fillup(cal.get(Calendar.HOUR_OF_DAY), "00") + ":" + fillup(cal.get(Calendar.MINUTE), "00") + ":" + fillup(cal.get(Calendar.SECOND), "00");
        return l_date;
    }

    /**
     * Format a number with a decimal pattern
     * 
     * @param value the number to format
     * @param format the DecimalFormat pattern
     * @return String formatted value
     **/
    public static String fillup(int value, String format) {
        // create decimalformat for formatting
        DecimalFormat df = new DecimalFormat(format);

        // reformat value
        return df.format(value);
    }

    /**
     * Stop Thread for Garbage Collector
     **/
    public void finalize() {
        // Runs only if the garbage collector finalizes this object, so the thread is stopped at no
        // fixed time.
        LOG.info("finalize()");

        if (m_theThread != null) {
            m_theThread.stopThread();
        }
    }
}
