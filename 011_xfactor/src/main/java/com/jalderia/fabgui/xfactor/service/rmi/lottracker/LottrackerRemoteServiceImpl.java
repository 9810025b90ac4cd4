/*
 * Server side of the lottracker service. Each public overload puts its arguments into a parameter
 * map and passes a named query name to the private helper. The helper locks the EntityManager,
 * runs the query through a generic VOperationDueDate service and returns the detached rows as
 * LotTrackEntry values.
 */
package com.jalderia.fabgui.xfactor.service.rmi.lottracker;

import com.jalderia.fabgui.webgui.service.AbstractRemoteService;
import com.jalderia.fabgui.xfactor.data.orm.LotTrackEntry;
import com.jalderia.fabgui.xfactor.data.orm.VOperationDueDate;
import com.jalderia.fabgui.xfactor.data.service.GenericService;
import com.jalderia.fabgui.xfactor.data.service.GenericServiceImpl;
import com.jalderia.fabgui.xfactor.servlet.XFactorPlugInServlet;
import com.jalderia.fabgui.xfactor.util.Helper;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.EntityManager;

import org.apache.log4j.Logger;

public class LottrackerRemoteServiceImpl extends AbstractRemoteService implements LottrackerRemoteService {

    private Logger log = Logger.getLogger(LottrackerRemoteServiceImpl.class);
    private static final long serialVersionUID = -6302473999579718543L;

    /**
     * Shared by vOperationDueDateService and the detach calls, and used as the lock so that
     * queries on it do not overlap.
     */
    private final EntityManager mdsEntityManager;

    private GenericService<VOperationDueDate> vOperationDueDateService;

    public LottrackerRemoteServiceImpl(XFactorPlugInServlet servlet,
            EntityManager mdsEntityManager) throws RemoteException {
        super(servlet);

        this.mdsEntityManager = mdsEntityManager;
        this.vOperationDueDateService = new GenericServiceImpl<VOperationDueDate>(mdsEntityManager);
    }

    public String _getServiceName() throws RemoteException {
        return "XF.Service.Lottracker";
    }

    //===== SERVICE METHODS
    @Override
    public List<LotTrackEntry> getLotTrackEntries(String lotId) throws RemoteException {

        Map<String, Object> parameters = new HashMap<String, Object>();
        // The map key must match the parameter name in the named query.
        parameters.put("lotId", lotId);

        return getLotTrackEntries("VOperationDueDate.findByLotId", parameters);

    }

    @Override
    public List<LotTrackEntry> getLotTrackEntries(String lotId, String mainPdId) throws RemoteException {

        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("lotId", lotId);
        // Both keys must match the parameter names of the findByLotIdAndMainPdId query.
        parameters.put("mainPdId", mainPdId);

        return getLotTrackEntries("VOperationDueDate.findByLotIdAndMainPdId", parameters);

    }

    // Helper Methods
    private List<LotTrackEntry> getLotTrackEntries(String queryName, Map<String, Object> parameters) throws RemoteException {

        synchronized (mdsEntityManager) {

            List<LotTrackEntry> result;
            List<VOperationDueDate> entries = null;
            result = new ArrayList<LotTrackEntry>();

            try {

                entries = vOperationDueDateService.findByNamedQueryAndParameters(queryName, parameters);

                // Null rows are skipped, so the result can be shorter than the query result; each
                // kept row is detached and added as a LotTrackEntry. A null list from the query
                // would throw NullPointerException here, and the catch block turns that into the
                // same RuntimeException.
                for (VOperationDueDate vOdd : entries) {
                    if (vOdd != null) {
                        mdsEntityManager.detach(vOdd);
                        result.add(vOdd);
                    }
                }
            }
            catch (RuntimeException runtimeException) {
                String msg = "Error retrieving LotTrackEntries: " + runtimeException.getMessage();
                log.error(msg);
                log.debug(Helper.getStackTraceInformations(runtimeException));
                // Only the message text is rethrown; the stack trace goes to the debug log.
                throw new RuntimeException(msg);
            }

            return result;
        }
    }
}
