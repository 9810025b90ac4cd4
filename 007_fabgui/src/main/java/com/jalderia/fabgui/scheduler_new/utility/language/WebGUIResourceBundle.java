/*
 * Supplies a ListResourceBundle whose entries come from the plug-in's language configuration entry
 * for the current language, as returned by the config manager or by the service manager's config
 * service. getContents fetches the configured line, fromCfgLine splits it into key/value pairs,
 * getHTMLUnMaskedString turns entity masks back into characters, and the key prefix
 * "<plugin>.Lan." is cut off. The resulting keys are the ones CLanguageLoader.replaceFields asks
 * for by field name.
 */
package com.jalderia.fabgui.scheduler_new.utility.language;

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

public class WebGUIResourceBundle extends ListResourceBundle implements UIConstants
{
  private static final Logger log = Logger.getLogger (WebGUIResourceBundle.class);

  String m_PluginID = "";

  UIServiceInterface m_theServiceManager = null;

  public WebGUIResourceBundle (UIServiceInterface p_ServiceManager, String p_PluginID)
  {
    m_PluginID = p_PluginID;
    m_theServiceManager = p_ServiceManager;
  }

  /**
   * Without a service manager the entry is read from the config manager directly.
   */
  @Override
  protected Object[][] getContents ()
  {
    // Stays empty when the entry is missing, is not a DefaultConfigEntry, or the lookup fails; the
    // bundle then has no keys and getString throws MissingResourceException.
    Object l_Content[][] = new Object[0][0];

    StringBuffer l_Buf = new StringBuffer ();
    l_Buf.append (".Lan.");

    // prefix that is stripped from each configured key
    String l_Template = m_PluginID + ".Lan.";

    try
    {
      ConfigEntry theEntry = null;
      String theCfgID = m_PluginID + ".Data.Language";

      // Example: plug-in ID "SCHED" gives config ID "SCHED.Data.Language", read for the language
      // that LanguageManager2.getLanguage returns.
      ConfigKey theKey =
        new ConfigKey ("LANGUAGE", LanguageManager2.getLanguage (), theCfgID);
      if (m_theServiceManager == null)
        theEntry = ConfigManager.getInstance ().getEntry (theKey);
      else
        {
          CfgDataInterface theCfgService = (CfgDataInterface) m_theServiceManager.getLocalService ("GUI.Service.ConfigService");

          theEntry = theCfgService.getConfiguration (null, theKey);
        }
      if (theEntry instanceof DefaultConfigEntry)
      {
        Hashtable l_ConfigHash = fromCfgLine(((DefaultConfigEntry)theEntry).getCfgLine());

        l_Content = new Object[l_ConfigHash.size()][2];
        int i = 0;
        for(Enumeration l_Enum = l_ConfigHash.keys();l_Enum.hasMoreElements();)
        {
          String l_Key   = (String)l_Enum.nextElement();
          String l_Value = (String)l_ConfigHash.get(l_Key);

          l_Value = getHTMLUnMaskedString(l_Value);
          try
          {
            // Cuts the prefix by length without checking that it matches: "SCHED.Lan.LOC_OK"
            // becomes "LOC_OK", and a key shorter than the prefix throws and is stored as an empty
            // pair.
            String l_NewKey = l_Key.substring(l_Template.length(),l_Key.length());
            l_Content[i][0] = l_NewKey;
            l_Content[i][1] = l_Value;
          }
          catch(IndexOutOfBoundsException p_Ex)
          {
            log.debug("Error while parsing the value <"+l_Key+">!",p_Ex);
            l_Content[i][0] = "";
            l_Content[i][1] = "";
          }
          i++;
        }
      }
    }
    catch (UIException uiex)
    {
      log.debug( "Error with language config:", uiex );
    }

    return l_Content;
  }

  protected Hashtable<String,String> fromCfgLine(String theCfgLine)
  {
    Hashtable<String,String> theTable = new Hashtable<String,String>();
    // Values are split at '>', so a literal '>' inside a value has to be masked as &gt; in the
    // stored line.
    StringTokenizer theST = new StringTokenizer(theCfgLine, ">");

    while(theST.hasMoreElements())
    {
      String theToken = theST.nextToken();
      if((!theToken.startsWith("<DATA "))&&(!theToken.startsWith("</DATA>")))
      {
        theToken = theToken.trim();
        // Tokens with no '=', such as the closing tag, are dropped.
        int theIndex = theToken.indexOf("=");
        if(theIndex!=-1)
          {
          // Index 1 skips the leading '<'; only the first '=' splits, so "<SCHED.Lan.LOC_X=a=b"
          // gives key "SCHED.Lan.LOC_X" and value "a=b", and a repeated key keeps its last value.
          String theKey=theToken.substring(1, theIndex);
          String theValue=theToken.substring(theIndex+1);
          theTable.put(theKey.trim(), theValue.trim());
          }
      }
     }//end 1- while
     return theTable;
  }//end fromCfgLine

  //this method to UnMasked the string with its original context.

  protected String getHTMLUnMaskedString(String p_MaskedString)
  {
    // Example: "a &lt;b&gt; &amp; c" becomes "a <b> & c".
    Hashtable<String, String> l_ConvertMap = new Hashtable<String,String>();

    l_ConvertMap.put ("&lt;", "<");
    l_ConvertMap.put ("&gt;", ">");
    l_ConvertMap.put ("&amp;", "&");
    l_ConvertMap.put ("&quot;", "\"");

    for(String l_MaskedSign : l_ConvertMap.keySet())
    {
       // Replaces until no occurrence remains, so "&amp;lt;" can end up as "<" depending on key
       // iteration order.
       while(p_MaskedString.indexOf(l_MaskedSign) >= 0)
        {
           p_MaskedString = p_MaskedString.replace(l_MaskedSign, l_ConvertMap.get(l_MaskedSign));
        }
    }
    return p_MaskedString;
  }
}
