package com.jalderia.fabgui.sdplugin;

import com.jalderia.fabgui.config.api.ConfigurationKey;
import com.jalderia.fabgui.config.api.ConfigurationKeys;
import com.jalderia.fabgui.config.api.ConfigurationProperties;

/**
 * Defines the STOCKERDISPLAY configuration keys
 * 
 * 
 */
@ConfigurationProperties(category = "STOCKERDISPLAY")
public final class SDConfigurationKeys extends ConfigurationKeys {

    /**
     * Property name of the STOCKERDISPLAY's plugin name
     * <ul>
     * <li>Scope: STOCKERDISPLAY</li>
     * <li>Default value: {@value}</li>
     * </ul>
     */
    public final ConfigurationKey PLUGIN_CONFIG_NAME = createKey("PlugInCfgName", String.class).withDefault("GUI.StockerDisplay");
    
    /**
     * Property name of the STOCKERDISPLAY plugin's configuration file
     * <ul>
     * <li>Scope: STOCKERDISPLAY</li>
     * <li>Default value: {@value}</li>
     * </ul>
     */
    public final ConfigurationKey PLUGIN_CONFIG_FILE = createKey("PlugInCfgFile", String.class).withDefault("$Var(Config.GUI.Path)/stockerdisplay.cfg");
    
    /**
     * Property name of the STOCKERDISPLAY's CORBA host
     * <ul>
     * <li>Scope: STOCKERDISPLAY</li>
     * <li>Default value: {@value}</li>
     * </ul>
     */
    public final ConfigurationKey CORBA_HOST = createKey("CorbaHost", String.class).withDefault("$Var(STOCKERDISPLAY.Host)");
    
    /**
     * Property name of the STOCKERDISPLAY's CORBA port
     * <ul>
     * <li>Scope: STOCKERDISPLAY</li>
     * <li>Default value: {@value}</li>
     * </ul>
     */
    public final ConfigurationKey CORBA_PORT = createKey("CorbaPort", String.class).withDefault("$Var(STOCKERDISPLAY.ORBD_PORT)");
    
    /**
     * Property name of advanced to define the STOCKERDISPLAY's CORBA init parameters
     * <ul>
     * <li>Scope: STOCKERDISPLAY</li>
     * <li>Default value: {@value}</li>
     * </ul>
     */
    public final ConfigurationKey CORBA_INIT_PARAMS = createKey("CorbaInitParams", String.class).withDefault("NameService=corbaloc::$Var(STOCKERDISPLAY.Host):$Var(STOCKERDISPLAY.ORBD_PORT)");
    
    /**
     * Property name of the path to the STOCKERDISPLAY's XML configuration file
     * <ul>
     * <li>Scope: STOCKERDISPLAY</li>
     * <li>Default value: {@value}</li>
     * </ul>
     */
    public final ConfigurationKey STOCKER_XML_PATH = createKey("StockerConfig", String.class).withDefault("$Var(STOCKERDISPLAY.stocker-config)");
    
    /**
     * Property name of the check interval for the STOCKERDISPLAY status in seconds
     * <ul>
     * <li>Scope: STOCKERDISPLAY</li>
     * <li>Default value: {@value}</li>
     * </ul>
     */
    public final ConfigurationKey CHECK_INTERVAL_SECONDS = createKey("CheckIntervalSeconds", String.class).withDefault("30");
    
    /**
     * Property name of the STOCKERDISPLAY's Server RMI URL
     * <ul>
     * <li>Scope: STOCKERDISPLAY</li>
     * <li>Default value: {@value}</li>
     * </ul>
     */
    public final ConfigurationKey CHECK_DISPLAY_RMI_URL = createKey("StockerDisplayRMI", String.class).withDefault("//$Var(Host):$Var(CCENTER.Port)/StockerDisplayRMI");
    
}
