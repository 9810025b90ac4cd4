/*
 * Declares the callbacks a client exposes over Java RMI: identity getters, a liveness ping,
 * per-key lock request, confirmation and loss notices, a message popup and an unlock action.
 */
package com.jalderia.fabgui.scheduler;

import java.io.Serializable;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Date;

/**
 * Extending Remote is why every method declares RemoteException; Serializable also lets an
 * instance be passed by value.
 */
public interface ICallBack extends Remote, Serializable{
	
	public String getUserID() throws RemoteException;

	public String getKey() throws RemoteException;
	
	public String getType() throws RemoteException;
	
	public boolean ping () throws RemoteException;
	
	public int confirmLockRequest(String key, String requestingUser, Date priority) 	throws RemoteException;
	
	public boolean requestLock(String key) throws RemoteException;
	
	public void lostLock(String key) throws RemoteException;
	
	/* Pops up a message to the user */
	public void sendMessage(String Message) throws RemoteException;
	
	public boolean performUnlockAction() throws RemoteException;
}
