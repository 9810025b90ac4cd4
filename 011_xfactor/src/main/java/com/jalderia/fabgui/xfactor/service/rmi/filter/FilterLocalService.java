/*
 * Client-side facade for the filter-tree service. Each public method gets the remote service from
 * the base class, casts it to FilterRemoteService and forwards its argument and result unchanged.
 * A RemoteException from the delegate reaches the caller as is. A UIException raised while getting
 * the delegate is turned into an IllegalStateException by getFilterRemoteService.
 */
package com.jalderia.fabgui.xfactor.service.rmi.filter;

import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.service.AbstractLocalService;
import com.jalderia.fabgui.xfactor.data.orm.FilterFolder;
import com.jalderia.fabgui.xfactor.data.orm.FilterTreeNode;
import com.jalderia.fabgui.xfactor.util.Helper;

import java.rmi.RemoteException;

import org.apache.log4j.Logger;

/**
 * @see FilterRemoteService
 */
public class FilterLocalService extends AbstractLocalService {

    private static final long serialVersionUID = 4779850531027989784L;
    private static final Logger log = Logger.getLogger(FilterLocalService.class);

    @Override
    public String getServiceName() {
        // Same string as the one FilterRemoteServiceImpl._getServiceName returns.
        return "XF.Service.Filter";
    }

    public FilterFolder findSharedRootNode() throws RemoteException {
        return getFilterRemoteService().findSharedRootNode();
    }

    public FilterFolder findRootNodeForUser(String userId) throws RemoteException {
        return getFilterRemoteService().findRootNodeForUser(userId);
    }

    public FilterTreeNode saveOrUpdateFilterGraph(FilterTreeNode startNode) throws RemoteException {
        return getFilterRemoteService().saveOrUpdateFilterGraph(startNode);
    }

    public FilterTreeNode deleteFilterGraph(FilterTreeNode startNode) throws RemoteException {
        return getFilterRemoteService().deleteFilterGraph(startNode);
    }
    
    /**
     * @return Cast RemoteService as a FilterRemoteService.
     */
    private FilterRemoteService getFilterRemoteService() {
        FilterRemoteService remoteService = null;
        try {
            // The delegate is looked up again on every call, since nothing is cached here. A
            // delegate of another type fails this cast with a ClassCastException, which is not
            // caught.
            remoteService = (FilterRemoteService) getRemoteService();
        } catch (UIException uiEx) {
            log.error(Helper.getStackTraceInformations(uiEx));
            throw new IllegalStateException(uiEx.getMessage());
        }
        return remoteService;
    }
}
