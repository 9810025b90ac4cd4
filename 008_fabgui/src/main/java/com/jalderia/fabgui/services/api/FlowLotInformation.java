package com.jalderia.fabgui.services.api;

import java.io.Serializable;

/**
 * The lot information returned from the
 * {@link FlowService#retrieveFlowInformation(String, String)} method.
 *
 */
public class FlowLotInformation implements Serializable {
    /**
     * Immutable and serializable, so instances can be returned across the service boundary
     * unchanged.
     */
    private final String lotId;
    /**
     * Count taken as given; the constructor does not check it against zero or against the
     * product's maximum mask layers.
     */
    private final int maskLayersProcessed;
    private final boolean beforeFirstMetalLayer;

    /**
     * Standard constructor.
     *
     * @param lotId - the lot ID
     * @param maskLayersProcessed - the number of mask layers already processed
     * @param isBeforeFirstMetalLayer - <code>true</code> for before first
     * metallisation layers.
     */
    public FlowLotInformation(final String lotId,
            final int maskLayersProcessed,
            final boolean isBeforeFirstMetalLayer) {
        super();

        this.lotId = lotId;
        this.maskLayersProcessed = maskLayersProcessed;
        this.beforeFirstMetalLayer = isBeforeFirstMetalLayer;
    }

    /**
     * @return the LOT ID
     */
    public String getLotId() {
        return lotId;
    }

    /**
     * @return the number of mask layers already processed for this LOT
     */
    public int getMaskLayersProcessed() {
        return maskLayersProcessed;
    }

    /**
     * @return <code>true</code> for before first metal;
     *         <code>false</code> for after first metal
     */
    public boolean isBeforeFirstMetalLayer() {
        return beforeFirstMetalLayer;
    }

    @Override
    public String toString() {
        // The lot ID is quoted so an empty or null ID stays visible in logs.
        return "FlowLotInformation[lotId = '" + lotId + "', maskLayersProcessed = " + maskLayersProcessed + ", beforeFirstMetalLayer = " + beforeFirstMetalLayer + ']';
    }
}
