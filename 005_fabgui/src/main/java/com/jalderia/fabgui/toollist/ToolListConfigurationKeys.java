/*
 * Declares the four String-typed keys of the TOOLLIST configuration category, each built by
 * createKey from ConfigurationKeys with a default attached by withDefault.
 */
package com.jalderia.fabgui.toollist;

import com.jalderia.fabgui.config.api.ConfigurationKey;
import com.jalderia.fabgui.config.api.ConfigurationKeys;
import com.jalderia.fabgui.config.api.ConfigurationProperties;

/**
 * Configuration keys of the Tool-List View
 *
 */
@ConfigurationProperties(category="TOOLLIST")
public final class ToolListConfigurationKeys extends ConfigurationKeys 
{
    public final ConfigurationKey PLUGIN_CONFIG_NAME   = createKey("PlugInCfgName", String.class)
                                                          .withDefault("TOOL.Config");
    
    /**
     * The default embeds $Var(Config.GUI.Path) and is kept as text here, like the registry default
     * below.
     */
    public final ConfigurationKey PLUGIN_CONFIG_FILE   = createKey("PlugInCfgFile", String.class)
                                                          .withDefault("$Var(Config.GUI.Path)/toollist.cfg");
    
    public final ConfigurationKey MACHINE_REGISTRY     = createKey("MachineRegistry", String.class)
                                                          .withDefault("//$Var(Host):$Var(TOOL.Port)/WebAdapter");

    /**
     * The count is declared as a String key with default "30", so a reader must parse it to get a
     * number.
     */
    public final ConfigurationKey FAVOURITES_COUNT     = createKey("FavouritesCount", String.class)
                                                          .withDefault("30");
}
