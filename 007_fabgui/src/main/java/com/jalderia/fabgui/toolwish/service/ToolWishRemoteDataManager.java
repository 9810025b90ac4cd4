package com.jalderia.fabgui.toolwish.service;

import com.jalderia.fabgui.common.data.Operation;
import com.jalderia.fabgui.common.data.UserInfo;
import com.jalderia.fabgui.lotctrl.mes.MESRequestBase;
import com.jalderia.fabgui.servletx.servlet.RuntimeParameter;
import com.jalderia.fabgui.toolwish.ToolWishConfigurationKeys;
import com.jalderia.fabgui.toolwish.ToolWishConstants;
import com.jalderia.fabgui.toolwish.dao.APCRequest;
import com.jalderia.fabgui.toolwish.data.AbstractToolWishData;
import com.jalderia.fabgui.toolwish.util.XMLTools;
import com.jalderia.fabgui.webgui.exception.ServiceExecutionException;
import com.jalderia.fabgui.webgui.service.AbstractRemoteService;

import java.rmi.RemoteException;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Server side of the tool wish service (TOOLWISH.Service.ToolWish): the tool wishes of a lot's PD
 * are read from and submitted to the APC at the ApcRegistry setting; the lot's operations come
 * from the MES.
 */
public class ToolWishRemoteDataManager extends AbstractRemoteService implements ToolWishRemoteDataInterface, ToolWishConstants {

    private static final long serialVersionUID = 1L;

    private static final Logger LOG = Logger.getLogger(ToolWishRemoteDataManager.class);

    /** How many operations ahead of the lot's current one the operation chooser offers. */
    private static final int FORWARD_OPERATIONS = 50;

    private final ToolWishConfigurationKeys keys = new ToolWishConfigurationKeys();

    public ToolWishRemoteDataManager(RuntimeParameter runtime) throws RemoteException {
        super(runtime);
    }

    public String _getServiceName() throws RemoteException {
        return SERVICE_TOOLWISH;
    }

    public AbstractToolWishData _getToolWishTable(String theLotID, String thePD, String username, String password, String maskLevel)
            throws RemoteException {
        // The request carries the lot, PD, user and mask level; the answer is bound to theLotID.
        return apc(XMLTools.generateRequest(theLotID, thePD, username, maskLevel), theLotID);
    }

    public AbstractToolWishData _submitToolWishTable(String theUser, AbstractToolWishData newToolWishTable) throws RemoteException {
        // The lot comes from the submitted table because the APC answer names none; a null table
        // fails with NullPointerException.
        return apc(XMLTools.generateSubmit(theUser, newToolWishTable), newToolWishTable.getLotID());
    }

    public List<Operation> getOperationList(String theLotID, String username, String password, UserInfo userInfo) throws RemoteException {
        try {
            return new MESRequestBase(getRuntime(), userInfo).getOperationList(theLotID, 0, FORWARD_OPERATIONS);
        } catch (ServiceExecutionException e) {
            // The MES reason becomes the message, so the client sees why the operation list
            // failed.
            throw new RemoteException(e.getReason(), e);
        }
    }

    /** Sends the job to the APC and parses its answer, which names no lot: it keeps the lot of the job. */
    private AbstractToolWishData apc(String job, String lotID) throws RemoteException {
        // The registry setting is read on every job, so a changed value applies to the next
        // request.
        String answer = APCRequest.submitAPCJob(job, getRuntime().getRuntimeString(keys.APC_REGISTRY.getPropertyName()));
        // No answer is reported as such, not passed on as a parse error.
        if (answer == null) {
            throw new RemoteException("The APC did not answer the tool wish job.");
        }
        try {
            AbstractToolWishData data = XMLTools.getParser(answer).parse();
            // A null parse result is returned as is, without a lot.
            if (data != null) {
                data.setLotID(lotID);
            }
            return data;
        } catch (Exception e) {
            // The whole answer is logged, as the rethrown message carries only the parser's
            // message.
            LOG.error("unreadable APC answer: " + answer, e);
            throw new RemoteException("The APC answer can not be read: " + e.getMessage(), e);
        }
    }
}
