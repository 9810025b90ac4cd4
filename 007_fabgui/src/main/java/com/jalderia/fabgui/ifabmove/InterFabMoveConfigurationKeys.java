/*
 * Declares the typed settings of the IFABMOVE configuration category, each created through
 * createKey with a key name and value type. Integer keys still take their defaults as text, so any
 * new default for them must parse as a whole number. Defaults containing $Var(...) name other
 * configuration values and are kept here exactly as written.
 */
package com.jalderia.fabgui.ifabmove;

import com.jalderia.fabgui.config.api.ConfigurationKey;
import com.jalderia.fabgui.config.api.ConfigurationKeys;
import com.jalderia.fabgui.config.api.ConfigurationProperties;

@ConfigurationProperties (category="IFABMOVE")
public final class InterFabMoveConfigurationKeys extends ConfigurationKeys {

  public final ConfigurationKey PLUGIN_CONFIG_NAME = createKey ("PlugInCfgName", String.class).withDefault ("InterFabMove.Config");
  public final ConfigurationKey PLUGIN_CONFIG_FILE = createKey ("PlugInCfgFile", String.class).withDefault ("$Var(Config.GUI.Path)/interfabmove.cfg");
  
  public final ConfigurationKey SIVIEW_USER = createKey ("User", String.class).withDefault ("X-FABGUI");
  // The only key in this class with no default; it is marked with withEncryption instead.
  public final ConfigurationKey SIVIEW_PASSWORD = createKey ("Password", String.class).withEncryption ();
  public final ConfigurationKey MES_REGISTRY = createKey ("MesRegistry", String.class).withDefault ("//$Var(Host):$Var(MES.Port)/jMESMgr");
  
  public final ConfigurationKey SOAP_REGISTRY = createKey ("SoapRegistry", String.class).withDefault ("//$Var(Host):$Var(LOTCTRL.Port)/InterFabMoveSoap");
  
  public final ConfigurationKey MAX_LOTS_IN_ARRAY = createKey ("MaxLotsInArray", Integer.class).withDefault ("130");
  public final ConfigurationKey HISTORY_PERIOD = createKey ("HistoryPeriod", Integer.class).withDefault ("2");
  public final ConfigurationKey HISTORY_TIMEOUT = createKey ("HistoryTimeout", Integer.class).withDefault ("360");
  public final ConfigurationKey MAX_HISTORY_ROWS = createKey ("MaxHistoryRows", Integer.class).withDefault ("2500");
  
  // The split regex matches a semicolon with any number of spaces on either side, so "Module1 ;
  // Module2" yields the same two entries as the default "Module1;Module2".
  public final ConfigurationKey FACILITIES = createKey ("Facilities", String.class).withSplitRegEx (" *; *").withDefault ("Module1;Module2");
  public final ConfigurationKey VALID_EXT_PRIO_FACILITIES = createKey ("ValidExtPrioFacilities", String.class).withSplitRegEx (" *; *").withDefault ("Module1;Module2");

  public final ConfigurationKey WORKER_THREADS = createKey ("WorkerThreads", Integer.class).withDefault ("2");
  public final ConfigurationKey MAX_REQUEST_QUEUE = createKey ("MaxRequestQueue", Integer.class).withDefault ("1000");
  
  public final ConfigurationKey LOCK_OWNER = createKey ("LockOwner", String.class).withDefault ("InterFabMove");

}
