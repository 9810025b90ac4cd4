/*
 * Declares the TOOLWISH category's configuration keys, each a String key whose default uses
 * $Var(...) placeholders for other configuration values.
 */
package com.jalderia.fabgui.toolwish;

import com.jalderia.fabgui.config.api.ConfigurationKey;
import com.jalderia.fabgui.config.api.ConfigurationKeys;
import com.jalderia.fabgui.config.api.ConfigurationProperties;

@ConfigurationProperties(category="TOOLWISH")
public final class ToolWishConfigurationKeys extends ConfigurationKeys {
    
    public final ConfigurationKey PLUGIN_CONFIG_NAME = createKey("PlugInCfgName", String.class).withDefault("GUI.ToolWish");
    public final ConfigurationKey PLUGIN_CONFIG_FILE = createKey("PlugInCfgFile", String.class).withDefault("$Var(Config.GUI.Path)/toolwish.cfg");
    /**
     * The default has the form //host:port/jMESMgr, built from the Host and MES.Port placeholders.
     */
    public final ConfigurationKey MES_REGISTRY       = createKey("MesRegistry", String.class).withDefault("//$Var(Host):$Var(MES.Port)/jMESMgr");
    public final ConfigurationKey APC_REGISTRY       = createKey("ApcRegistry", String.class).withDefault("$Var(APC.Sender)");
}
