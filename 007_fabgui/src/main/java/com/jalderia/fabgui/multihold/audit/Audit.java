package com.jalderia.fabgui.multihold.audit;

import com.jalderia.fabgui.servletx.exception.AuditException;
import com.jalderia.fabgui.webgui.audit.AuditBase;
import com.jalderia.fabgui.webgui.servlet.AbstractServlet;

import java.rmi.RemoteException;

/**
 * necessary functionality for audit registry communication
 */
public class Audit extends AuditBase implements AuditInterface {

    /**
     * The constructor passes the audit registry and the servlet
     * to audit services in the super class.
     *
     * @param theAuditRegistry audit registry
     * @param theServlet       Reference to the controlling servlet needed for audit services.
     * @throws RemoteException
     */
    public Audit(String theAuditRegistry, AbstractServlet theServlet) throws RemoteException, AuditException {
        // Construction may fail with RemoteException or AuditException raised by the super class
        // constructor.
        super(theAuditRegistry, theServlet);
    }

    /**
     * version -
     * gets the current version string
     *
     * @see AuditInterface#version()
     */
    public String version() throws RemoteException {
        // The returned string wraps the super class version in brackets, so both the application
        // and base version appear in one line.
        return "V1.8 [07/07/2009] [ " + super.version() + " ]";
    }

    /**
     * rmiaudit - delegates to the super class
     *
     * @see AuditInterface#rmiaudit()
     */
    public String[] rmiaudit() throws RemoteException {
        // Overridden only to pass through; the result is exactly what the super class returns.
        return super.rmiaudit();
    }
}
