/*
 * Local service contract for the ToolWish screens: list a lot's operations, fetch a tool-wish
 * table for a lot and PD, and submit an edited table on behalf of a user.
 */
package com.jalderia.fabgui.toolwish.service;

import com.jalderia.fabgui.common.data.Operation;
import com.jalderia.fabgui.toolwish.data.AbstractToolWishData;
import com.jalderia.fabgui.webgui.service.LocalService;

import java.rmi.RemoteException;
import java.util.List;

public interface ToolWishDataInterface extends LocalService 
{
  List<Operation> getOperationList(String theLotID, String username, String password);
	
  /**
   * Declares RemoteException, but the local implementation catches all errors itself and returns
   * null instead.
   */
  AbstractToolWishData getToolWishTable(String theLotID, String thePD, String username, String password, String maskLevel) throws RemoteException;

  AbstractToolWishData submitToolWishTable(String theUser, AbstractToolWishData data) throws RemoteException;

}
