/*
 * Declares the String-typed configuration keys of the PFM category, each built with createKey and
 * given a default value.
 */
package com.jalderia.fabgui.pfm;

import com.jalderia.fabgui.config.api.ConfigurationKey;
import com.jalderia.fabgui.config.api.ConfigurationKeys;
import com.jalderia.fabgui.config.api.ConfigurationProperties;

@ConfigurationProperties(category = "PFM")
public final class PFMConfigurationKeys extends ConfigurationKeys {

    /**
     * ServerMeasureTask in PFMEventObject reads this key with getMandatoryString and passes the
     * value to RMIBinding.lookup to reach the remote PFM service.
     */
    public final ConfigurationKey PFM_REGISTRY = createKey("PFM_REGISTRY", String.class).withDefault(
                                                                                                      "//$Var(Host):$Var(CONTROL.Port)/PFMService");

	/**
	 * Typed as String, so the default is the text "false", not a boolean.
	 */
	public final ConfigurationKey PFM_GLOBAL_ENABLE_DB = createKey("EnableDB", String.class).withDefault("false");

	public final ConfigurationKey PFM_LOG_HOST_NAME = createKey("LogHostName", String.class).withDefault("$Var(Host)");

	public final ConfigurationKey PFM_DB_EXCLUSIONS = createKey("Exclusions", String.class).withDefault("");

	public final ConfigurationKey PFM_DB_SCHEMA = createKey("DBSchema", String.class).withDefault("SVLOG_ADMIN");
}
