package com.jalderia.fabgui.toolwish.service;

import com.jalderia.fabgui.common.data.Operation;
import com.jalderia.fabgui.common.data.UserInfo;
import com.jalderia.fabgui.toolwish.data.AbstractToolWishData;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.List;

/**
 * RMI contract of the remote ToolWish service that the local manager delegates to; every method
 * may throw RemoteException.
 */
public interface ToolWishRemoteDataInterface extends Remote {
	
  AbstractToolWishData _getToolWishTable(String theLotID, String thePD, String username, String password, 
                                         String maskLevel) throws RemoteException;

  AbstractToolWishData _submitToolWishTable(String theUser, AbstractToolWishData newToolWishTable) throws RemoteException;

  /**
   * Takes both loose username and password and a UserInfo, which the local manager fills from the
   * portal session.
   */
  List<Operation> getOperationList(String theLotID, String username, String password, UserInfo userInfo) throws RemoteException;

}
