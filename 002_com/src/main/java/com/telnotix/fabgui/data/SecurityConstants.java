package com.telnotix.fabgui.data;

/**
 * This class provides SecurityConstants for Security Manager
 */

public interface SecurityConstants
{

	// ----------------------------------------------------------------------------------------------------------------
	// i.General Constants
	// ----------------------------------------------------------------------------------------------------------------

	final static public String      SM_VERSION              = "V2.00 [2006/01/04]";

	// ----------------------------------------------------------------------------------------------------------------
	// i.Service Constants
	// ----------------------------------------------------------------------------------------------------------------

	public final static String 		theSERVICE              = "Security SecurityServiceClient";

	// ----------------------------------------------------------------------------------------------------------------
	// i.Registry Constants
	// ----------------------------------------------------------------------------------------------------------------

	public final static String 		SECURITY_SRP_REGISTRYID = "SecurityRegistry";

	/**
	 * The value is a name, not a timeout; changing the string changes the key that every user of
	 * this constant refers to.
	 */
	public final static String 		SECURITY_TIMEOUT        = "SecurityTimeout";

	/**
	 * This holds the name "SecurityDBHandler", not a handler object, and is used the same way as
	 * the other names here.
	 */
	public final static String 		SECURITY_DB             = "SecurityDBHandler";

	/**
	 * Only the name "DBSchema" is fixed here; the schema itself is not.
	 */
	public final static String 		SECURITY_DB_SCHEMA      = "DBSchema";

	/**
	 * This is the generic name "Zone", with no "Security" prefix, so it must stay distinct from
	 * other names kept in the same place.
	 */
	public final static String 		ZONE                    = "Zone";

	/**
	 * Security service
	 */
	public final static String 		SECURITY_SERVICE        = "SecurityService";

	/**
	 * Cluster service
	 */
	public final static String 		CLUSTER_SERVICE_NAME    = "ClusterService";



	// ----------------------------------------------------------------------------------------------------------------
	// i.Network Configuration Constants
	// ----------------------------------------------------------------------------------------------------------------

	// ----------------------------------------------------------------------------------------------------------------
	// ii.Port number to connect to
	// ----------------------------------------------------------------------------------------------------------------
	/**
	 * Port number to connection naming service
	 */
	public final static String 		NAMING_SERVICE_PORT            = "CorbaNamingServicePort";

	/**
	 * Port number to connect to naming service
	 */
	public final static String 		NAMING_SERVICE_INIT_PORT       = "CorbaNamingServiceInitPort";

	/**
	 * Host number to connection naming service
	 */
	public final static String 		NAMING_SERVICE_HOST            = "CorbaNamingServiceHost";

	/**
	 * Naming reference
	 */
	public final static String 		NAMING_SERVICE_REFERENCE       = "CorbaNamingReference";

	/**
	 * Path and Filename of orbd script
	 */
	public final static String 		ORBD_SCRIPT_LOCATION           = "PathToOrbdScript";

	/**
	 * Security system init loglevel name
	 */
	public final static String 		SECURITYSYSTEM_INIT_LOGLEVEL   = "Security.LogLevel";

	/**
	 * Eventcode specification name for system
	 */
	public final static String 		EVENTCODE_SPECSYSTEM           = "Security";


}
