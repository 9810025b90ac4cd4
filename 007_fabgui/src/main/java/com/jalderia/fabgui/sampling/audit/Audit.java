/*
 * Adapts AuditBase to AuditInterface. The constructor hands the registry name and servlet to the
 * base class, and rmiaudit returns the base result unchanged. version returns a fixed label
 * followed by the base version in brackets.
 */
package com.jalderia.fabgui.sampling.audit;

import com.jalderia.fabgui.servletx.exception.AuditException;
import com.jalderia.fabgui.webgui.audit.AuditBase;
import com.jalderia.fabgui.webgui.servlet.AbstractServlet;

import java.rmi.RemoteException;

public class Audit extends AuditBase implements AuditInterface {

	public Audit(String auditRegistry , AbstractServlet servlet) throws RemoteException, AuditException {
		super(auditRegistry ,servlet);
	}

	public String[] rmiaudit() throws RemoteException {
		return super.rmiaudit();
	}

	public String version() throws RemoteException {
		return "V3.5 [10/15/2010 13:13] [ " + super.version() + " ]";
	}
}
