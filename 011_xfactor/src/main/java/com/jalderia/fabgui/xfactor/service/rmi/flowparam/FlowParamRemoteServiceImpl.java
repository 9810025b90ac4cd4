/*
 * Server-side flow-parameter lookup: loadFlow runs the named query FlowParam.findByRouteAndProduct
 * through a GenericService, with the product and route ids as parameters. It then detaches every
 * non-null returned entity before handing the list back. Both the query and the detaching run
 * while the EntityManager's monitor is held.
 */
package com.jalderia.fabgui.xfactor.service.rmi.flowparam;

import com.jalderia.fabgui.webgui.service.AbstractRemoteService;
import com.jalderia.fabgui.xfactor.data.orm.FlowParam;
import com.jalderia.fabgui.xfactor.data.service.GenericService;
import com.jalderia.fabgui.xfactor.data.service.GenericServiceImpl;
import com.jalderia.fabgui.xfactor.servlet.XFactorPlugInServlet;

import java.rmi.RemoteException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.EntityManager;

public class FlowParamRemoteServiceImpl extends AbstractRemoteService implements FlowParamRemoteService {

    private static final long serialVersionUID = -7250768120275555932L;

    private final EntityManager entityManager;

    GenericService<FlowParam> flowParamGenericService;

    public FlowParamRemoteServiceImpl(XFactorPlugInServlet servlet, EntityManager entityManager) throws RemoteException {
        super(servlet);
        this.entityManager = entityManager;
        this.flowParamGenericService = new GenericServiceImpl<>(entityManager);
    }

    @Override
    public String _getServiceName() throws RemoteException {
        return "XF.Service.FlowParam";
    }


    @Override
    public List<FlowParam> loadFlow(final String prodSpecId, final String mainPdId) throws RemoteException {
        // Null ids are put into the map as they are; no check is made here.
        Map<String, Object> params = new HashMap<>();
        params.put("prodSpecId", prodSpecId);
        params.put("mainPdId", mainPdId);
        synchronized (entityManager) {
            return detachEntities(flowParamGenericService.findByNamedQueryAndParameters("FlowParam.findByRouteAndProduct", params));
        }
    }

    private <T extends FlowParam> List<T> detachEntities(List<T> results) {
        // Null elements are skipped and left in the list. The same list object is returned, with
        // its order unchanged.
        for (T result : results) {
            if (result != null) {
                entityManager.detach(result);
            }
        }
        return results;
    }

}
