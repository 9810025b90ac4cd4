package com.jalderia.fabgui.security.rmi;

import java.rmi.RemoteException;

/**
 * The SecurityServiceServerControl class represents the server side of the RMI service.
 * <p>
 * The methods of the RMI service can be called by using the methods of this class.
 *
 */
public interface SecurityServiceServerControlInterface {
	/**
     * This method returns the name of the server.
     *
     * @return the name of the server.
     * @throws RemoteException  if RMI failed
     */
	 public String _getName() throws RemoteException;
	 
	 /**
     * This method returns the version of the RMI server.
     *
     * @return the version of the RMI server.
     * @throws RemoteException  if RMI failed
     */
	 public String _getVersion() throws RemoteException;
	 /**
     * This method "pings" the server.
     *
     * @throws RemoteException  if RMI failed
     */
	 public void _ping() throws RemoteException;
	 /**
     * This method shutdown the RMI server.
     *
     * @throws RemoteException  if RMI failed
     */
	 public void _shutdown() throws RemoteException;	 
	 /**
     * This method binds the server to an IP address given by its URL address.
     *
     * @param addressString  a URL address of the RMI server.
     * @return <code>true</code> if the RMI service got bound to the address,
     * otherwise <code>false</code>.
     * @throws RemoteException  if RMI failed
     */
	 public boolean _bindToPort(String addressString) throws RemoteException;
	 
}
