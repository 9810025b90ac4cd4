/*
 * An immutable record of planned cycle times for one technology, customer and product spec. Every
 * field is final and is set once in the constructor.
 */
package com.jalderia.fabgui.scheduler_new.data.productrequest;

import java.io.Serializable;

/**
 * Planned fab and post-fab cycle times.
 */
public final class CycleTime implements Serializable {
    private final String techId;
    private final String prodSpecId;
    private final String customerId;
    private final Long planCycleTimeFab;
    private final Long planCycleTimePostFab;
    
    /**
     * The constructor takes customerId before prodSpecId, which is not the order of the fields, so
     * callers must pass the arguments in this sequence.
     */
    public CycleTime (String techId, String customerId, String prodSpecId, Long planCycleTimeFab, Long planCycleTimePostFab) {
        this.techId = techId;
        this.customerId = customerId;
        this.prodSpecId = prodSpecId;
        this.planCycleTimeFab = planCycleTimeFab;
        this.planCycleTimePostFab = planCycleTimePostFab;
    }
    
    public String getTechId() {
        return techId;
    }
    public String getProdSpecId() {
        return prodSpecId;
    }
    public String getCustomerId() {
        return customerId;
    }
    public Long getPlanCycleTimeFab() {
        return planCycleTimeFab;
    }
    public Long getPlanCycleTimePostFab() {
        return planCycleTimePostFab;
    }
    
    /**
     * Returns the sum only when both parts are present, so 10 and 4 give 14. If either part is
     * null, the result is null rather than a partial total.
     */
    public Long getCycleTime () {
        if (planCycleTimeFab != null && planCycleTimePostFab != null) {
            return planCycleTimeFab+planCycleTimePostFab;
        }
        return null;
    }
}
