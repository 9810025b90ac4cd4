/*
 * Combines the product operations with the remote-service type.
 */
package com.jalderia.fabgui.xfactor.service.rmi.product;

import com.jalderia.fabgui.webgui.service.RemoteService;

public interface ProductRemoteService extends RemoteService, ProductService {

}
