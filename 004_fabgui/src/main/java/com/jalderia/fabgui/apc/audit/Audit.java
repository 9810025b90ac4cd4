/*
 * Forwards the APC layer's audit calls to AuditBase. It prefixes the reported version with the APC
 * plug-in version and lets a caller set the log level of the plug-in's package.
 */
package com.jalderia.fabgui.apc.audit;

import com.jalderia.fabgui.apc.APCConstants;
import com.jalderia.fabgui.servletx.exception.AuditException;
import com.jalderia.fabgui.webgui.audit.AuditBase;
import com.jalderia.fabgui.webgui.servlet.AbstractServlet;

import java.rmi.RemoteException;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class Audit extends AuditBase implements AuditInterface {

    public Audit(String theAuditRegistry, AbstractServlet theServlet) throws RemoteException, AuditException {
        super(theAuditRegistry, theServlet);
    }

    //**** Audit layer function (forwarder)

    public String[] rmiaudit() throws RemoteException {
        return super.rmiaudit();
    }

    public String version() throws RemoteException {
        // The base version is wrapped in "[ ... ]" after the APC plug-in version.
        return APCConstants.APC_PLUGIN_VERSION + " [ " + super.version() + " ]";
    }

    public void setLogLevel(int theLogLevel) throws RemoteException {
        // An integer that matches no log4j level falls back to INFO.
        Level level = Level.toLevel(theLogLevel, Level.INFO);
        // The logger named after APCConstants' package, com.jalderia.fabgui.apc, is the log4j
        // parent of the loggers in its subpackages, so they inherit this level unless they set
        // their own.
        Logger logger = Logger.getLogger(APCConstants.class.getPackage().getName());
        logger.setLevel(level);
    }
}
