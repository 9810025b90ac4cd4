package com.jalderia.fabgui.toollist;

import com.jalderia.fabgui.webgui.UIConstants;

/**
 * Definitions/Constants of the Tool-Plugin
 *
 */
public interface ToolConstants extends UIConstants
{

    /*=========================================================================*/
    /* Tool - Constants                                                        */
    /*=========================================================================*/
    
    /**
     * current Version of the Tool-Plugin
     */
    public final String TOOL_PLUGIN_VERSION = "V3.0 [11/02/2006]";

    /**
     * ID of the Tool-Plugin
     */
    public final String TOOL_PLUGIN_ID     = "TOOL";

   /**
     * Name of the Tool-Plugin
     */
    public final String TOOL_PLUGIN_NAME   = "Tool Configuration";

    
    
    /**
     * basic package of the Tool-Plugin
     */
    public final String TOOL_PACKAGE       = "com.jalderia.fabgui.toollist";

    /**
     * Banner of the Tool-Plugin
     */
    public final String TOOL_BANNER        = "  Tool-List-PlugIn:         " + TOOL_PLUGIN_VERSION;
    
    
    /*=========================================================================*/
    /* Tool - Services                                                         */
    /*=========================================================================*/

    public final String SERVICE_TOOL       = TOOL_PLUGIN_ID + ".Service.Location";

    
    /*=========================================================================*/
    /* Tool - Parameters                                                       */
    /*=========================================================================*/

    /**
     * MODULE of the GUI-Automation
     */
    public final String MODULE_AUTOMATION  = "NOT DEFINED";
    
    /**
     * Base for all the used Keys for data exchange of the Tool-PlugIn
     */
    public final String TOOL_KEY_BASE = TOOL_PLUGIN_ID + ".Key.";

    /**
     * actual entity (transmitted as value)
     */
    public final String TOOL_PARAM_ENTITY = "GUI.Param.Entity";
    
    
    /**
     * actual module (transmitted as value)
     */
    public final String TOOL_PARAM_MODULE = "GUI.Param.Module";
    
    
    /**
     * All TOOL_KEY_* values share TOOL_KEY_BASE, giving e.g. "TOOL.Key.Favorites" as the stored
     * data key.
     */
    public final String TOOL_KEY_FAVORITES = TOOL_KEY_BASE + "Favorites";
    
    /**
     * Module, currently selected
     */
    public final String TOOL_KEY_MODULE    = TOOL_KEY_BASE + "Module";
    
    /**
     * Location, currently selected
     */
    public final String TOOL_KEY_LOCATION  = TOOL_KEY_BASE + "Location";

    /**
     * Entity, currently selected.
     */
    public final String TOOL_KEY_ENTITY    = TOOL_KEY_BASE + "Entity";

    
    /**
     * The TOOL_SRP_* names match the configuration key names in ToolListConfigurationKeys, e.g.
     * "MachineRegistry" and "FavouritesCount".
     */
    public final String TOOL_SRP_MACHINE_REGISTRY  = "MachineRegistry";
    
    public final String TOOL_SRP_FAVOURITES_DB     = "FavouritesDB";
    
    public final String TOOL_SRP_FAVOURITES_COUNT  = "FavouritesCount";

    public final String TOOL_SRP_DB_SCHEMA         = "DBSchema";
    
   
    /**
     * Built from the plugin ID, so it resolves to "TOOL.LogLevel".
     */
    public final String TOOL_INIT_LOGLEVEL         = TOOL_PLUGIN_ID + ".LogLevel";
    
    /**
     * Defined Windows
     */
    public final String TOOL_WINDOW_ENTITY        = TOOL_PLUGIN_ID + ".Window.Entity";
    
    /**
     * Window IDs are all prefixed with the plugin ID; the entity tree's ID ends in "MachineTree",
     * not "EntityTree".
     */
    public final String TOOL_WINDOW_ENTITY_INPUT  = TOOL_PLUGIN_ID + ".Window.EntityInput";
    
    public final String TOOL_WINDOW_ENTITY_TREE   = TOOL_PLUGIN_ID + ".Window.MachineTree";
    
    public final String TOOL_WINDOW_FAV_TREE      = TOOL_PLUGIN_ID + ".Window.FavTree";
    
    public final String TOOL_WINDOW_FAV_SETUP     = TOOL_PLUGIN_ID + ".Window.FavSetup";
    
    /**
     * Defined Actions
     */
    public final String TOOL_ACTION_ENTITY_WINDOW   = TOOL_PLUGIN_ID + ".Action.EntityWindow";
    /**
     * Action IDs follow the same prefix scheme, giving "TOOL.Action.LocationWindow".
     */
    public final String TOOL_ACTION_LOCATION_WINDOW = TOOL_PLUGIN_ID + ".Action.LocationWindow";
    
    /**
     * Defined Styles, currently used
     */
    public final String STYLE_BOLDLABEL_FONT        = TOOL_PLUGIN_ID + ".Style.BoldLabel.Font";
    
}
