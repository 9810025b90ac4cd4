/*
 * Declares the configuration keys read under the "Reticle" category: a system name, local and
 * remote MES passwords, the local MES system name and the remote MES user.
 */
package com.jalderia.fabgui.reticle;

import com.jalderia.fabgui.config.api.ConfigurationKey;
import com.jalderia.fabgui.config.api.ConfigurationKeys;
import com.jalderia.fabgui.config.api.ConfigurationProperties;

/**
 * Configuration keys.
 */
@ConfigurationProperties(category = "Reticle")
public final class SiviewTxConfigurationKeys extends ConfigurationKeys {

	private static final long serialVersionUID = 5098063610736588982L;

	/**
	 * Uses the bare name "SYSTEM_NAME". The other four names are the same strings that
	 * InhibitUpdateConfigurationKeys declares under the "Inhibit" category.
	 */
	public final ConfigurationKey system_name = createKey("SYSTEM_NAME", String.class);
	
	public final ConfigurationKey local_siview_passwd = createKey("LocalMes.Password", String.class).withEncryption();

	public final ConfigurationKey local_mes_system_name = createKey("LocalMes.SystemName", String.class);
	
	public final ConfigurationKey remote_siview_passwd = createKey("RemoteMes.Password", String.class).withEncryption();
	
	/**
	 * As with the passwords above, the chained call changes the key: withDefault gives it
	 * "X-FABGUI".
	 */
	public final ConfigurationKey remote_siview_user = createKey("RemoteMes.User", String.class).withDefault("X-FABGUI");


}
