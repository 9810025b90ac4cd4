/*
 * Declares the single product lookup that both the local and the remote product service types
 * extend, as an RMI remote interface.
 */
package com.jalderia.fabgui.xfactor.service.rmi.product;

import com.jalderia.fabgui.xfactor.data.orm.ProdSpec;

import java.rmi.RemoteException;
import java.util.List;

public interface ProductService extends java.rmi.Remote {
	/**
	 * Return all current ProdSpecs.
	 *   
	 * @return
	 */
	public List<ProdSpec> findAllProducts() throws RemoteException;
	
}
