/*
 * Declares the OPERATORINTERFACE configuration keys. Each one is created through the inherited
 * createKey with a key name and String as its type, then given a default through withDefault. The
 * two chart keys take their defaults from OIConstants.
 */
package com.jalderia.fabgui.operatorinterface;

import com.jalderia.fabgui.config.api.ConfigurationKey;
import com.jalderia.fabgui.config.api.ConfigurationKeys;
import com.jalderia.fabgui.config.api.ConfigurationProperties;

@ConfigurationProperties(category = "OPERATORINTERFACE")
public final class OperatorInterfaceConfigurationKeys extends ConfigurationKeys
{

	public final ConfigurationKey PLUGIN_CONFIG_NAME = createKey("PlugInCfgName",
	String.class).withDefault("OI.Config");

	public final ConfigurationKey PLUGIN_CONFIG_FILE = createKey("PlugInCfgFile",
	String.class).withDefault("$Var(Config.GUI.Path)/operator.cfg");

	public final ConfigurationKey FAVOURITES_DB = createKey("FavouritesDB", String.class).withDefault("EI1");

	/**
	 * The count default is the string "30", not a number, because the key is declared with String
	 * as its type; STATUS_COUNT does the same with "10".
	 */
	public final ConfigurationKey FAVOURITES_COUNT = createKey("FavouritesCount",
	String.class).withDefault("30");

	public final ConfigurationKey MACHINE_REGISTRY = createKey("MachineRegistry",
	String.class).withDefault("//$Var(Host):$Var(TOOL.Port)/WebAdapter");

	public final ConfigurationKey STATUS_COUNT = createKey("EIStatusCount", String.class).withDefault("10");

	/**
	 * String.valueOf leaves the already-String constant as it is; the key name matches
	 * OIConstants.OI_SRP_CHARTDIRECTOR_ORDER.
	 */
	public final ConfigurationKey CHARTDIRECTOR_ORDER = createKey("ChartDirectorOrder",
	String.class).withDefault(String.valueOf(OIConstants.CHARTDIRECTOR_ORDER));

	public final ConfigurationKey CHARTDIRECTOR_CODE = createKey("ChartDirectorCode",
	String.class).withDefault(String.valueOf(OIConstants.CHARTDIRECTOR_CODE));

}
