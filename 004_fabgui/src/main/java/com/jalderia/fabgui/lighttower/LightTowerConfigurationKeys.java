/*
 * Declares the LightTower settings under the LIGHTTOWER configuration category. Each setting is
 * built by createKey with a name, a value type and a default written as a string, even for the
 * Integer keys.
 */
package com.jalderia.fabgui.lighttower;

import com.jalderia.fabgui.config.api.ConfigurationKey;
import com.jalderia.fabgui.config.api.ConfigurationKeys;
import com.jalderia.fabgui.config.api.ConfigurationProperties;

/** Configuration settings for LightTower plug-in. */
@ConfigurationProperties(category = "LIGHTTOWER")
public final class LightTowerConfigurationKeys extends ConfigurationKeys {

  public final ConfigurationKey PLUGIN_CONFIG_NAME = createKey("PlugInCfgName", String.class)
      .withDefault("LT.Config");

  /**
   * The default path is written with a $Var reference, which this class leaves unresolved.
   */
  public final ConfigurationKey PLUGIN_CONFIG_FILE = createKey("PlugInCfgFile", String.class)
      .withDefault("$Var(Config.GUI.Path)/lighttower.cfg");

  /**
   * The default is a registry address assembled from $Var host and port references and ending in
   * the EventManager name.
   */
  public final ConfigurationKey EVENT_REGISTRY = createKey("EventRegistry", String.class)
      .withDefault("//$Var(Host):$Var(EVENT.Port)/EventManager");

  /**
   * Updating the database (in seconds). Default: 10 seconds
   */
  public final ConfigurationKey DB_REFRESH_SECONDS = createKey("DatabaseRefreshSeconds", Integer.class)
      .withDefault("10");

  /**
   * Cache timeout (in seconds). Default: 60 seconds.
   */
  public final ConfigurationKey CACHE_TIMEOUT_SECONDS = createKey("CacheTimeoutSeconds", Integer.class)
      .withDefault("60");
}
