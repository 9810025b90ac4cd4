/*
 * Declares the inhibit operations offered as a LocalService: searching current and historic
 * inhibits, reading equipment, recipes, modules, sublot types, locations, reason codes, users and
 * configuration, and creating, updating and cancelling inhibits. Writes return a
 * SerializableSiViewReturn or SerializableSiViewUpdateResult. A set of wait methods, each taking
 * an inhibit id string, reports through a boolean. Every method declares UIException. Unlike
 * IInhibitRemoteDataInterface, most methods here take no user or role, and several take simpler
 * arguments than their remote counterparts.
 */
package com.jalderia.fabgui.inhibit.service;

import com.jalderia.fabgui.inhibit.InhibitConstants;
import com.jalderia.fabgui.inhibit.data.DatabaseException;
import com.jalderia.fabgui.inhibit.data.InhibitConfiguration;
import com.jalderia.fabgui.inhibit.data.InhibitSearchParameter;
import com.jalderia.fabgui.inhibit.data.SerializableSiViewUpdateResult;
import com.jalderia.fabgui.inhibit.data.SiViewException;
import com.jalderia.fabgui.inhibit.data.SubLotType;
import com.jalderia.fabgui.inhibit.serializables.SerializableEquipment;
import com.jalderia.fabgui.inhibit.serializables.SerializableInhibit;
import com.jalderia.fabgui.inhibit.serializables.SerializableRecipe;
import com.jalderia.fabgui.inhibit.serializables.SerializableSiViewReturn;
import com.jalderia.fabgui.webgui.exception.ServiceConnectionException;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.service.LocalService;
import com.jalderia.jcap.globalmesadapter.exception.MesCallFailedException;
import com.jalderia.jcap.globalmesadapter.exception.MesSystemException;

import java.rmi.RemoteException;
import java.util.List;
import java.util.Map;

public interface IInhibitDataInterface extends LocalService, InhibitConstants {

    /**
     * Takes the user id and a single reason code. The remote cancelInhibit also takes a role and a
     * comment.
     */
    SerializableSiViewReturn cancelInhibit(SerializableInhibit inh, String userId, String reasonCode)
            throws UIException, SiViewException;

    List<String> getModuleList() throws UIException, DatabaseException;

    List<SubLotType> getSubLotList() throws UIException, DatabaseException;

    /**
     * Get all inhibits from database that match search parameter
     * 
     * @param searchParameter
     * @return
     * @throws UIException
     * @throws DatabaseException
     */
    List<SerializableInhibit> getInhibits(InhibitSearchParameter searchParameter) throws UIException, DatabaseException;

    /**
     * Get all inhibits from history database that match search parameter
     * 
     * @param searchParameter
     * @return
     * @throws UIException
     * @throws DatabaseException
     */
    List<SerializableInhibit> getHistInhibits(InhibitSearchParameter searchParameter) throws UIException,
            DatabaseException;

    /**
     * Accepts the same List<SerializableRecipe> type that getRecipeMatrix returns, together with
     * an array of equipment ids.
     */
    List<SerializableInhibit> getInhibitsOfEqpRec(String[] equipmentId, List<SerializableRecipe> ref_list)
            throws UIException, DatabaseException;

    List<SerializableEquipment> getEquipments(String[] equipmentId, String moduleId, String theLifeCycleState)
            throws UIException, DatabaseException;

    List<SerializableRecipe> getRecipeMatrix(String[] equipmentId, String recipe) throws UIException, DatabaseException;

    /**
     * Takes only the inhibit, with no user or role, unlike the remote createInhibit.
     */
    SerializableSiViewReturn createInhibit(SerializableInhibit inhibit) throws UIException, SiViewException;

    /**
     * The three wait methods declare InterruptedException, so a caller must handle being
     * interrupted while waiting. The meaning of the boolean is left to the implementation.
     */
    boolean waitForSynchronizeAfterCreate(String inhId) throws UIException, DatabaseException, InterruptedException;

    boolean waitForSynchronizeAfterCancel(String inhId) throws UIException, DatabaseException, InterruptedException;

    /**
     * Returns a Map and takes no arguments. The remote variant takes a user and a role and returns
     * a HashMap.
     */
    Map<String, String> getReasonCodes() throws UIException, SiViewException;

    /**
     * The second argument is named lc here and theFacility in the remote interface.
     */
    List<String> getLocationsOfModuleAndFac(String moduleId, String lc) throws UIException, DatabaseException;

    InhibitConfiguration getConfiguration() throws UIException;

    /**
     * The second argument is named role here but theFacility remotely, so check which value
     * implementations expect before changing callers.
     */
    String setUserData2SecurityService(String userId, String role) throws RemoteException, ServiceConnectionException,
            UIException;

    /**
     * Takes a plain role string, whereas the remote variant takes an InhibitToolsQueryParameter.
     */
    List<String> getToolsFromUDATA(String role) throws UIException;

    /**
     * Takes the whole SerializableInhibit and declares the two MES adapter exceptions. The remote
     * variant takes an InhibitUpdateOperationParameter instead.
     */
    SerializableSiViewUpdateResult updateInhibit(SerializableInhibit inhibit) throws UIException, MesCallFailedException, MesSystemException;

    String getInhibitObjectByInhibitId(String inhId) throws UIException, DatabaseException;

    boolean checkForValidUser(String userId) throws UIException, DatabaseException;

    /**
     * Unlike the other two wait methods, this one also takes a machine id, a lot id and a context
     * string alongside the inhibit id.
     */
    boolean waitForSynchronizeAfterUpdate(String inhId, String machineId, String lotId, String eContext)
            throws UIException, DatabaseException, InterruptedException;

    List<String> getAllUser() throws UIException, DatabaseException;
}
