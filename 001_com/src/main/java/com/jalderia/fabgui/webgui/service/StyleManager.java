/*
 * Resolves typed style values (numbers, flags, strings, colors, fonts, borders, shapers, images,
 * icons, dimensions and style IDs) for a style ID, returning the caller's default when nothing is
 * found. Every getter first fetches a config entry through getConfigEntry, which asks the config
 * service of the static service manager or, when no manager is set or loading fails, the local
 * ConfigManager. All getters except getStyle read the raw string first; if that string is itself a
 * style entry, they recurse on it, so one style can alias another. setServiceManager should be
 * called before lookups so that styles come from the service rather than the local fallback.
 */
package com.jalderia.fabgui.webgui.service;

import com.jalderia.fabgui.webgui.UIConstants;
import com.jalderia.fabgui.webgui.config.ConfigEntry;
import com.jalderia.fabgui.webgui.config.ConfigKey;
import com.jalderia.fabgui.webgui.config.ConfigManager;
import com.jalderia.fabgui.webgui.config.DefaultConfigEntry;
import com.jalderia.fabgui.webgui.data.Selector;
import com.jalderia.fabgui.webgui.data.Tokenizer;
import com.jalderia.fabgui.webgui.gui.data.StyleID;
import com.jalderia.fabgui.webgui.gui.shaper.Shaper;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.plugin.UIServiceInterface;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Image;

import javax.swing.Icon;
import javax.swing.border.Border;

import org.apache.log4j.Logger;

public class StyleManager implements UIConstants {
    
    /**
     * Log output of this class goes to the RemoteServiceManager logger category.
     */
    private static final Logger log = Logger.getLogger(RemoteServiceManager.class);
    /**
     * Shared static state for all callers; while it is null, getConfigEntry resolves styles only
     * through the local ConfigManager.
     */
    private static UIServiceInterface m_theServiceManager = null;
    
    public static void setServiceManager(UIServiceInterface theServiceManager) {
        m_theServiceManager = theServiceManager;
        // Setting the manager immediately triggers a style load, so the manager must already be
        // able to serve "GUI.Service.ConfigService"; a failure there is only logged.
        loadStyle();
    }
    
    private static void loadStyle() {
        try {
            // A null manager raises a NullPointerException here, which the catch below turns into
            // a logged warning.
            CfgDataInterface theCfgService = (CfgDataInterface) m_theServiceManager.getLocalService("GUI.Service.ConfigService");
            if (theCfgService != null) {
                ConfigKey theKey = new ConfigKey("STYLE", "$Style", "GUI.Data.Style");
                // The returned entry is not kept; only the request for the "GUI.Data.Style"
                // configuration is made through the service.
                theCfgService.getConfiguration(null, theKey);
            }
        } catch (Exception ex) {
            log.warn("Error loading default table.", ex);
        }
    }
    
    /**
     * Example: if "App.Style.Size" holds the raw value "App.Style.Base", that value is a style
     * entry, so the call recurses with "App.Style.Base"; if that entry holds "12", the entry
     * converts it and 12 is returned.
     */
    public static int getInteger(String theStyleID, int theDefault) {
        ConfigEntry theEntry = getConfigEntry(theStyleID);
        if (theEntry == null) {
            return theDefault;
        }
        // The raw string is read only to test whether it names another style; the typed conversion
        // is done by the entry afterwards.
        String theValue = theEntry.getString(theStyleID, null);
        if (theValue == null) {
            return theDefault;
        }
        if (isStyleEntry(theValue)) {
            return getInteger(theValue, theDefault);
        } else {
            // Conversion is left to the entry, which receives the same default.
            return theEntry.getInteger(theStyleID, theDefault);
        }
    }
    
    /**
     * Resolves like getInteger, including alias recursion, but converts to long.
     */
    public static long getLong(String theStyleID, long theDefault) {
        ConfigEntry theEntry = getConfigEntry(theStyleID);
        if (theEntry == null) {
            return theDefault;
        }
        String theValue = theEntry.getString(theStyleID, null);
        if (theValue == null) {
            return theDefault;
        }
        if (isStyleEntry(theValue)) {
            return getLong(theValue, theDefault);
        } else {
            return theEntry.getLong(theStyleID, theDefault);
        }
    }
    
    
    /**
     * Resolves like getInteger, but converts to double.
     */
    public static double getDouble(String theStyleID, double theDefault) {
        ConfigEntry theEntry = getConfigEntry(theStyleID);
        if (theEntry == null) {
            return theDefault;
        }
        String theValue = theEntry.getString(theStyleID, null);
        if (theValue == null) {
            return theDefault;
        }
        if (isStyleEntry(theValue)) {
            return getDouble(theValue, theDefault);
        } else {
            return theEntry.getDouble(theStyleID, theDefault);
        }
    }
    
    /**
     * Resolves like getInteger, but converts to boolean.
     */
    public static boolean getBoolean(String theStyleID, boolean theDefault) {
        ConfigEntry theEntry = getConfigEntry(theStyleID);
        if (theEntry == null) {
            return theDefault;
        }
        String theValue = theEntry.getString(theStyleID, null);
        if (theValue == null) {
            return theDefault;
        }
        if (isStyleEntry(theValue)) {
            return getBoolean(theValue, theDefault);
        } else {
            return theEntry.getBoolean(theStyleID, theDefault);
        }
    }
    
    public static String getString(String theStyleID, String theDefault) {
        // Unlike the other getters, both the ID and the default pass through $Var( substitution
        // before lookup, and the raw value is returned without conversion; a recursive call
        // substitutes again on the alias.
        theStyleID = replaceEnvValue(theStyleID);
        theDefault = replaceEnvValue(theDefault);
        ConfigEntry theEntry = getConfigEntry(theStyleID);
        if (theEntry == null) {
            return theDefault;
        }
        String theValue = theEntry.getString(theStyleID, null);
        if (theValue == null) {
            return theDefault;
        }
        if (isStyleEntry(theValue)) {
            return getString(theValue, theDefault);
        } else {
            return theValue;
        }
    }
    
    /**
     * Same alias resolution as getInteger; the entry parses the color.
     */
    public static Color getColor(String theStyleID, Color theDefault) {
        ConfigEntry theEntry = getConfigEntry(theStyleID);
        if (theEntry == null) {
            return theDefault;
        }
        String theValue = theEntry.getString(theStyleID, null);
        if (theValue == null) {
            return theDefault;
        }
        if (isStyleEntry(theValue)) {
            return getColor(theValue, theDefault);
        } else {
            return theEntry.getColor(theStyleID, theDefault);
        }
    }
    
    /**
     * Same alias resolution; the entry builds the font.
     */
    public static Font getFont(String theStyleID, Font theDefault) {
        ConfigEntry theEntry = getConfigEntry(theStyleID);
        if (theEntry == null) {
            return theDefault;
        }
        String theValue = theEntry.getString(theStyleID, null);
        if (theValue == null) {
            return theDefault;
        }
        if (isStyleEntry(theValue)) {
            return getFont(theValue, theDefault);
        } else {
            return theEntry.getFont(theStyleID, theDefault);
        }
    }
    
    /**
     * Same alias resolution; the entry builds the border.
     */
    public static Border getBorder(String theStyleID, Border theDefault) {
        ConfigEntry theEntry = getConfigEntry(theStyleID);
        if (theEntry == null) {
            return theDefault;
        }
        String theValue = theEntry.getString(theStyleID, null);
        if (theValue == null) {
            return theDefault;
        }
        if (isStyleEntry(theValue)) {
            return getBorder(theValue, theDefault);
        } else {
            return theEntry.getBorder(theStyleID, theDefault);
        }
    }
    
    /**
     * Same alias resolution; the entry builds the shaper.
     */
    public static Shaper getShaper(String theStyleID, Shaper theDefault) {
        ConfigEntry theEntry = getConfigEntry(theStyleID);
        if (theEntry == null) {
            return theDefault;
        }
        String theValue = theEntry.getString(theStyleID, null);
        if (theValue == null) {
            return theDefault;
        }
        if (isStyleEntry(theValue)) {
            return getShaper(theValue, theDefault);
        } else {
            return theEntry.getShaper(theStyleID, theDefault);
        }
    }
    
    /**
     * Gets the Image object configured for the given style ID.
     */
    public static Image getImage(String theStyleID, Image theDefault) {
        // Same alias resolution; the entry loads the image.
        ConfigEntry theEntry = getConfigEntry(theStyleID);
        if (theEntry == null) {
            return theDefault;
        }
        String theValue = theEntry.getString(theStyleID, null);
        if (theValue == null) {
            return theDefault;
        }
        if (isStyleEntry(theValue)) {
            return getImage(theValue, theDefault);
        } else {
            return theEntry.getImage(theStyleID, theDefault);
        }
    }
    
    /**
     * Gets the Icon object configured for the given style ID.
     */
    public static Icon getIcon(String theStyleID, Icon theDefault) {
        // Same alias resolution; the entry loads the icon.
        ConfigEntry theEntry = getConfigEntry(theStyleID);
        if (theEntry == null) {
            return theDefault;
        }
        String theValue = theEntry.getString(theStyleID, null);
        if (theValue == null) {
            return theDefault;
        }
        if (isStyleEntry(theValue)) {
            return getIcon(theValue, theDefault);
        } else {
            return theEntry.getIcon(theStyleID, theDefault);
        }
    }
    
    /**
     * Same alias resolution; the entry parses the dimension.
     */
    public static Dimension getDimension(String theStyleID, Dimension theDefault) {
        ConfigEntry theEntry = getConfigEntry(theStyleID);
        if (theEntry == null) {
            return theDefault;
        }
        String theValue = theEntry.getString(theStyleID, null);
        if (theValue == null) {
            return theDefault;
        }
        if (isStyleEntry(theValue)) {
            return getDimension(theValue, theDefault);
        } else {
            return theEntry.getDimension(theStyleID, theDefault);
        }
    }
    
    public static StyleID getStyle(String theStyleID, StyleID theDefault) {
        ConfigEntry theEntry = getConfigEntry(theStyleID);
        if (theEntry == null) {
            return theDefault;
        }
        String theValue = theEntry.getString(theStyleID, null);
        if (theValue == null) {
            return theDefault;
        }
        // This getter does not follow aliases: any non-null raw value is handed straight to the
        // entry for conversion to a StyleID.
        return theEntry.getStyle(theStyleID, theDefault);
    }
    
    public static String replaceEnvValue(String item) {
        // Only strings containing "$Var(" go to the config service for substitution; null or other
        // strings are returned unchanged.
        if (item != null && item.indexOf("$Var(") != -1) {
            try {
                CfgDataInterface theCfgService = (CfgDataInterface) m_theServiceManager.getLocalService("GUI.Service.ConfigService");
                if (theCfgService != null) {
                    item = theCfgService.getEnvironment(item);
                }
            } catch (Exception ex) {
                // On any failure, including a missing service manager, the item is returned as it
                // was and a warning is logged.
                log.warn("Error getEnvironment().", ex);
            }
        }
        return item;
    }
    
    private static boolean isStyleEntry(String theStyleID) {
        /*
         * Reduce to the plain selector
         */
        theStyleID = new Selector(theStyleID).getSelector();
        
        /* 
         * Here we look for the style entry
         */
        boolean theStyleFlag = theStyleID.indexOf(".Style.") != -1;
        // The test runs on the selector produced by Selector, not on the raw ID; for example
        // "App.Style.Font" contains ".Style." and passes this step, while "Style.Font" does not.
        if (!theStyleFlag) {
            return false;
        }
        
        /*
         * The name has at least three entries with dot separator
         */
        Tokenizer theTokens = new Tokenizer(theStyleID, ".");
        // The ID also needs at least three dot-separated tokens to count as a style entry.
        if (theTokens.getCount() < 3) {
            return false;
        }
        
        /* 
         * This is a style entry.
         */
        return true;
    }
    
    private static ConfigEntry getConfigEntry(String theStyleID) {
        try {
            if (isStyleEntry(theStyleID) == false) {
                // IDs that are not style entries get a fresh DefaultConfigEntry instead of a
                // lookup.
                return new DefaultConfigEntry();
            }
            
            /* 
             * Computes the package name
             */
            Tokenizer theTokens = new Tokenizer(theStyleID, ".");
            // The configuration ID is the first token of the raw ID plus ".Data.Style"; for
            // example "App.Style.Font" gives "App.Data.Style".
            String theCfgID = theTokens.getToken(0)+".Data.Style";
            ConfigKey theKey = new ConfigKey("STYLE", "$Style", theCfgID);
            
            /*
             * Without a service manager the style is loaded locally
             */
            if (m_theServiceManager == null) {
                // Without a service manager, only the local ConfigManager is consulted.
                return ConfigManager.getInstance().getEntry(theKey);
            }
            
            /*
             * Normal case..the style is loaded via CfgData service
             * from the server
             */
            try {
                // Any exception here, including a NullPointerException from a null service,
                // switches to the local ConfigManager below.
                CfgDataInterface theCfgService = (CfgDataInterface) m_theServiceManager.getLocalService("GUI.Service.ConfigService");
                return theCfgService.getConfiguration(null, theKey);
            } catch (Exception ex) {
                /*
                 * If there was a loading error fall back to the local config manager
                 */
                return ConfigManager.getInstance().getEntry(theKey);
            }
        } catch (UIException uiex) {
            // A UIException from the local ConfigManager lookups ends here and yields a
            // DefaultConfigEntry, so callers fall back to their defaults.
            log.warn("Error with style config:"+uiex);
            return new DefaultConfigEntry();
        }        
    }
}
