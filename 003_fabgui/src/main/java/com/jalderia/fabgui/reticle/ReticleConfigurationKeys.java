/*
 * Declares the Reticle plugin's configuration keys, each built with createKey from a key name and
 * a value type, optionally with a default, encryption or a split pattern.
 */
package com.jalderia.fabgui.reticle;

import com.jalderia.fabgui.config.api.ConfigurationKey;
import com.jalderia.fabgui.config.api.ConfigurationKeys;
import com.jalderia.fabgui.config.api.ConfigurationProperties;

@ConfigurationProperties(category = "Reticle")
public final class ReticleConfigurationKeys extends ConfigurationKeys {
    /* - General - */
    public final ConfigurationKey PLUGIN_CONFIG_NAME = createKey("PlugInCfgName", String.class).withDefault("Reticle");
    public final ConfigurationKey PLUGIN_CONFIG_FILE = createKey("PlugInCfgFile", String.class).withDefault("$Var(Config.GUI.Path)/reticle.cfg");
    /* - SiViewReticleService - */
    public final ConfigurationKey SIVIEW_USER = createKey("User", String.class).withDefault("X-FABGUI");
    /**
     * Has no default and is marked for encryption, so the password has to be supplied in the
     * configuration.
     */
    public final ConfigurationKey SIVIEW_PASSWORD = createKey("Password", String.class).withEncryption();
    /**
     * Defaults like this one embed $Var(...) placeholders instead of literal host and port values.
     */
    public final ConfigurationKey MES_REGISTRY = createKey("MesRegistry", String.class).withDefault("//$Var(Host):$Var(MES.Port)/jMESMgr");

    /**
     * These three keys have no default value.
     */
    public final ConfigurationKey UDATA_MCS_ZONE = createKey("UDATA_MCSZone", String.class);
    public final ConfigurationKey UDATA_STORAGE_TYPE = createKey("UDATA_StorageType", String.class);
    public final ConfigurationKey UDATA_STORAGE_TYPE_BRS = createKey("UDATA_StorageTypeValueBRS", String.class);
    /* - MQService - */
    public final ConfigurationKey MQ_REGISTRY = createKey("MQRMIService", String.class).withDefault("//$Var(Host):$Var(MQ.Port)/MQRMIService");
    /**
     * Typed as Integer, yet its default is given as a string, as with every withDefault call in
     * this class.
     */
    public final ConfigurationKey MQ_TIMEOUT = createKey("MQTimeout", Integer.class).withDefault("120000");
    /**
     * The value is split on semicolons with surrounding spaces dropped: "Q1 ; Q2;Q3" gives Q1, Q2
     * and Q3.
     */
    public final ConfigurationKey RETICLE_REQUEST_QUEUES = createKey("RequestQueues", String.class).withSplitRegEx(" *; *");
    public final ConfigurationKey RETICLE_DEFAULT_REQUEST_QUEUE = createKey("DefaultRequestQueues", String.class);
    public final ConfigurationKey RETICLE_BRS_REQUEST_QUEUE = createKey("BRSRequestQueues", String.class);
    
    public final ConfigurationKey MQ_QUEUE_MANAGER = createKey("RequestQueueMgr", String.class).withDefault("$Var(MQ.QueueMananger)");
    public final ConfigurationKey MQ_REPLY_LISTENER = createKey("MQService", String.class).withDefault("$Var(MQ.ReplyListener)");
    
}
