/*
 * Lists the events that can be recorded while a request is processed, each with a display label
 * and a database name. The events run from cancel, save and edit through the first and second
 * criteria checks, approval or disapproval, hold setting, manual completion, error and completion.
 * Lookups go only from a label, either to the constant or to its database name, and both return
 * null when nothing matches.
 */
package com.jalderia.fabgui.partconversion.data;

import java.util.Arrays;
import java.util.List;

public enum PcCrrqProcesEventType {

    /**
     * Every database name equals its constant name, while most labels differ; for example,
     * CRIT_CHECK_2_SKIP is labelled "Critical Check 2nd SKIP".
     */
    CANCEL("Cancel", "CANCEL"),
    SAVE("Save", "SAVE"),
    EDIT("Edit", "EDIT"),
    CRIT_CHECK_1_PASS("Critical Check 1st PASS", "CRIT_CHECK_1_PASS"),
    CRIT_CHECK_1_WARNING("Critical Check 1st WARNING", "CRIT_CHECK_1_WARNING"),
    CRIT_CHECK_1_FAIL("Critical Check 1st FAIL", "CRIT_CHECK_1_FAIL"),
    CRIT_CHECK_1_FAIL_AT_APPROVAL("Critical Check 1st FAIL durring approval", "CRIT_CHECK_1_FAIL_AT_APPROVAL"),
    DISAPPROVE("Disapprove", "DISAPPROVE"),
    APPROVE("Approve", "APPROVE"),
    HOLD_SET("Hold is set", "HOLD_SET"),
    HOLD_CAN_NOT_SET("Hold can not be set", "HOLD_CAN_NOT_SET"),
    CRIT_CHECK_2_PASS("Critical Check 2nd PASS", "CRIT_CHECK_2_PASS"),
    CRIT_CHECK_2_WARNING("Critical Check 2nd WARNING", "CRIT_CHECK_2_WARNING"),
    CRIT_CHECK_2_FAIL("Critical Check 2nd FAIL", "CRIT_CHECK_2_FAIL"),
    CRIT_CHECK_2_SKIP("Critical Check 2nd SKIP", "CRIT_CHECK_2_SKIP"),
    MANUAL_COMPLETE("Manual COMPLETE", "MANUAL_COMPLETE"),
    /**
     * ERROR and COMPLETE use their own names as labels, so label and database name are the same
     * text for them.
     */
    ERROR("ERROR", "ERROR"),
    COMPLETE("COMPLETE", "COMPLETE");

    private String label;
    private String dbName;

    PcCrrqProcesEventType(String label, String dbName) {
        this.label = label;
        this.dbName = dbName;
    }


    /**
     * values() returns a fresh array, so each call wraps a new fixed-size list.
     */
    public static List<PcCrrqProcesEventType> getEnumsAsList() {
        return Arrays.asList(PcCrrqProcesEventType.values());
    }

    public static PcCrrqProcesEventType[] getEnumsAsArray() {
        return PcCrrqProcesEventType.values();
    }

    /**
     * get CRRQProcessEventType by label
     *
     * @param label
     * @return
     */
    public static PcCrrqProcesEventType getEnumForLabel(String label) {
        // Exact, case-sensitive match: "Save" gives SAVE, while "save" or null gives null. The
        // scan always runs through all values.
        PcCrrqProcesEventType retVal = null;
        for (PcCrrqProcesEventType item : PcCrrqProcesEventType.values()) {
            if (item.getLabel().equals(label)) {
                retVal = item;
            }
        }
        return retVal;
    }

    /**
     * get DB Name by label, ignoring case
     *
     * @param label
     * @return
     */
    public static String getDbNameForLabel(String label) {
        // Case-insensitive, unlike getEnumForLabel: "save" and "SAVE" both give "SAVE", so the two
        // lookups can disagree on the same input. A null label matches nothing and gives null.
        String retVal = null;
        for (PcCrrqProcesEventType item : PcCrrqProcesEventType.values()) {
            if (item.getLabel().equalsIgnoreCase(label)) {
                retVal = item.getDbName();
            }
        }
        return retVal;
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

}
