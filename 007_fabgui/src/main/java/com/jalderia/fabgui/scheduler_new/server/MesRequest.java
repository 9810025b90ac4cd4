package com.jalderia.fabgui.scheduler_new.server;

import com.jalderia.fabgui.common.data.UserInfo;
import com.jalderia.fabgui.lotctrl.mes.MESRequestBase;
import com.jalderia.fabgui.mes.siview.transaction.RMTSiView;
import com.jalderia.fabgui.mes.siview.transaction.data.SiViewUser;
import com.jalderia.fabgui.servletx.servlet.RuntimeParameter;
import com.jalderia.fabgui.webgui.exception.ServiceExecutionException;

/**
 * Runs SiView transactions for the scheduler and STB services through the MES manager named by
 * the MesRegistry setting, as the given user; a transaction that does not return SiView's success
 * code ends in an exception that names the object it was about.
 */
public class MesRequest extends MESRequestBase {

    public MesRequest(RuntimeParameter runtime, UserInfo userInfo) {
        super(runtime, userInfo);
    }

    public MesRequest(RuntimeParameter runtime, String userName, String password) {
        super(runtime, new SiViewUser(userName, password));
    }

    /**
     * @return the answered transaction
     * @throws ServiceExecutionException if the MES can't be reached or the transaction failed
     */
    public <T extends RMTSiView> T run(T tx, String objectId) throws ServiceExecutionException {
        // answer() only reaches the MES; run() also rejects any return code but success, with
        // objectId filling the {0} placeholder.
        T result = answer(tx);
        checkErrorCode(result, "{0}" + ERROR_INFO_TEXT_FORMAT, objectId);
        return result;
    }

    /**
     * @return the answered transaction, whatever its return code
     * @throws ServiceExecutionException if the MES can't be reached
     */
    @SuppressWarnings("unchecked")
    public <T extends RMTSiView> T answer(T tx) throws ServiceExecutionException {
        try {
            // The cast to T is unchecked under erasure, so a wrong subclass fails at the caller's
            // assignment.
            return (T) getRemoteInterface().runMES(tx);
        } catch (ServiceExecutionException e) {
            throw e;
        } catch (Exception e) {
            throw new ServiceExecutionException(tx.getClass().getSimpleName(), "MES call failed: " + e.getMessage(), e);
        }
    }
}
