package com.jalderia.fabgui.reticlemove;

import com.jalderia.fabgui.config.api.ConfigurationKey;
import com.jalderia.fabgui.config.api.ConfigurationKeys;
import com.jalderia.fabgui.config.api.ConfigurationProperties;

/**
 * Configuration keys for Reticle Move plugin.
 *
 */
@ConfigurationProperties(category = "Reticle")
public final class ReticleMoveConfigurationKeys extends ConfigurationKeys {

    /**
     * Defaults use $Var(...) placeholders. These are presumably filled from other configuration
     * variables at lookup, so they are not literal values.
     */
    public final ConfigurationKey PLUGIN_CONFIG_NAME = createKey("PlugInCfgName", String.class)
            .withDefault("ReticleMoveConfig");
    public final ConfigurationKey PLUGIN_CONFIG_FILE = createKey("PlugInCfgFile", String.class)
            .withDefault("$Var(Config.GUI.Path)/reticlemove.cfg");

    // TODO remove legacy
    public final ConfigurationKey SIVIEW_USER = createKey("User", String.class)
            .withDefault("$Var(DISPATCH.User)");
    /**
     * The password is marked for encryption, so it is not kept as plain text.
     */
    public final ConfigurationKey SIVIEW_PASSWORD = createKey("Password", String.class)
            .withDefault("$Var(DISPATCH.Password)").withEncryption();

    // TODO can we agree that 'Registry' build's URL of the service
    // TODO should refactor to follow "rule of least surprise" both key name and key value (including pattern)
    public final ConfigurationKey MES_REGISTRY = createKey("MesRegistry", String.class)
            .withDefault("//$Var(Host):$Var(MES.Port)/jMESMgr");
    /**
     * Same pattern as MES_REGISTRY, but the port comes from PROCCTRL.Port.
     */
    public final ConfigurationKey SOAP_REGISTRY = createKey("SoapRegistry", String.class)
            .withDefault("//$Var(Host):$Var(PROCCTRL.Port)/ReticleMoveSoap");

    public final ConfigurationKey MDS_SCHEMA = createKey("MDSSchema", String.class)
            .withDefault("$Var(DB.MDS1.Schema)");
}
