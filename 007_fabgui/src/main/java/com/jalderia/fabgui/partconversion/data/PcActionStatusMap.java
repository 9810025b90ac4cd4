/*
 * Maps each action on a request to the request statuses in which it is allowed.
 * containsRequestStatus tells whether a given status is in an action's list, and OverViewActionCol
 * calls it to set its enable flags.
 */
package com.jalderia.fabgui.partconversion.data;

import java.util.Arrays;
import java.util.List;

public enum PcActionStatusMap {

    EDIT(new PcCrrqStatusType[]{PcCrrqStatusType.DRAFT, PcCrrqStatusType.SUBMITTED, PcCrrqStatusType.NOT_CONFIRMED, PcCrrqStatusType.FAILED, PcCrrqStatusType.DISAPPROVED}),
    /**
     * VIEW and REQ_HIST take every status value, so both are enabled for any non-null status.
     */
    VIEW(PcCrrqStatusType.values()),
    APPROVE(new PcCrrqStatusType[]{PcCrrqStatusType.SUBMITTED}),
    MAN_COMPL(new PcCrrqStatusType[]{PcCrrqStatusType.SCHEDULED}),
    REQ_HIST(PcCrrqStatusType.values()),
    EXE_HIST(new PcCrrqStatusType[]{PcCrrqStatusType.COMPLETED, PcCrrqStatusType.SCHEDULED});

    private List<PcCrrqStatusType> renderStates;


    PcActionStatusMap(PcCrrqStatusType[] renderStates) {
        // Arrays.asList wraps the array in a fixed-size list, so elements can be replaced but not
        // added or removed.
        this.setRenderStates(Arrays.asList(renderStates));
    }

    public static List<PcActionStatusMap> getValuesAsList() {
        return Arrays.asList(PcActionStatusMap.values());
    }

    public List<PcCrrqStatusType> getRenderStates() {
        return renderStates;
    }

    /**
     * Enum constants are shared, so replacing the list here changes what containsRequestStatus
     * answers for every caller.
     */
    public void setRenderStates(List<PcCrrqStatusType> renderStates) {
        this.renderStates = renderStates;
    }

    public List<PcCrrqStatusType> getRenerAsList() {
        return getRenderStates();

    }


    /**
     * Scans the whole list without stopping at a match. It returns false for null or for any
     * status not listed; for example, EXE_HIST gives true for COMPLETED and false for APPROVED.
     */
    public boolean containsRequestStatus(PcCrrqStatusType toMatch) {
        boolean retVal = false;
        for (PcCrrqStatusType status : getRenderStates()) {
            if (status.equals(toMatch)) {
                retVal = true;
            }
        }
        return retVal;
    }


}
