package com.jalderia.fabgui.operatorinterface.audit;

import com.jalderia.fabgui.webgui.audit.AuditBaseInterface;

import java.rmi.RemoteException;

/**
 * <p>
 * Title: AuditInterface.java
 * </p>
 * 
 * <p>
 * Description: This interface adds the log level control to the base
 * audit interface.
 * </p>
 * 
 */
public interface AuditInterface extends AuditBaseInterface
{
	/**
	 * Changes the log level of this component at runtime; the int is mapped to a log4j level, with
	 * INFO used for unknown values.
	 */
	public void setLogLevel(int theLogLevel)
	throws RemoteException;
}
