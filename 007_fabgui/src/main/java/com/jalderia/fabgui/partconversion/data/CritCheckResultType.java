/*
 * Lists the four criteria-check outcomes, each pairing a one-letter database code with a display
 * name, and translates between the two forms.
 */
package com.jalderia.fabgui.partconversion.data;

import java.util.Arrays;
import java.util.List;

public enum CritCheckResultType {
		WARNING("W","WARNING"),
		PASS("P","PASS"),
		SKIP("S","SKIP"),
		FAIL("F","FAIL");

	private CritCheckResultType(String pDbName, String pDisplayName) {
		setDbName(pDbName);
		setDisplayName(pDisplayName);
	};

	public static List<CritCheckResultType> getValueList() {
		return Arrays.asList(CritCheckResultType.values());
	}

	/**
	 * Scans every constant with exact, case-sensitive matching, so FAIL gives F; an unknown or
	 * null name gives null.
	 */
	public static String getDbName4DispName(String pDspName) {
		String dbName = null;
		for (CritCheckResultType resultType:CritCheckResultType.values()) {
			if (resultType.getDisplayName().equals(pDspName)) dbName = resultType.getDbName();
		}
		return dbName;
	}

	/**
	 * Mirror of the lookup above: P gives PASS, and any unmatched code gives null.
	 */
	public static String getDspName4DbName(String pDbName) {
		String dspName = null;
		for (CritCheckResultType resultType:CritCheckResultType.values()) {
			if (resultType.getDbName().equals(pDbName)) dspName = resultType.getDisplayName();
		}
		return dspName;
	}

	private String dbName;

	private String displayName;

	public String getDbName() { return dbName;}
	/**
	 * These setters change the shared enum constant itself, so a new value is seen by every user
	 * of that constant.
	 */
	public void setDbName(String dbName) { this.dbName = dbName;}

	public String getDisplayName() { return displayName;}
	public void setDisplayName(String displayName) { this.displayName = displayName;}
}
