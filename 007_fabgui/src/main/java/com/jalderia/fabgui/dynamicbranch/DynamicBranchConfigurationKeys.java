/*
 * Declares the plug-in's configuration keys in the DYNAMICBRANCH category. Each key is built by
 * createKey from its stored name and value type. Every key except the password also gets a default
 * value.
 */
package com.jalderia.fabgui.dynamicbranch;

import com.jalderia.fabgui.config.api.ConfigurationKey;
import com.jalderia.fabgui.config.api.ConfigurationKeys;
import com.jalderia.fabgui.config.api.ConfigurationProperties;

@ConfigurationProperties(category = "DYNAMICBRANCH")
public final class DynamicBranchConfigurationKeys extends ConfigurationKeys {

    public final ConfigurationKey PLUGIN_CONFIG_NAME = createKey("PlugInCfgName", String.class).withDefault("GUI.DynamicBranch");

    public final ConfigurationKey PLUGIN_CONFIG_FILE = createKey("PlugInCfgFile", String.class).withDefault("$Var(Config.GUI.Path)/dynamicbranch.cfg");

    public final ConfigurationKey SIVIEW_USER = createKey("User", String.class).withDefault("X-FABGUI");

    /**
     * Unlike the other keys, the password key has no default and is only marked withEncryption.
     */
    public final ConfigurationKey SIVIEW_PASSWORD = createKey("Password", String.class).withEncryption();

    public final ConfigurationKey MES_REGISTRY = createKey("MesRegistry", String.class).withDefault("//$Var(Host):$Var(MES.Port)/jMESMgr");

    /**
     * The split pattern matches a bar with any spaces on either side. So the default "CFM|MTR|FAT"
     * and a value such as "CFM | MTR" both yield department codes without surrounding blanks.
     */
    public final ConfigurationKey ENABLED_DEPARTMENTS = createKey("EnabledDepartments", String.class)
            .withSplitRegEx(" *\\| *")
            .withDefault("CFM|MTR|FAT");

}
