/*
 * An immutable pair of a maximum quantity and a DPML commit value, either of which may be null.
 * equals and hashCode use both fields and treat two nulls as equal. compareTo orders by qtyMax
 * first and then by dpmlCommit, placing nulls after non-null values.
 */
package com.jalderia.fabgui.scheduler_new.data.productrequest;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Structure type for return DPML configuration values.
 */
public class DpmlConfigValue implements Serializable, Comparable<DpmlConfigValue> {
    private static final long serialVersionUID = -7582931641835718884L;
    private final Integer qtyMax;
    private final BigDecimal dpmlCommit;

    public DpmlConfigValue (Integer aQtyMax, BigDecimal aDpmlCommit) {
        qtyMax = aQtyMax;
        dpmlCommit = aDpmlCommit;
    }

    public final Integer getQtyMax() {
        return qtyMax;
    }

    public final BigDecimal getDpmlCommit() {
        return dpmlCommit;
    }

    @Override
    public int hashCode() {
        // The usual multiply-by-31 combination, with a null field counting as 0. Equal objects
        // therefore get equal hashes.
        final int prime = 31;
        int result = 1;
        result = prime * result + ((dpmlCommit == null) ? 0 : dpmlCommit.hashCode());
        result = prime * result + ((qtyMax == null) ? 0 : qtyMax.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // Because the classes must match exactly, an instance of a subclass is never equal to a
        // plain DpmlConfigValue.
        if (getClass() != obj.getClass())
            return false;
        DpmlConfigValue other = (DpmlConfigValue) obj;
        // BigDecimal.equals also compares scale, so commits of 1.0 and 1.00 make two values
        // unequal here.
        if (dpmlCommit == null) {
            if (other.dpmlCommit != null)
                return false;
        } else if (!dpmlCommit.equals(other.dpmlCommit))
            return false;
        if (qtyMax == null) {
            if (other.qtyMax != null)
                return false;
        } else if (!qtyMax.equals(other.qtyMax))
            return false;
        return true;
    }

    /**
     * A null qtyMax returns 0 without checking dpmlCommit, and null values sort after non-null
     * ones, so the order is not consistent with equals.
     */
    @Override
    // Known to be buggy (not consistent with equals!) -> use hashcode and equals specifically!
    public int compareTo(DpmlConfigValue anOther) {

        if (this == anOther) {
            return 0;
        }
        int cmp = 0;
        
        // A null qtyMax on this side sorts after a non-null one. For example, (null, 5) against
        // (3, 1) gives 1.
        if (qtyMax == null) {
            if (anOther.qtyMax == null) {
                return 0;
            } else {
                return 1;
            }
        } else {
            // A null qtyMax on the other side puts this value first with -1. Otherwise Integer
            // order decides, so 10 against 20 gives a negative result.
            cmp = anOther.qtyMax == null ? -1 : qtyMax.compareTo(anOther.qtyMax);
            if (cmp != 0) {
                return cmp;
            }
        }
        
        // This point is reached only when the qtyMax values are equal. The commit follows the same
        // nulls-last rule, and BigDecimal.compareTo ignores scale, so 1.0 against 1.00 gives 0.
        if (dpmlCommit == null) {
            if (anOther.dpmlCommit == null) {
                return 0;
            } else {
                return 1;
            }
        } else {
            cmp = anOther.dpmlCommit == null ? -1 : dpmlCommit.compareTo(anOther.dpmlCommit);
            if (cmp != 0) {
                return cmp;
            }
        }
        
        return 0;
    }

    /**
     * Prints both fields, with a null field shown as "null", for example "DpmlConfigValue
     * [qtyMax=10, dpmlCommit=null]".
     */
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("DpmlConfigValue [")
                .append("qtyMax=").append(qtyMax)
                .append(", dpmlCommit=").append(dpmlCommit)
                .append("]");
        return builder.toString();
    }
    
    
}
