/*
 * Translates text IDs for a language kept in static state. Translations come from the "LANGUAGE"
 * configuration named after the ID's first dot-separated segment. That configuration is read
 * through the config service when a service manager is installed, and from ConfigManager
 * otherwise. Built-in German and English tables are used when the configuration raises
 * UIException. getTextFor either translates a whole ".Lan." or ".Dlg." ID or expands each
 * "$Lan(ID)" marker in a string, and getTimeFor uses a translated text as a SimpleDateFormat
 * pattern.
 */
package com.jalderia.fabgui.webgui.service;

import com.jalderia.fabgui.webgui.UIConstants;
import com.jalderia.fabgui.webgui.config.ConfigEntry;
import com.jalderia.fabgui.webgui.config.ConfigKey;
import com.jalderia.fabgui.webgui.config.ConfigManager;
import com.jalderia.fabgui.webgui.data.Tokenizer;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.plugin.UIServiceInterface;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.Hashtable;

import org.apache.log4j.Logger;

public class LanguageManager implements UIConstants {

    private static final Logger log = Logger.getLogger(LanguageManager.class);
    private static Hashtable m_theLanguageTables = null;
    /**
     * The code is passed as-is into configuration keys. The built-in tables only tell codes
     * starting with "de" apart from all others.
     */
    private static String m_theLanguage = "en";
    private static UIServiceInterface m_theServiceManager = null;

    public static void setServiceManager(
            UIServiceInterface theServiceManager) {

        log.info("Install service manager.");
        m_theServiceManager = theServiceManager;

        // Activate language setting.
        loadLanguage();
    }

    public static void setLanguage(String theLanguage) {

        // The language configuration is reloaded only once a service manager is installed. Before
        // that, only the stored code changes.
        m_theLanguage = theLanguage;
        loadLanguage();
    }

    public static String getLanguage() {

        return (m_theLanguage);
    }

    private static void loadLanguage() {

        log.debug("loadLanguage()");

        if (m_theServiceManager == null) {
            return;
        }

        log.debug("Language: [" + getLanguage() + "]");

        try {
            CfgDataInterface theCfgService =
                    (CfgDataInterface) m_theServiceManager.getLocalService("GUI.Service.ConfigService");

            // Default configuration.
            if (theCfgService != null) {
                ConfigKey theKey =
                        new ConfigKey("LANGUAGE", getLanguage(), "GUI.Data.Language");
                // The returned entry is not kept, since getTextForID requests the configuration
                // again for each lookup. A failure here is only logged.
                theCfgService.getConfiguration(null, theKey);
            }
        } catch (Exception ex) {
            log.warn("Error loading default table.", ex);
        }
    }

    // Default translations.
    private static String getInternalTextFor(
            String theLanguage, String theTextID) {

        // Both tables are built on first use and then shared. Each holds the same six IDs.
        if (m_theLanguageTables == null) {
            m_theLanguageTables = new Hashtable();
            Hashtable theTable = null;

            // German table.
            theTable = new Hashtable();
            theTable.put("GUI.Lan.WebGUI", "Web GUI Komponentensystem");
            theTable.put(
                    "GUI.Dlg.OutOfVersion",
                    "Die Client-Version ist nicht kompatibel zur Server-Version. "
                    + "Beenden Sie den Browser oder die Applikation. Ein Browser muss nur neu "
                    + "geöffnet werden, bei Applikationen benachrichtigen Sie einen Administrator.");
            theTable.put(
                    "GUI.Dlg.NoRights",
                    "Die Anwendung verfügt nicht über die notwendigen Rechte, damit eine "
                    + "Verbindung zum Web-Server aufgebaut werden kann. Bitte fragen Sie die "
                    + "Administratoren, um die lokalen Rechte zu aktivieren.");
            theTable.put("GUI.Dlg.GeneralError",
                    "Es ist ein fataler Fehler beim Verbinden mit dem Server aufgetreten. "
                    + "Details dazu im Logfile. Bitte informieren Sie Entwickler oder Administrator.");
            theTable.put("GUI.Lan.Error", "Fehler");
            theTable.put("GUI.Dlg.HTTPNotSupported", "Das Servlet unterstützt keine HTTP-Antwort");
            m_theLanguageTables.put("de", theTable);

            // English table.
            theTable = new Hashtable();
            theTable.put("GUI.Lan.WebGUI", "Web GUI Framework");
            theTable.put(
                    "GUI.Dlg.OutOfVersion",
                    "The client version does not match the running server-version. "
                    + "Please close your browser or application. Using a browser, simply "
                    + "restart. Otherwise contact the administration personnel.");
            theTable.put(
                    "GUI.Dlg.NoRights",
                    "The application is missing the necessary rights to be able to establish "
                    + "the connection to the web server. Please contact the administration "
                    + "personnel to set the correct local security policy.");
            theTable.put("GUI.Dlg.GeneralError",
                    "A fatal error has been occurred, connecting to the server. "
                    + "Details are logged to the local log file. Please inform a developer "
                    + "or administrator.");
            theTable.put("GUI.Lan.Error", "Error");
            theTable.put("GUI.Dlg.HTTPNotSupported", "The servlet doesn't support an HTTP response");
            m_theLanguageTables.put("en", theTable);
        }

        // Any code starting with "de", such as "de_AT", picks German. Everything else, such as
        // "fr", gets English. An ID missing from the table gives an empty string.
        String theID = "en";
        if (theLanguage.startsWith("de")) {
            theID = "de";
        }

        Hashtable theTable = (Hashtable) m_theLanguageTables.get(theID);
        if (theTable.containsKey(theTextID)) {
            return ((String) theTable.get(theTextID));
        }

        return "";
    }

    public static String getTextFor(String theTextID) {

        return getTextFor(getLanguage(), theTextID);
    }

    public static String getTextFor(String theLanguage, String theTextID) {

        log.debug("getTextFor(" + theTextID + ")");
        if (theTextID == null) {
            return (null);
        }

        // "$Lan(xxx)" are used to be replaced with translation
        // Non "$Lan(xxx)" translate if matching "xxx.Lan.xxx" or "xxx.Dlg.xxx"

        int theIndex = theTextID.indexOf("$Lan(");
        // An ID without a marker is translated whole only when it contains ".Lan." or ".Dlg.",
        // e.g. "GUI.Lan.Error". Any other text is only passed through Utilities.unicode.
        if (theIndex == -1) {
            if (theTextID.indexOf(".Lan.") != -1) {
                return (getTextForID(theLanguage, theTextID));
            } else if (theTextID.indexOf(".Dlg.") != -1) {
                return (getTextForID(theLanguage, theTextID));
            } else {
                log.debug("getTextFor.nontranslated(" + theTextID + ")");
                return (Utilities.unicode(theTextID));
            }
        }

        // Each pass rescans from the start and replaces the first marker, so text returned by a
        // translation is scanned again. For "Hi $Lan(GUI.Lan.Error)!", the marker starts at index
        // 3 and the ID runs from index 8 up to the closing parenthesis. The result is "Hi " +
        // translation + "!".
        while (theTextID.indexOf("$Lan(") != -1) {
            int theLength = theTextID.length();
            int theStartIndex = theTextID.indexOf("$Lan(");
            int theEndIndex = theTextID.indexOf(")", theStartIndex);
            if (theEndIndex != -1) {
                String theText = getTextForID(
                        theLanguage, theTextID.substring(theStartIndex + 5, theEndIndex));
                String theStart =
                        (theStartIndex == 0) ? "" : theTextID.substring(0, theStartIndex);
                String theEnd =
                        (theEndIndex == (theLength - 1))
                        ? "" : theTextID.substring(theEndIndex + 1);

                theTextID = theStart + theText + theEnd;
            } else {
                // Unclosed "$Lan(": nothing more to replace.
                break;
            }

            log.debug("getTextFor.modified(" + theTextID + ")");

        }

        return (Utilities.unicode(theTextID));
    }

    private static String getTextForID(
            String theLanguage, String theTextID) {

        log.debug("getTextForID(" + theTextID + ")");

        try {
            ConfigEntry theEntry = null;

            // Get GUI component ID.
            Tokenizer theTokens = new Tokenizer(theTextID, ".");
            // An ID with no dot cannot name a configuration, so it is returned unchanged.
            if (theTokens.getCount() < 2) {
                return theTextID;
            }

            // Get language config.
            String theCfgID = theTokens.getToken(0) + ".Data.Language";
            // For example, "GUI.Lan.Error" reads the "LANGUAGE" entry of "GUI.Data.Language" for
            // the requested language.
            ConfigKey theKey =
                    new ConfigKey("LANGUAGE", theLanguage, theCfgID);

            // Try #1: with ServiceManager, else directly from ConfigManager.
            if (m_theServiceManager == null) {
                theEntry = ConfigManager.getInstance().getEntry(theKey);
            } else {
                try {
                    CfgDataInterface theCfgService =
                            (CfgDataInterface) m_theServiceManager.getLocalService("GUI.Service.ConfigService");
                    theEntry = theCfgService.getConfiguration(null, theKey);
                } catch (Exception ex) {
                    // If the service lookup or call fails in any way, the entry is read from
                    // ConfigManager directly.
                    theEntry = ConfigManager.getInstance().getEntry(theKey);
                }
            }

            // Check translation.
            String theText = theEntry.getString(theTextID, "");
            // An empty translation counts as missing and moves on to the fallback below.
            if (theText.equals("") == false) {
                return theText;
            }

        } catch (UIException uiex) {
            // The built-in tables are consulted only when the configuration raised UIException.
            log.debug("Error with language config:", uiex);

            // Try #2: language table.
            String theText = getInternalTextFor(theLanguage, theTextID);
            if (theText.equals("") == false) {
                return (theText);
            }
        }

        // Last resort: an ID of three or more segments whose second segment is "Lan" or "Dlg"
        // yields its third segment. So "GUI.Lan.Error" becomes "Error" and "A.Dlg.B.C" becomes
        // "B". Any other ID comes back unchanged.
        Tokenizer theTokenizer = new Tokenizer(theTextID, ".");
        log.info("No translation: " + theTokenizer);
        if (theTokenizer.getCount() <= 2) {
            return theTextID;
        }

        String theLanID = theTokenizer.getToken(1);
        if ((theLanID.equals("Lan") == false)
                && (theLanID.equals("Dlg") == false)) {
            return theTextID;
        }
        return theTokenizer.getToken(2);
    }

    public static String getTimeFor(
            String theFormatID, long theTime) {

        return getTimeFor(getLanguage(), theFormatID, theTime);
    }

    public static String getTimeFor(String theLanguage,
            String theFormatID, long theTime) {

        try {
            // The format ID goes through full translation, so it may be a ".Lan." ID or contain
            // markers. If SimpleDateFormat rejects the pattern, or anything else throws, the
            // format ID itself is returned.
            String theFormat = getTextFor(theLanguage, theFormatID);
            return (new SimpleDateFormat(theFormat).format(new Date(theTime)));

        } catch (Exception ex) {
        }

        return theFormatID;
    }
}
