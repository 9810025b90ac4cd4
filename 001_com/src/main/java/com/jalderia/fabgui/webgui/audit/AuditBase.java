package com.jalderia.fabgui.webgui.audit;

import com.jalderia.fabgui.event.EventException;
import com.jalderia.fabgui.event.EventFactory;
import com.jalderia.fabgui.event.EventServerService;
import com.jalderia.fabgui.servletx.audit.RuntimeAudit;
import com.jalderia.fabgui.servletx.exception.AuditException;
import com.jalderia.fabgui.servletx.servlet.RuntimeParameter;

import java.rmi.RemoteException;
import java.util.Enumeration;
import java.util.Hashtable;

import org.apache.log4j.Logger;

/**
 * Implements the base audit interface functions and allows to send
 * events to the web clients.
 */
public class AuditBase extends RuntimeAudit implements AuditBaseInterface
{
    /**
     * Logger for the base class; each subclass keeps its own logger.
     */
    private static final Logger log = Logger.getLogger(AuditBase.class);

    public AuditBase(String theAuditRegistry,RuntimeParameter theServlet)
        throws RemoteException,AuditException
    {
        super(theAuditRegistry,theServlet);
    }

    // Implements the RMI audit.
    //
    // Returns the RMI functions.

    public String[] rmiaudit()
        throws RemoteException
    {
        log.debug("rmiaudit()");

        // Subclasses add their own entries on top of this list by calling super.rmiaudit() in the
        // same way.
        return merge(super.rmiaudit(),
                new String[] {
            "dump()L/java/lang/String; /*Dumps all settings to logfile and returns it as string.*/",
            "version()L/java/lang/String; /*Returns the version string of the web framework module.*/",
            "ping()V /*Pings the audit interface without any function.*/",
        });
    }

    // Returns the runtime values of the servlet instance.

    public String dump()
        throws RemoteException
    {
        return listRuntimeValues();
    }

    // Test for polling the audit interface.

    public void ping()
        throws RemoteException
    {
        log.debug("ping()");
    }

    // Returns the version string of the web framework module.

    public String version()
        throws RemoteException
    {
        return "V3.8 [05/06/2009] (WebUI V3.8)";
    }

    // Sends an event to the server side connected clients.
    //
    // @param theCode Code of the event.

    protected void fireEvent(String theCode)
    {
        // Group UIDEFAULT and class WEBGUI_CLIENT match the values used by sendClientEvent in
        // Audit.
        fireEvent("UIDEFAULT","WEBGUI_CLIENT",theCode);
    }

    // Sends an event to the server side addressed client context.
    //
    // @param theContext Name of the client context.
    // @param theCode Code of the event.

    protected void fireEvent(String theContext,String theCode)
    {
        fireEvent(theContext,"WEBGUI_CONTEXT",theCode);
    }

    // Sends an event tot the server side.
    //
    // @param theGroup Group of the event.
    // @param theClass Classifier for the target.
    // @param theCode Code of the event.

    protected void fireEvent(String theGroup,String theClass,String theCode)
    {
        fireEvent(theGroup,theClass,theCode,null);
    }

    // Sends an event tot the server side.
    //
    // @param theGroup Group of the event.
    // @param theClass Classifier for the target.
    // @param theCode Code of the event.
    // @param theData Data related to the event.

    protected void fireEvent(String theGroup,String theClass,String theCode,Hashtable theData)
    {
        if (theData == null)
        {
            theData = new Hashtable();
        }

        log.debug("fireEvent(" + theGroup + "," + theClass + "," + theCode + ",<data>)");
        log.debug("data=[" + theData + "]");

        RuntimeParameter theRuntime = getRuntime();

        // Without a runtime the event is dropped quietly.
        if (theRuntime == null)
        {
            return;
        }

        // An empty EventRegistry turns event sending off; the method returns and nothing is
        // logged.
        String theEventRegistry = theRuntime.getRuntimeString("EventRegistry");

        if (!theEventRegistry.equals(""))
        {
            try
            {
                log.info("Fire event!");

                EventServerService theEventService = EventFactory.createEventServerService(theEventRegistry,getClass().getName());

                // Every key and value must be a String, or a ClassCastException escapes, because
                // only EventException is caught.
                for (Enumeration theKeys = theData.keys();theKeys.hasMoreElements();)
                {
                    String theKey = (String) theKeys.nextElement();
                    String theValue = (String) theData.get(theKey);

                    theEventService.setEventData(theKey,theValue);
                }

                // The code is put in under both spellings, after the data, so it overwrites any
                // CODE or Code key the caller gave.
                theEventService.setEventData("CODE",theCode);
                theEventService.setEventData("Code",theCode);

                theEventService.fireEvent(theGroup,theClass);
            }
            catch (EventException ex)
            {
                log.warn("Error sending event: ",ex);
            }
        }
    }
}
