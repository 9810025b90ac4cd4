/*
 * Immutable, serializable lookup key made of technology, customer code and priority, with value
 * equality so that equal keys find the same map entry; any part may be null.
 */
package com.jalderia.fabgui.scheduler_new.data.productrequest;

import java.io.Serializable;

/**
 * Key of the DPML configuration: technology, customer code and priority.
 */
public final class DpmlConfigKey implements Serializable {
    private static final long serialVersionUID = 4178402336940260191L;
    private final String tech;
    private final String custCode;
    private final Integer prio;

    public DpmlConfigKey(String aTech, String aCustCode, Integer aPrio) {
        tech = aTech;
        custCode = aCustCode;
        prio = aPrio;
    }

    public String getTech() {
        return tech;
    }

    public String getCustCode() {
        return custCode;
    }

    public Integer getPrio() {
        return prio;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Combines custCode, prio and tech with the 31 multiplier; a null part contributes 0, so
        // keys that are equal by equals always get equal hashes.
        result = prime * result + ((custCode == null) ? 0 : custCode.hashCode());
        result = prime * result + ((prio == null) ? 0 : prio.hashCode());
        result = prime * result + ((tech == null) ? 0 : tech.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null || getClass() != obj.getClass())
            return false;
        DpmlConfigKey other = (DpmlConfigKey) obj;
        // Each part matches when both sides are null or both are equal; the getClass check above
        // rejects any other type.
        return (tech == null ? other.tech == null : tech.equals(other.tech))
                && (custCode == null ? other.custCode == null : custCode.equals(other.custCode))
                && (prio == null ? other.prio == null : prio.equals(other.prio));
    }

    @Override
    public String toString() {
        // For example, tech T1, customer C7 and priority 2 give "T1/C7/2"; a null part shows as
        // "null".
        return tech + "/" + custCode + "/" + prio;
    }
}
