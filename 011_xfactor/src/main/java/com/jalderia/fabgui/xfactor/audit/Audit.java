package com.jalderia.fabgui.xfactor.audit;

import com.jalderia.fabgui.servletx.exception.AuditException;
import com.jalderia.fabgui.webgui.audit.AuditBase;
import com.jalderia.fabgui.webgui.servlet.AbstractServlet;
import com.jalderia.fabgui.xfactor.XFConstants;
import com.jalderia.fabgui.xfactor.util.Helper;
import com.jalderia.fabgui.xfactor.util.PropertyUtil;

import java.rmi.RemoteException;

/**
 * XFactor audit class.
 * REQUIREMENTS:
 * 			NONE
 * 
 */
public class Audit extends AuditBase implements AuditInterface {

	/**
	 * UID of the object.
	 */
	private static final long serialVersionUID = 7885231768250825414L;

	/**
	 * Construct Audit object and do the necessary registrations.
	 * 
	 * @param theServlet
	 * @param theAuditRegistry
	 * @throws RemoteException
	 * @throws AuditException
	 * @see com.jalderia.fabgui.webgui.audit.AuditBase#AuditBase(String,
	 *      AbstractServlet)
	 */
	public Audit(final String theAuditRegistry, final AbstractServlet theServlet)
				throws RemoteException, AuditException {
		// Registration with the audit registry is done by the base constructor.
		super(theAuditRegistry, theServlet);
	}

	/**
	 * Returns a String array that contains technical names of all audit tasks.
	 * 
	 * @return String array that contains technical names of all audit tasks.
	 * @exception RemoteException
	 *                If something goes wrong.
	 * @see com.jalderia.fabgui.webgui.audit.AuditBase#rmiaudit()
	 */
	@Override
	public String[] rmiaudit() throws RemoteException {
	    // Delegates unchanged; kept so the override is visible on this remote interface.
	    return super.rmiaudit();
	} // audit

	/**
	 * Returns a String describing the version of this RMI object.
	 * 
	 * @return String containing the version of this RMI object.
	 * @see com.jalderia.fabgui.webgui.audit.AuditBase#version()
	 */
	@Override
	public String version() throws RemoteException {
		// Multi-line banner: plugin version, then base version in brackets, then a framed
		// information block separated by LINEFEED.
		return PropertyUtil.getVersion() + " [ " + super.version() + " ]\n"
			   + XFConstants.LOG_SEPARATOR_LINE
			   + Helper.LINEFEED + XFConstants.XFACTOR_PLUGIN_NAME
			   + " INFORMATION:"
			   + Helper.LINEFEED + "     VERSION:         "
			   + PropertyUtil.getVersion() + Helper.LINEFEED + "     LASTCHANGE:      "
			   + PropertyUtil.getBuildTime() + Helper.LINEFEED
			   + "  Web GUI Framework:        V3.8 [05/06/2009]"
			   + Helper.LINEFEED + XFConstants.LOG_SEPARATOR_LINE;

	} // version

} // class Audit
