package com.jalderia.fabgui.xfactor.util;

/**
 * A SiView ID with a version suffix, e.g. the PD "ETCH.01" is "ETCH" in version "01".
 */
public class VersionedID {

	private static final char VERSION_SEPARATOR = '.';

	private final String id;

	public VersionedID(String id) {
		this.id = id;
	}

	/**
	 * The ID without its version: the part before the last '.', when what follows it is a number;
	 * otherwise the ID as it is.
	 */
	public String getUnversionedId() {
		return getUnversionedId(id);
	}

	public static String getUnversionedId(String id) {
		if (id == null) {
			return null;
		}
		int idx = id.lastIndexOf(VERSION_SEPARATOR);
		// A leading or trailing '.' keeps the ID as it is: ".01" and "ETCH." stay unchanged.
		if (idx <= 0 || idx == id.length() - 1) {
			return id;
		}
		// Only digits count as a version. "ETCH.A1" stays whole, while "A.B.02" gives "A.B".
		for (int i = idx + 1; i < id.length(); i++) {
			if (!Character.isDigit(id.charAt(i))) {
				return id;
			}
		}
		return id.substring(0, idx);
	}
}
