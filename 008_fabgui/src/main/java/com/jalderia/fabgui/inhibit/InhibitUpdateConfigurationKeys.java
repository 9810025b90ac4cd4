/*
 * Declares the configuration keys read under the "Inhibit" category: local and remote MES
 * passwords, the local MES system name and the remote MES user. Each key is created by createKey
 * with its property name and String type, and some are then changed by a chained call.
 */
package com.jalderia.fabgui.inhibit;

import com.jalderia.fabgui.config.api.ConfigurationKey;
import com.jalderia.fabgui.config.api.ConfigurationKeys;
import com.jalderia.fabgui.config.api.ConfigurationProperties;

@ConfigurationProperties(category = "Inhibit")
public final class InhibitUpdateConfigurationKeys extends ConfigurationKeys {

	private static final long serialVersionUID = 1L;

	/**
	 * Both password keys chain withEncryption onto createKey. The remote user key instead chains
	 * withDefault, giving it the value "X-FABGUI".
	 */
	public final ConfigurationKey LOCAL_SIVIEW_PASSWORD = createKey("LocalMes.Password", String.class)
			.withEncryption();

	public final ConfigurationKey LOCAL_SIVIEW_SYSTEM_NAME = createKey("LocalMes.SystemName", String.class);

	public final ConfigurationKey REMOTE_SIVIEW_PASSWORD = createKey("RemoteMes.Password", String.class)
			.withEncryption();

	public final ConfigurationKey REMOTE_SIVIEW_USER = createKey("RemoteMes.User", String.class).withDefault("X-FABGUI");
}
