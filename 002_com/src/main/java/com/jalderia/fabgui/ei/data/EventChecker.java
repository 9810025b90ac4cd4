/*
 * Reports whether a listener for one fixed event class and code is registered in a given group of
 * the event registry. The constructor reads the registry name from mandatory configuration and
 * creates one event server service under the name "WebAdapter". Each check call then asks that
 * same service about the stored class and code, so a usable checker depends on the constructor
 * succeeding.
 */
package com.jalderia.fabgui.ei.data;

import com.jalderia.fabgui.ei.EIConstants;
import com.jalderia.fabgui.ei.MachineConfigurationKeys;
import com.jalderia.fabgui.ei.control.WebEIProperties;
import com.jalderia.fabgui.event.EventConstants;
import com.jalderia.fabgui.event.EventException;
import com.jalderia.fabgui.event.EventFactory;
import com.jalderia.fabgui.event.EventServerService;
import com.jalderia.fabgui.helper.db.ConnectionConstants;

import org.apache.log4j.Logger;

/**
 * This is the event checker for WebAdapter.
 */
public class EventChecker implements EventConstants, ConnectionConstants,
                EIConstants {

    /** Tracer to log errors */
    private static final Logger LOG = Logger.getLogger(EventChecker.class);

    /**
     * The class and code are fixed at construction; only the group changes from one check call to
     * the next.
     */
    private String m_theClass; // The class name
    private String m_theCode; // The code
    private EventServerService m_theService; // The service

    public EventChecker(String theClass, String theCode) {
        LOG.debug("Constructor(" + theClass + "," + theCode + ")");

        MachineConfigurationKeys configKeys = new MachineConfigurationKeys();

        m_theClass = "";
        m_theCode = "";
        m_theService = null;
        // The service is created once here and reused by every check call on this instance.
        m_theService = EventFactory.createEventServerService(WebEIProperties
                        .getMandatoryString(configKeys.EVENTREGISTRY),
                        "WebAdapter");
        m_theClass = theClass;
        m_theCode = theCode;
    } // EventChecker

    public boolean check(String theGroup) {
        try {
            // The group "All" returns true without asking the service. The match is
            // case-sensitive, and a null group throws NullPointerException, which the catch below
            // does not handle.
            if (theGroup.equals("All")) {
                return true;
            }
            boolean hasFound = m_theService.isListenerForEvent(theGroup,
                            m_theClass, m_theCode);
            LOG.info("Event check [" + theGroup + "," + m_theClass + ","
                            + m_theCode + "] -> [" + hasFound + "]");
            return hasFound;
        } catch (EventException ex) {
            LOG.error("Exception at check() [" + theGroup + "," + m_theClass + ","
                            + m_theCode + "]: ", ex);
            return false;
        }
    } // check

    /**
     * Releases the event service reference.
     *
     * @throws Throwable generic Throwable per java.lang.Object
     *
     */
    @Override
    protected void finalize() throws Throwable {
        LOG.debug("EventChecker() finalize()");
        m_theService = null;
        super.finalize();
    } // finalize
} // EventChecker
