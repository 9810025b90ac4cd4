package com.jalderia.fabgui.utils;

import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.log4j.Logger;

/**
 * This is a Utility class which provides utility methods relating to Active Directory Groups.
 */
public final class LDAPUtilities {
	private LDAPUtilities() {}
	private static final Logger LOG  = Logger.getLogger(LDAPUtilities.class);
	/**
	 * Accepts a brace-wrapped, comma-separated list of word characters, dots, slashes and hyphens,
	 * e.g. "{a, b.c, d-e}".
	 */
	private static final String VALUES_REGEX = "^\\{\\s*[\\w./-]*(,\\s*[\\w./-]*)*\\s*\\}$";
	private static final Pattern REGEX_PATTERN = Pattern.compile(VALUES_REGEX);
	
	/**
	 * This method returns a String array of active directory group names given as a list of the form {a, b, c}.
	 * @param values - String representing the Active Directory Group List.
	 * @return List: String array of the trimmed group names, or null if the list does not match the expected form.
	 */
	public static String[] getActiveDirectoryGroupListAsArray(String values) {
		// Matcher is built only for non-null input; the null test below keeps matches() from being
		// called on null.
		Matcher matcher = (null == values) ? null : REGEX_PATTERN.matcher(values);
		String[] trimmedArray;
		if (null != values && matcher.matches()) {
			// Strips the braces and splits on commas; "{a , b}" becomes ["a", "b"] after the trim
			// loop.
			final String[] valuesAsArray = values.substring(1, values.length() - 1).trim().split(",");

			// Trim whitespace from all values
			trimmedArray = new String[valuesAsArray.length];
			for (int index = 0; index < valuesAsArray.length; index++) {
				trimmedArray[index] = valuesAsArray[index].trim();
			}
		} else {
			trimmedArray = null;
		}

		if(LOG.isDebugEnabled()){
			LOG.debug("found active directory group list - "+Arrays.toString(trimmedArray));
		}
		return trimmedArray;
	}
}
