/*
 * Parses three configuration strings into spec classes, a default class and keywords for each
 * class. The constructor rejects null input and splits the class list first, because both the
 * default choice and the keyword map depend on that list. Keywords use the form "A: x | y ; B: z",
 * and entries for classes not in the list are dropped. All fields are final, and the getters
 * return the stored list and map.
 */
package com.jalderia.fabgui.fabspecs.data;

import java.io.Serializable;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public final class FabSpecConfiguration implements Serializable {

	/**
	 * Each separator regex absorbs spaces around ';', '|' or ':', so "A ; B" splits into "A" and
	 * "B" with no trimming afterwards.
	 */
	private static final String CONFIG_SPLIT_STRING = " *; *";
	private static final String CONFIG_KEYWORD_SPLIT_STRING = " *\\| *";
	private static final String CONFIG_SPEC_SPLIT_STRING = " *: *";
	
	private final String specClassDefault;
	private final List<String> specClasses;
	private final Map<String, List<String>> keywordsForSpecClass;

	public FabSpecConfiguration(final String specClasses, final String specClassDefault, final String specKeywords) {
		
		if (specClasses == null) {
			throw new IllegalArgumentException("Parameter specClasses must not be null!");
		}
		
		if (specClassDefault == null) {
			throw new IllegalArgumentException("Parameter specClassDefault must not be null!");
		}
		
		if (specKeywords == null) {
			throw new IllegalArgumentException("Parameter specKeywords must not be null!");
		}
		
		// The list from Arrays.asList has a fixed size; an empty input gives one empty string, not
		// an empty list.
		this.specClasses = Arrays.asList(specClasses.trim().split(CONFIG_SPLIT_STRING));
		this.specClassDefault = getSpecClassDefault(this.specClasses, specClassDefault.trim());
		this.keywordsForSpecClass = getKeywordsForSpecClass(this.specClasses, specKeywords);
	}

	/**
	 * Falls back to the first class when the given default is not listed, e.g. classes [A, B] with
	 * default "C" gives "A".
	 */
	private String getSpecClassDefault(final List<String> specClasses, final String specClassDefault) {
		if (specClasses.contains(specClassDefault)) {
			return specClassDefault;
		} else if (specClasses.size() > 0) {
			return specClasses.iterator().next();
		}

		return null;
	}

	private Map<String, List<String>> getKeywordsForSpecClass(final List<String> specClasses, final String specKeywords) {
		final Map<String, List<String>> map = new HashMap<String, List<String>>();
		final String[] specs = specKeywords.split(CONFIG_SPLIT_STRING);

		for (int i = 0; i < specs.length; i++) {
			final String[] keys = specs[i].trim().split(CONFIG_SPEC_SPLIT_STRING);

			// Entries without ':' or with an unknown class are skipped; for "A: x | y ; Z: q" with
			// classes [A] the result is {A=[x, y]}. Any text after a second ':' is ignored.
			if (keys != null && keys.length > 1 && specClasses.contains(keys[0])) {					
				for (final String keyword : keys[1].split(CONFIG_KEYWORD_SPLIT_STRING)) {
					addKeyword(map, keys[0], keyword);
				}				
			}			
		}
		
		return map;
	}

	/**
	 * Creates the list on the first keyword for a class; repeated keywords and repeated class
	 * entries are appended in order, with no duplicate check.
	 */
	private void addKeyword(final Map<String, List<String>> map, final String specClass, final String keyword) {
		List<String> keywords = map.get(specClass);
		
		if (keywords == null) {
			keywords = new LinkedList<String>();
			map.put(specClass, keywords);
		}
		
		keywords.add(keyword);
	}
	
	public List<String> getSpecClasses() {
		return specClasses;
	}

	public String getDefaultSpecClass() {
		return specClassDefault;
	}

	public Map<String, List<String>> getKeywordsForSpecClass() {
		return keywordsForSpecClass;
	}

}
