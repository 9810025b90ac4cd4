package com.jalderia.fabgui.sdplugin;

import com.jalderia.fabgui.webgui.UIConstants;

/** 
 * StockerDisplay Plugin constants
 * 
 */
public interface SDPluginConstants extends UIConstants {

    /**
     * Version
     */
    String VERSION = "1.1 [12/08/2006]";
    
    /**
     * Plugin VERSION
     */
    String SD_PLUGIN_VERSION = VERSION;
    /**
     * PlugIn id
     */
    String SD_PLUGIN_ID = "SD";
    /**
     * PlugIn name
     */
    String SD_PLUGIN_NAME = "StockerDisplay Plugin";
    
    /* ********************* fabgui SD specific REQUESTS ************************** */
    /**
     * StockerDisplay GUI request
     */         
    String SD_GUI_STOCKERDISPLAY = "SD.GUI.StockerDisplay";
    
    /**
     * Package name for the plugin's classes.
     */
    String SD_PLUGIN_PACKAGE = "com.jalderia.fabgui.sdplugin";
    
    /* ********************* STUFF used by setup and requested at startup ************************* */
    String CFG_CORBA_PORT = "CorbaPort";
    /**
     * These are configuration key names read at startup; changing a value breaks lookup of
     * existing configuration entries.
     */
    String CFG_CORBA_HOST = "CorbaHost";
    String CFG_CORBA_INIT_PARAMS = "InitParams";
    String CFG_STOCKERS_XML = "Stockers";
    String CFG_STOCKERCHECK = "StockersCheck";
    String CFG_STOCKERDISPLAY_RMI = "StockerDisplayRMIAddress";
    /**
     * Name under which the ORB is registered.
     */
    String ORB_NAME = "StockerGUI";
    
    /**
     * Darkening constant
     */
    double DARKENING = 0.7;
    
    /**
     * Marker string used when no GUI configuration is present.
     */
    String ERR_NO_GUICONFIG = "NO_GUI_CONFIG";
 
    /**
     * Service name
     */
    String SERVICE_SDPLUGIN = "SD.Service.StockerDisplay";
    
}
