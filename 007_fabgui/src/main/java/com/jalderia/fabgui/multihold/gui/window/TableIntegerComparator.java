package com.jalderia.fabgui.multihold.gui.window;

import java.util.Comparator;

/**
 * Compares table cells numerically when both hold whole numbers (wafer counts, operation
 * numbers) and as text otherwise.
 */
public class TableIntegerComparator implements Comparator<Object> {

	public int compare(Object o1, Object o2) {
		String s1 = (o1 == null) ? "" : o1.toString().trim();
		String s2 = (o2 == null) ? "" : o2.toString().trim();
		try {
			// If either cell is not a whole number within long range, including empty, both are
			// compared as case-sensitive text. Example: "9" sorts before "10" numerically.
			return Long.compare(Long.parseLong(s1), Long.parseLong(s2));
		} catch (NumberFormatException ex) {
			return s1.compareTo(s2);
		}
	}
}
