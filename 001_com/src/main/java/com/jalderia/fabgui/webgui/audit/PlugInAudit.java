package com.jalderia.fabgui.webgui.audit;

import com.jalderia.fabgui.servletx.exception.AuditException;
import com.jalderia.fabgui.webgui.servlet.RemotePlugInServlet;

import java.rmi.RemoteException;

import org.apache.log4j.Logger;

/**
 * Implements the plugin audit interface functions.
 */
public class PlugInAudit extends AuditBase implements PlugInAuditInterface
{
    private static final Logger log = Logger.getLogger(PlugInAudit.class);

    public PlugInAudit(String theAuditRegistry,RemotePlugInServlet theServlet)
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

        return merge(super.rmiaudit(),
                new String[] {
                    "enable()V /*Enables the plugin connection.*/",
                    "disable()V /*Disables the plugin connection.*/",
        });
    }

    // Prints a dump of the servlet instance to the log file
    // and to the return string.
    //
    // Returns the current status.

    public String dump()
        throws RemoteException
    {
        StringBuffer theOutput = new StringBuffer();
        // Assumes the runtime is a RemotePlugInServlet; the constructor only accepts one, so the
        // cast holds unless the runtime changes later.
        RemotePlugInServlet theServlet = (RemotePlugInServlet) getRuntime();

        log.debug("dump()");

        theOutput.append(listRuntimeValues());

        theOutput.append("\nStatus: ");
        // getState() true is shown as "on" and false as "off".
        theOutput.append(theServlet.getState() ? "on" : "off");
        theOutput.append("\n");

        log.debug("Status: " + (theServlet.getState() ? "on" : "off"));

        return theOutput.toString();
    }

    // Sets the state of the plug in to on.

    public void enable()
        throws RemoteException
    {
        log.debug("enable()");

        RemotePlugInServlet theServlet = (RemotePlugInServlet) getRuntime();

        // Only changes the servlet's state flag; what the flag gates is decided by
        // RemotePlugInServlet.
        theServlet.setState(true);
    }

    // Sets the state of the plug in to off.

    public void disable()
        throws RemoteException
    {
        log.debug("disable()");

        RemotePlugInServlet theServlet = (RemotePlugInServlet) getRuntime();

        theServlet.setState(false);
    }
}
