/*
 * Declares three string-typed configuration keys, each with a default value, under the
 * LOTCTRLCOMMON category: the plugin configuration name, the plugin configuration file path and
 * the MES registry address.
 */
package com.jalderia.fabgui.common;

import com.jalderia.fabgui.config.api.ConfigurationKey;
import com.jalderia.fabgui.config.api.ConfigurationKeys;
import com.jalderia.fabgui.config.api.ConfigurationProperties;

/***********************************************************************
 * <CODE>LotCtrlCommonConfigurationKeys</CODE>
 * 
 * Container to hold the configuration key value pairs
 ***********************************************************************
 */
@ConfigurationProperties(category = "LOTCTRLCOMMON")
public final class LotCtrlCommonConfigurationKeys extends ConfigurationKeys {
    private static final long serialVersionUID = -6370835579178242910L;

    /**
     * The first argument to createKey is the key name the configuration uses, so renaming the Java
     * field does not change which entry is read.
     */
    public final ConfigurationKey pluginConfigName = createKey("PlugInCfgName", String.class).withDefault(
            "GUI.LotCtrlCommon");
    public final ConfigurationKey pluginConfigFile = createKey("PlugInCfgFile", String.class).withDefault(
            "$Var(Config.GUI.Path)/LotCtrlCommon.cfg");

    public final ConfigurationKey mesRegistry = createKey("MesRegistry", String.class).withDefault(
            "//$Var(Host):$Var(MES.Port)/jMESMgr");
    
}
