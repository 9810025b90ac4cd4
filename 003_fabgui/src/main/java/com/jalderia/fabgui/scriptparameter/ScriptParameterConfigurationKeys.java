package com.jalderia.fabgui.scriptparameter;

import com.jalderia.fabgui.config.api.ConfigurationKey;
import com.jalderia.fabgui.config.api.ConfigurationKeys;
import com.jalderia.fabgui.config.api.ConfigurationProperties;

/**
 * configuration keys for the script parameter gui plug in
 */
@ConfigurationProperties(category="ScriptParameter")
public final class ScriptParameterConfigurationKeys extends ConfigurationKeys {
    /**
     * The plugin configuration name
     */
    public final ConfigurationKey PLUGIN_CONFIG_NAME = createKey("PlugInCfgName", String.class).withDefault("ScriptParameter");

    /**
     * The plugin configuration file 
     */
    public final ConfigurationKey PLUGIN_CONFIG_FILE = createKey("PlugInCfgFile", String.class).withDefault("$Var(Config.GUI.Path)/scriptparameter.cfg");

    /**
     * This is the SiView user used to get access to SiView parameter data
     */
    public final ConfigurationKey SIVIEW_USER = createKey("User", String.class).withDefault("$Var(DISPATCH.User)");
    
    /**
     * This is the SiView password used to get access to SiView parameter data
     */
    public final ConfigurationKey SIVIEW_PASSWORD = createKey("Password", String.class).withDefault("$Var(DISPATCH.Password)").withEncryption();

    /**
     * registry url for the mesmgr connection 
     */
    public final ConfigurationKey MES_REGISTRY = createKey("MesRegistry", String.class).withDefault("//$Var(Host):$Var(MES.Port)/jMESMgr");

    /**
     * names of all variables that should be ignored.
     */
    public final ConfigurationKey IGNORE_LIST = createKey("IgnoreList", String.class).withDefault("Eqp-Pull;Eqp-Push");

    /**
     * whether the VAMOS config file should be written.
     */
    public final ConfigurationKey WRITE_VAMOS_CONFIG_FILE = createKey("WriteVamosCfgFile", Boolean.class).withDefault("true");

    /**
     * The VAMOS configuration file.
     */
    public final ConfigurationKey VAMOS_CONFIG_FILE = createKey("VamosCfgFile", String.class).withDefault("$Var(SCRIPTPARAM.VAMOSFILE)");

    /**
     * The parameter types to be read and administrated.
     */
    public final ConfigurationKey PARAM_TYPES = createKey("ParamTypes", String.class).withDefault("Eqp;Lot;Process;Product;Route;Reticle;Wafer;User").withSplitRegEx(" *; *");
}
