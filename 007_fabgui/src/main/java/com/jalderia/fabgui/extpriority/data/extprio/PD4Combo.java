/*
 * A PD entry for selection lists, holding id, type and department. It orders PDs by id as a
 * Comparator and shows only the id through toString.
 */
package com.jalderia.fabgui.extpriority.data.extprio;

import java.io.Serializable;
import java.util.Comparator;

/**
 *
 * POJO
 */
public class PD4Combo implements Serializable, Comparator<PD4Combo> {

    String pdid = "";
    String pdtype = "";
    String department = "";

    public PD4Combo(String pdid, String pdtype, String department) {
        this.pdid = pdid;
        this.pdtype = pdtype;
        this.department = department;
    }

    public PD4Combo() {
    }

    public String getPdid() {
        return pdid;
    }

    public String getPdtype() {
        return pdtype;
    }

    public String getDepartment() {
        return department;
    }

    @Override
    public String toString() {
        return pdid;
    }

    /**
     * Any instance can act as the comparator, since it ignores its own fields; a null pdid throws
     * NullPointerException.
     */
    public int compare(PD4Combo o1, PD4Combo o2) {
        return o1.getPdid().compareTo(o2.getPdid());
    }

    /**
     * The prefix test is case-sensitive: "E1" does not start with "e".
     */
    public boolean isNameStartingWith(String prefix) {
        return pdid.startsWith(prefix);
    }

}
