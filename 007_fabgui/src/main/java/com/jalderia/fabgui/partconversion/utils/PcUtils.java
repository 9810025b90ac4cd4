/*
 * Static helpers for validating form input and building query patterns. List and string checks
 * reject null or empty values, blank checks compare against the "--Select-" placeholder, and
 * transformWildcard turns "*" into a SQL-style "%".
 */
package com.jalderia.fabgui.partconversion.utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class PcUtils {

	/**
	 * The private constructor blocks instantiation of this static-only class.
	 */
	private PcUtils() {}
	
	public static boolean checkList(List<?> toCheck) {
		return !(toCheck == null || toCheck.isEmpty());
	}
	
	/**
	 * With no arguments the loop never runs, so the result is true.
	 */
	public static boolean checkStrings(String ... args) {
		boolean result = true;
		for (String toCheck : args) {
			if (toCheck == null || toCheck.isEmpty()) {
				result = false;
				break;
			}
		}
		return result;
	}
	
	/**
	 * Only an exact "--Select-" match counts as blank; null or empty strings do not.
	 */
	public static boolean isOneInputBlank(String ... args) {
		List<String> inputs = new ArrayList<String>();
		inputs.addAll(Arrays.asList(args));
		return inputs.contains("--Select-");
	}
	
	/**
	 * With no arguments this returns true.
	 */
	public static boolean areAllInputsBlank(String ... args) {
		boolean allBlank = true;
		for (String input : args) {
			if (!"--Select-".equals(input)) {
				allBlank = false;
				break;
			}
		}
		return allBlank;
	}

	public static boolean check4Null(String ... args) {
		boolean hasNoNull = true;
		for (String toCheck : args) {
			if (toCheck == null) {
				hasNoNull = false;
				break;
			}
		}
		return hasNoNull;
	}
	
	/**
	 * When every argument is a String, the String overload above is chosen as the more specific
	 * one.
	 */
	public static boolean check4Null(Object ... args) {
		boolean hasNoNull = true;
		for (Object toCheck : args) {
			if (toCheck == null) {
				hasNoNull = false;
				break;
			}
		}
		return hasNoNull;
	}

	/**
	 * For example, "AB*" becomes "AB%", while a lone "*" becomes "" rather than "%".
	 */
	public static String transformWildcard(String toTrans) {
		String result = toTrans;
		if (toTrans != null &&
			toTrans.contains("*")) {
			if (toTrans.length() == 1) {
				result = toTrans.replace("*", "");
			} else {
				result = toTrans.replace("*", "%");
			}
		}
		return result;
	}


}
