/*
 * Lists the outcomes of a criteria check, each with a display label and a database name. Static
 * lookups convert between label, database name and constant by scanning all values. They return
 * null for an unknown input instead of throwing.
 */
package com.jalderia.fabgui.partconversion.data;

import java.util.Arrays;
import java.util.List;

public enum PcCrrqActionPerformedType{


    /**
     * Each database name equals its constant name, so getEnumForDbName returns what valueOf would
     * for known names but gives null rather than an exception for unknown ones.
     */
    FAIL("Criteria Check fails","FAIL"),
    SUBMITTED("All criteria checks passed","SUBMITTED"),
    WARNING("Criteria checks passed with warning","WARNING");

    private String label;

    private String dbName;

    PcCrrqActionPerformedType(String label, String dbName){
        this.label = label;
        this.dbName = dbName;
    }

    /**
     * values() produces a new array on each call, so every call gets its own fixed-size list.
     */
    public static List<PcCrrqActionPerformedType> getEnumsAsList() {
        return Arrays.asList(PcCrrqActionPerformedType.values());
     }

    public static PcCrrqActionPerformedType[] getEnumsAsArray() {
        return PcCrrqActionPerformedType.values();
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
 * get CRRQPerformedType by label
 *
 * @param label
 * @return
 */
    public static PcCrrqActionPerformedType getEnumForLabel(String label) {
        // The match is exact and case-sensitive: "Criteria Check fails" gives FAIL, while
        // "criteria check fails" gives null. The loop runs to the end, so with duplicate labels
        // the last one would win.
        PcCrrqActionPerformedType retVal = null;
        for (PcCrrqActionPerformedType item :  PcCrrqActionPerformedType.values()) {
            if (item.getLabel().equals(label)) {
                retVal = item;
            }
        }
        return retVal;
    }
 /**
 * get CRRQPerformedType by dbName
 *
 * @param dbName
 * @return CRRQPerformedType
 */
    public final static PcCrrqActionPerformedType  getEnumForDbName(String dbName) {
        // "SUBMITTED" gives SUBMITTED, while "submitted" or null gives null, because equals is
        // case-sensitive and never matches null.
        PcCrrqActionPerformedType retVal = null;
        for (PcCrrqActionPerformedType item :  PcCrrqActionPerformedType.values()) {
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
        // Example: "Criteria checks passed with warning" yields "WARNING". A label that matches
        // nothing yields null.
        String retVal = null;
        for (PcCrrqActionPerformedType item :  PcCrrqActionPerformedType.values()) {
            if (item.getLabel().equals(label)) {
               retVal = item.getDbName();
            }
        }
        return retVal;
    }
}
