package com.jalderia.fabgui.operatorinterface.audit;

import com.jalderia.fabgui.operatorinterface.OIConstants;
import com.jalderia.fabgui.servletx.exception.AuditException;
import com.jalderia.fabgui.webgui.audit.AuditBase;
import com.jalderia.fabgui.webgui.servlet.AbstractServlet;

import java.rmi.RemoteException;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * <p>
 * Title: Audit.java
 * </p>
 * 
 * <p>
 * Description: This class implements the RMI audit interface which adds
 * control of the log level to the base audit.
 * </p>
 * 
 */
public class Audit extends AuditBase
	implements AuditInterface
{
	private static Logger log = Logger.getLogger(Audit.class);

	public Audit(String theAuditRegistry, AbstractServlet theServlet)
	throws RemoteException, AuditException
	{
		super(theAuditRegistry, theServlet);
	}

	// AuditInterface methods
	@Override
    public String[] rmiaudit()
	throws RemoteException
	{
		// Appends the setLogLevel signature to the base list so RMI clients can discover the added
		// operation; keep this entry in step with AuditInterface.
		return merge(super.rmiaudit(), new String[] {
			"setLogLevel(I theLogLevel)V /*Set the log level to the value.*/",
			});
	}

	@Override
	public String version()
	throws RemoteException
	{
		// The base version is nested in brackets, so callers see both this layer and the base
		// layer in one string.
		return "V3.6 [02/26/2008] [ " + super.version() + " ]";
	}

	@Override
	public void setLogLevel(int theLogLevel)
	throws RemoteException
	{
		// An int that matches no log4j level falls back to INFO rather than failing.
		Level level = Level.toLevel(theLogLevel, Level.INFO);
		// Sets the level on the logger of the OIConstants package, so every logger below that
		// package inherits it unless it has its own level.
		Logger.getLogger(OIConstants.class.getPackage().getName()).setLevel(level);
	}
}
