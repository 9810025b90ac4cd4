package com.jalderia.fabgui.common;

import java.io.Serializable;
import java.util.Comparator;

/**
 * Compares texts of two data sources that are kept in sync, where a missing value may come as
 * null from one and as an empty text from the other: null and "" count as the same value.
 */
public class SyncStringComparator implements Comparator<String>, Serializable
{
	private static final long serialVersionUID = 1L;

	@Override
	public int compare(String theFirst, String theSecond)
	{
		// Null sorts like "", that is, before every non-empty text.
		return normalize(theFirst).compareTo(normalize(theSecond));
	}

	/**
	 * This overloads Object.equals and does not override it, so it counts only where the static
	 * type is String.
	 */
	public boolean equals(String theFirst, String theSecond)
	{
		return compare(theFirst, theSecond) == 0;
	}

	public boolean notEquals(String theFirst, String theSecond)
	{
		return !equals(theFirst, theSecond);
	}

	private static String normalize(String theText)
	{
		return theText == null ? "" : theText;
	}
}
