package com.jalderia.fabgui.services.api;

/**
 * Provides flow related information for products.
 *
 */
public interface FlowService {
    /**
     * Answer the maximum mask layers that the input <code>productId</code> can
     * support.
     *
     * @param productId - the product ID
     * @return the integer number of mask layers.
     */
    public Integer retrieveMaskLayers(final String productId);

    /**
     * Get the flow information for the product at the given operation.
     *
     * @param productId
     * @param operationId
     * @return the flow information
     */
    public FlowLotInformation retrieveFlowInformation(final String productId,
            final String operationId);
}
