/*
 * Records, for one lot, each parameter whose expected value differs from its current value,
 * holding at most one entry per out-of-sync type. Callers fill it with addOutOfSyncValue, where a
 * second add for the same type replaces the first. They then read values back by type, as a set
 * sorted by parameter name, or as a localized tooltip built from that sorted set.
 */
package com.jalderia.fabgui.scheduler_new.exception;

import com.jalderia.fabgui.scheduler_new.data.lotinformationchange.COutOfSyncValue;
import com.jalderia.fabgui.webgui.service.LanguageManager2;

import java.io.Serializable;
import java.util.Comparator;
import java.util.EnumMap;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

/**
 * This container contains the informations about a lot, which is out of sync
 */
public class CItemOutOfSyncContainer implements Serializable {
    private static final long serialVersionUID = 8097425964027887839L;

    private final String lotId;

    /**
     * EnumMap keeps one entry per type and iterates in enum declaration order; getOutOfSyncTypes
     * hands out its live key view, so removing through that view changes this container.
     */
    private final Map<COutOfSyncValue.EOutOfSyncTypes, COutOfSyncValue> outOfSyncValues = new EnumMap<>(
            COutOfSyncValue.EOutOfSyncTypes.class);


    public CItemOutOfSyncContainer(final String lotId) {
        this.lotId = lotId;
    }


    public String getLotId() {
        return lotId;
    }


    public void addOutOfSyncValue(final COutOfSyncValue.EOutOfSyncTypes p_Type, final Object p_ExpectedValue,
            final Object p_CurrentValue) {
        outOfSyncValues.put(p_Type, new COutOfSyncValue(p_Type, p_ExpectedValue, p_CurrentValue));
    }


    public boolean isOutOfSync() {
        return !outOfSyncValues.isEmpty();
    }


    public Set<COutOfSyncValue.EOutOfSyncTypes> getOutOfSyncTypes() {
        return outOfSyncValues.keySet();
    }


    /**
     * Only call this for a type listed by getOutOfSyncTypes: an absent type makes get return null,
     * and the chained call then throws NullPointerException; the same holds for the two getters
     * below.
     */
    public Object getExpectedObject(final COutOfSyncValue.EOutOfSyncTypes p_Type) {
        return outOfSyncValues.get(p_Type).getExpectedValue();
    }


    public Object getCurrentObject(final COutOfSyncValue.EOutOfSyncTypes p_Type) {
        return outOfSyncValues.get(p_Type).getCurrentValue();
    }


    public Object getValueToSet(final COutOfSyncValue.EOutOfSyncTypes p_Type) {
        return outOfSyncValues.get(p_Type).getValueToSet();
    }


    public SortedSet<COutOfSyncValue> getOutOfSyncValues() {
        // Values are ordered by parameter name, and two values with equal names count as one, so
        // only the first one met survives in the result.
        SortedSet<COutOfSyncValue> l_ResultSet = new TreeSet<COutOfSyncValue>(new Comparator<COutOfSyncValue>() {
            @Override
            public int compare(COutOfSyncValue p_o1, COutOfSyncValue p_o2) {
                return p_o1.getParameterName().compareTo(p_o2.getParameterName());
            }
        });
        for (COutOfSyncValue l_Item : outOfSyncValues.values()) {
            l_ResultSet.add(l_Item);
        }
        return l_ResultSet;
    }


    /**
     * toString method: creates a String representation of the object
     * 
     * @return the String representation
     */
    @Override
    public String toString() {
        final String TAB = ">    ";
        String retValue = "CItemOutOfSyncException ( " + "m_KeyValue = <" + this.lotId + TAB
                + "m_OutOfSyncValues = <" + this.outOfSyncValues + TAB + " )";
        return retValue;
    }


    /**
     * Returns an empty string when nothing is out of sync; otherwise a header with the lot id, one
     * line per value in name order, then a closing text.
     */
    public String getToolTip() {
        if (!isOutOfSync()) {
            return "";
        }
        final StringBuilder buf = new StringBuilder();
        buf.append(LanguageManager2.getParamString("fabgui.SCHED.ToolTip.0001", new Object[] { getLotId() }));
        for (COutOfSyncValue value : getOutOfSyncValues()) {
            buf.append(LanguageManager2.getParamString("fabgui.SCHED.ToolTip.0002", new Object[] { value.getParameterName(),
                    value.getExpectedValue(), value.getCurrentValue() }));
        }
        buf.append(LanguageManager2.getString("fabgui.SCHED.ToolTip.0003"));
        return buf.toString();
    }
}
