/*
 * Declares the EICONFIG-category configuration keys of the plug-in. Each key is created as an
 * instance field through createKey with a name, the String type and a default text attached by
 * withDefault, so the keys exist once an instance of this class is built.
 */
package com.jalderia.fabgui.eiconfig;

import com.jalderia.fabgui.config.api.ConfigurationKey;
import com.jalderia.fabgui.config.api.ConfigurationKeys;
import com.jalderia.fabgui.config.api.ConfigurationProperties;

@ConfigurationProperties(category = "EICONFIG")
public final class EiConfigConfigurationKeys extends ConfigurationKeys
{
	/**
	 * The default value here is the same text as EiConfigConstants.EICONFIG_PLUGIN_ID, but the two
	 * are declared separately.
	 */
	public final ConfigurationKey PLUGIN_CONFIG_NAME 
			= createKey("PlugInCfgName",String.class).withDefault("EiStatus");
	
	public final ConfigurationKey PLUGIN_CONFIG_FILE 
			= createKey("PlugInCfgFile",String.class).withDefault("$Var(Config.GUI.Path)/eisstatus.cfg");
	
	public final ConfigurationKey EI_STATUS_FILE_PATH 
	= createKey("EiStatusFile",String.class).withDefault("$Var(TOOL.EIStatusFile)");

	public final ConfigurationKey EI_STATUS_TEMP_FILE_PATH 
	= createKey("EIStatusTmpFile",String.class).withDefault("$Var(TOOL.EIStatusTmpFile)");

	public final ConfigurationKey EI_STATUS_COPY_SCRIPT 
	= createKey("EiStatusCopyScript",String.class).withDefault("$Var(TOOL.EIStatusCopyScript)");
}
