/*
 * Combines the product operations with the local-service type.
 */
package com.jalderia.fabgui.xfactor.service.rmi.product;

import com.jalderia.fabgui.webgui.service.LocalService;

public interface ProductLocalService extends ProductService, LocalService {

}
