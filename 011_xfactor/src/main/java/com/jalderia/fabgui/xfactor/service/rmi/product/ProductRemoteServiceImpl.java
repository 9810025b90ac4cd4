/*
 * Loads the current product specifications through a generic data service built on a shared entity
 * manager. It returns them detached from the persistence context, together with their ProdMainPd
 * children. Runtime failures are logged and rethrown as a new exception that carries only the
 * message.
 */
package com.jalderia.fabgui.xfactor.service.rmi.product;

import com.jalderia.fabgui.webgui.service.AbstractRemoteService;
import com.jalderia.fabgui.xfactor.data.orm.ProdMainPd;
import com.jalderia.fabgui.xfactor.data.orm.ProdSpec;
import com.jalderia.fabgui.xfactor.data.service.GenericService;
import com.jalderia.fabgui.xfactor.data.service.GenericServiceImpl;
import com.jalderia.fabgui.xfactor.util.Helper;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityManager;

import org.apache.log4j.Logger;

public class ProductRemoteServiceImpl extends AbstractRemoteService implements ProductRemoteService {

	private static final long serialVersionUID = 1L;
	private EntityManager entityManager;
	private static Logger log = Logger.getLogger(ProductRemoteServiceImpl.class);
	private GenericService<ProdSpec> productService;

    /**
     *
     * @param entityManager
     * @throws RemoteException
     */
    public ProductRemoteServiceImpl(EntityManager entityManager) throws RemoteException {
        super();
        this.entityManager = entityManager;
        this.productService = new GenericServiceImpl<ProdSpec>(entityManager);
    }
	
	public String _getServiceName() throws RemoteException {
		return "XF.Service.Product";
	}
	
	/**
	 *
	 * @see ProductService#findAllProducts()
	 */
	@Override
	public List<ProdSpec> findAllProducts() {
		// JPA entity managers are not thread-safe, and this one is also used inside the generic
		// service, so the query and the detaching run under a lock on it.
		synchronized (this.entityManager) {
			List<ProdSpec> products = new ArrayList<ProdSpec>();
			try {
				products = this.productService.findByNamedQuery("ProdSpec.findAllCurrentProducts");
				for (ProdSpec product : products) {
					this.entityManager.detach(product);
					product.setProdMainPds(product.getProdMainPds());
					for(ProdMainPd prodMainPd : product.getProdMainPds()) {
						// Each child is detached one by one as well, because detaching the parent
						// cascades only where the mapping asks for it.
						this.entityManager.detach( prodMainPd );
					}
				}
			} catch (RuntimeException rtex) {
				// Only the message goes into the new exception; the full stack trace reaches the
				// debug log only, so callers do not get the original cause.
				String msg = "Error loading products: " + rtex.getMessage();
				log.error(msg);
				log.debug(Helper.getStackTraceInformations(rtex));
				throw new RuntimeException(msg);
			}
			return products;
		}
	}

}
