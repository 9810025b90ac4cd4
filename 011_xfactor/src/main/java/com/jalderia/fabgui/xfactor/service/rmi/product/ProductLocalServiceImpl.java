/*
 * Forwards each product request to the remote product service found through the inherited lookup,
 * and returns its result unchanged; the service is named XF.Service.Product, the same name the
 * remote implementation reports.
 */
package com.jalderia.fabgui.xfactor.service.rmi.product;

import com.jalderia.fabgui.xfactor.data.orm.ProdSpec;
import com.jalderia.fabgui.xfactor.service.rmi.AbstractDelegatingLocalService;

import java.rmi.RemoteException;
import java.util.List;

public class ProductLocalServiceImpl extends AbstractDelegatingLocalService implements ProductLocalService {

	private static final long serialVersionUID = 1L;

	public String getServiceName() {
		return "XF.Service.Product";
	}

	/**
	 * Delegates to the corresponding remote product service.
	 * @return all current products
	 * @throws RemoteException
	 */
	@Override
	public List<ProdSpec> findAllProducts() throws RemoteException {
		// Any RemoteException from the remote call reaches the caller as is, since nothing here
		// catches it.
		return getCorrespondingRemoteService(ProductRemoteService.class).findAllProducts();
	}

}
