/*
 * RMI remote contract that starts a warp workflow for a wafer id, type and path.
 */
package com.jalderia.fabgui.mq.server;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface MQBrmsServerInterface extends Remote {
		
	void startWarpWorkflow(long waferId, String type, String path) throws RemoteException;

}
