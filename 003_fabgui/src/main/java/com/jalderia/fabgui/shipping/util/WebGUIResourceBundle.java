package com.jalderia.fabgui.shipping.util;

import com.jalderia.fabgui.webgui.UIConstants;
import com.jalderia.fabgui.webgui.config.ConfigEntry;
import com.jalderia.fabgui.webgui.config.ConfigKey;
import com.jalderia.fabgui.webgui.config.ConfigManager;
import com.jalderia.fabgui.webgui.config.DefaultConfigEntry;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.plugin.UIServiceInterface;
import com.jalderia.fabgui.webgui.service.CfgDataInterface;
import com.jalderia.fabgui.webgui.service.LanguageManager;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.ListResourceBundle;
import java.util.StringTokenizer;

import org.apache.log4j.Logger;

/**
 * A resource bundle for the WebGUI
 * 
 * 
 */
public class WebGUIResourceBundle extends ListResourceBundle implements UIConstants 
{

    private static final Logger log = Logger.getLogger(WebGUIResourceBundle.class);
    /** The id of the plugin */
    String m_PluginID = ""; 

    /** The service object to use */
    UIServiceInterface m_theServiceManager = null;

    /**
     * Constructor
     * 
     * @param p_ServiceManager	A service manager
     * @param p_PluginID		The ID of the plugin who call the bundle
     */
    public WebGUIResourceBundle(UIServiceInterface p_ServiceManager, String p_PluginID)
    {
        m_PluginID = p_PluginID;

        m_theServiceManager = p_ServiceManager;
    }

    /** 
     * Get the content of the resource file.
     * 
     * @return		The Object array with all properties readed from the 
     * 				resource file
     */
    protected Object[][] getContents()
    {
        // Stays empty when the entry is not a DefaultConfigEntry or when a UIException is caught,
        // so the bundle then holds no keys.
        Object[][] l_Content = new Object[0][0];

        StringBuffer l_Buf = new StringBuffer();

        l_Buf.append(".Lan.");

        // Keys are cut by the length of this prefix. With a plugin id "Ship", "Ship.Lan.Title"
        // gives "Title", and a key shorter than the prefix ends up as an empty key with an empty
        // value.
        String l_Template = m_PluginID + ".Lan.";

        try
        {
            ConfigEntry theEntry = null;

            String theCfgID = m_PluginID + ".Data.Language";

            // The language is read when getContents runs, so a bundle built before a language
            // change still loads the language current at that call.
            ConfigKey theKey = new ConfigKey("LANGUAGE", LanguageManager.getLanguage(), theCfgID);

            if (m_theServiceManager == null)
            {
                // Without a service manager the entry is read from the config manager directly.
                theEntry = ConfigManager.getInstance().getEntry(theKey);
            }
            else
            {
                CfgDataInterface theCfgService = (CfgDataInterface)m_theServiceManager.getLocalService("GUI.Service.ConfigService");
                theEntry = theCfgService.getConfiguration(null, theKey);
            }

            if (theEntry instanceof DefaultConfigEntry)
            {
                Hashtable l_ConfigHash = fromCfgLine(((DefaultConfigEntry)theEntry)
                        .getCfgLine());

                // Sized from the hashtable, so every index written below stays in range; there
                // is one row per parsed key.
                l_Content = new Object[l_ConfigHash.size()][2];

                // Write the Content into the ResourceBundle
                int i = 0;

                Enumeration l_Enum = l_ConfigHash.keys();

                while (l_Enum.hasMoreElements())
                {
                    String l_Key = (String)l_Enum.nextElement();

                    String l_Value = (String)l_ConfigHash.get(l_Key);

                    // Unmasking happens before the key is checked, so even a skipped row pays
                    // for the conversion.
                    l_Value = getHTMLUnMaskedString(l_Value);

                    try 
                    {
                        // Only the length of the prefix is removed; the start of the key is
                        // not compared against it.
                        String l_NewKey = l_Key.substring(l_Template.length(), l_Key.length());

                        l_Content[i][0] = l_NewKey;

                        l_Content[i][1] = l_Value;
                    }
                    catch (IndexOutOfBoundsException p_Ex)
                    { 
                        log.debug("Error while parsing the value <" + l_Key + ">!", p_Ex);

                        // The row is kept, not dropped, so the array size still matches the
                        // hashtable. The empty key it carries stands for the failed entry.
                        l_Content[i][0] = "";

                        l_Content[i][1] = "";
                    }

                    i++;
                }
            }
        }
        catch (UIException uiex)
        {
            log.error("Error with language config:",uiex);
        }

        return l_Content;
    }

    /**
     * Parse the CfgLine and insert its information into a Hashtable.
     * 
     * @param theCfgLine   the cfg line from the returned configuration
     *                     file. 
     * @return returns a hashtable which contains all mapping of the CfgLine. E.g.
     *         - CfgLine: "<DATA Label= "value"@><@Plugin="webguiutil"@></DATA>"
     *         - Hashtbale: Key "Label", Value "value") 
     */
    protected Hashtable<String,String> fromCfgLine(String theCfgLine)
    {
        Hashtable<String,String> theTable = new Hashtable<String,String>();

        // Splitting on ">" removes the closing bracket, so each token looks like "<Label=
        // \"value\"@" or "<@Plugin=\"webguiutil\"@".
        StringTokenizer theST = new StringTokenizer(theCfgLine, ">");

        while (theST.hasMoreElements())
        {
            String theToken = theST.nextToken();

            // The opening and closing DATA tokens carry no pair, but a token is only skipped if it
            // starts exactly with these texts before trimming.
            if (!theToken.startsWith("<DATA ") && !theToken.startsWith("</DATA>"))
            {
                theToken = theToken.trim();

                int theIndex = theToken.indexOf("=");

                if (theIndex != -1)
                {
                    // Starts at 1 to drop the leading "<". A token with "=" but no "<" loses its
                    // first key character.
                    String theKey = theToken.substring(1, theIndex);
                    // The value keeps whatever follows "=", such as quotes and the trailing "@",
                    // apart from surrounding whitespace.
                    String theValue = theToken.substring(theIndex + 1);
                    // A repeated key overwrites the earlier value, so the last one wins.
                    theTable.put(theKey.trim(), theValue.trim());
                }
            }
        }

        return theTable;
    }

    /**
     * Convert the masked HTML Tags into the correct Characters
     * 
     * e.g. "&amp;lt;test&amp;gt;" would be "<test>"
     * 
     * @param p_MaskedString	The masked String
     * 
     * @return	The UnMasked String
     */
    protected String getHTMLUnMaskedString(String p_MaskedString)
    {
        // This Hashtable maps all corresponding masked and unmasked tokens
        Hashtable<String,String> l_ConvertMap = new Hashtable<String,String>();

        l_ConvertMap.put("&lt;", "<");

        l_ConvertMap.put("&gt;", ">");

        l_ConvertMap.put("&amp;", "&");

        l_ConvertMap.put("&quot;", "\"");

        // Go through all Keys in the Hashtable
        for (String l_MaskedSign : l_ConvertMap.keySet())
        {
            // Convert all token corresponding to the key inside the String

            while (p_MaskedString.indexOf(l_MaskedSign) >= 0)
            {
                p_MaskedString = p_MaskedString.replace(l_MaskedSign, l_ConvertMap.get(l_MaskedSign));
            }
        }

        return p_MaskedString;
    }
}
