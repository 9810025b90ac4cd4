/*
 * Server-side hold queries for a lot. Each method asks a HoldService, built on the same
 * EntityManager, for lot holds, future holds or process holds, then detaches every returned entity
 * and returns the list. The query, the detaching and the return all happen while the
 * EntityManager's monitor is held, so calls sharing that instance run one at a time. A
 * RuntimeException from the query is logged with the lot id and its stack trace goes to the debug
 * log. A new RuntimeException carrying only the original message is then thrown.
 */
package com.jalderia.fabgui.xfactor.service.rmi.hold;

import com.jalderia.fabgui.webgui.service.AbstractRemoteService;
import com.jalderia.fabgui.xfactor.data.orm.LotFutureHold;
import com.jalderia.fabgui.xfactor.data.orm.LotHold;
import com.jalderia.fabgui.xfactor.data.orm.LotStatus;
import com.jalderia.fabgui.xfactor.data.orm.ProcessHold;
import com.jalderia.fabgui.xfactor.data.service.HoldService;
import com.jalderia.fabgui.xfactor.util.Helper;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityManager;

import org.apache.log4j.Logger;

public class HoldRemoteServiceImpl extends AbstractRemoteService implements HoldRemoteService {

    private static final long serialVersionUID = 5585349596804052152L;

    private HoldService holdService;

    private static final Logger log = Logger.getLogger(HoldRemoteService.class);

    private EntityManager entityManager;


    public HoldRemoteServiceImpl(EntityManager entityManager) throws RemoteException {
        // holdService and the lock object share this one EntityManager.
        this.holdService = new HoldService(entityManager);
        this.entityManager = entityManager;
    }

    /**
     * Return unique name of service.
     * 
     * @throws RemoteException
     */
    @Override
    public String _getServiceName() throws RemoteException {
        return "XF.Service.Hold";
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.jalderia.fabgui.xfactor.service.rmi.hold.HoldRemoteService
     * #findLotHoldsByLotId(java.lang.String)
     */
    @Override
    public List<LotHold> findLotHoldsByLotId(final String lotId) throws RemoteException {
        synchronized (entityManager) {
            // This empty list is always either replaced by the query result or discarded when the
            // query throws.
            List<LotHold> result = new ArrayList<LotHold>();
            try {
                result = holdService.findLotHoldsByLotId(lotId);
            } catch (RuntimeException rtEx) {
                log.error("Failed to retrieve LotHolds for lotId=" + lotId + ": " + rtEx.getMessage());
                log.debug(Helper.getStackTraceInformations(rtEx));
                throw new RuntimeException(rtEx.getMessage());
            }
            // Detach result.
            for (LotHold lotHold : result) {
                // Detaching inside the lock hands the caller entities that the persistence context
                // no longer tracks. Changes made to them are not written back by this
                // EntityManager.
                entityManager.detach(lotHold);
            }
            return result;
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.jalderia.fabgui.xfactor.service.rmi.hold.HoldRemoteService
     * #findLotFutureHoldsByLotId(java.lang.String)
     */
    @Override
    public List<LotFutureHold> findLotFutureHoldsByLotId(final String lotId) throws RemoteException {
        synchronized (entityManager) {
            List<LotFutureHold> result = new ArrayList<LotFutureHold>();
            try {
                result = holdService.findLotFutureHoldsByLotId(lotId);
            } catch (RuntimeException rtEx) {
                log.error("Failed to retrieve LotFutureHolds for lotId=" + lotId + ": " + rtEx.getMessage());
                log.debug(Helper.getStackTraceInformations(rtEx));
                throw new RuntimeException(rtEx.getMessage());
            }
            // Detach result.
            for (LotFutureHold futureHold : result) {
                entityManager.detach(futureHold);
            }
            return result;
        }
    }

    @Override
    public List<ProcessHold> findProcessHoldsByLotStatus(final LotStatus lotStatus) throws RemoteException {
        synchronized (entityManager) {
            List<ProcessHold> result = new ArrayList<ProcessHold>();
            // A null status returns the empty list without a query. This also keeps the error
            // message below from calling getLotId on null.
            if (lotStatus == null) {
                return result;
            }
            try {
                result = holdService.findProcessHoldsByLotStatus(lotStatus);
            } catch (RuntimeException rtEx) {
                // The message labels the value as lotId; it is taken from the status object.
                log.error("Failed to retrieve ProcessHolds for lotId=" + lotStatus.getLotId() + ": " + rtEx.getMessage());
                log.debug(Helper.getStackTraceInformations(rtEx));
                throw new RuntimeException(rtEx.getMessage());
            }
            // Detach result.
            for (ProcessHold processHold : result) {
                entityManager.detach(processHold);
            }
            return result;
        }
    }
}
