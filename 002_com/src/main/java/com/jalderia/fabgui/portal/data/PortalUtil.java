/*
 * Provides static helpers that the portal uses for string building: substring replacement,
 * hostname comparison, timestamp formatting, HTML line wrapping and placeholder expansion in
 * command or path items. replacePathItems relies on replace and on the password accessors of
 * PortalUserObject; it writes into the caller's array in place and returns the working directory
 * it finds.
 */
package com.jalderia.fabgui.portal.data;

import com.jalderia.fabgui.portal.PortalConstants;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.regex.Matcher;

import org.apache.log4j.Logger;

/**
 * The Portal default utility class
 */
public class PortalUtil {
    private static final Logger LOG = Logger.getLogger(PortalUtil.class);

    /**
     * Replaces all occurrences of a string
     */
    public static String replace(String item, String toReplace, String replaceWith) {
        // Builds a new string by splicing replaceWith into each match, e.g.
        // replace("aXbX","X","YY") gives "aYY" + "bX", then the next match from index 3 gives
        // "aYYbYY".
        String retVal = item;
        int searchFrom = 0;
        while (retVal.indexOf(toReplace, searchFrom) != -1) {
            String strVal = retVal;
            int theStartIndex = strVal.indexOf(toReplace, searchFrom);
            int theEndIndex = theStartIndex + toReplace.length();
            if (theEndIndex != -1) {
                retVal = strVal.substring(0, theStartIndex);
                retVal += replaceWith;
                // The search resumes after the inserted text, so a replaceWith that contains
                // toReplace is not scanned again.
                searchFrom = retVal.length();
                retVal += strVal.substring(theEndIndex, strVal.length());
            }
        }
        return retVal;
    }

    /**
     * Return true if hostname equals the given String value 
     * 
     * @param value
     * @return
     */
    public static boolean equalsToHostname(String value) {
        boolean retValue = false; 
        String[] command = {"hostname"};
        String envRetValue = "";

        try {

            Process p = Runtime.getRuntime().exec(command);

            InputStream in = p.getInputStream();
            BufferedReader reader = new BufferedReader(new InputStreamReader(in));

            int BUFFER_SIZE = 1024;
            char[] buffer = new char[BUFFER_SIZE];

            try {
                // Each read overwrites the same buffer from offset 0, so output under 1024 chars
                // stays intact and the unused slots stay '\0'.
                while (reader.read(buffer, 0, BUFFER_SIZE) != -1) { }

                in.close();
                reader.close();
            } catch (IOException ioe) {
                ioe.printStackTrace();
            }

            if (p != null) {
                p.destroy();
            }
            
            // trim() strips the trailing newline and the '\0' padding, since both are at or below
            // ' '; upper-casing both sides makes the match case-insensitive.
            envRetValue = new String(buffer).trim().toUpperCase();
            value = value.toUpperCase();
            if (envRetValue.equals(value)) {
                retValue = true;
            }
        } catch (Exception e) {
            LOG.error("Could not execute: " + String.join(" ", command));
            e.printStackTrace();

        }
        LOG.info("Comparing DisplayID with Hostname: " + envRetValue + "," + value + " -> " + retValue);

        return retValue;
    }
    
    
    /**
     * Returns the day formated like: MM/dd/yyyy : (01/02/2008-HH:mm:ss)
     * 
     * @return
     */
    public static String getTodayFormated() {
        // Formats in the JVM default time zone, e.g. "01/02/2008-13:05:09".
        long now = System.currentTimeMillis();
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(now);
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy-HH:mm:ss");

        return sdf.format(cal.getTime());
    }

    public static String toDateTimeString(Timestamp date) {
        return new SimpleDateFormat("MM/dd/yyyy-HH:mm:ss").format(date.getTime());
    }

    public static String wrapWords(String str) {
        String newString = "<html>";

        // Each match of wrapRE becomes one line, and "<br>" is added only when the match did not
        // reach the end of the input.
        Matcher m = PortalConstants.wrapRE.matcher(str);

        while (m.find()) {
            newString += m.group();

            if (!m.hitEnd()) {
                newString += "<br>";
            }
        }
        newString += "</html>";
        return newString;
    }

    public static String replacePathItems(String[] itemData, int itemIndex, PortalUserObject puo,
            String theWorkingDir) {
        // Work around to set the woringdir
        if (itemData[itemIndex].indexOf("[wd]") != -1) {
            // Text between the first and last "[wd]" becomes the working directory and anything
            // before the first marker is dropped, e.g. "[wd]/opt/app[wd]/run.sh" gives "/opt/app"
            // and "/opt/app/run.sh".
            int startIndex = itemData[itemIndex].indexOf("[wd]");
            int endIndex = itemData[itemIndex].lastIndexOf("[wd]");
            int keylen = "[wd]".length();
            theWorkingDir = itemData[itemIndex].substring(startIndex + keylen, endIndex);
            itemData[itemIndex] = theWorkingDir + itemData[itemIndex].substring(endIndex + keylen, itemData[itemIndex].length());
        }
        // Detection ignores case, but replace only swaps the exact lowercase token.
        if (itemData[itemIndex].toLowerCase().indexOf("[user]") != -1) {

            itemData[itemIndex] = PortalUtil.replace(itemData[itemIndex], "[user]", puo.getUser());
        }
        if (itemData[itemIndex].toLowerCase().trim().indexOf("[password]") != -1) {

            itemData[itemIndex] = PortalUtil.replace(itemData[itemIndex], "[password]", puo.getPassword());
        }
        if (itemData[itemIndex].toLowerCase().trim().indexOf("[password-unrotated]") != -1) {
            itemData[itemIndex] = PortalUtil.replace(itemData[itemIndex], "[password-unrotated]", puo
                    .getPasswordHashUnrotated());

        }
        if (itemData[itemIndex].toLowerCase().trim().indexOf("[password-rotated]") != -1) {
            itemData[itemIndex] = PortalUtil.replace(itemData[itemIndex], "[password-rotated]", puo
                    .getPasswordHashRotated());

        }

        if (itemData[itemIndex].toLowerCase().trim().indexOf("[password-plainrotated]") != -1) {
            itemData[itemIndex] = PortalUtil.replace(itemData[itemIndex], "[password-plainrotated]", puo
                    .getPasswordPlainRotated());

        }

        if (itemData[itemIndex].toLowerCase().trim().indexOf("[password-chartview-rotated]") != -1) {

            itemData[itemIndex] = PortalUtil.replace(itemData[itemIndex], "[password-chartview-rotated]",
                    chartViewRotation(puo.getPasswordHashRotated()));

        }

        // Returns the parsed directory, or the passed-in one when no "[wd]" marker is present.
        return theWorkingDir;

    }

    @Deprecated
    private static String chartViewRotation(String rotatedpassword) {

        // Each char code of the input is shifted by the offset and written as a decimal number
        // followed by "|", e.g. 'A' (65) becomes "143|".
        String ENCRYPTED_PASSWORD_SEPARATOR = "|";
        int ENCRYPTED_PASSWORD_OFFSET = 78;
        StringBuilder result = new StringBuilder();

        for (char s : rotatedpassword.toCharArray()) {

            int x = s + ENCRYPTED_PASSWORD_OFFSET;
            result.append(x).append(ENCRYPTED_PASSWORD_SEPARATOR);
        }
        return result.toString();
    }
}
