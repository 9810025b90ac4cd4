/*
 * Declares the MultiHold plug-in's configuration keys in the MULTIHOLD category, each created as a
 * String-typed key by the inherited createKey with a default; some defaults embed $Var(...)
 * placeholders.
 */
package com.jalderia.fabgui.multihold;

import com.jalderia.fabgui.config.api.ConfigurationKey;
import com.jalderia.fabgui.config.api.ConfigurationKeys;
import com.jalderia.fabgui.config.api.ConfigurationProperties;

/**
 * defines the configuration keys for MultiHolds
 */
@ConfigurationProperties(category = "MULTIHOLD")
public final class MultiHoldConfigurationKeys extends ConfigurationKeys {

    public final ConfigurationKey PLUGIN_CONFIG_NAME = createKey("PlugInCfgName", String.class)
            .withDefault("GUI.MultiHold");

    public final ConfigurationKey PLUGIN_CONFIG_FILE = createKey("PlugInCfgFile", String.class)
            .withDefault("$Var(Config.GUI.Path)/multihold.cfg");

    /**
     * The key name "MesRegistry" matches MultiHoldConstants.MES_REGISTRY, so both refer to the
     * same setting.
     */
    public final ConfigurationKey MES_REGISTRY = createKey("MesRegistry", String.class)
            .withDefault("//$Var(Host):$Var(MES.Port)/jMESMgr");

    /**
     * Typed as String even though the default "5000" is numeric; its name matches
     * MultiHoldConstants.UPDATE_TIME_AFTER_RELEASE.
     */
    public final ConfigurationKey UPDATE_TIME_AFTER_RELEASE = createKey("UpdateTimeAfterRelease", String.class)
            .withDefault("5000");

}
