/*
 * Parses specification ID strings into LocalSpecIdObject fields and offers small string and time
 * formatting helpers. stringToSpecificationID picks a parser from the count of '-' characters that
 * countDelims finds: none, one or two, or three and more. Each time helper builds a new
 * SimpleDateFormat on every call.
 */
package com.jalderia.fabgui.fabspecs.util;

import com.jalderia.fabgui.fabspecs.data.LocalSpecIdObject;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.StringTokenizer;

public class FabSpecUtils {
	public static LocalSpecIdObject stringToSpecificationID(String s) {
		// With no '-' the whole string becomes the name, and location, class code and version are
		// set to empty strings.
		if (s.indexOf('-') == -1){
			LocalSpecIdObject lso = new LocalSpecIdObject();
			lso.setLocation("");
			lso.setClassCode("");
			lso.setName(s);
			lso.setVersion("");
			return lso;
		} else {
			if (countDelims(s) <= 2) {
				return convertNormalSID(s);
			}
		}

		return convertSpecialSID(s);
	}

    /**
     * Used for one or two dashes; the first token's first character is the location and the rest
     * of that token is the class code, so "C02-ME-E" gives location "C", class code "02", name
     * "ME" and version "E", while "C02-ME" leaves the version unset.
     */
    private static LocalSpecIdObject convertNormalSID(String s) {
    	final LocalSpecIdObject sid = new LocalSpecIdObject();

    	StringTokenizer st = new StringTokenizer(s, "-");
    	int counter = 0;
    	String token = null;

    	while (st.hasMoreTokens()) {
    		token = st.nextToken();
    		if (counter == 0) {
    			sid.setLocation(token.substring(0, 1));
    			sid.setClassCode(token.substring(1, token.length()));
    		} else if (counter == 1){
    			sid.setName(token);
    		} else {
    			sid.setVersion(token);
    		}
    		counter++;
    	}

    	return sid;
    }

    /**
     * Used for three or more dashes: only the first and last dash split the string, so inner
     * dashes stay in the name, e.g. "C02-A-B-1" gives location "C", class code "02", name "A-B"
     * and version "1".
     */
    private static LocalSpecIdObject convertSpecialSID(String s) {
		final LocalSpecIdObject sid = new LocalSpecIdObject();
		char delim = '-';
		String tmp = null;

		int pos1 = s.indexOf(delim);
		int pos2 = s.lastIndexOf(delim);

		tmp = s.substring(0, pos1);
		sid.setLocation(tmp.substring(0, 1));
		sid.setClassCode(tmp.substring(1, tmp.length()));
		tmp = s.substring(pos1 + 1, pos2);
		sid.setName(tmp);
		tmp = s.substring(pos2 + 1, s.length());
		sid.setVersion(tmp);

		return sid;
    }

    public static int countDelims(String s) {
		int num = 0;
		char delim = '-';
		int pos = 0;

		if (s.indexOf(delim) != -1) {
			// Restarting the search one past each hit counts every '-', adjacent ones included;
			// "C02-ME-E" yields 2.
			while ((pos = s.indexOf(delim, pos)) != -1) {
				pos ++;
				num ++;
			}
		}

		return num;
    }

    public static void main(String[] args) {
		System.out.println(FabSpecUtils.stringToSpecificationID("C02-ME-E").getDisplayName());
	}

    public static String getTodayFormated() {
        final long now = System.currentTimeMillis();
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(now);
        final SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy-HH:mm:ss,SSS");
        return sdf.format(cal.getTime());
    }


    public static String timeDiff(long startTime) {
        final long diff = System.currentTimeMillis() - startTime;
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(diff);
        final SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy-HH:mm:ss,SSS");

        return sdf.format(cal.getTime());
    }

    /**
     * Takes the same elapsed value as timeDiff, but the pattern keeps only minutes, seconds and
     * milliseconds, so hours and larger fields are not shown.
     */
    public static String timeDiffSmall(long startTime) {
        final long diff = System.currentTimeMillis() - startTime;
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(diff);
        final SimpleDateFormat sdf = new SimpleDateFormat("mm:ss,S");

        return sdf.format(cal.getTime());
    }

    /**
     * replace the first occurrence of replaceThis with replaceWithThis in the String s
     */
    public static String replace(String s, String replaceThis, String replaceWithThis) {

        String retVal = s;
        // An empty replaceThis matches at index 0, so replaceWithThis is then prepended to s.
        int matchStart = s.indexOf(replaceThis);
        int matchEnd = 0;

        // no match -> return
        if (matchStart == -1) {
            return retVal;
        }

        //get the end index of the match
        matchEnd = matchStart + replaceThis.length();

        // string before match
        retVal = s.substring(0, matchStart);

        // add replace string
        retVal += replaceWithThis;

        // add the rest
        retVal += s.substring(matchEnd, s.length());

        return retVal;
    }
}
