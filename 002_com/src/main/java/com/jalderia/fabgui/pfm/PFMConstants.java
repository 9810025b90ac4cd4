package com.jalderia.fabgui.pfm;

public interface PFMConstants {

    /**
     * static variable for accessing the system registry
     */
    public final static String PFM_SRP_SERVICE = "PFMServiceRegistry";

    /**
     * hold the name of the pfm service.
     */

    public final static String PFM_SERVICE_NAME = "PFM.Service.Performance";

    /**
     * hold the name of the database service.
     */

    public final static String PFM_DATABASE = "PFMDatabase";

    /**
     * The value that counts as enabled is PFM_GLOBAL_ENABLE_DB_VALUE, compared as text.
     */
    public final static String PFM_GLOBAL_ENABLE_DB = "PFMGlobalDBEnabling";

    public final static String PFM_GLOBAL_ENABLE_DB_VALUE = "true";

    public final static String PFM_DB_EXCLUSIONS = "PFMDBExclusions";

    public final static String PFM_LOG_HOST_NAME = "PFMLogHostName";
}
