/*
 * Declares the "MACHINEMANAGER" category of configuration keys. Each key is created with an
 * upper-case name, a value type and a default string. Most defaults are literal numbers or names;
 * the others are $Var(...) references to other settings, such as TOOL or MQ values. Every key is
 * typed String except STATUS_MESSAGE_THRESHOLD and EI_DB_GET_DATA_OFFSET, which are Integer, so
 * the numeric defaults of the other keys are typed as text. The fields are instance members, so
 * reading them requires an instance.
 */
package com.jalderia.fabgui.ei;

import com.jalderia.fabgui.config.api.ConfigurationKey;
import com.jalderia.fabgui.config.api.ConfigurationKeys;
import com.jalderia.fabgui.config.api.ConfigurationProperties;

@ConfigurationProperties(category = "MACHINEMANAGER")
public final class MachineConfigurationKeys extends ConfigurationKeys {

    public final ConfigurationKey EISTATUS_FILE
            = createKey("EISTATUS_FILE", String.class)
            .withDefault("$Var(TOOL.EIStatusFile)");

    /**
     * The literal "EISADMIN" does not depend on any other variable, unlike the $Var defaults
     * around it.
     */
    public final ConfigurationKey DB_SCHEMA
            = createKey("DBSCHEMA", String.class)
            .withDefault("EISADMIN");

    public final ConfigurationKey WEBEIPORT
            = createKey("WEBEIPORT", String.class)
            .withDefault("$Var(TOOL.CEIPort)");

    public final ConfigurationKey EISTATUS_INTERVAL
            = createKey("EISTATUS_INTERVAL", String.class)
            .withDefault("120000");

    public final ConfigurationKey MAILRECEVIERS
            = createKey("MAILRECEVIERS", String.class)
            .withDefault("");

    /**
     * Same default as EiConfigurationKeys.WEB_EI_REMOTE, written here as a separate literal.
     */
    public final ConfigurationKey WEBEIREGISTRY
            = createKey("WEBEIREGISTRY", String.class)
            .withDefault("//$Var(Host):$Var(TOOL.Port)/WebAdapter");

    /**
     * Same default as RunServiceConfigurationKeys.EVENT_REGISTRY, which uses the key name
     * "RMIRegistry" instead.
     */
    public final ConfigurationKey EVENTREGISTRY
            = createKey("EVENTREGISTRY", String.class)
            .withDefault("//$Var(Host):$Var(EVENT.Port)/EventManager");
    
    public final ConfigurationKey WEBEICLUSTER
            = createKey("WEBEICLUSTER", String.class)
            .withDefault("$Var(TOOL.ClusterNodes)");
    
    public final ConfigurationKey HISTORY_TIMEOUT
            = createKey("HISTORY_TIMEOUT", String.class)
            .withDefault("24");
    
    public final ConfigurationKey HISTORY_INTERVAL
            = createKey("HISTORY_INTERVAL", String.class)
            .withDefault("10");
    
    /**
     * Supplies HISTORY_DEL_LIMIT's default: String.valueOf(10000) gives "10000", so changing this
     * int changes that default. HISTORY_DEL_DELAY has its own literal "10000" and does not follow
     * it.
     */
    public final int HISTORY_DEL_LIMIT_DEFAULT = 10000;
    
    public final ConfigurationKey HISTORY_DEL_LIMIT
            = createKey("HISTORY_DEL_LIMIT", String.class)
            .withDefault(String.valueOf(HISTORY_DEL_LIMIT_DEFAULT));
    
    public final ConfigurationKey HISTORY_DEL_DELAY
            = createKey("HISTORY_DEL_DELAY", String.class)
            .withDefault("10000");
    
    /**
     * HISTORY_MAX_ENTRY and HISTORY_MIN_ENTRY both default to "10", so with default values the
     * maximum and minimum are equal.
     */
    public final ConfigurationKey HISTORY_MAX_ENTRY
            = createKey("HISTORY_MAX_ENTRY", String.class)
            .withDefault("10");
    
    public final ConfigurationKey HISTORY_MIN_ENTRY
            = createKey("HISTORY_MIN_ENTRY", String.class)
            .withDefault("10");
    
    public final ConfigurationKey MESSAGE_TIMEOUT
            = createKey("MESSAGE_TIMEOUT", String.class)
            .withDefault("2");
    
    public final ConfigurationKey MESSAGE_INTERVAL
            = createKey("MESSAGE_INTERVAL", String.class)
            .withDefault("10000");
    
    public final ConfigurationKey UPDATE_DISPERSION
            = createKey("UPDATE_DISPERSION", String.class)
            .withDefault("60000");
    
    public final ConfigurationKey SQL_WRITE_TIMEOUT
            = createKey("SQL_WRITE_TIMEOUT", String.class)
            .withDefault("300000");
    
    public final ConfigurationKey MAX_TEXT_LENGTH
            = createKey("MAX_TEXT_LENGTH", String.class)
            .withDefault("2048");
    
    /**
     * Integer-typed key whose default is still written as the text "4000", as every withDefault
     * call in this class passes text.
     */
    public final ConfigurationKey STATUS_MESSAGE_THRESHOLD
            = createKey("STATUS_MESSAGE_THRESHOLD", Integer.class)
            .withDefault("4000");
    
    public final ConfigurationKey MQSOAPREGISTRY
            = createKey("MQSOAPREGISTRY", String.class)
            .withDefault("//$Var(Host):$Var(MQ.Port)/MQRMIService");
    
    public final ConfigurationKey MQSERVICE
            = createKey("MQSERVICE", String.class)
            .withDefault("$Var(MQ.RequestListener)");
    
    public final ConfigurationKey MSGAPPID
            = createKey("MSGAPPID", String.class)
            .withDefault("$Var(MQ.KEY)");
    
    /**
     * The only default here that is a full http URL; its host and port come from $Var references.
     */
    public final ConfigurationKey MSGENDPT
            = createKey("MSGENDPT", String.class)
            .withDefault("http://$Var(Host):$Var(HttpPort)/mqsoap/services/urn:soapservice");
    
    public final ConfigurationKey MQCHECK_INTERVAL
            = createKey("MQCHECK_INTERVAL", String.class)
            .withDefault("10");

    
    public final ConfigurationKey MQCHECK_TIMEOUT
            = createKey("MQCHECK_TIMEOUT", String.class)
            .withDefault("120");

    public final ConfigurationKey ECCHECKURL
            = createKey("ECCHECKURL", String.class)
            .withDefault("$Var(TOOL.ECCHECKURL)");
    
    
    public final ConfigurationKey ECCHECKURL_DL
            = createKey("ECCHECKURL_DL", String.class)
            .withDefault("$Var(TOOL.ECCHECKURLDL)");

    
    public final ConfigurationKey ECCHECKURL_UL
            = createKey("ECCHECKURL_UL", String.class)
            .withDefault("$Var(TOOL.ECCHECKURLUL)");

    /**
     * A multi-valued key. The split pattern " *; *" treats a semicolon with any spaces around it
     * as the separator, so "APC ; XYZ;ABC" gives APC, XYZ and ABC, and the default "APC" gives a
     * single entry.
     */
    public final ConfigurationKey EI_DUMMY_TOOLS
            = createKey("EI_DUMMY_TOOLS", String.class)
                    .withDefault("APC")
                    .withSplitRegEx(" *; *");
    
    public final ConfigurationKey EI_DB_GET_DATA_OFFSET
            = createKey("EI_DB_GET_DATA_OFFSET",Integer.class)
                    .withDefault("10");
}
