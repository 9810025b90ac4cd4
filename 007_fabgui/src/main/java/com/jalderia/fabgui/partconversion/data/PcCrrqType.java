package com.jalderia.fabgui.partconversion.data;

import java.util.Arrays;
import java.util.List;

/**
 * This class represents parts conversion request types
 *
 * */
public enum PcCrrqType {

	/**
	 * GENERICLOTBASED stores both types as one comma-joined value, "GENERIC,LOTBASED".
	 */
	GENERIC("Request is for all Lots", "GENERIC"), LOTBASED(
			"Request is for specific Lots", "LOTBASED"), GENERICLOTBASED(
			"Request Type is Generic and Lot Based Type", "GENERIC,LOTBASED");
	private String label;
	private String dbName;

	PcCrrqType(String label, String dbName) {
		this.label = label;
		this.dbName = dbName;
	}

	/**
	 * @return all values as enum list
	 */
	public static List<PcCrrqType> getEnumsAsList() {
		return Arrays.asList(PcCrrqType.values());
	}

	/**
	 * @return all values as enum array
	 */
	public static PcCrrqType[] getEnumsAsArray() {
		return PcCrrqType.values();
	}

	/**
	 * @return the label
	 */
	public String getLabel() {
		return label;
	}

	/**
	 * @return the dbName
	 */
	public String getDbName() {
		return dbName;
	}

	/**
	 * get CRRQType by label
	 *
	 * @param label
	 * @return
	 */
	public static PcCrrqType getEnumForLabel(String label) {
		PcCrrqType retVal = null;
		for (PcCrrqType item : PcCrrqType.values()) {
			if (item.getLabel().equals(label)) {
				retVal = item;
			}
		}
		return retVal;
	}

	/**
	 * get CRRQType by dbName
	 *
	 * @param dbName
	 * @return
	 */
	public final static PcCrrqType getEnumForDbName(String dbName) {
		// Exact match on the whole string, so "LOTBASED,GENERIC" or added spaces return null.
		PcCrrqType retVal = null;
		for (PcCrrqType item : PcCrrqType.values()) {
			if (item.getDbName().equals(dbName)) {
				retVal = item;
			}
		}
		return retVal;
	}

	/**
	 * get DB Name by label
	 *
	 * @param label
	 * @return
	 */
	public static String getDbNameForLabel(String label) {
		String retVal = null;
		for (PcCrrqType item : PcCrrqType.values()) {
			if (item.getLabel().equals(label)) {
				retVal = item.getDbName();
			}
		}
		return retVal;
	}

}
