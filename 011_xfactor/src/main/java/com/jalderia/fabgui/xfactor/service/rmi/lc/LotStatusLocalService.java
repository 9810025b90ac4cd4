/*
 * Client-side entry point for lot status lookups. Each find method gets the remote service through
 * getRemoteServiceDelegate and forwards its argument unchanged, returning whatever the remote side
 * returns. The service name matches the one LotStatusRemoteServiceImpl reports.
 */
package com.jalderia.fabgui.xfactor.service.rmi.lc;

import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.service.AbstractLocalService;
import com.jalderia.fabgui.xfactor.data.orm.LotFilterExpression;
import com.jalderia.fabgui.xfactor.data.orm.LotStatus;
import com.jalderia.fabgui.xfactor.service.rmi.cycletime.CycleTimeLocalService;
import com.jalderia.fabgui.xfactor.util.Helper;

import java.rmi.RemoteException;
import java.util.List;

import org.apache.log4j.Logger;

public class LotStatusLocalService extends AbstractLocalService {

    private static final long serialVersionUID = -1217949371847632123L;
    private final static Logger log = Logger.getLogger(CycleTimeLocalService.class);


    public String getServiceName() {
        return "XF.Service.LotStatus";
    }

    public List<LotStatus> findLots(List<LotFilterExpression> filterExpressions) throws RemoteException {
        return getRemoteServiceDelegate().findLots(filterExpressions);
    }

    public List<LotStatus> findByLotIds(List<String> lotIds) throws RemoteException {
        return getRemoteServiceDelegate().findByLotIds(lotIds);
    }

    public LotStatus findByLotId(String lotId) throws RemoteException {
        return getRemoteServiceDelegate().findByLotId(lotId);
    }

    /**
     * Casts the base class's remote service to LotStatusRemoteService. A UIException is logged
     * with its stack trace and rethrown as an unchecked IllegalStateException that carries only
     * its message, so callers of the find methods see that exception instead of a RemoteException.
     */
    private LotStatusRemoteService getRemoteServiceDelegate() {
        LotStatusRemoteService delegate = null;
        try {
            delegate = (LotStatusRemoteService) getRemoteService();
        }
        catch (UIException uiEx) {
            log.error(Helper.getStackTraceInformations(uiEx));
            throw new IllegalStateException(uiEx.getMessage());
        }
        return delegate;
    }
}
