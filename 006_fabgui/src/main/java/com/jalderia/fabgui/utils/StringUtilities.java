package com.jalderia.fabgui.utils;

import java.io.UnsupportedEncodingException;
import java.util.Vector;

import org.apache.commons.lang3.StringUtils;

/**
 * This utility class defines methods which deals with String manipulations.
 **/
public final class StringUtilities {
	private StringUtilities(){}
	private static final String ISO_CHAR_SET = "ISO-8859-1";
	private static final int TEN = 10;
	private static final String COMMA = ",";
	/**
	 * Check weather the String is null or has blank.
	 * @param string : The string to be validated
	 * @return boolean : Returns true if not Null or blank else false.
	 **/
	public static boolean validateString(Object string) {
		// Whitespace-only strings count as valid, since only isEmpty is tested.
		return (string != null) && !(string.toString().isEmpty());
	}
	/**
	 * Removes the whitespace from the string.
	 * @param input : The string from which the whitespace is removed
	 * @return String : Returns the string after removing the whitespace.
	 **/
	public static String trimSpaces(String input){
		if(validateString(input)){
			// Removes every whitespace run, inner ones too, so "a b" gives "ab"; null or empty
			// gives "".
			return input.replaceAll("\\s+", "");
		}else{
			return "";			
		}
	}
	/**
	 * Reverses the ISO-8859-1 bytes of the given string and adds one to each byte
	 * @param s : Input string to be rotated
	 * @return String : The rotated string
	 * @throws UnsupportedEncodingException
	 */
	@Deprecated
	public static String rotate(String s) throws UnsupportedEncodingException{
		byte[] sb = null;
		byte[] sBytes = s.getBytes(ISO_CHAR_SET);
		sb = new byte[sBytes.length];		
		// Writes byte i-1 to position length-i, reversing order; "ab" gives "cb". Byte 0xFF wraps
		// to 0x00.
		for(int i = sBytes.length;i > 0;i--){
			sb[sb.length-i] = (byte) (sBytes[i - 1] + 1);   								
		}				
		return new String(sb,ISO_CHAR_SET);
	}	


	/**
	 * Check weather the String is of Integer type.
	 * @param s : The string to be validated
	 * @return boolean : Returns true if Integer else false.
	 **/
	public static boolean isInteger(String s){
		try{
			// Accepts a leading sign; null also throws NumberFormatException and so returns false.
			Integer.parseInt(s);
		}
		catch(NumberFormatException e){
			return false;
		}
		return true;
	}

	/**
	 * Check weather the char is a number or not.
	 * @param c : The char to be validated
	 * @return boolean : Returns true if Integer else false.
	 **/
	public static boolean isNumeric(char c){
		// ASCII digits only; other Unicode digits return false.
		if ( (c >= '0') &&(c <= '9')){
			return true;
		}
		else{
			return false;
		}
	}
	
	/**
	 * Converts a String array to string with separator (',')
	 * @param arr : Input string array to be converted
	 * @return String : A string containing the elements of the given array with "," as delimeter
	 */	
	@Deprecated
	public static String strArray2String(String[] arr){
		if (null == arr)
			return "";
		return StringUtils.join(arr, COMMA);
	}

	/**
	 * Converts a Object array to string with separator (',')
	 * @param arr : Input object array to be converted
	 * @return String : A string containing toString() of the elements of the given object array with "," as delimeter
	 */	
	@Deprecated
	public static String objArray2String(Object[] arr){
		if (null == arr)
			return "";
		return StringUtils.join(arr, COMMA);
	}

	/**
	 * Fills up sourceString with auxString until it reached with length given
	 * @param orig String to fill up
	 * @param length The length to reach
	 * @param with The Strings to Append at end of source
	 * @return String
	 */
	public static String fillup(String orig, int length, String with) {
		// Whole copies of with are appended, so the result can exceed length, e.g. ("a", 4, "xy")
		// gives "axyxy"; an empty with and a longer length loop forever.
		StringBuilder ret = new StringBuilder(orig);
		while (ret.length() < length)
			ret.append(with);
		return ret.toString();
	}
	/**
	 * Converts a string for which elements are separated by a delimeter, to a Vector.
	 * @param tg : Input string to be split
	 * @param delimeter : The delimeter with which the input string will be split
	 * @return Vector : The array of string converted to a vector
	 */	
	@Deprecated
	public static Vector<String> string2Vector(String tg, String delimeter) {
		Vector<String> vec = new Vector<String>();
		String newtg = null;
		String newValue = tg;
		// Uses > 0, so a delimiter at index 0 ends the loop; ",a" yields one element ",a". Only
		// the first delimiter character is skipped, so multi-character delimiters leave their
		// remainder in the next element.
		while (tg.indexOf(delimeter) > 0) {
			newtg = tg.substring(0, tg.indexOf(delimeter));
			newValue = tg.substring(tg.indexOf(delimeter) + 1, tg.length());
			vec.add(newtg);
			tg = newValue;
		}
		vec.add(newValue);
		return vec;
	}

	/**
	 * This can be used instead of {@link String#replace}
	 * @param orig : The original string in which the replacement take place
	 * @param searched : The string to be replaced
	 * @param replacement : The replacement string for searched string
	 * @return Resulting String
	 */      
	@Deprecated
	public static String replace (String orig, String searched, String replacement) {
		String myReplacement;
		int idxEnd;
		int idxBeg;

		// Null or empty orig comes back unchanged; a null replacement deletes the matches.
		if ((orig == null) || (orig.length() == 0)) {
			// do nothing
			return orig;
		} else {
			StringBuilder builder = new StringBuilder();
			myReplacement = (replacement == null) ? "" : replacement;
			idxBeg = 0;
			idxEnd = orig.indexOf(searched, idxBeg);
			// Matches are non-overlapping and scanned left to right; an empty searched string
			// never advances idxBeg and loops forever.
			while (idxEnd > -1) {
				builder.append(orig.substring(idxBeg, idxEnd));
				builder.append(myReplacement);
				idxBeg = idxEnd + searched.length();
				idxEnd = orig.indexOf(searched, idxBeg);
			}
			builder.append(orig.substring(idxBeg));
			return builder.toString();
		}
	}

	/**
	 * Deletes the first occurrence of a sub-string from a string
	 * @param origStr : The string containing the sub-string
	 * @param delStr : The string to remove
	 * @return the string "origStr" without the first "delStr"
	 */
	@Deprecated
	public static String deleteFromString(String origStr, String delStr) {
		StringBuilder lBuf;
		int startIdx = -1;
		int endIdx = -1;

		// Either argument null returns origStr as is.
		if ((origStr == null) || (delStr == null))
			return origStr;

		lBuf = new StringBuilder(origStr);

		startIdx = origStr.indexOf(delStr);
		if (startIdx < 0)
			return origStr;

		endIdx = startIdx + delStr.length();
		lBuf.delete(startIdx, endIdx);

		return lBuf.toString();
	}

	/**
	 * Format origStr with the prefix at start of each line
	 * @param origStr String to format with preceding prefix
	 * @param prefix String
	 * @return Formstted String with prefix at line start
	 */
	public static String formatString(String origStr, String prefix) {
		int idx1 = 0;
		int idx2 = -1;

		if ((origStr == null) || (origStr.length() < 1))
			return "";

		// Capacity guesses ten prefixes; a null prefix throws here once origStr is non-empty.
		StringBuilder resBuf = new StringBuilder(origStr.length() + TEN * prefix.length());
		while ((idx2 = origStr.indexOf('\n', idx1)) > -1) {
			resBuf.append(prefix);
			// Pre-increment keeps the newline in the copied line and starts the next scan after
			// it.
			resBuf.append(origStr.substring(idx1, ++idx2));
			idx1 = idx2;
		}
		// Text without any newline gets a single prefix; text after the last newline gets its own
		// prefix.
		if (idx1 < origStr.length()) {
			resBuf.append(prefix);
			resBuf.append(origStr.substring(idx1));
		}
		return resBuf.toString();
	}
}
