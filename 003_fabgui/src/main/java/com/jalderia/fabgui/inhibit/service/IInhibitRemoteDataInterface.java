/*
 * Declares the inhibit service as an RMI remote interface, with the same operations as
 * IInhibitDataInterface, and every method declares RemoteException. Values crossing it travel by
 * serialization, which is what the Serializable holders used as arguments and results allow. Write
 * operations here take the user id and a role or facility explicitly. Cancelling also carries a
 * comment, while updates and tool queries take dedicated parameter objects. Declared exceptions
 * differ per method: getConfiguration and getToolsFromUDATA declare only RemoteException.
 */
package com.jalderia.fabgui.inhibit.service;

import com.jalderia.fabgui.inhibit.data.DatabaseException;
import com.jalderia.fabgui.inhibit.data.InhibitConfiguration;
import com.jalderia.fabgui.inhibit.data.InhibitSearchParameter;
import com.jalderia.fabgui.inhibit.data.InhibitToolsQueryParameter;
import com.jalderia.fabgui.inhibit.data.InhibitUpdateOperationParameter;
import com.jalderia.fabgui.inhibit.data.SerializableSiViewUpdateResult;
import com.jalderia.fabgui.inhibit.data.SiViewException;
import com.jalderia.fabgui.inhibit.data.SubLotType;
import com.jalderia.fabgui.inhibit.serializables.SerializableEquipment;
import com.jalderia.fabgui.inhibit.serializables.SerializableInhibit;
import com.jalderia.fabgui.inhibit.serializables.SerializableRecipe;
import com.jalderia.fabgui.inhibit.serializables.SerializableSiViewReturn;
import com.jalderia.fabgui.webgui.exception.ServiceConnectionException;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.jcap.globalmesadapter.exception.MesCallFailedException;
import com.jalderia.jcap.globalmesadapter.exception.MesSystemException;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.HashMap;
import java.util.List;

public interface IInhibitRemoteDataInterface extends Remote {

	/**
	 * Returns a concrete HashMap, a Serializable type, and needs the caller's user and role.
	 */
	HashMap<String, String> getReasonCodes(String user, String role) throws RemoteException, UIException, SiViewException;

	/**
	 * The user id and role travel with the inhibit.
	 */
	SerializableSiViewReturn createInhibit(String userId, String role, SerializableInhibit inh)
			throws RemoteException, UIException, SiViewException;

	/**
	 * Takes a reason code id plus a free comment alongside the user id and role.
	 */
	SerializableSiViewReturn cancelInhibit(String userId, String role, SerializableInhibit inh, String reasonCodeID, String comment)
			throws RemoteException, UIException, SiViewException;

	List<String> getModuleList() throws RemoteException, UIException, DatabaseException;

	List<SubLotType> getSubLotList() throws RemoteException, UIException, DatabaseException;

	List<SerializableInhibit> getInhibits(InhibitSearchParameter searchParameter) throws RemoteException, UIException, DatabaseException;

	List<SerializableInhibit> getHistInhibits(InhibitSearchParameter searchParameter) throws RemoteException, UIException, DatabaseException;

	List<SerializableEquipment> getEquipments(String[] equipmentId, String moduleId, String theLifeCycleState) throws RemoteException,
			UIException, DatabaseException;

	/**
	 * The recipe list has the element type that getRecipeMatrix returns, so that result can be
	 * passed on directly.
	 */
	List<SerializableInhibit> getInhibitsOfEqpRec(String[] equipmentId, List<SerializableRecipe> recipeList) throws RemoteException,
			UIException, DatabaseException;

	List<SerializableRecipe> getRecipeMatrix(String[] equipmentId, String recipe) throws RemoteException, UIException, DatabaseException;

    List<String> getLocationsOfModuleAndFac(String theModuleId, String theFacility) throws RemoteException, UIException, DatabaseException;

    /**
     * Both wait methods declare InterruptedException in addition to the remote, UI and database
     * exceptions.
     */
    boolean waitForSynchronizeAfterCancel(String inhId) throws RemoteException, UIException, DatabaseException, InterruptedException;

    boolean waitForSynchronizeAfterCreate(String inhId) throws RemoteException, UIException, DatabaseException, InterruptedException;

    /**
     * Declares no UIException, so callers only need to handle remote failures.
     */
    InhibitConfiguration getConfiguration() throws RemoteException;

    /**
     * The second argument is named theFacility here but role in IInhibitDataInterface.
     */
    String setUserData2SecurityService(String theUserId, String theFacility) throws RemoteException, ServiceConnectionException, UIException;

    /**
     * Takes a query parameter object instead of a role string and declares only RemoteException.
     */
    List<String> getToolsFromUDATA(InhibitToolsQueryParameter queryParameter) throws RemoteException;

    /**
     * Takes an InhibitUpdateOperationParameter rather than the inhibit itself and can fail with
     * either MES adapter exception.
     */
    SerializableSiViewUpdateResult updateInhibit(InhibitUpdateOperationParameter parameter) throws RemoteException, UIException,
            MesCallFailedException, MesSystemException;

    String getInhibitObjectByInhibitId(String inhId) throws RemoteException, UIException, DatabaseException;

    boolean checkForValidUser(String userId) throws RemoteException, UIException, DatabaseException;

    /**
     * Needs machine, lot and context strings besides the inhibit id, unlike the create and cancel
     * waits.
     */
    boolean waitForSynchronizeAfterUpdate(String inhId, String machineId, String lotId, String eContext)
            throws RemoteException, UIException, DatabaseException, InterruptedException;

    List<String> getAllUser() throws RemoteException, UIException, DatabaseException;

}
