/*
 * Holds the string constants of the ExtPriority plug-in: its identity and banner text, a service
 * name and key prefix, the parameter names grouped under EP_SRP_, window and right identifiers, a
 * script parameter name, facility names and a target-location separator. It extends UIConstants,
 * so any implementer also sees those constants. Every field here is a compile-time constant, so
 * other classes copy the value in when they are compiled, and changing a value means recompiling
 * every class that uses it.
 */
package com.jalderia.fabgui.extpriority;

import com.jalderia.fabgui.webgui.UIConstants;

import java.io.Serializable;

/**
 *
 * EP String Constants
 */
public interface EPConstants extends UIConstants, Serializable
{
	final static public String EP_PLUGIN_VERSION			= "V1.7 [06/20/2011]"; 
	final static public String EP_PLUGIN_ID					= "EP";
	final static public String EP_PLUGIN_NAME				= "ExtPriority";
	final static public String EP_PACKAGE					= "com.jalderia.fabgui.interfab";
	/**
	 * Concatenation of two constants is itself a constant, so the banner always carries exactly
	 * the text of EP_PLUGIN_VERSION, padded after a fixed label.
	 */
	final static public String EP_BANNER					= "  InterFabMove-PlugIn:      " + EP_PLUGIN_VERSION;	

	final static public String SERVICE_EP					= "EP.Service.ExtPriority";
	/**
	 * Ends in a dot, so a suffix appended to it yields a dotted key name.
	 */
	final static public String EP_KEY_BASE					= "EP.Key.";
	
    /**
     * Only the string values count wherever these names are compared, so a field can be renamed
     * safely but a changed value is a different parameter name.
     */
    final static public String EP_SRP_SOAP_REGISTRY         	= "SoapRegistry";    
    final static public String EP_SRP_EI_DBSERVICE         		= "EiDBService";
    final static public String EP_SRP_EI_DBSCHEMA         		= "EiDBSchema";  	
    final static public String EP_SRP_LOCK_DBSERVICE         	= "LockDBService";
    final static public String EP_SRP_LOCK_DBSCHEMA         	= "LockDBSchema";     	
    final static public String EP_SRP_MDS_DBSERVICE         	= "MdsDBService";
    final static public String EP_SRP_MDS_DBSCHEMA         		= "MdsDBSchema";       
    final static public String EP_SRP_MES_REGISTRY  			= "MesRegistry";
    final static public String EP_SRP_MES_USER					= "MesUser";    
    final static public String EP_SRP_MES_PASSWORD				= "MesPassword";    	  
    final static public String EP_SRP_LOCK_OWNER          		= "LockOwner";
    
    /**
     * History settings named here are plain strings; their units and ranges are not defined in
     * this interface.
     */
    final static public String EP_SRP_HISTORY_TIMEOUT			= "HistoryTimeout";    
    final static public String EP_SRP_HISTORY_PERIOD   			= "HistoryPeriod";  
    final static public String EP_SRP_MAX_HISTORY_ROWS			= "MaxHistoryRows";      	
	
    final static public String EP_SRP_FACILITES					= "Facilities";
    final static public String EP_SRP_EXTPRIO_FACILITES			= "ValidExtPrioFacilities";    
    final static public String EP_SRP_MAX_LOTS_IN_ARRAY			= "MaxLotsInArray";    
    final static public String EP_SRP_THREADS					= "WorkerThreads";    
    final static public String EP_SRP_REQ_QUEUE					= "MaxRequestQueue";
	
	final static public String EP_WINDOW_EDIT				= "EP.Window.Edit";  	
	final static public String EP_WINDOW_HISTORY			= "EP.Window.History";
	final static public String EP_WINDOW_STATUS				= "EP.Window.Status";
	final static public String EP_RIGHT_EDIT				= "EP.Right.Edit";
	
	final static public String EP_SCRIPTPARAM_TGT_LOC		= "TargetLocation";

	/**
	 * The two older facilities each have a long and a short spelling, and both forms are kept as
	 * separate constants.
	 */
	final static public String EP_FACILITY_OLD_01				= "Fab36";
	final static public String EP_FACILITY_OLD_01b				= "F36";
	final static public String EP_FACILITY_OLD_02				= "Fab38";
	final static public String EP_FACILITY_OLD_02b				= "F38";
	final static public String EP_FACILITY_01					= "Module1";
	final static public String EP_FACILITY_02					= "Module2";
	final static public String EP_FACILITY_03					= "BTF";	
	
	/**
	 * One semicolon separates several target locations held in a single string.
	 */
	final static public String TGT_LOCATION_DELIM				= ";";

}
