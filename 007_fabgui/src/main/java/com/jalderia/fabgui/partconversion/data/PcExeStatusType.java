/*
 * Enumerates three status constants, each carrying a display label and a database name, and offers
 * lookups from a label to its constant or database name, plus all constants as a list or array.
 */
package com.jalderia.fabgui.partconversion.data;

import java.util.Arrays;
import java.util.List;

public enum PcExeStatusType {
	COMPLETED("COMPLETED", "COMPLETED"), FAILED("FAILED", "FAILED"), SKIPPED("SKIPPED", "SKIPPED");

	private String label;
	private String dbName;

	private PcExeStatusType(String label, String dbName) {
		this.label = label;
		this.dbName = dbName;
	}

	public String getLabel() {
		return label;
	}

	public String getDbName() {
		return dbName;
	}


	/**
	 * Scans every constant without stopping at the first match; a null or unknown label yields
	 * null.
	 */
	public static PcExeStatusType getEnumForLabel(String label) {
		PcExeStatusType retVal = null;
		for (PcExeStatusType item : PcExeStatusType.values()) {
			if (item.getLabel().equals(label)) {
				retVal = item;
			}
		}
		return retVal;
	}

	/**
	 * Same scan as getEnumForLabel but returns the matching database name, or null when no label
	 * matches.
	 */
	public static String getDbNameForLabel(String label) {
		String retVal = null;
		for (PcExeStatusType item : PcExeStatusType.values()) {
			if (item.getLabel().equals(label)) {
				retVal = item.getDbName();
			}
		}
		return retVal;
	}

	public static List<PcExeStatusType> getEnumsAsList() {
		return Arrays.asList(PcExeStatusType.values());
	}

	public static PcExeStatusType[] getEnumsAsArray() {
		return PcExeStatusType.values();
	}

}
