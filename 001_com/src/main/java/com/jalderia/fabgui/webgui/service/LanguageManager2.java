package com.jalderia.fabgui.webgui.service;

import com.jalderia.fabgui.webgui.UIConstants;

import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.sql.Date;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import org.apache.log4j.Logger;

/**
 * Manages the application texts according to the selected language,
 * loaded as resource bundles from a configurable URL.<br><br>
 * Note : - Falls back to the default language when a key is missing.<br>
 *        - All methods are static.
 */
public class LanguageManager2 implements UIConstants {

    /**
     * Logger for the class.
     */
    private static final Logger log = Logger.getLogger(LanguageManager2.class);

    public static final String LANG_FILE_NAME = "fabgui";
    public static final String DEFAULT_LANGUAGE = "en";

    private static ResourceBundle m_RESOURCE_BUNDLE = null;
    private static URL m_urlAddress = null;
    private static URLClassLoader m_urlLoader = null;
    private static String m_theLanguage = null;
    private static String m_theLanguageURL = null;
    private static boolean defaultisloaded = false;
    /**
     * Holds the bundles loaded so far by language code. getString reads only from here.
     */
    private final static Map<String, ResourceBundle> m_loadedLanguage = new HashMap<String, ResourceBundle>();

    private LanguageManager2() {
    }

    /**
     * Returns without loading when the URL or the language is blank. A malformed URL is only
     * logged, and the loader is then built on the previous or null address.
     */
    private static void loadLanguage(String theLanguage) throws Exception {
        try {

            m_RESOURCE_BUNDLE = null;

            if (m_theLanguageURL == null || m_theLanguageURL.trim().length() == 0) {
                return;
            }

            if (theLanguage == null || theLanguage.trim().length() == 0) {
                return;
            }

            m_urlAddress = new URL(m_theLanguageURL);
        } catch (MalformedURLException e) {
            log.error(e);
        }
        try {
            m_urlLoader = new URLClassLoader(new URL[]{m_urlAddress});
            // Base name "fabgui" with the usual locale lookup. Failures are thrown on to
            // setLanguage.
            m_RESOURCE_BUNDLE = ResourceBundle.getBundle(LANG_FILE_NAME,
                    new Locale(theLanguage), m_urlLoader);
            m_loadedLanguage.put(theLanguage, m_RESOURCE_BUNDLE);

        } catch (Exception e) {
            throw e;
        }

    }

    /**
     * Sets the chosen language
     */
    public static void setLanguage(String theLanguage, String url) throws Exception {
        m_theLanguageURL = url;
        m_theLanguage = theLanguage;

        log.info("Language [" + theLanguage + "] set and file [" + url + "] loaded ");

        loadLanguage(m_theLanguage);
        // The default "en" bundle is loaded once per process, on the first call that gets this
        // far. If the chosen language fails, the default is not loaded by that call.
        if (!defaultisloaded) {
            loadLanguage(DEFAULT_LANGUAGE);
            defaultisloaded = true;
        }
    }

    /**
     * Returns the URL the language files are loaded from.
     */
    public static String getUrl() {
        return (m_theLanguageURL);
    }

    /**
     * Returns the currently selected language.
     */
    public static String getLanguage() {
        return (m_theLanguage);
    }

    public static String getString(String key) {
        // Only a null key or a single space returns " ". Other blank keys are trimmed and looked
        // up.
        if (key == null || key.equals(" ")) {
            return " ";
        }

        final String trimmedKey = key.trim();
        String stringValue = null;
        try {
            // Before setLanguage has been called, the key comes back untrimmed.
            if (m_theLanguageURL == null || m_theLanguage == null) {
                return key;
            }

            if (log.isDebugEnabled()) {
                log.debug("Key = '" + trimmedKey + "'");
            }

            // first use the chosen language
            final ResourceBundle language = m_loadedLanguage.get(getLanguage());

            if (language.containsKey(trimmedKey)) {
                // key value found
                stringValue = language.getString(trimmedKey).trim();
            } else {
                if (log.isDebugEnabled()) {
                    log.debug("default Lang is using = '" + DEFAULT_LANGUAGE + "'");
                }

                // no, fallback to default language
                final ResourceBundle defaultLanguage = m_loadedLanguage.get(DEFAULT_LANGUAGE);

                if (defaultLanguage.containsKey(trimmedKey)) {
                    stringValue = defaultLanguage.getString(trimmedKey).trim();
                } else {
                    //key not found
                    stringValue = trimmedKey;
                }
            }
        } catch (Exception e) {
            log.error("error resolving language key '" + trimmedKey + "', " + "lang = '" + getLanguage() + "', default lang = '" + DEFAULT_LANGUAGE + "'", e);
            stringValue = trimmedKey;
        }
        return stringValue;
    }

    /**
     * Public method to get a parameterized static string literal text.
     *
     * @param p_String - source string reference literal
     * @param p_Params - string parameters if any
     * @return - translated string to be displayed on the UI
     * @throws IllegalArgumentException
     * @see java.text.MessageFormat
     */
    public static String getParamString(
            String p_String, Object... p_Params) throws IllegalArgumentException {

        // The parameters are applied to the translated pattern, so the quoting and brace rules of
        // MessageFormat apply to the translated text.
        return (MessageFormat.format(getString(p_String), p_Params));
    }

    /**
     * Formats a time with the date pattern found under the given key.
     *
     * @param theFormatID key of the date pattern
     * @param theTime time in milliseconds
     * @return the formatted time, or the key if formatting fails
     */
    public static String getTimeFor(String theFormatID, long theTime) {
        try {
            String theFormat = getString(theFormatID);
            return (new SimpleDateFormat(theFormat).format(new Date(theTime)));

        } catch (Exception ex) {
        }

        return theFormatID;
    }

    /**
     * Works like LanguageManager.getTextFor but looks IDs up through getString, so an ID without
     * "$Lan(" is translated whole if the bundle has it (e.g. "fabgui.GUI.Titel.0001") and comes
     * back unchanged if not. The language argument is not used.
     */
    public static String getTextFor(String theLanguage,
            String theTextID) {

        log.debug("getTextFor(" + theTextID + ")");
        if (theTextID == null) {
            return (null);
        }

        // "$Lan(xxx)" are used to be replaced with translation
        // Non "$Lan(xxx)" translate whole

        int theIndex = theTextID.indexOf("$Lan(");
        if (theIndex == -1) {
            return (getString(theTextID));
        }

        while (theTextID.indexOf("$Lan(") != -1) {
            int theLength = theTextID.length();
            int theStartIndex = theTextID.indexOf("$Lan(");
            int theEndIndex = theTextID.indexOf(")", theStartIndex);
            if (theEndIndex != -1) {
                // Unlike LanguageManager, each substituted translation is trimmed.
                String theText = getString(
                        theTextID.substring(theStartIndex + 5, theEndIndex)).trim();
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
}
