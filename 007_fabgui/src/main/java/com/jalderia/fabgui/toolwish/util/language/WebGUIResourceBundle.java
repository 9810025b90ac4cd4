package com.jalderia.fabgui.toolwish.util.language;

import com.jalderia.fabgui.webgui.UIConstants;
import com.jalderia.fabgui.webgui.config.ConfigEntry;
import com.jalderia.fabgui.webgui.config.ConfigKey;
import com.jalderia.fabgui.webgui.config.ConfigManager;
import com.jalderia.fabgui.webgui.config.DefaultConfigEntry;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.plugin.UIServiceInterface;
import com.jalderia.fabgui.webgui.service.CfgDataInterface;
import com.jalderia.fabgui.webgui.service.LanguageManager2;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.ListResourceBundle;
import java.util.StringTokenizer;

import org.apache.log4j.Logger;

/**
 * Provides the Key-Value mapping for the UI Plugin that implements this class
 */
public class WebGUIResourceBundle extends ListResourceBundle implements UIConstants {

    private static final Logger LOGGER = Logger.getLogger(WebGUIResourceBundle.class);
    // this is the name from the plugin and necessary to build the keys
    String m_PluginID = "";
    // this is the serviceManager which is the entry point to all provider aka
    // services
    UIServiceInterface m_theServiceManager = null;

    /**
     * Constructor which set the given parameters into the class
     * @param p_ServiceManager service manager
     * @param p_PluginID plugin id
     */
    public WebGUIResourceBundle(UIServiceInterface p_ServiceManager, String p_PluginID) {
        m_PluginID = p_PluginID;
        m_theServiceManager = p_ServiceManager;
    }

    /**
     * Get (Language+UTF8) String Array field of KV pair
     *
     * @return String array  `[i][0] = name of properties`, '[i][1] = value'
     */
    @Override
    protected Object[][] getContents() {
        Object[][] l_Content = new Object[0][0];
        StringBuffer l_Buf = new StringBuffer();
        l_Buf.append(".Lan.");
        // Keys from the config line are expected to start with this prefix. With plugin id "P",
        // the key "P.Lan.OK" becomes "OK" after the prefix is cut off.
        String l_Template = m_PluginID + ".Lan.";
        // load the language strings
        try {

            ConfigEntry theEntry = null;
            String theCfgID = m_PluginID + ".Data.Language";
            ConfigKey theKey = new ConfigKey("LANGUAGE", LanguageManager2.getLanguage(), theCfgID);

            // Without a service manager the entry is fetched from the config manager directly.
            if (m_theServiceManager == null) {
                theEntry = ConfigManager.getInstance().getEntry(theKey);
            } else {
                CfgDataInterface theCfgService = (CfgDataInterface) m_theServiceManager.getLocalService("GUI.Service.ConfigService");
                theEntry = theCfgService.getConfiguration(null, theKey);
            }
            // convert the data to KeyValuePair array and return the array
            if (theEntry instanceof DefaultConfigEntry) {
                Hashtable l_ConfigHash = fromCfgLine(((DefaultConfigEntry) theEntry).getCfgLine());
                // Sized from the hashtable, so each key fills exactly one row and i never goes
                // past the array bounds.
                l_Content = new Object[l_ConfigHash.size()][2];
                int i = 0;
                Enumeration l_Enum = l_ConfigHash.keys();
                while (l_Enum.hasMoreElements()) {
                    String l_Key = (String) l_Enum.nextElement();
                    String l_Value = (String) l_ConfigHash.get(l_Key);
                    try {
                        // This cuts a fixed-length prefix without checking that it really is
                        // the template, so a different prefix of equal length is removed as
                        // well. Only keys shorter than the template throw.
                        String l_NewKey = l_Key.substring(l_Template.length(), l_Key.length());
                        l_Content[i][0] = l_NewKey;
                        l_Content[i][1] = l_Value;
                    } catch (IndexOutOfBoundsException p_Ex) {
                        LOGGER.error("Error while parsing the value <" + l_Key + ">! " + p_Ex);
                        // A key too short to hold the prefix still takes up a row, as an empty
                        // key with an empty value.
                        l_Content[i][0] = "";
                        l_Content[i][1] = "";
                    }
                    i++;
                }
            }
        } catch (UIException uiex) {
            LOGGER.error("Error with language config: " + uiex);
        }

        return l_Content;
    }

    /**
     * Analyze the XML String.
     *
     * @param theCfgLine  Config data as a XML String
     *
     * @return Hash Table  storing the values
     */
    protected java.util.Hashtable fromCfgLine(String theCfgLine) {
        Hashtable theTable = new Hashtable();
        // Splitting on '>' gives one token per tag, so a '>' inside a value would split that value
        // in two.
        StringTokenizer theST = new StringTokenizer(theCfgLine, ">");
        int theIndex;
        String theToken;
        String theKey;
        String theValue;
        while (theST.hasMoreElements()) {
            theToken = theST.nextToken();
            // The enclosing DATA open and close tags are skipped; the check runs before trim, so a
            // tag with leading whitespace is not skipped.
            if (theToken.startsWith("<DATA ") || (theToken.startsWith("</DATA>"))) {
                continue;
            }
            theToken = theToken.trim();
            theIndex = theToken.indexOf("=");
            if (theIndex != -1) {
                // Starts at 1 to drop the leading '<' of the entry tag. Everything after the first
                // '=' is the value, taken raw with no unquoting, so a later duplicate key
                // overwrites an earlier one.
                theKey = theToken.substring(1, theIndex);
                theValue = theToken.substring(theIndex + 1);
                theTable.put(theKey.trim(), theValue.trim());
            }
        }
        return theTable;
    }
}
