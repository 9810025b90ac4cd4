package com.jalderia.fabgui.soap.services;

import com.jalderia.fabgui.shipping.data.erp.OneERPShippingData;

/**
 * Creates the lot completion request object for the shipping data.
 */
public interface LotCompletionCreator {

    /**
     * Creates the lot completion request.
     *
     * @param shipData the shipping data of the lot
     * @return the request object
     */
    Object create(OneERPShippingData shipData);

}
