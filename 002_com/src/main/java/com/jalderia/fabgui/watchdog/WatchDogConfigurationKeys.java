/*
 * Declares the typed keys of the CONTROL configuration category, each created by createKey from a
 * key name and a value type; two of them also carry a default value.
 */
package com.jalderia.fabgui.watchdog;

import com.jalderia.fabgui.config.api.ConfigurationKey;
import com.jalderia.fabgui.config.api.ConfigurationKeys;
import com.jalderia.fabgui.config.api.ConfigurationProperties;

@ConfigurationProperties(
  category = "CONTROL")
public final class WatchDogConfigurationKeys extends ConfigurationKeys
{   
  /**
   * The default is one string holding $Var placeholders for the host and for the Port key of the
   * CONTROL category.
   */
  public final ConfigurationKey WATCHDOG_REGISTRY = createKey("WATCHDOG_REGISTRY", String.class)
    .withDefault("//$Var(Host):$Var(CONTROL.Port)/WatchDog");
  
  public final ConfigurationKey EVENT_CLUSTER_NODES = createKey("EventClusterNodes", String.class);
  
  public final ConfigurationKey TOOL_CLUSTER_NODES = createKey("ToolClusterNodes", String.class);
  
  public final ConfigurationKey WATCHDOG_CLUSTER_NODES = createKey("WatchDogClusterNodes", String.class);
   
  public final ConfigurationKey WATCHDOG_TITLES = createKey("WatchDogTitles", String.class);
  
  public final ConfigurationKey WATCHDOG_MODES = createKey("WatchDogModes", String.class);
  
  /**
   * An Integer-typed key whose default is given as the string "5000".
   */
  public final ConfigurationKey WATCHDOG_REFRESH = createKey("WatchDogRefresh", Integer.class)
    .withDefault("5000");
}
