package com.jalderia.fabgui.lighttower.service;

import com.jalderia.fabgui.lighttower.data.LightTowerData;
import com.jalderia.fabgui.webgui.plugin.UIException;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Vector;

/*****************************************************************
** The interface for the LTData-Service.                        **
******************************************************************/
public interface LTRemoteDataInterface extends Remote {
 /*****************************************************************
 ** Reads the required LightTowerData for the specified name.    **
 **                                                              **
 ** Arguments: theName                                           **
 ** Result = theLightTowerData                                   **
 ** Exceptions:                                                  **
 **  UIException ...    Access/Parsing error                     **
 **  RemoteException ...   Exception error                       **
 *****************************************************************/
 public LightTowerData _getLightTowerData(String theName) throws RemoteException, UIException;

 /*****************************************************************
 ** Returns the known equipment list for the specified work      **
 ** area.                                                        **
 **                                                              **
 ** Arguments: theWorkArea                                       **
 ** Result = theLightTowerData[]                                 **
 ** Exceptions:                                                  **
 **  UIException ...      Access error                           **
 **  RemoteException ...  Exception error                        **
 *****************************************************************/
 public LightTowerData[] _getWorkArea(String theWorkArea) throws RemoteException, UIException;

 /*****************************************************************
 ** Returns the known equipment list for the specified entities. **
 **                                                              **
 ** Arguments: theName                                           **
 ** Result = theLightTowerData[]                                 **
 ** Exceptions:                                                  **
 **  UIException ...      Access error                           **
 **  RemoteException ...  Exception error                        **
 *****************************************************************/
 public LightTowerData[] _getEntityList(Vector theName) throws RemoteException, UIException;

 /*****************************************************************
 ** DELEGATION ...                                               **
 *****************************************************************/
 /**************************************************************
 ** Sets the delegate for sending of UI-events.               **
 **                                                           **
 ** Arguments: theSender                                      **
 ** Result = none                                             **
 ** Exceptions:                                               **
 **   RemoteException ... Exception error                     **
 **************************************************************/
 public void setEventSenderDelegate(EventSenderDelegate theSender) throws RemoteException;
}
