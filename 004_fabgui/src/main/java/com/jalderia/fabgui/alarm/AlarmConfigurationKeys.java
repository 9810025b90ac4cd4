/*
 * Declares the configuration keys of the ALARM category, each built by createKey from a key name,
 * a value type and a default. The Integer keys take their defaults as text, so String.valueOf(3)
 * stores "3".
 */
package com.jalderia.fabgui.alarm;

import com.jalderia.fabgui.config.api.ConfigurationKey;
import com.jalderia.fabgui.config.api.ConfigurationKeys;
import com.jalderia.fabgui.config.api.ConfigurationProperties;

@ConfigurationProperties(category = "ALARM")
public final class AlarmConfigurationKeys extends ConfigurationKeys {

	public final ConfigurationKey PLUGIN_CONFIG_NAME = createKey("PlugInCfgName", String.class).withDefault("ALARM");

	/**
	 * The default path keeps the $Var(Config.GUI.Path) token literally inside the string.
	 */
	public final ConfigurationKey PLUGIN_CONFIG_FILE = createKey("PlugInCfgFile", String.class).withDefault("$Var(Config.GUI.Path)/alarmgui.cfg");

	/**
	 * Defaults 3 and 400 here match ALARM_REFRESH_DEFAULT and ALARM_MEMO_HOLD_DEFAULT in
	 * AlarmConstants, so a change to one should be made to both.
	 */
	public final ConfigurationKey ALARM_REFRESH_MINUTES = createKey("RefreshMinutes", Integer.class).withDefault(String.valueOf(3));
	
	public final ConfigurationKey ALARM_MEMO_HOLD_DAYS = createKey("MemoHoldDays", Integer.class).withDefault(String.valueOf(400));
	
	public final ConfigurationKey ALARM_MEMO_HOLD_MINUTES = createKey("MemoHoldMinutes", Integer.class).withDefault(String.valueOf(60));
	
	public final ConfigurationKey ALARM_UDATA_NAME = createKey("UDataName", String.class).withDefault("EqpReportType");
	
}
