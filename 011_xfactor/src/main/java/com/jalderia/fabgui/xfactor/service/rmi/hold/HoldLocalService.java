/*
 * Client-side facade for hold queries on a lot. Each of the three public methods gets the remote
 * service through getRemoteServiceDelegate, casts it to HoldRemoteService and forwards its
 * argument and result unchanged. A RemoteException from the delegate reaches the caller as is. A
 * UIException raised while getting the delegate is logged and rethrown as an IllegalStateException
 * that carries only its message.
 */
package com.jalderia.fabgui.xfactor.service.rmi.hold;

import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.service.AbstractLocalService;
import com.jalderia.fabgui.xfactor.data.orm.LotFutureHold;
import com.jalderia.fabgui.xfactor.data.orm.LotHold;
import com.jalderia.fabgui.xfactor.data.orm.LotStatus;
import com.jalderia.fabgui.xfactor.data.orm.ProcessHold;
import com.jalderia.fabgui.xfactor.util.Helper;

import java.rmi.RemoteException;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * @see HoldRemoteService
 */
public class HoldLocalService extends AbstractLocalService {

    private static final long serialVersionUID = 6055039159302213970L;
    private static final Logger log = Logger.getLogger(HoldLocalService.class);

    @Override
    public String getServiceName() {
        // Identical to the string returned by HoldRemoteServiceImpl._getServiceName.
        return "XF.Service.Hold";
    }

    /*
     * @see com.jalderia.fabgui.xfactor.service.rmi.hold.HoldRemoteService
     * #findLotHoldsByLotId(java.lang.String)
     */
    public List<LotHold> findLotHoldsByLotId(final String lotId) throws RemoteException {
        return getRemoteServiceDelegate().findLotHoldsByLotId(lotId);
    }

    /*
     * @see com.jalderia.fabgui.xfactor.service.rmi.hold.HoldRemoteService
     * #findLotFutureHoldsByLotId(java.lang.String)
     */
    public List<LotFutureHold> findLotFutureHoldsByLotId(final String lotId) throws RemoteException {
        return getRemoteServiceDelegate().findLotFutureHoldsByLotId(lotId);
    }

    /*
     * @see com.jalderia.fabgui.xfactor.service.rmi.hold.HoldRemoteService#
     * findProcessHoldsByLotStatus(com.jalderia.fabgui.xfactor.data
     * .orm.LotStatus)
     */
    public List<ProcessHold> findProcessHoldsByLotStatus(final LotStatus lotStatus) throws RemoteException {
        // A null lotStatus is forwarded as is. If the delegate is HoldRemoteServiceImpl, it
        // answers null with an empty list and runs no query.
        return getRemoteServiceDelegate().findProcessHoldsByLotStatus(lotStatus);
    }

    /**
     * @return Cast RemoteService as a HoldRemoteService.
     */
    private HoldRemoteService getRemoteServiceDelegate() {
        HoldRemoteService delegate = null;
        try {
            // Looked up on every call. A delegate of another type fails with a ClassCastException,
            // which is not caught.
            delegate = (HoldRemoteService) getRemoteService();
        } catch (UIException uiEx) {
            log.error(Helper.getStackTraceInformations(uiEx));
            throw new IllegalStateException(uiEx.getMessage());
        }
        return delegate;
    }
}
