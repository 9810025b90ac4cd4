/*
 * Serializable wrapper that hands out a list of history rows as an unmodifiable view.
 */
package com.jalderia.fabgui.approvedloc.data;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

public final class ApprovalHistoryData implements Serializable {
    private static final long serialVersionUID = 1L;

    private final List<ApprovalHistoryDataRow> data;


    /**
     * The view wraps the caller's list without copying it. A null argument throws
     * NullPointerException.
     */
    public ApprovalHistoryData(List<ApprovalHistoryDataRow> data) {
        this.data = Collections.unmodifiableList(data);
    }

    public List<ApprovalHistoryDataRow> getData() {
        return data;
    }
}
