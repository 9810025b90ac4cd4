package com.jalderia.fabgui.shipping.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

/**
 * Properties with ${name} substitution applied once at load time; values read later through get
 * are already expanded.
 */
public class ShippingProperties extends Properties implements Serializable{

	public String get(String key){
		return getProperty(key);
	}

	/**
	 * Returns false when the file is missing or cannot be read, printing a message rather than
	 * throwing. Entries loaded before an IOException stay in place.
	 */
	public boolean readProperties(String fileName){
		File file = new File(fileName);
		boolean fileExists = file.exists();
		if (fileExists){
			try{
				FileInputStream inStream = new FileInputStream(file);
				load(inStream);
				//Need to do special substitution of Substitution variables
				Set<Map.Entry<Object, Object>> entrySet = entrySet();
				// Substitution runs after the whole file is loaded, so a value may reference a key
				// defined later in the file.
				for (Iterator<Map.Entry<Object, Object>> i = entrySet.iterator(); i.hasNext();){
					Map.Entry<Object, Object> text = i.next();
					String value = text.getValue().toString();
					if (value.contains("${")){
						value = specialReplace(value);
						text.setValue(value);
					}
				}
			 }
			 catch(IOException e){
				 System.out.println("Exception reading file: " + fileName);
				return false;
			 }
		}
		else{
			System.out.println("File: " + fileName + " does not exist.");
			return false;
		}
		return true;
	}

	/**
	 * Replaces each ${name} with that property's value, e.g. "${a}/x" with a=b gives "b/x". An
	 * undefined name becomes "null". A value that itself contains ${...} is expanded again, so
	 * self-referencing values loop forever.
	 */
	public String specialReplace(String item){
		String retVal = item;
		while (retVal.indexOf("${") != -1){
			//Find the special property in the text
			int theLength = retVal.length();
			int theStartIndex = retVal.indexOf("${");
			int theEndIndex = retVal.indexOf("}", theStartIndex);
			// Without a closing brace the loop would never end, so it stops here and keeps the
			// text unchanged.
			if (theEndIndex != -1){
				String theName = retVal.substring(theStartIndex + 2, theEndIndex);
				String theText = getProperty(theName);
				//Get the first and last part of the text
				String theStart = theStartIndex == 0 ? "" : retVal.substring(0, theStartIndex);
				String theEnd = theEndIndex == theLength -1 ? "" : retVal.substring(theEndIndex + 1);
				retVal = theStart + theText + theEnd;
			}
			else{
				//Unterminated variable, nothing more to replace
				break;
			}
		}
		return retVal;
	}

	/**
	 * Checks whether the given key contains the given value (with case ignore). The given key refers to a multi-valued property
	 *
	 * @param key the key contained the values
	 * @param value the value to be checked against the set
	 * @return true if the set for the given key contains the given value with case ignore.
	 */
	public boolean containsInArrayWithCaseIgnore(String key, String value)  {
		// A null value always gives false; the key lookup itself never returns null, because a
		// missing key yields an empty set.
		HashSet<String> lowerCaseValues = getLowerCaseArrayProperty(key);
		return value != null && lowerCaseValues.contains(value.toLowerCase());
	}

	/**
	 * splits the ';'-separated property value into a set of trimmed lowercase entries
	 */
	private HashSet<String> getLowerCaseArrayProperty(String key) {
		Object value = (Object) get(key);

		String[] array = null;
		// Only String values are split; e.g. "A; b ;C" becomes {"a","b","c"}.
		if (value != null && value instanceof String) array = value.toString().split(";");

		HashSet<String> valueSet = new HashSet<String>();
		if (array != null) {
			for (String elem : array) {
				if (elem != null) valueSet.add(elem.trim().toLowerCase());
			}
		}

		return valueSet;
	}

}
