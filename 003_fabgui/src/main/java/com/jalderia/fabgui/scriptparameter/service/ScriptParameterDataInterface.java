/*
 * Declares the local service the script parameter GUI uses for its data. It covers lot and
 * parameter lookups by carrier, operation, product, route, equipment, reticle or process, reading
 * and writing parameter values and validation rules, reference lists such as customers,
 * technologies, routes and banks, and loading, saving and deleting VamosCtrlData records. Every
 * method declares UIException. Three also declare SiViewException, three declare nothing more, and
 * the rest declare DatabaseException.
 */
package com.jalderia.fabgui.scriptparameter.service;

import com.jalderia.fabgui.scriptparameter.ScriptParameterConstants;
import com.jalderia.fabgui.scriptparameter.data.CriteriaObject;
import com.jalderia.fabgui.scriptparameter.data.DatabaseException;
import com.jalderia.fabgui.scriptparameter.data.EqpData;
import com.jalderia.fabgui.scriptparameter.data.LocalUserParameterValue;
import com.jalderia.fabgui.scriptparameter.data.SiViewException;
import com.jalderia.fabgui.scriptparameter.data.VamosCtrlData;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.service.LocalService;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public interface ScriptParameterDataInterface extends LocalService, ScriptParameterConstants {

	public String[] getLotIDsForCarrierID(String carrierID)throws UIException, SiViewException;

    /**
     * LinkedHashSet results keep insertion order and drop duplicates, so callers get each entry
     * once in the order it was added.
     */
    public LinkedHashSet<String> getScriptParameterObjects( String operationID , String controlJobID) throws UIException, SiViewException;

    /**
     * The five per-object lookups below share one shape, an object ID plus a technology ID
     * answered with an ordered set.
     */
    public LinkedHashSet<String> getScriptParameterForProductID(String productID, String techID)throws UIException, DatabaseException;

    public LinkedHashSet<String> getScriptParameterForRouteID(String routeID, String techID)throws UIException, DatabaseException;

    public LinkedHashSet<String> getScriptParameterForEqpID(String eqpID, String techID)throws UIException, DatabaseException;

    public LinkedHashSet<String> getScriptParameterForReticleID(String reticleID, String techID)throws UIException, DatabaseException;

    public LinkedHashSet<String> getScriptParameterForProcessID(String processID, String techID)throws UIException, DatabaseException;

    /**
     * The outer map keeps insertion order, and each value is a Hashtable of string fields, which
     * cannot hold null keys or values.
     */
    public LinkedHashMap<String,Hashtable<String,String>> getScriptParamDataFromDB(CriteriaObject criteria, String[] techList) throws UIException, DatabaseException;

    public Hashtable<String, String> getScriptParamLocaleSettings() throws UIException;

    /**
     * The return type is a raw Hashtable, so callers must cast its keys and values themselves.
     */
    public Hashtable setScriptParameterData(String userName, String scriptParameterLevel, LocalUserParameterValue[] operationParmameter)  throws UIException, SiViewException;

    public Hashtable<String, Hashtable<String, String>> getParamNamesRequest(String techID)throws UIException, DatabaseException;

    public Hashtable<String, ArrayList<String>> getValidationData(String paramName) throws UIException, DatabaseException;

    public Vector<String> getOperationForRoute(String routeID) throws UIException, DatabaseException;

    public ArrayList<String> getCustomerIDs() throws UIException, DatabaseException;

    public ArrayList<String> getTechnologies()throws UIException, DatabaseException;

    public Vector<String> getSublotTypes()throws UIException, DatabaseException;

    public Vector<String> getPriorities()throws UIException, DatabaseException;

    public String getDataType(String paramName, String category)throws UIException, DatabaseException;

    /**
     * The raw Vector parameters carry no element type, so the compiler checks nothing about what
     * callers put in them.
     */
    public void setValidationData(String parameterName, String paramDataType, Vector allowedValues, Vector defaultValues, Vector descriptionList)throws UIException,DatabaseException;

    /**
     * This takes a partial value and an array of parameters, unlike getLotsForCriteria below,
     * which takes a CriteriaObject.
     */
    public ArrayList<Hashtable<String,String>> getLotForCriteria( String partialValue, String[] parameters) throws DatabaseException, UIException;

	public ArrayList<Hashtable<String, String>> getLotsForCriteria( CriteriaObject criteria) throws UIException, DatabaseException;

    /**
     * This takes a list of lot details and returns a map from string keys to EqpData.
     */
    public Map<String, EqpData> getPortsToEqp(List<String> lotDetails)
        throws UIException, DatabaseException;

    public Hashtable<String,String> getProductData(String productID)
        throws UIException, DatabaseException;

    public String getRouteDescription (String routeID)
        throws UIException, DatabaseException;

    public Hashtable<String,String> getRouteUDATA(String namePart)
        throws UIException;

    public Vector<String> getRoutes()
        throws UIException, DatabaseException;
    public ArrayList<String> getAllBankIDs()
        throws UIException, DatabaseException;

    /**
     * This takes an array of lot IDs and answers with a two-level Hashtable of strings.
     */
    public Hashtable<String, Hashtable<String, String>> getPDInfoForLots(String[] lotIDs) throws UIException, DatabaseException;

    public ArrayList<VamosCtrlData> getControlData() throws UIException, DatabaseException;

    /**
     * Saving takes a user ID alongside the records, while deleting takes only the records.
     */
    public void saveControlData(ArrayList<VamosCtrlData> controlData, String userID) throws UIException,DatabaseException;

    public void deleteControlData(ArrayList<VamosCtrlData> controlData) throws UIException,DatabaseException;

    public String[] getParamTypes() throws UIException;

}
