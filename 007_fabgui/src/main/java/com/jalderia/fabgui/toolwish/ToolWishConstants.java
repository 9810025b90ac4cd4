/*
 * Holds the ToolWish plug-in's shared constants: identifiers, log and window names, request action
 * names, registry and data-key names, language-key prefixes and tool-table settings. Because this
 * is an interface, every field is implicitly public, static and final, and any class implementing
 * it can use the names unqualified. Most string identifiers are built by prefixing the plug-in ID,
 * so changing TOOLWISH_PLUGIN_ID changes them all together.
 */
package com.jalderia.fabgui.toolwish;

import com.jalderia.fabgui.webgui.UIConstants;

public interface ToolWishConstants extends UIConstants {
    
	static final String TOOLWISH_PLUGIN_VERSION  = "V1.00 [06/07/2007]";
    static final String TOOLWISH_PLUGIN_ID       = "TOOLWISH";
    static final String TOOLWISH_PLUGIN_NAME     = "ToolWish plug-in";
    static final String TOOLWISH_PACKAGE         = "com.jalderia.fabgui.toolwish";
    
    /**
     * The banner joins the plug-in name and version with fixed spacing, for example "  ToolWish
     * plug-in:     " followed by the version string.
     */
    static final String TOOLWISH_BANNER          = 
        "  " + TOOLWISH_PLUGIN_NAME + ":     " + 
        TOOLWISH_PLUGIN_VERSION;
        
    /**
     * Prefixing with the plug-in ID gives, for example, "TOOLWISH.Service.ToolWish".
     */
    static final String SERVICE_TOOLWISH         = TOOLWISH_PLUGIN_ID + ".Service.ToolWish";
    static final String TOOLWISH_KEY_BASE        = TOOLWISH_PLUGIN_ID + ".Key.";
    static final String TOOLWISH_INIT_LOGLEVEL   = TOOLWISH_PLUGIN_ID + ".LogLevel";
    
    static final String TOOLWISH_WINDOW          = TOOLWISH_PLUGIN_ID + ".Window.ToolWishMainWindow";
	
	// originator constants
	static final String APC_ORIGINATOR_ID 			     = "FabGUI/ToolWish";
	
	// action constants
	static final String APC_ACTION_TYPE                  = "ToolWishRequest";
	
	// sub action constants
	static final String APC_SUBACTION_REQUEST            = "getToolWishes";
	static final String APC_SUBACTION_SUBMIT             = "submitToolWishes";
	
    static final String APC_REGISTRY                     = "APCRegistry";
	static final String MES_REGISTRY                     = "MesRegistry";

	static final String PD                               = "PD";
	static final String MAINPD                           = "MAINPD";
	static final String MASKLEVEL                        = "MASKLEVEL";
	
    /**
     * Language keys nest under this prefix, so LANG_KEY_LABEL evaluates to
     * "fabgui.TOOLWISH.Label.".
     */
    static final String LANG_KEY                         = "fabgui." + TOOLWISH_PLUGIN_ID + ".";
    static final String LANG_KEY_LABEL                   = LANG_KEY + "Label" + ".";
    static final String LANG_KEY_ERROR                   = LANG_KEY + "Error" + ".";
    static final String LANG_KEY_MESSAGE                 = LANG_KEY + "Message" + ".";
    static final String LANG_KEY_HTML                    = LANG_KEY + "HTML" + ".";
    static final String LANG_KEY_COMBOBOX_LABEL          = LANG_KEY + "ComboBox.Label" + ".";
    
    static final int MAX_HISTORY_LENGTH                  = 80; // maximimum number of characters in the "History" column in the tool wish table
    static final int MAX_HISTORY_ENTRY_COUNT             = 5;  // number of latest history entries which are included in tool wish dialog when history button was clicked
    /**
     * Together with MAX_TOOL_SCORE_VALUE, this gives a score range from -100 to 100.
     */
    static final int MIN_TOOL_SCORE_VALUE                = -100;
    static final int MAX_TOOL_SCORE_VALUE                = 100;
    
    // columns of the tooltable
    static final int TOOLWISH_COLUMN_COUNT               = 5;
    /**
     * These column indexes run from 0 to 4, which matches the column count of 5.
     */
    static final int TOOLWISH_COLUMN_ENTITY_ID           = 0;
    static final int TOOLWISH_COLUMN_WISH                = 1;
    static final int TOOLWISH_COLUMN_CHAMBER_WISH        = 2;
    static final int TOOLWISH_COLUMN_SCORE               = 3;
    static final int TOOLWISH_COLUMN_HISTORY             = 4;
    
    static final String NOT_SET_VALUE                    = "not set";
    
    static final String MUST                             = "MUST";
    static final String NEVER                            = "NEVER";
    
    /**
     * This evaluates to "fabgui.TOOLWISH.Label.0012", and SHOW_FULL_HISTORY to the same prefix
     * followed by "0013".
     */
    static final String TOOLWISH_ENTRY                   = LANG_KEY_LABEL + "0012";
    static final String SHOW_FULL_HISTORY                = LANG_KEY_LABEL + "0013";
    
}
