/*
 * Shared constants for the web adapter: property names, RMI registry names, event classes and
 * codes, database keys, SOAP configuration action strings and UI wording. Because this is an
 * interface, every field is implicitly static and final, and classes that implement it can use the
 * constants without qualification. Several action strings are built by putting a prefix in front
 * of a shared base word, so renaming a base word changes every value derived from it.
 */
package com.jalderia.fabgui.ei;

/**
 * EIConstants
 */
public interface EIConstants
{
    public static final String WEBEI_VERSION = "V3.8 [07/18/2008]";
            
    // Adapter Name used by EventManager
    public static final String EVENT_APP_ID = "WebAdapter";

    // Used to support all entities
    public static final int MAX_SMALLTALK_INT = 536870911;
    public static final String ALL_ENTITIES   = "$All";

    // Use by all displays
    public static final String ALL_DISPLAYS   = "All";

    // Variable IDs
    public static final String PROP_WEBEIPORT           = "WebAdapterPort";
    /**
     * Only names live here. Defaults for similar settings are declared in
     * MachineConfigurationKeys, whose key strings are upper case, for example "EISTATUS_FILE"
     * rather than "EiStatusFile".
     */
    public static final String PROP_EISTATUS_FILE       = "EiStatusFile";
    public static final String PROP_EISTATUS_INTERVAL   = "EiStatusInterval";
    public static final String PROP_ZONE                = "Zone";
    public static final String PROP_EVENTMANAGER        = "EventRegistry";
    public static final String PROP_MAILRECEVIERS       = "MailReceivers";
    public static final String PROP_WEBEIREGISTRY       = "WebAdapterRegistry";
    public static final String PROP_WEBEIAUDIT          = "WebAdapterAudit";
    public static final String PROP_GSCNAME             = "GSCName";
    public static final String PROP_WEBEICLUSTER        = "WebAdapterCluster";

    public static final String PROP_MEMORY_MAXIMUM      = "MemoryMaximum";
    public static final String PROP_MEMORY_MINIMUM      = "MemoryMinimum";
    public static final String PROP_MEMORY_INTERVAL     = "MemoryInterval";

    /**
     * Each of these six history names has an upper-case counterpart in MachineConfigurationKeys;
     * for example, HISTORY_TIMEOUT defaults to "24" and HISTORY_DEL_LIMIT to "10000".
     */
    public static final String PROP_HISTORY_TIMEOUT     = "HistoryTimeout";
    public static final String PROP_HISTORY_INTERVAL    = "HistoryInterval";
    public static final String PROP_HISTORY_DEL_LIMIT   = "HistoryDeleteLimit";
    public static final String PROP_HISTORY_DEL_DELAY   = "HistoryDeleteDelay";
    public static final String PROP_HISTORY_MAX_ENTRY   = "HistoryMaxEntry";
    public static final String PROP_HISTORY_MIN_ENTRY   = "HistoryMinEntry";

    public static final String PROP_MESSAGE_TIMEOUT     = "MessageTimeout";
    public static final String PROP_MESSAGE_INTERVAL    = "MessageInterval";
    
    public static final String PROP_UPDATE_DISPERSION   = "UpdateDispersion";

    public static final String PROP_SQL_WRITE_TIMEOUT   = "SQLWriteTimeout";

    public static final String PROP_MAX_TEXT_LENGTH     = "MaxTextLength";
    
    public static final String PROP_MQCHECK_INTERVAL    = "MQCheckInterval";
    public static final String PROP_MQCHECK_TIMEOUT     = "MQCheckTimeout";

    public static final String PROP_SRP_TEST_MODE       = "TestMode";
    /**
     * The three EC check URL names have counterparts ECCHECKURL, ECCHECKURL_DL and ECCHECKURL_UL
     * in MachineConfigurationKeys, whose defaults point to TOOL variables.
     */
    public static final String PROP_SRP_ECCHECKURL      = "ECCheckURL";
    public static final String PROP_SRP_ECCHECKURL_DL   = "ECCheckURLDL";
    public static final String PROP_SRP_ECCHECKURL_UL   = "ECCheckURLUL";

    // Fixed SOAP Message Variables
    public static final String SOAP_MSGAPPID            = "MessageAppID";
    /**
     * The matching MSGENDPT key in MachineConfigurationKeys defaults to an http URL that ends in
     * "/mqsoap/services/urn:soapservice".
     */
    public static final String SOAP_MSGENDPT            = "MessageEndpoint";

    // RMI Service Registries
    public static final String RMI_WEBEI                = "WebEIRemote";
    /**
     * These strings equal the key names "WebEIRemote" and "APCRemote" declared in
     * EiConfigurationKeys, so renaming only one side breaks that match.
     */
    public static final String RMI_APC                  = "APCRemote";

    public static final String MQ_SERVICE               = "WEBEI.MQService";
    public static final String PROP_MQSOAPREGISTRY      = "MQSOAPRegistry";

    // Used Event-Manager Event Classes and Codes
    public static final String EVENTCLASS_ENTITY        = "ENTITY";
    /**
     * "WEBGUI_CONTEXT" is also the DestClass default in RunServiceConfigurationKeys, repeated
     * there as a separate literal.
     */
    public static final String EVENTCLASS_CONTEXT       = "WEBGUI_CONTEXT";

    public static final String EVENTCODE_ALL            = "$Ever";
    public static final String EVENTCODE_STATUS         = "STATE_CHANGED";
    public static final String EVENTCODE_NOTIFY         = "NOTIFY_CHANGED";
    public static final String EVENTCODE_QUERY          = "QUERY_CHANGED";
    public static final String EVENTCODE_TOOLLOG        = "TOOLLOG_CHANGED";
    public static final String EVENTCODE_CONNECTION     = "CONNECTION_CHANGED";
    public static final String EVENTCODE_LOGIN          = "LOGIN";

    // Default Encoding for RDO entities
    public static final String RDO_ENCODING_ISO_8859_1  = "ISO-8859-1";
    /**
     * An alias rather than a second literal: the default follows RDO_ENCODING_ISO_8859_1, a
     * standard charset name that java.nio.charset.Charset.forName accepts.
     */
    public static final String RDO_ENCODING_DEFAULT     = RDO_ENCODING_ISO_8859_1;

    // Database keys
    public static final String DB_SERVICE           = "DBService";
    /**
     * The schema's default value "EISADMIN" is set on MachineConfigurationKeys.DB_SCHEMA, whose
     * key string is "DBSCHEMA" rather than "DBSchema".
     */
    public static final String DB_SCHEMA            = "DBSchema";

    // SOAP Configuration Action strings
    public static final String CONF_RESET           = "RESET";
    /**
     * These are compile-time constant expressions: "ZONE." + "RESET" gives "ZONE.RESET", and the
     * TOOL form gives "TOOL.RESET". Callers get the joined literal inlined, so they must be
     * recompiled if either part changes.
     */
    public static final String CONF_RESET_ZONE      = "ZONE."   + EIConstants.CONF_RESET;
    public static final String CONF_RESET_TOOL      = "TOOL."   + EIConstants.CONF_RESET;

    public static final String CONF_ABORT           = "ABORT";
    /**
     * Same pattern as above, giving "ZONE.ABORT" and "TOOL.ABORT".
     */
    public static final String CONF_ABORT_ZONE      = "ZONE."   + EIConstants.CONF_ABORT;
    public static final String CONF_ABORT_TOOL      = "TOOL."   + EIConstants.CONF_ABORT;

    public static final String CONF_TIMEOUT         = "TIMEOUT";
    /**
     * Same pattern as above, giving "ZONE.TIMEOUT" and "TOOL.TIMEOUT".
     */
    public static final String CONF_TIMEOUT_ZONE    = "ZONE."   + EIConstants.CONF_TIMEOUT;
    public static final String CONF_TIMEOUT_TOOL    = "TOOL."   + EIConstants.CONF_TIMEOUT;

    public static final String CONF_ERROR           = "ERROR";
    /**
     * ERROR takes four prefixes, giving "RDO.ERROR", "COMM.ERROR", "PROT.ERROR" and "ZONE.ERROR";
     * TOOL has no ERROR form.
     */
    public static final String CONF_ERROR_RDO       = "RDO."    + EIConstants.CONF_ERROR;
    public static final String CONF_ERROR_COMM      = "COMM."   + EIConstants.CONF_ERROR;
    public static final String CONF_ERROR_PROT      = "PROT."   + EIConstants.CONF_ERROR;
    public static final String CONF_ERROR_ZONE      = "ZONE."   + EIConstants.CONF_ERROR;

    //	Fixed wording for RDO Message Popups
    public static final String BUTTON_NOTIFICATION  = "OK";

    // Default popup mode
    public static final String DEFAULT_POPUP_MODE   = "Y";
    
    /**
     * The value contains a space ("NOT CONNECTED") and shares no text with EVENTCODE_CONNECTION.
     */
    public static final String DISCONNECT_STATE     = "NOT CONNECTED";
}
