package com.jalderia.fabgui.partconversion.data;

import java.util.Arrays;
import java.util.List;

/**
 * This class represents parts conversion request statuses
 *
 * */
public enum PcCrrqStatusType {

	/**
	 * NOT_CONFIRMED is the one status whose label (with a space) differs from its database value
	 * (with an underscore).
	 */
	DRAFT("DRAFT", "DRAFT"), SUBMITTED("SUBMITTED", "SUBMITTED"), NOT_CONFIRMED(
			"NOT CONFIRMED", "NOT_CONFIRMED"), FAILED("FAILED", "FAILED"), CANCELED(
			"CANCELED", "CANCELED"), DISAPPROVED("DISAPPROVED", "DISAPPROVED"), APPROVED(
			"APPROVED", "APPROVED"), SCHEDULED("SCHEDULED", "SCHEDULED"), COMPLETED(
			"COMPLETED", "COMPLETED");
	private String label;
	private String dbName;

	PcCrrqStatusType(String label, String dbName) {
		this.label = label;
		this.dbName = dbName;
	}

	/**
	 * @return all values as enum list
	 */
	public static List<PcCrrqStatusType> getEnumsAsList() {
		return Arrays.asList(PcCrrqStatusType.values());
	}

	/**
	 * @return all values as enum array
	 */
	public static PcCrrqStatusType[] getEnumsAsArray() {
		return PcCrrqStatusType.values();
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
	 * get CRRQStatuType by label
	 *
	 * @param label
	 * @return
	 */
	public static PcCrrqStatusType getEnumForLabel(String label) {
		// Matching is exact, so "NOT_CONFIRMED" finds nothing here and "NOT CONFIRMED" finds
		// nothing in getEnumForDbName.
		PcCrrqStatusType retVal = null;
		for (PcCrrqStatusType item : PcCrrqStatusType.values()) {
			if (item.getLabel().equals(label)) {
				retVal = item;
			}
		}
		return retVal;
	}

	/**
	 * get CRRQStatuType by dbName
	 *
	 * @param dbName
	 * @return
	 */
	public final static PcCrrqStatusType getEnumForDbName(String dbName) {
		// Returns null for an unknown or null value; callers such as OverViewActionCol then get a
		// null status.
		PcCrrqStatusType retVal = null;
		for (PcCrrqStatusType item : PcCrrqStatusType.values()) {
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
		for (PcCrrqStatusType item : PcCrrqStatusType.values()) {
			if (item.getLabel().equals(label)) {
				retVal = item.getDbName();
			}
		}
		return retVal;
	}

	/**
	 * Returns a new array each call; this list omits NOT_CONFIRMED, which PcActionStatusMap.EDIT
	 * includes.
	 */
	public final static String[] getEditdableStateName() {
		String[] states = { PcCrrqStatusType.DRAFT.getDbName(),
				PcCrrqStatusType.SUBMITTED.getDbName(),
				PcCrrqStatusType.FAILED.getDbName(),
				PcCrrqStatusType.DISAPPROVED.getDbName() };
		return states;
	}

	public final static List<String> getEditdableStateNameList() {

		// Fixed-size list backed by a fresh array, so add and remove throw.
		return Arrays.asList(PcCrrqStatusType.getEditdableStateName());
	}

}
