/*
 * Declares the local service through which FabSpec windows reach specification data. It covers lot
 * parameters, document lookup by keyword, document metadata, user contexts, security tokens,
 * user-data specifications, ERF ids and the module configuration. FabSpecDataManager implements
 * each method by forwarding it to a remote service. Most lookups take the user and password with
 * every call instead of holding a session.
 */
package com.jalderia.fabgui.fabspecs.service;

import com.jalderia.fabgui.fabspecs.data.FabSpecConfiguration;
import com.jalderia.fabgui.fabspecs.data.FabSpecUserObject;
import com.jalderia.fabgui.fabspecs.data.LocalKeywordObject;
import com.jalderia.fabgui.fabspecs.data.LocalSpecIdObject;
import com.jalderia.fabgui.fabspecs.data.ParameterObject;
import com.jalderia.fabgui.webgui.exception.ServiceConnectionException;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.service.LocalService;

import java.net.URL;
import java.rmi.RemoteException;
import java.util.HashMap;

/**
 * Local service interface for FabSpec data access.
 *
 */
public interface FabSpecDataInterface extends LocalService {

    /**
     * The implementation returns null without a remote call when lotID is null or empty.
     */
    public ParameterObject getParameters(String lotID, String user, String pwd) throws
            ServiceConnectionException, UIException;

    /**
     * getPDString and getLogRecipeString are built on this call; they read single named values
     * from the returned object.
     */
    public ParameterObject getC05Parameters(String lotID, String user, String pwd) throws
            ServiceConnectionException, UIException;

    public String getPDString(String lotID, String user, String pwd) throws
            ServiceConnectionException, UIException;

    public String getLogRecipeString(String lotID, String user, String pwd) throws
            ServiceConnectionException, UIException;

    /**
     * The returned string is the security token from the remote side, or null when username is
     * null.
     */
    public String setUserData2SecurityService(String username, String pwd) throws
            RemoteException, ServiceConnectionException, UIException;

    /**
     * The implementation returns null when encKeywords is null, without contacting the remote
     * service.
     */
    public LocalSpecIdObject[] findDocumentsByKeyword(String theLocation,
            String theClassCode,
            LocalKeywordObject encKeywords) throws
            RemoteException, UIException, ServiceConnectionException;

    /**
     * Unlike most methods here, a RemoteException from the remote call propagates unwrapped.
     */
    public LocalSpecIdObject[] getMetaData(LocalSpecIdObject lsidObj,
            String theSecToken) throws RemoteException,
            UIException;


    /**
     * The implementation reads logindata's username for logging, so logindata must not be null.
     */
    public void addUserContext(String theContext, FabSpecUserObject logindata)
    throws UIException;

    public void removeUserContext(String theContext)
    throws UIException;


    public HashMap getUData(String className, String objectName,
            String user, String pwd) throws UIException, ServiceConnectionException;

	/**
	 * Returns null for a null user-data map, one spec for a matching key, or an empty array when
	 * no known key is present.
	 */
	public LocalSpecIdObject[] getSpecsFromUData(String className, String objectName,
			String user, String pwd) throws Exception, ServiceConnectionException;

	public boolean exitstsLotID(String orderNo, String user, String pwd) throws UIException, RemoteException ;

	public LocalSpecIdObject[] getErfIDs(String lotid, String user, String pwd)
			throws Exception;

	public URL callErfSpecSystem(String erfid) throws UIException,
			RemoteException;
	
	/**
	 * FabSpecWindow calls this during its init event and needs a non-null service to build its
	 * layout.
	 */
	public FabSpecConfiguration getConfiguration() throws UIException;

	public boolean exitstsLogRecipe(String lrecipe) throws UIException;


}
