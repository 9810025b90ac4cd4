package com.jalderia.fabgui.scheduler_new.utility;

import java.util.Comparator;

public class CValueComparator implements Comparator{

	/**Compares to different values. 
	 * The values are interpreted as base 36 numbers. (The value must only contain 0 to 9 and A to Z)
	 * @param arg0 ValueA to compare with
	 * @param arg1 ValueB to compare with
	 * @return difference of ValueA and ValueB
	 */
	@Override
	public int compare(Object arg0, Object arg1) {
		// Only String pairs are accepted, so a null or any other type throws
		// IllegalArgumentException.
		if (arg0 instanceof String && arg1 instanceof String) {
			String l_ValueA = ((String)arg0).toUpperCase();
			String l_ValueB = ((String)arg1).toUpperCase();
			
			
			// Values of different lengths are rejected before parsing.
			if (l_ValueA.length() != l_ValueB.length()) {
				throw new IllegalArgumentException("Values must have the same length! (ValueA <" + l_ValueA + "> , ValueB <" + l_ValueB + ">)");
			}
			
			// Case is folded first, so "a" and "A" compare equal. A value with characters outside
			// 0-9 and A-Z, or a value too large for int (more than six base-36 digits), throws
			// NumberFormatException.
			int l_IntA = Integer.parseInt(l_ValueA,36);
			int l_IntB = Integer.parseInt(l_ValueB,36);
			
			// The difference can overflow for values far apart and then give the wrong sign.
			return (l_IntA - l_IntB);

		} else {
			throw new IllegalArgumentException("Only Strings can compared together!");
		}
	}
}
