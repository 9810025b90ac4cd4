package com.jalderia.fabgui.scriptparameter.service;

import com.jalderia.fabgui.portal.data.PortalUserObject;
import com.jalderia.fabgui.scriptparameter.data.CriteriaObject;
import com.jalderia.fabgui.scriptparameter.data.DatabaseException;
import com.jalderia.fabgui.scriptparameter.data.EqpData;
import com.jalderia.fabgui.scriptparameter.data.LocalUserParameterValue;
import com.jalderia.fabgui.scriptparameter.data.SiViewException;
import com.jalderia.fabgui.scriptparameter.data.VamosCtrlData;
import com.jalderia.fabgui.webgui.exception.ServiceConnectionException;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.plugin.UISecurityInterface;
import com.jalderia.fabgui.webgui.service.AbstractLocalService;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.apache.log4j.Logger;

/**
 * Local service that forwards every request to the remote scriptparameter service via
 * getRemoteService(); most methods turn a RemoteException into a ServiceConnectionException, while
 * the control data read, bank id and parameter type methods print and swallow failures.
 */
public class ScriptParameterDataManager extends AbstractLocalService implements ScriptParameterDataInterface
{	
	private static final Logger LOG = Logger.getLogger(ScriptParameterDataManager.class);

	/**
	 * Constructor installs the ScriptParameterData Manager instance as local
	 * service.
	 * 
	 */
	public ScriptParameterDataManager()
	{
		LOG.debug("Install local APC service.");
	}
	
	public String getServiceName()
	{
		// This name is also passed to every ServiceConnectionException thrown below, so it
		// identifies this service in connection errors.
		return "SCPA.Service.ScriptParameterService";
	}

	/**
	 * This interface method implements the getLotIDsForCarrierID request toward the
	 * remote scriptparameter service.
	 * <p>
	 * 
	 * @param carrierID String the carrier id
	 * @return String[] the lot ids of the carrier, empty if no portal user is
	 *         available.
	 * @throws UIException
	 * @throws SiViewException
	 */
	public String[] getLotIDsForCarrierID(String carrierID)
		throws UIException, SiViewException
	{
		LOG.debug("getLotIDsForCarrierID()");
		String[] lotIDs = new String[0];
		
		UISecurityInterface secIfc = getUIPlugIn().getSecurityManager();
        // instanceof is already false for null, so the null check adds nothing; without a portal
        // user the remote service is never called and the empty array is returned.
        if (secIfc instanceof PortalUserObject
        		&& secIfc != null)
        {
        	PortalUserObject userData = (PortalUserObject)secIfc;

        	String user = userData.getUser();
        	String pwd = userData.getPassword();

        	try
    		{    			
    			ScriptParameterRemoteDataInterface theRemoteService = 
            			(ScriptParameterRemoteDataInterface) getRemoteService();

    			// The credentials of the current portal user are sent with every call, so the
    			// remote side works with that user's rights.
    			lotIDs = theRemoteService.getLotIDsForCarrierID(
    					carrierID,
                    	user, pwd);
    			
    		}
    		catch (RemoteException rmex)
    		{
    			LOG.error("Exception: "+rmex);
    			// The RemoteException is wrapped so that callers only see the UIException family;
    			// the service name identifies which connection failed.
    			throw new ServiceConnectionException(getServiceName(), rmex);
    		}
        }
		
		return lotIDs;
	}
	
	/**
	 * This interface method implements the getScriptParameterObjects request toward the
	 * remote scriptparameter service.
	 * <p>
	 * 
	 * @param parameterType String the parameter meta data type string
	 * @param objectID String the object id
	 * @return LinkedHashSet the values returned from the remote service, empty
	 *         if no portal user is available.
	 * @throws UIException
	 * @throws SiViewException
	 */
	public LinkedHashSet<String> getScriptParameterObjects(String parameterType,String objectID)
		throws UIException, SiViewException
	{
		LOG.debug("getScriptParameterData()");
		LinkedHashSet<String> data = new LinkedHashSet<String>();
		
		UISecurityInterface secIfc = getUIPlugIn().getSecurityManager();
        // Without a portal user no remote call is made and the empty set is returned, which looks
        // the same as a request that found nothing.
        if (secIfc instanceof PortalUserObject
        		&& secIfc != null)
        {
        	PortalUserObject userData = (PortalUserObject)secIfc;

        	String user = userData.getUser();
        	String pwd = userData.getPassword();

        	try
    		{    			
    			ScriptParameterRemoteDataInterface theRemoteService = 
            			(ScriptParameterRemoteDataInterface) getRemoteService();

    			// The user and password come first here, unlike getLotIDsForCarrierID where they
    			// follow the carrier id.
    			data = theRemoteService.getScriptParameterObjects(
                    	user, pwd,
                    	parameterType,
                    	objectID);
    			
    		}
    		catch (RemoteException rmex)
    		{
    			LOG.error("Exception: "+rmex);
    			throw new ServiceConnectionException(getServiceName(), rmex);
    		}
        }
		
		return data;
		
	}

	/**
	 * This interface method implements the getScriptParameterForProductID request toward the
	 * remote scriptparameter service.
	 * <p>
	 * 
	 * @param parameterType String the parameter meta data type string
	 * @param productID String the product id
	 * @return LinkedHashSet
	 * @throws UIException
	 * @throws DatabaseException
	 */
	public LinkedHashSet<String> getScriptParameterForProductID(
				String parameterType,
				String productID) 
		throws
			UIException,
			DatabaseException
	{
		LOG.debug("getScriptParameterData()");
		LinkedHashSet<String> data = new LinkedHashSet<String>();
		// No portal credentials are needed for this request, so it is sent whatever the security
		// manager is.
		try
		{
			ScriptParameterRemoteDataInterface theRemoteService = (ScriptParameterRemoteDataInterface) getRemoteService();
			data = theRemoteService.getScriptParameterForProductID(parameterType, productID);
			
		}
		catch (RemoteException rmex)
		{
			LOG.error("Exception: "+rmex);
			throw new ServiceConnectionException(getServiceName(), rmex);
		}	
		
		return data;
	}
	
	/**
	 * This interface method implements the getScriptParameterForRouteID request toward the
	 * remote scriptparameter service.
	 * <p>
	 * 
	 * @param parameterType String the parameter meta data type string
	 * @param routeID String the route id
	 * @return LinkedHashSet
	 * @throws UIException
	 * @throws DatabaseException
	 */
	public LinkedHashSet<String> getScriptParameterForRouteID(
			String parameterType,
			String routeID) 
		throws
			UIException,
			DatabaseException
	{
		LOG.debug("getScriptParameterForRouteID()");
		LinkedHashSet<String> data = new LinkedHashSet<String>();
		try
		{
			ScriptParameterRemoteDataInterface theRemoteService = 
						(ScriptParameterRemoteDataInterface) getRemoteService();
				
			data = theRemoteService.getScriptParameterForRouteID(parameterType, routeID);
			
		}
		catch (RemoteException rmex)
		{
			LOG.error("Exception: "+rmex);
			throw new ServiceConnectionException(getServiceName(), rmex);
		}		
		return data;
	}
	
	/**
	 * This interface method implements the getScriptParameterForEqpID request toward the
	 * remote scriptparameter service.
	 * <p>
	 * 
	 * @param parameterType String the parameter meta data type string
	 * @param eqpID String the equipment id
	 * @return LinkedHashSet
	 * @throws UIException
	 * @throws DatabaseException
	 */
	public LinkedHashSet<String> getScriptParameterForEqpID(
			String parameterType,
			String eqpID) 
		throws
			UIException,
			DatabaseException
	{
		
		LOG.debug("getScriptParameterForEqpID()");
		try
		{
			ScriptParameterRemoteDataInterface theRemoteService = (ScriptParameterRemoteDataInterface) getRemoteService();
			// The remote result is returned as is; a null from the remote service reaches the
			// caller unchanged.
			LinkedHashSet<String> data = theRemoteService.getScriptParameterForEqpID(parameterType, eqpID);
			return data;
		}
		catch (RemoteException rmex)
		{
			LOG.error("Exception: "+rmex);
			throw new ServiceConnectionException(getServiceName(), rmex);
		}		
	}
	
	/**
	 * This interface method implements the getScriptParameterForReticleID request toward the
	 * remote scriptparameter service.
	 * <p>
	 * 
	 * @param parameterType String the parameter meta data type string
	 * @param reticleID String the reticle id
	 * @return LinkedHashSet
	 * @throws UIException
	 * @throws DatabaseException
	 */
	public LinkedHashSet<String> getScriptParameterForReticleID(
			String parameterType,
			String reticleID) 
		throws
			UIException,
			DatabaseException
	{
		
		LOG.debug("getScriptParameterForReticleID()");
		try
		{
			ScriptParameterRemoteDataInterface theRemoteService = 
						(ScriptParameterRemoteDataInterface) getRemoteService();
			
			LinkedHashSet<String> data = theRemoteService.getScriptParameterForReticleID(parameterType, reticleID);
			return data;
		}
		catch (RemoteException rmex)
		{
			LOG.error("Exception: "+rmex);
			throw new ServiceConnectionException(getServiceName(), rmex);
		}		
	}
	
	/**
	 * This interface method implements the getScriptParameterForProcessID request toward the
	 * remote scriptparameter service.
	 * <p>
	 * 
	 * @param parameterType String the parameter meta data type string
	 * @param processID String the process id
	 * @return LinkedHashSet
	 * @throws UIException
	 * @throws DatabaseException
	 */
	public LinkedHashSet<String> getScriptParameterForProcessID(
			String parameterType,
			String processID) 
		throws
			UIException,
			DatabaseException
	{
		LOG.debug("getScriptParameterForProcessID()");
		try
		{
			ScriptParameterRemoteDataInterface theRemoteService = 
						(ScriptParameterRemoteDataInterface) getRemoteService();
			LinkedHashSet<String> data = theRemoteService.getScriptParameterForProcessID(parameterType, processID);
			return data;
		}
		catch (RemoteException rmex)
		{
			LOG.error("Exception: "+rmex);
			throw new ServiceConnectionException(getServiceName(), rmex);
		}		
	}

	/**
	 * This interface method implements the getScriptParamDataFromDB request toward the
	 * remote scriptparameter service.
	 * <p>
	 * 
	 * @param crit the CriteriaObject
	 * @param obIDs the array of strings
	 * @return LinkedHashMap
	 * @throws UIException
	 * @throws DatabaseException
	 */
	public LinkedHashMap<String, Hashtable<String, String>> getScriptParamDataFromDB(
						CriteriaObject crit,
						String[] obIDs) 
		throws 
			UIException, 
			DatabaseException
	{
		LOG.debug("getScriptParamDataFromDB()");
		LinkedHashMap<String, Hashtable<String, String>> data = new LinkedHashMap<String, Hashtable<String, String>>();
		try
		{
			ScriptParameterRemoteDataInterface theRemoteService = 
						(ScriptParameterRemoteDataInterface) getRemoteService();
			
			data = theRemoteService.getScriptParamDataFromDB(crit,obIDs);
			return data;
		}
		catch (RemoteException rmex)
		{
			LOG.error("Exception: "+rmex);
			throw new ServiceConnectionException(getServiceName(), rmex);
		}
		
	}
	
	/**
	 * This interface method implements the getScriptParamLocaleSettings request toward the
	 * remote scriptparameter service.
	 * <p>
	 * 
	 * @throws UIException
	 * @return Hashtable
	 */
	public Hashtable<String, String> getScriptParamLocaleSettings() throws UIException
	{
		LOG.debug("getScriptParamDataFromDB()");
		try
		{
			ScriptParameterRemoteDataInterface theRemoteService = (ScriptParameterRemoteDataInterface) getRemoteService();
			return theRemoteService.getScriptParamLocaleSettings();
		}
		catch (RemoteException rmex)
		{
			LOG.error("Exception: "+rmex);
			throw new ServiceConnectionException(getServiceName(), rmex);
		}
	}
	

	/**
	 * This interface method implements the SetScriptParameterData request toward the
	 * remote scriptparameter service.
	 * <p>
	 * 
	 * @param parameterType String the parameter meta data type string
	 * @param identifier String the object identifier
	 * @param localUserParamValue LocalUserParameterValue[] the array of values
	 * @return Hashtable an empty table.
	 * @throws UIException
	 * @throws SiViewException
	 */
	public Hashtable setScriptParameterData(
			String parameterType,
			String identifier, 
			LocalUserParameterValue[] localUserParamValue) 
		throws 
			UIException, 
			SiViewException
	{
		LOG.debug("setScriptParameterData()");
		// The returned table is always empty; it only tells the caller the method completed, not
		// what the remote service did.
		Hashtable data = new  Hashtable();
    	
		UISecurityInterface secIfc = getUIPlugIn().getSecurityManager();
        // Without a portal user the values are silently not written, and the caller still receives
        // the empty table as if the write had happened.
        if (secIfc instanceof PortalUserObject
        		&& secIfc != null)
        {
        	PortalUserObject userData = (PortalUserObject)secIfc;

        	String user = userData.getUser();
        	String pwd = userData.getPassword();

        	try
    		{    			
    			ScriptParameterRemoteDataInterface theRemoteService = 
            			(ScriptParameterRemoteDataInterface) getRemoteService();

        		theRemoteService.setScriptParameterData(
                    	user, pwd,
                    	parameterType,
                    	identifier,
                    	localUserParamValue);
    			
    		}
    		catch (RemoteException rmex)
    		{
    			LOG.error("Exception: "+rmex);
    			throw new ServiceConnectionException(getServiceName(), rmex);
    		}
        }
		return data;
	}
	
	/**
	 * This interface method implements the getParamNamesRequest request toward the
	 * remote scriptparameter service.
	 * <p>
	 * 
	 * @param paramType
	 * @throws UIException
	 * @throws DatabaseException
	 * @return Hashtable<String, Hashtable<String,String>> 
	 */
	
	public Hashtable<String,Hashtable<String,String>> getParamNamesRequest(
			String paramType) 
		throws 
			UIException, 
			DatabaseException
	{
		LOG.debug("getParamNamesRequest()");
		// Stays null only until the remote call returns; any failure leaves by the exception
		// below, never with null.
		Hashtable response = null;
		
		try
		{
			ScriptParameterRemoteDataInterface theRemoteService = 
					(ScriptParameterRemoteDataInterface) getRemoteService();
			
			response = theRemoteService.getParamNamesRequest(paramType);
			return response;
			
		}
		catch (RemoteException rmex)
		{
			LOG.error("Exception: "+rmex);
			throw new ServiceConnectionException(getServiceName(), rmex);
		}
		
	}
	
	
	/**
	 * This interface method implements the getValidationData request toward the
	 * remote scriptparameter service.
	 * <p>
	 * 
	 * @param paramType
	 * @throws UIException
	 * @throws DatabaseException
	 * @return Hashtable<String, ArrayList<String>>
	 */
	
	public Hashtable<String,ArrayList<String>> getValidationData(
			 String paramType) 
		throws 
			UIException, 
			DatabaseException
	{			
		LOG.debug("getValidationData()");
		Hashtable<String,ArrayList<String>> response = null;
		
		try
		{
			ScriptParameterRemoteDataInterface theRemoteService = (ScriptParameterRemoteDataInterface) getRemoteService();
			response = theRemoteService.getValidationData(paramType);
			return response;
		}
		catch (RemoteException rmex)
		{
			LOG.error("Exception: "+rmex);
			throw new ServiceConnectionException(getServiceName(), rmex);
		}
		
	}
	
	/**
	 * This interface method implements the getSublotTypes request toward the
	 * remote scriptparameter service.
	 * <p>
	 * 
	 * @throws UIException
	 * @throws DatabaseException
	 * @return Vector<String>
	 */
	
	public Vector<String> getSublotTypes() 
		throws 
			UIException, 
			DatabaseException
	{			
		LOG.debug("getSublotTypes()");
		Vector<String> sublotTypes = null;
		
		try
		{
			ScriptParameterRemoteDataInterface theRemoteService = (ScriptParameterRemoteDataInterface) getRemoteService();
			sublotTypes = theRemoteService.getSublotTypes();
			return sublotTypes;
		}
		catch (RemoteException rmex)
		{
			LOG.error("Exception: "+rmex);
			throw new ServiceConnectionException(getServiceName(), rmex);
		}
		
	}
	
	/**
	 * This interface method implements the getPriorities request toward the
	 * remote scriptparameter service.
	 * <p>
	 * 
	 * @throws UIException
	 * @throws DatabaseException
	 * @return Vector<String>
	 */
	
	public Vector<String> getPriorities() 
		throws 
			UIException, 
			DatabaseException
	{			
		LOG.debug("getPriorities()");
		Vector<String> priorities = null;
		
		try
		{
			ScriptParameterRemoteDataInterface theRemoteService = (ScriptParameterRemoteDataInterface) getRemoteService();
			// The remote methods with a leading underscore are called here under the plain
			// interface name.
			priorities = theRemoteService._getPriorities();
			return priorities;
		}
		catch (RemoteException rmex)
		{
			LOG.error("Exception: "+rmex);
			throw new ServiceConnectionException(getServiceName(), rmex);
		}
		
	}
	
	/**
	 * This interface method implements the getOperationForRoute request toward the
	 * remote scriptparameter service.
	 * <p>
	 * 
	 * @param mainPD
	 * @throws UIException
	 * @throws DatabaseException
	 * @return Vector<String>
	 */
	
	public Vector<String> getOperationForRoute(String mainPD) 
		throws 
			UIException, 
			DatabaseException
	{			
		LOG.debug("getOperationForRoute()");
		Vector<String> opIDs = null;
		
		try
		{
			ScriptParameterRemoteDataInterface theRemoteService = 
					(ScriptParameterRemoteDataInterface) getRemoteService();
			opIDs = theRemoteService._getOperationForRoute(mainPD);
			return opIDs;
		}
		catch (RemoteException rmex)
		{
			LOG.error("Exception: "+rmex);
			throw new ServiceConnectionException(getServiceName(), rmex);
		}
		
	}
	
	/**
	 * This interface method implements the getDataType request toward the
	 * remote scriptparameter service.
	 * <p>
	 * 
	 * @param paramType
	 * @param paramName
	 * @throws UIException
	 * @throws DatabaseException
	 * @return String
	 */
	
	public String getDataType( String paramType, String paramName) 
		throws 
			UIException,  
			DatabaseException
	{			
		LOG.debug("getDataType()");
		String dataType = null;
		
		try
		{
			ScriptParameterRemoteDataInterface theRemoteService = (ScriptParameterRemoteDataInterface) getRemoteService();
			dataType = theRemoteService.getDataType(paramType, paramName);
			return dataType;
		}
		catch (RemoteException rmex)
		{
			LOG.error("Exception: "+rmex);
			throw new ServiceConnectionException(getServiceName(), rmex);
		}
		
	}
	
	/**
	 * This interface method implements the setValidationData request toward the
	 * remote scriptparameter service.
	 * <p>
	 * 
	 * @param paramType
	 * @param paramName
	 * @param updateData
	 * @param insertData
	 * @param deleteData
	 * @throws UIException
	 * @throws DatabaseException
	 */
	
	public void setValidationData(
		String paramType,
		String paramName, 
		Vector updateData, 
		Vector insertData, 
		Vector deleteData) 
	throws 
		UIException, 
		DatabaseException
	{			
		LOG.debug("setValidationData()");
		
		try
		{
			ScriptParameterRemoteDataInterface theRemoteService = (ScriptParameterRemoteDataInterface) getRemoteService();
			theRemoteService.setValidationData(paramType, paramName, updateData, insertData, deleteData);
		}
		catch (RemoteException rmex)
		{
			LOG.error("Exception: "+rmex);
			throw new ServiceConnectionException(getServiceName(), rmex);
		}
		
	}
	
	/**
	 * This interface method implements the getLotForCriteria request toward the
	 * remote scriptparameter service.
	 * <p>
	 * 
	 * @param type
	 * @param lotIDs
	 * @throws DatabaseException
	 * @throws UIException
	 * @return ArrayList<Hashtable<String, String>>
	 */
	
	public ArrayList<Hashtable<String, String>> getLotForCriteria(
		String         type,
		String[]       lotIDs)
        	throws DatabaseException, UIException
    {
        LOG.debug("getProductIdToLot()");

        // The initial empty list is always replaced by the remote result or left by the exception,
        // so it is never returned itself.
        ArrayList<Hashtable<String, String>> lotData = new ArrayList<Hashtable<String, String>>(0);
        
        try
    	{			
    		ScriptParameterRemoteDataInterface theRemoteService = (ScriptParameterRemoteDataInterface) getRemoteService();
    		
    		
    		
    		lotData = theRemoteService.getLotForCriteria(type, lotIDs);
    		return lotData;
    	}
    	catch (RemoteException rmex)
    	{
    		LOG.error("Exception: "+rmex);
    		throw new ServiceConnectionException(getServiceName(), rmex);
    	}
    }
	
	   /**
     * This interface method implements the getLotsForCriteria request toward the
     * remote scriptparameter service.
     * <p>
     * 
     * @param criteria
     * @throws UIException
     * @throws DatabaseException
     * @return ArrayList<Hashtable<String, String>>
     */
	
	 public ArrayList<Hashtable<String, String>> getLotsForCriteria(CriteriaObject criteria) 
    		 throws UIException, DatabaseException
	 {			
    	LOG.debug("getLotsForCriteria()");
    	ArrayList<Hashtable<String, String>> result = new ArrayList<Hashtable<String, String>>(0);
    	 
    	try
    	{			
    		ScriptParameterRemoteDataInterface theRemoteService = (ScriptParameterRemoteDataInterface) getRemoteService();  		
    		result = theRemoteService.getLotsForCriteria(criteria);
    		return result;
    	}
    	catch (RemoteException rmex)
    	{
    		LOG.error("Exception: "+rmex);
    		throw new ServiceConnectionException(getServiceName(), rmex);
    	}
    	
    }
	
	/**
	 * This interface method implements the getPortsToEqp request toward the
	 * remote scriptparameter service.
	 * 
	 * @param  eqpIds
	 * @throws UIException
	 * @throws DatabaseException
	 * @return Map<String, EqpData>
	 */
	public Map<String, EqpData> getPortsToEqp (List<String> eqpIds) throws UIException, DatabaseException {
		
		LOG.debug("getPortsToEqp()");
	    	
    	try
    	{			
    		ScriptParameterRemoteDataInterface theRemoteService = (ScriptParameterRemoteDataInterface) getRemoteService();  		
    		return theRemoteService.getPortsToEqp(eqpIds);
    		
    	}
    	catch (RemoteException rmex)
    	{
    		LOG.error("Exception: "+rmex);
    		throw new ServiceConnectionException(getServiceName(), rmex);
    	}
	}
	
	/**
     * This interface method implements the getProductData request toward the
     * remote scriptparameter service.
     * <p>
     * 
     * @param product
     * @throws UIException
     * @throws DatabaseException
     * @return Hashtable<String, String>
     */
    
	 public Hashtable<String, String> getProductData(String product) 
		 throws UIException, DatabaseException
	 {			
    	LOG.debug("getRouteToProduct()");
    	Hashtable<String, String> result = new Hashtable<String, String>();
    	 
    	try
    	{			
    		ScriptParameterRemoteDataInterface theRemoteService = (ScriptParameterRemoteDataInterface) getRemoteService();  		
    		result = theRemoteService.getProductData(product);
    		return result;
    	}
    	catch (RemoteException rmex)
    	{
    		LOG.error("Exception: "+rmex);
    		throw new ServiceConnectionException(getServiceName(), rmex);
    	}
    	
    }
	 /**
	     * This interface method implements the getRouteDescription request toward the
	     * remote scriptparameter service.
	     * <p>
	     * 
	     * @param mainPD
	     * @throws UIException
	     * @throws DatabaseException
	     * @return String
	     */
	    
		 public String getRouteDescription(String mainPD) 
			 throws UIException, DatabaseException
		 {	
		    	LOG.debug("getRouteToProduct()");
		    	// The empty default is never returned; the result is the remote value or a
		    	// ServiceConnectionException.
		    	String routeDescr = "";
		    	 
		    	try
		    	{			
		    		ScriptParameterRemoteDataInterface theRemoteService = (ScriptParameterRemoteDataInterface) getRemoteService();  		
		    		routeDescr = theRemoteService.getRouteDescription(mainPD);
		    		return routeDescr;
		    	}
		    	catch (RemoteException rmex)
		    	{
		    		LOG.error("Exception: "+rmex);
		    		throw new ServiceConnectionException(getServiceName(), rmex);
		    	}
		 }
		 /**
		     * This interface method implements the getRoutes request toward the
		     * remote scriptparameter service.
		     * <p>
		     * 
		     * @throws UIException
		     * @throws DatabaseException
		     * @return Vector<String>
		     */
		 public Vector<String> getRoutes() throws UIException, DatabaseException
		 {
			 LOG.debug("getRouteToProduct()");
		     Vector<String> routes = new Vector<String>();
		     	 
		     try
		     {			
		         ScriptParameterRemoteDataInterface theRemoteService = (ScriptParameterRemoteDataInterface) getRemoteService();  		
		         routes = theRemoteService.getRoutes();
		         return routes;
		     }
		     catch (RemoteException rmex)
		     {
		    	LOG.error("Exception: "+rmex);
		    	throw new ServiceConnectionException(getServiceName(), rmex);
		     }
		 }
		 /**
		     * This interface method implements the getCustomerIDs request toward the
		     * remote scriptparameter service.
		     * <p>
		     * 
		     * @throws UIException
		     * @throws DatabaseException
		     * @return ArrayList<String>
		     */
		 public ArrayList<String> getCustomerIDs() throws UIException, DatabaseException
		 {
			 LOG.debug("getCustomerIDs()");
		        
		     try
		     {
		         ScriptParameterRemoteDataInterface theRemoteService = (ScriptParameterRemoteDataInterface) getRemoteService();
		         return theRemoteService._getCustomerIDs();
		     }
		     catch (RemoteException rmex)
		     {
		    	 LOG.error("Exception: " + rmex);
		    	 throw new ServiceConnectionException(getServiceName(), rmex);
		     }
		 }
		 /**
		     * This interface method implements the getTechnologies request toward the
		     * remote scriptparameter service.
		     * <p>
		     * 
		     * @throws UIException
		     * @throws DatabaseException
		     * @return ArrayList<String>
		     */
		 public ArrayList<String> getTechnologies() throws UIException, DatabaseException
		 {
			 LOG.debug("getTechnologies()");
		        
		     try
		     {			
		        ScriptParameterRemoteDataInterface theRemoteService = (ScriptParameterRemoteDataInterface) getRemoteService();  		
		        return theRemoteService._getTechnologies();
		     }
		     catch (RemoteException rmex)
		     {
		        LOG.error("Exception: "+rmex);
		        throw new ServiceConnectionException(getServiceName(), rmex);
		     }
		 }
		 
		 /**
		     * This interface method implements the getRouteUDATA request toward the
		     * remote scriptparameter service.
		     * <p>
		     * 
		     * @param mainPD
		     * @throws UIException
		     * @return Hashtable, null if mainPD is null or empty
		     */
		    
		 public Hashtable<String, String> getRouteUDATA(String mainPD) throws UIException
		 {
			 // A null or empty mainPD skips the remote call entirely and the method returns null
			 // rather than an empty table.
			 if (mainPD != null && mainPD.length() > 0) 
			 {
				 LOG.debug("getRouteUDATA( "+mainPD+" )");
				 Hashtable<String,String>theUDATAs= new Hashtable<String,String>();
			     	 
			     try
			     {			
			         ScriptParameterRemoteDataInterface theRemoteService = (ScriptParameterRemoteDataInterface) getRemoteService();  		

			         // Empty credentials are sent when the security manager is not a
			         // PortalUserObject, so the remote call is still made without a portal user.
			         String user = "";
			         String pwd = "";
			         
			         UISecurityInterface secIfc = getUIPlugIn().getSecurityManager();
			         if (secIfc instanceof PortalUserObject && secIfc != null)
			         {
			        	 PortalUserObject userData = (PortalUserObject)secIfc;
	
			       	 	user = userData.getUser();
			         	pwd = userData.getPassword();
			         }
			          
			         theUDATAs = theRemoteService.getRouteUDATA(mainPD, user, pwd);
			         return theUDATAs;
			     }
			     catch (RemoteException rmex)
			     {
			        LOG.error("Exception: "+rmex);
			        throw new ServiceConnectionException(getServiceName(), rmex);
			     }
			 }
			 return null;
		 }
		
		 /**
		     * This interface method implements the _getPDInfoForLots request toward the
		     * remote scriptparameter service.
		     * <p>
		     * 
		     * @param lotIDs
		     * @throws UIException
		     * @throws DatabaseException
		     * @return Hashtable
		     */
		 public Hashtable<String, Hashtable<String,String>> getPDInfoForLots(String[] lotIDs)
		 	throws UIException, DatabaseException
		 {	
			 Hashtable<String, Hashtable<String,String>> retValues = new Hashtable<String, Hashtable<String,String>>();
			 LOG.debug("getPDInfoForLots()");
				
			 try
		     {			
		        ScriptParameterRemoteDataInterface theRemoteService = (ScriptParameterRemoteDataInterface) getRemoteService();
		        retValues = theRemoteService._getPDInfoForLots(lotIDs);
		        return retValues;
		     }
		     catch (Exception rmex)
		     {
		        LOG.error("Exception: "+rmex);
		        throw new ServiceConnectionException(getServiceName(), rmex);
		     }
		 }
		 
		 /**
		     * This interface method implements the getAllBankIDs request toward the
		     * remote scriptparameter service.
		     * <p>
		     * 
		     * @throws UIException
		     * @throws DatabaseException
		     * @return ArrayList<String>, empty if the request failed
		     */
		 public ArrayList<String> getAllBankIDs() throws UIException, DatabaseException 
		 {	
			 ArrayList<String> list = new ArrayList<String>();
			 LOG.debug("getIDVInputBoxData()");
				
	         try
		    		{			
		    			// As in getRouteUDATA, empty credentials are passed when no portal user is
		    			// available, instead of skipping the call.
		    			String user = "";
			           	String pwd = "";
			           
			            UISecurityInterface secIfc = getUIPlugIn().getSecurityManager();
			            if (secIfc instanceof PortalUserObject && secIfc != null)
			            {
			            	PortalUserObject userData = (PortalUserObject)secIfc;
	
			       			user = userData.getUser();
			       			pwd = userData.getPassword();
			       		}
			            		                	
		    			ScriptParameterRemoteDataInterface theRemoteService = (ScriptParameterRemoteDataInterface) getRemoteService();
		    			// A RemoteException or UIException here is printed and swallowed, so the
		    			// caller gets the empty list built above and cannot tell a failed request
		    			// from a system with no banks.
		    			list = theRemoteService._getAllBankIDs(user, pwd);
		    					    			
		    		}
		    		catch (UIException e)
		    		{
		    			e.printStackTrace();
		    		} catch (RemoteException e) {
						e.printStackTrace();
					}
	           return list;
		}
		 
		 /**
		  * Reads the control data from the remote scriptparameter service;
		  * returns an empty list if the request failed.
		  */
		 public ArrayList<VamosCtrlData> getControlData() throws UIException, DatabaseException {
				
				ArrayList<VamosCtrlData> list = new ArrayList<VamosCtrlData>();
				LOG.debug("getControlData()");
		        try{			
		            ScriptParameterRemoteDataInterface theRemoteService = (ScriptParameterRemoteDataInterface) getRemoteService();  		
		           	// On any RemoteException or UIException the empty list created before the try
		           	// is returned, so an empty result may mean the request failed.
		           	list = theRemoteService._getControlData();
		        }
		        catch (UIException e){
		        	e.printStackTrace();
		        } catch (RemoteException e) {
					e.printStackTrace();
				}
				
		        return list;
			}
		
		
		 /**
		  * Saves the control data with the claim memo; the current user is sent
		  * along, "unknown" if no security manager is available.
		  */
		 public void saveControlData(ArrayList<VamosCtrlData> data, String claimMemo) throws UIException, DatabaseException {
				
				LOG.debug("saveControlData()");
						
	                try{			
	                		// "unknown" stays only when the security manager is null; any non-null
	                		// security manager supplies the user name, not just a
	                		// PortalUserObject.
	                		String user = "unknown";
				           	UISecurityInterface secIfc = getUIPlugIn().getSecurityManager();
				            // Here any security manager is accepted, so a user name is sent even
				            // when it is not a PortalUserObject and no password is available.
				            if (secIfc != null){
				           	user = secIfc.getUser();
				           }
				            		                	
			    			ScriptParameterRemoteDataInterface theRemoteService = (ScriptParameterRemoteDataInterface) getRemoteService();
			    			// Failures are printed and passed on, so a save that did not reach the
			    			// remote service is reported to the caller.
			    			theRemoteService._saveControlData(data, claimMemo, user);
			    					    			
			    		}
			    		catch (UIException e)
			    		{
			    			e.printStackTrace();
			    			throw e;
			    		} catch (RemoteException e) {
							e.printStackTrace();
							throw new ServiceConnectionException(getServiceName(), e);
						}
				
			}


		 public void deleteControlData(ArrayList<VamosCtrlData> data) throws UIException, DatabaseException 
			{	
				LOG.debug("deleteControlData()");
				
				try
	    		{			
	    			ScriptParameterRemoteDataInterface theRemoteService = (ScriptParameterRemoteDataInterface) getRemoteService();
	    			// Failures are printed and passed on, so the caller is told when
	    			// nothing was deleted remotely.
	    			theRemoteService._deleteControlData(data);
	    					    			
	    		}
	    		catch (UIException e)
	    		{
	    			e.printStackTrace();
	    			throw e;
	    		} catch (RemoteException e) {
					e.printStackTrace();
					throw new ServiceConnectionException(getServiceName(), e);
				}
		}
		 /**
		  * Returns the parameter types of the remote scriptparameter service,
		  * an empty array if the request failed.
		  */
		 public String[] getParamTypes () 
			 throws UIException 
		{
						    	
	       LOG.debug("getParamTypes()");
	    	
	    	try
	    	{			
	    		ScriptParameterRemoteDataInterface theRemoteService = (ScriptParameterRemoteDataInterface) getRemoteService();  		
	    		// If the lookup or the remote call fails, the exception is printed and the method
	    		// falls through to return an empty array instead of throwing.
	    		return theRemoteService._getParamTypes();
	    	}
	    	catch (UIException e)
	    	{
	    		e.printStackTrace();
	    	} catch (RemoteException e) {
				e.printStackTrace();
			}
	    	return new String[0];
	    }

}
