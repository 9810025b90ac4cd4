/*
 * Server side of lot status lookups. Each call takes the lock on the shared EntityManager, runs
 * the query through a LotStatusService built on that same EntityManager, then detaches the found
 * entities before returning them. A RuntimeException is logged, with the message at error level
 * and the stack trace at debug level. It is then rethrown as a new RuntimeException that carries
 * only a message, so the original exception is not chained to what callers receive.
 */
package com.jalderia.fabgui.xfactor.service.rmi.lc;

import com.jalderia.fabgui.webgui.service.AbstractRemoteService;
import com.jalderia.fabgui.xfactor.data.orm.LotFilterExpression;
import com.jalderia.fabgui.xfactor.data.orm.LotStatus;
import com.jalderia.fabgui.xfactor.data.service.LotStatusService;
import com.jalderia.fabgui.xfactor.servlet.XFactorPlugInServlet;
import com.jalderia.fabgui.xfactor.util.Helper;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityManager;

import org.apache.log4j.Logger;

public class LotStatusRemoteServiceImpl extends AbstractRemoteService implements LotStatusRemoteService {

    private static final long serialVersionUID = -5341523861039390339L;
    private final static Logger log = Logger.getLogger(LotStatusRemoteServiceImpl.class);
    /**
     * The one EntityManager used both by lotStatusService and for detaching. It also serves as the
     * lock object, since an EntityManager is not meant for concurrent use.
     */
    private final EntityManager entityManager;

    private LotStatusService lotStatusService;


    public LotStatusRemoteServiceImpl(XFactorPlugInServlet servlet, EntityManager entityManager) throws RemoteException {
        super(servlet);
        this.entityManager = entityManager;
        lotStatusService = new LotStatusService(entityManager);
        log.info("Lot status service initialized.");
    }

    public String _getServiceName() throws RemoteException {
        return "XF.Service.LotStatus";
    }

    //==========================================================================
    //===== SERVICE METHODS
    @Override
    public List<LotStatus> findLots(List<LotFilterExpression> filterExpressions) throws RemoteException {
        // Holding the lock across the query and the detach steps keeps another thread from using
        // the EntityManager between them.
        synchronized (entityManager) {
            List<LotStatus> result = new ArrayList<LotStatus>();

            try {
                result = prepareForSerialization(lotStatusService.findLots(filterExpressions));
            }
            catch (RuntimeException rtex) {
                String msg = "Failed to query LotStatus by expressions: " + rtex.getMessage();
                log.error(msg);
                log.debug(Helper.getStackTraceInformations(rtex));

                throw new RuntimeException(msg);
            }

            return result;
        }
    }

    @Override
    public List<LotStatus> findByLotIds(List<String> lotIds) throws RemoteException {
        // Same lock and error handling as findLots; only the query and the log message differ.
        synchronized (entityManager) {
            List<LotStatus> result = new ArrayList<LotStatus>();

            try {
                result = prepareForSerialization(lotStatusService.findByLotIds(lotIds));
            }
            catch (RuntimeException rtex) {
                String msg = "Failed to query LotStatus by lotIds: " + rtex.getMessage();
                log.error(msg);
                log.debug(Helper.getStackTraceInformations(rtex));

                throw new RuntimeException(msg);
            }

            return result;
        }
    }

    @Override
    public LotStatus findByLotId(String lotId) throws RemoteException {
        synchronized (entityManager) {
            LotStatus lotStatus = null;

            try {
                lotStatus = lotStatusService.findByLotId(lotId);
                if (lotStatus != null) {
                    // Detaching a non-null result means later changes made by the caller are not
                    // tracked by the persistence context. A missing lot returns null without
                    // touching the EntityManager.
                    entityManager.detach(lotStatus);
                    lotStatus.setScriptParams(lotStatus.getScriptParams());
                }
            }
            catch (RuntimeException rtex) {
                String msg = "Failed to query LotStatus by lotId=" + lotId + ": " + rtex.getMessage();
                log.error(msg);
                log.debug(Helper.getStackTraceInformations(rtex));

                throw new RuntimeException(msg);
            }

            return lotStatus;
        }
    }

    //==========================================================================
    //===== HELPER METHODS
    private List<LotStatus> prepareForSerialization(List<LotStatus> lots) {
        // Detaches every list element in place and returns the same list instance. The
        // scriptParams getter-then-setter call is applied to each element after it is detached,
        // matching findByLotId.
        for (LotStatus lotStatus : lots) {
            entityManager.detach(lotStatus);
            lotStatus.setScriptParams(lotStatus.getScriptParams());
        }
        return lots;
    }
}
