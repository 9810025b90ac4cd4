/*
 * Declares the Java RMI contract through which the GUI fetches specification data from a remote
 * service: parameter sets, per-parameter data, keyword searches, metadata, existence checks, ERF
 * IDs and the service configuration. It also registers and removes user contexts by user name and
 * passes role and profile names to the security side. Because it extends Remote, every argument
 * and result must travel by serialization or as a remote reference, and each call can fail with
 * RemoteException.
 */
package com.jalderia.fabgui.fabspecs.service;

import com.jalderia.fabgui.fabspecs.data.FabSpecConfiguration;
import com.jalderia.fabgui.fabspecs.data.FabSpecUserObject;
import com.jalderia.fabgui.fabspecs.data.LocalKeywordObject;
import com.jalderia.fabgui.fabspecs.data.LocalSpecIdObject;
import com.jalderia.fabgui.fabspecs.data.ParameterObject;
import com.jalderia.fabgui.webgui.exception.ServiceConnectionException;
import com.jalderia.fabgui.webgui.plugin.UIException;

import java.net.URL;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.HashMap;

public interface FabSpecRemoteDataInterface extends Remote {
	public ParameterObject _getParameters(String aSpecLocation, String aSpecClassCode, String aSpecName) throws java.rmi.RemoteException, ServiceConnectionException , UIException;

	public ParameterObject _getC05Parameters(String aSpecLocation, String aSpecClassCode, String aSpecName) throws java.rmi.RemoteException, UIException, ServiceConnectionException;

	/**
	 * The raw HashMap leaves key and value types open, so callers must cast whatever they read
	 * from it.
	 */
	public HashMap _getUData(String aSpecLocation, String aSpecClassCode, String aSpecName, String aParameterName) throws java.rmi.RemoteException, UIException, ServiceConnectionException;

	public String _setUserData2SecurityService(String aRoleName, String aProfileName) throws java.rmi.RemoteException, ServiceConnectionException, UIException;

	public LocalSpecIdObject[] _findDocumentsByKeyword(String aDocumentClass, String aDocumentLocation, LocalKeywordObject aKeyword) throws java.rmi.RemoteException, UIException;

	public LocalSpecIdObject[] _getMetaData(LocalSpecIdObject aDocumentSpecificationID, String aToolGroupID) throws RemoteException, UIException;

	public void _addUserContext(String aUserName, FabSpecUserObject aUser) throws UIException, RemoteException;

	public void _removeUserContext(String aUserName) throws UIException, RemoteException;

	public boolean _exitstsLotID(String aSpecificationName, String aSpecificationLocation, String aSpecificationClassCode) throws UIException, RemoteException;
	
	/**
	 * Declaring plain Exception covers the RemoteException that RMI requires, but it forces
	 * callers to catch every checked exception here.
	 */
	public LocalSpecIdObject[] _getErfIDs(String fabSpecId, String fabSpecClassCode, String erfConfigId) throws Exception;
	
	public URL _callErfSpecSystem(String erfPlugInId)  throws UIException, RemoteException;
	
	/**
	 * Get the FabSpecConfiguration.
	 * @return FabSpecConfiguration		the configuration information.
	 * @throws RemoteException	if the remote call fails
	 */
	public FabSpecConfiguration getConfiguration() throws RemoteException; 

	
	public boolean _exitstsLogRecipe (String aFabSpecClassCode) throws java.rmi.RemoteException;

}
