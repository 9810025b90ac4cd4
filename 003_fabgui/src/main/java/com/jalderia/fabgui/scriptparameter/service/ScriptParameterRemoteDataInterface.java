package com.jalderia.fabgui.scriptparameter.service;

import com.jalderia.fabgui.scriptparameter.data.CriteriaObject;
import com.jalderia.fabgui.scriptparameter.data.DatabaseException;
import com.jalderia.fabgui.scriptparameter.data.EqpData;
import com.jalderia.fabgui.scriptparameter.data.LocalUserParameterValue;
import com.jalderia.fabgui.scriptparameter.data.SiViewException;
import com.jalderia.fabgui.scriptparameter.data.VamosCtrlData;
import com.jalderia.fabgui.webgui.plugin.UIException;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * The remote interface, which the server of the script parameter gui shall implement.
 */
public interface ScriptParameterRemoteDataInterface extends Remote {

	/**
	 * retrieve all lot id's for the given carrier id. 
	 * 
	 * @param carrierID carrier id for which the lot id's shall be returned
	 * @param userID user information
	 * @param siteID site information
	 * @return all lot id associated with the given carrier id
	 * 
	 * @throws RemoteException
	 */
	public String[] getLotIDsForCarrierID(String carrierID, String userID, String siteID) throws RemoteException, UIException, SiViewException;

	/**
	 * retrieve a set containing stored script parameters for the given arguments.
	 * 
	 * @param userID
	 * @param productID
	 * @param routeID
	 * @param eqpID
	 * 
	 * @return script parameter object set
	 * @throws RemoteException
	 */
	public LinkedHashSet<String> getScriptParameterObjects(String userID, String productID, String routeID, String eqpID) throws RemoteException, SiViewException;

	/**
	 * retrieve stored script parameter objects for the given product ID.
	 * 
	 * @param productID
	 * @param paramName
	 * @return script parameter objects found for the given product ID
	 * @throws RemoteException
	 */
	public LinkedHashSet<String> getScriptParameterForProductID(String productID, String paramName) throws RemoteException, DatabaseException;

	/**
	 * retrieve stored script parameter objects for the given route.
	 * @param routeID the id of the route for which the script parameter objects shall be determined.
	 * @param paramName
	 * @throws RemoteException
	 */
	public LinkedHashSet<String> getScriptParameterForRouteID(String routeID, String paramName) throws RemoteException, DatabaseException;

	/**
	 * retrieve stored script parameter objects for the given equipment ID.
	 * @param eqpID
	 * @param paramName
	 * @throws RemoteException
	 */
	public LinkedHashSet<String> getScriptParameterForEqpID(String eqpID, String paramName) throws RemoteException, DatabaseException;

	/**
	 * retrieve stored script parameter objects for the given reticle ID.
	 * @param reticleID
	 * @param userGroupLevel
	 * @return a set containing the script parameter objects that have been found for the given reticle ID
	 */
	public LinkedHashSet<String> getScriptParameterForReticleID(String reticleID, String userGroupLevel) throws RemoteException, DatabaseException;
	
	
	/**
	 * retrieve stored script parameter objects for the given process ID.
	 * @param processID
	 * @param userGroupLevel
	 * @return a set containing the script parameter objects that have been found for the given process ID
	 */
	public LinkedHashSet<String> getScriptParameterForProcessID(String processID, String userGroupLevel) throws RemoteException, DatabaseException;



	/**
	 * Retrieves the script parameter data matching the given criteria and lots.
	 * @return a map where the id of the parameter is the key and a hashtable which contains all data 
	 * of the script parameter as value.
	 */
	public LinkedHashMap<String, Hashtable<String, String>> getScriptParamDataFromDB(CriteriaObject parameterCriteria, String[] lotIDs) throws RemoteException, DatabaseException;
	
	/**
	 * get all script paramters for locale settings
	 * @return locale settings paramters
	 * @throws RemoteException
	 */
	public Hashtable<String, String> getScriptParamLocaleSettings() throws RemoteException;

	/**
	 * store the given local user parameter values on the given criteria combination.
	 * @param userID
	 * @param productID
	 * @param routeID
	 * @param eqpID
	 * @param userParameter
	 */
	public void setScriptParameterData(String userID, String productID, String routeID, String eqpID, LocalUserParameterValue[] userParameter) throws RemoteException, SiViewException;
	
	/**
	 * Returns a table of tables keyed by parameter name for the given type. As a remote method it
	 * must declare RemoteException, and every argument and result must be serializable for RMI.
	 */
	public Hashtable<String, Hashtable<String,String>> getParamNamesRequest(String type) throws RemoteException, DatabaseException;
	
	/**
	 * Returns validation data for one parameter as lists keyed by name. Callers must handle
	 * DatabaseException alongside RemoteException.
	 */
	public Hashtable<String, ArrayList<String>> getValidationData(String param) throws RemoteException, DatabaseException;
	
	/**
	 * Vector results are copied by RMI serialization, so changes made by the client never reach
	 * the server.
	 */
	public Vector<String> getSublotTypes() throws RemoteException, DatabaseException;
	
	/**
	 * Returns the operations of the given route. The leading underscore marks a group of lookup
	 * methods, and the name must stay as it is because clients bind to it.
	 */
	public Vector<String> _getOperationForRoute(String routeID) throws RemoteException, DatabaseException;
	
	/**
	 * Returns all customer IDs as a fresh serialized list on every call.
	 */
	public ArrayList<String> _getCustomerIDs() throws RemoteException, DatabaseException;
	
	/**
	 * Returns the technologies known to the database.
	 */
	public ArrayList<String> _getTechnologies() throws RemoteException, DatabaseException;
	
	/**
	 * Returns the priority values available for selection.
	 */
	public Vector<String> _getPriorities() throws RemoteException, DatabaseException;
	
	
	

	/**
	 * Returns the data type of a parameter, which is looked up by both its name and its type.
	 */
	public String getDataType(String param, String type) throws RemoteException, DatabaseException;
	
	/**
	 * The three raw vectors are sent by RMI and are expected to line up index by index: key i
	 * belongs with value i and selectable flag i.
	 */
	public void setValidationData(String paramName, String paramType, Vector keys, Vector values, Vector valuesSelectable) throws RemoteException, DatabaseException;
	
	/*	
	********************
	* Connection
	********************
	*/
	

	public ArrayList<Hashtable<String, String>> getLotForCriteria(String query, String[] lotsToMatch) throws RemoteException, DatabaseException ;
	
	/**
	 * Unlike getLotForCriteria, this method takes a criteria object instead of a query string and
	 * a lot filter. Each lot comes back as a table of column values.
	 */
	public ArrayList<Hashtable<String, String>> getLotsForCriteria(CriteriaObject parameterCriteria) throws RemoteException, DatabaseException ;
	



	/*	
	********************
	* ScriptParamDetail
	********************
	*/

	/**
	 * Retrieves the equipment data, including ports, for the given equipment IDs.
	 * @return a map from equipment ID to its equipment data.
	 */
	public Map<String, EqpData> getPortsToEqp(List<String> eqpID) throws RemoteException, DatabaseException;

	/**
	 * Returns the product attributes as name and value pairs.
	 */
	public Hashtable<String, String> getProductData(String productID) throws RemoteException, DatabaseException;
	
	/**
	 * Returns the description of the given route.
	 */
	public String getRouteDescription(String routeID) throws RemoteException, DatabaseException;

	/**
	 * Unlike its neighbours this method declares only RemoteException, so database failures cannot
	 * reach the client as DatabaseException.
	 */
	public Hashtable<String, String> getRouteUDATA(String routeName, String name, String structureLevel) throws RemoteException;

	/**
	 * Returns all route IDs.
	 */
	public Vector<String> getRoutes() throws RemoteException, DatabaseException;

	/**
	 * Returns the bank IDs for the given product and vendor.
	 */
	public ArrayList<String> _getAllBankIDs(String product, String vendor) throws DatabaseException,
																			RemoteException;

	/**
	 * Returns one inner table per lot, keyed by lot name.
	 */
	public Hashtable<String, Hashtable<String,String>> _getPDInfoForLots(String[] lotNames) throws DatabaseException,
	                                                                                       RemoteException;
	
	/**
	 * Returns the stored control data rows.
	 */
	public ArrayList<VamosCtrlData> _getControlData() throws RemoteException, DatabaseException;
	
	/**
	 * Stores the rows under the given sheet name and description.
	 */
	public void _saveControlData(ArrayList<VamosCtrlData> controlData, String sheetName, String sheetDescription) throws RemoteException, DatabaseException;
	
	/**
	 * Deletes the given control data rows.
	 */
	public void _deleteControlData(ArrayList<VamosCtrlData> controlData) throws RemoteException, DatabaseException ;
	
	/**
	 * Returns the known parameter types. This method declares no DatabaseException.
	 */
	public String[] _getParamTypes() throws RemoteException;
	
}
