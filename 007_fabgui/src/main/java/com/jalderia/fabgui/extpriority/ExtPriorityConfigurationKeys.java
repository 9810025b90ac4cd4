/*
 * Declares the configuration keys of category EXTPRIO. Each key is built by the inherited
 * createKey from a key name and the String type, then given a default value through withDefault.
 */
package com.jalderia.fabgui.extpriority;

import com.jalderia.fabgui.config.api.ConfigurationKey;
import com.jalderia.fabgui.config.api.ConfigurationKeys;
import com.jalderia.fabgui.config.api.ConfigurationProperties;

@ConfigurationProperties(category = "EXTPRIO")
public final class ExtPriorityConfigurationKeys
        extends
        ConfigurationKeys
{

    public final ConfigurationKey PLUGIN_CONFIG_NAME = createKey("PlugInCfgName", String.class).withDefault("ExtPriority.Confg");
    public final ConfigurationKey PLUGIN_CONFIG_FILE = createKey("PlugInCfgFile", String.class).withDefault(
            "$Var(Config.GUI.Path)/interfabmove.cfg");
    /**
     * The default is five patterns joined by "|".
     */
    public final ConfigurationKey SUB_LOT_TYPES = createKey("SubLotTypes", String.class).withDefault("E*|M*|P*|Q*|R*");
    /**
     * The default is an SQL condition in parentheses that leaves out tech_id TEST and RAW.
     */
    public final ConfigurationKey PRODUCT_EXCLUDE_TECHNOLOGIES = createKey("ProductExcludeTechnologies", String.class).withDefault(
            "(tech_id!='TEST' and tech_id!='RAW')");
}
