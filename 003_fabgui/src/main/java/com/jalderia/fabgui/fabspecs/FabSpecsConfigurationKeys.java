/*
 * Declares the configuration keys of the FABSPECS category, each created by createKey as a String
 * with an optional default. Defaults use $Var(...) placeholders such as Host and the port
 * variables, so the final values depend on how those variables are resolved elsewhere. The
 * password key has encryption instead of a default, and the three PCMS spec keys have neither.
 */
package com.jalderia.fabgui.fabspecs;

import com.jalderia.fabgui.config.api.ConfigurationKey;
import com.jalderia.fabgui.config.api.ConfigurationKeys;
import com.jalderia.fabgui.config.api.ConfigurationProperties;

@ConfigurationProperties(category = "FABSPECS")
public final class FabSpecsConfigurationKeys extends ConfigurationKeys {

	public final ConfigurationKey PLUGIN_CONFIG_NAME = createKey("PlugInCfgName", String.class).withDefault("GUI.SpecSystem");
	public final ConfigurationKey PLUGIN_CONFIG_FILE = createKey("PlugInCfgFile", String.class).withDefault("$Var(Config.GUI.Path)/fabspecs.cfg");
	public final ConfigurationKey SIVIEW_USER = createKey("User", String.class).withDefault("X-FABGUI");
	/**
	 * No default, so the value must be configured; withEncryption marks it as stored encrypted.
	 */
	public final ConfigurationKey SIVIEW_PASSWORD = createKey("Password", String.class).withEncryption();
	/**
	 * Each registry default combines the host with a separate port variable, so one host can serve
	 * the MES, security, event and spec services on different ports.
	 */
	public final ConfigurationKey MES_REGISTRY = createKey("MesRegistry", String.class).withDefault("//$Var(Host):$Var(MES.Port)/jMESMgr");
	public final ConfigurationKey SECURITY_REGISTRY = createKey("SecurityRegistry", String.class).withDefault("//$Var(Host):$Var(SECURITY.Port)/Security");
	public final ConfigurationKey EVENT_REGISTRY = createKey("EventRegistry", String.class).withDefault("//$Var(Host):$Var(EVENT.Port)/EventManager");
	public final ConfigurationKey SPECSYS_REGISTRY = createKey("SpecSysERFRegistry", String.class)
			.withDefault("//$Var(Host):$Var(EMS.Port)/SpecSysERFServer");

	public final ConfigurationKey PRIVATE_KEY = createKey("PrivateKey", String.class)
	.withDefault("<PRIVATE_KEY>");
	
	public final ConfigurationKey SPEC_PCMS_URL = createKey("PCMS.URL", String.class).withDefault("$Var(FABSPECS.PCMSUrl)");
	public final ConfigurationKey SPEC_PCMS_SOAP_URL = createKey("PCMS.SOAP.URL", String.class).withDefault("$Var(FABSPECS.PCMSSoapUrl)");

	
	/**
	 * These key names match the PCMSSpecClasses, PCMSSpecClassDefault and PCMSSpecTypeKeywords
	 * strings in FabSpecConstants and carry no default.
	 */
	public final ConfigurationKey PCMS_SPEC_CLASSES = createKey("PCMSSpecClasses", String.class);
	public final ConfigurationKey PCMS_SPEC_CLASSES_DEFAULT = createKey("PCMSSpecClassDefault", String.class);
	public final ConfigurationKey PCMS_SPEC_TYPE_KEYWORDS = createKey("PCMSSpecTypeKeywords", String.class);


}
