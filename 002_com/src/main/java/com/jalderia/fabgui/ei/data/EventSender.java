/*
 * Fires one event, carrying a fixed code, to a fixed group and class in the event registry. The
 * constructor reads the registry name from mandatory configuration and creates one event server
 * service under the name "WebAdapter". After that, send can be called any number of times, and
 * each call reuses that service and the three stored values.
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

import java.io.Serializable;

import org.apache.log4j.Logger;

/**
 * This is the event sender for WebAdapter.
 */
public class EventSender implements EventConstants, ConnectionConstants,
                EIConstants, Serializable {

    /** Tracer to log errors */
    private static final Logger LOG = Logger.getLogger(EventSender.class);

    private String m_theGroup; // The group name
    private String m_theClass; // The class name
    private String m_theCode; // The code
    private EventServerService m_theService; // The service

    /**
     * Group, class and code are fixed for the life of the sender; to send to another target,
     * create another instance.
     */
    public EventSender(String theGroup, String theClass, String theCode) {
        LOG.debug("Constructor(" + theGroup + "," + theClass + "," + theCode
                        + ")");

        MachineConfigurationKeys configKeys = new MachineConfigurationKeys();

        m_theGroup = "";
        m_theClass = "";
        m_theCode = "";
        m_theService = null;
        m_theService = EventFactory.createEventServerService(WebEIProperties
                        .getMandatoryString(configKeys.EVENTREGISTRY),
                        "WebAdapter");
        m_theGroup = theGroup;
        m_theClass = theClass;
        m_theCode = theCode;
    }

    public void send() {
        try {
            // The CODE entry is put on the service before fireEvent runs, so it is already set
            // when the event is fired.
            m_theService.setEventData("CODE", m_theCode);
            m_theService.fireEvent(m_theGroup, m_theClass);
            LOG.info("Event fired! [" + m_theGroup + "," + m_theClass + ","
                            + m_theCode + "]");
        } catch (EventException ex) {
            LOG.error("Exception at send() [" + m_theGroup + "," + m_theClass + ","
                            + m_theCode + "]: ", ex);
        }
    } // send

    /**
     * Releases the event service reference.
     *
     * @throws Throwable generic Throwable per java.lang.Object
     *
     */
    @Override
    protected void finalize() throws Throwable {
        LOG.debug("EventHandler() finalize()");
        m_theService = null;
        super.finalize();
    } // finalize
} // EventSender
