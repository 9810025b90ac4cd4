/*
 * Declares the history plug-in's configuration keys under the HISTORY category; each key gets a
 * name and value type from createKey and a default from withDefault. The keys are instance fields,
 * so callers read them through an instance of this class.
 */
package com.jalderia.fabgui.history;

import com.jalderia.fabgui.config.api.ConfigurationKey;
import com.jalderia.fabgui.config.api.ConfigurationKeys;
import com.jalderia.fabgui.config.api.ConfigurationProperties;

/**
 * 
 * Configuration keys of HistoryPlugin.
 * All configurations are accessible by this class.
 * 
 */
@ConfigurationProperties ( category="HISTORY")
public final class HistoryConfigurationKeys
	extends ConfigurationKeys
{
	
	public final ConfigurationKey PLUGIN_CONFIG_NAME =
		createKey("PlugInCfgName", String.class).withDefault("HIST.Config");
		

	// The default is a $Var(...) expression followed by a file name, not a literal path.
	public final ConfigurationKey PLUGIN_CONFIG_FILE =
			createKey("PlugInCfgFile", String.class).withDefault("$Var(Config.GUI.Path)/historyview.cfg");
	
	public final ConfigurationKey MAX_FETCH_ROWS =
		createKey("MaxFetchRows", Integer.class).withDefault("5000");
	
	// DB batch size used when loading the history data.
	public final ConfigurationKey BATCH_SIZE = 
		createKey("BatchSize", Integer.class).withDefault("200");
		
	
	public final ConfigurationKey HISTORY_DB_SCHEMA = 
		createKey("HistoryDbSchema", String.class).withDefault("$Var(DB.MDS1.Schema)");
	
	

}
