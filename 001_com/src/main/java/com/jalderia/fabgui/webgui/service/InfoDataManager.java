package com.jalderia.fabgui.webgui.service;

import com.jalderia.fabgui.webgui.data.ClientInfo;
import com.jalderia.fabgui.webgui.exception.ServiceConnectionException;
import com.jalderia.fabgui.webgui.gui.update.ConnectUpdateData;
import com.jalderia.fabgui.webgui.gui.update.DisconnectUpdateData;
import com.jalderia.fabgui.webgui.gui.update.DoneUpdateData;
import com.jalderia.fabgui.webgui.gui.update.InitUpdateData;
import com.jalderia.fabgui.webgui.gui.update.ResetUpdateData;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.plugin.UIUpdateData;

import java.rmi.RemoteException;

import org.apache.log4j.Logger;

/**
 * The InfoDataManager class provides client information services.
 */
public class InfoDataManager extends AbstractLocalService implements InfoDataInterface {

    private static final Logger LOG = Logger.getLogger(InfoDataManager.class);

    /******************************************************************************************************************/

    /**
     * Create a new information manager. No additional handling is necessary.
     */
    public InfoDataManager() {
    }

    /**
     * Return the service name.
     * 
     * @return The service name.
     */
    public String getServiceName() {
        return ("GUI.Service.ClientInfo");
    }

    /******************************************************************************************************************/

    /**
     * Get information about all connected clients.
     * 
     * @return Array of client information objects.
     * @exception UIException
     *                An error occurred while accessing the client information.
     */
    public ClientInfo[] getClientInfoList() throws UIException {
        try {
            InfoRemoteDataInterface theService = (InfoRemoteDataInterface) getRemoteService();
            return (theService._getClientInfoList());
        } catch (RemoteException ex) {
            // RMI failures are rethrown as a connection error naming this service, so callers only
            // handle UIException.
            throw (new ServiceConnectionException(getServiceName(), ex));
        }
    }

    /******************************************************************************************************************/

    /**
     * Handle the various update data events.
     * 
     * @param theEvent
     *            Update data.
     * @exception UIException
     *                The update could not be handled.
     */
    protected void updateData(UIUpdateData theEvent) throws UIException {

        LOG.debug("updateData(" + theEvent + ")");
        // The base class handles the event first; the handlers below run afterwards.
        super.updateData(theEvent);

        // The checks are independent ifs, so an event that is an instance of several types runs
        // each matching handler in this order.
        if (theEvent instanceof InitUpdateData)
            initService();
        if (theEvent instanceof ResetUpdateData)
            resetService();
        // Connect is treated like init and disconnect like done, so reconnecting repeats the init
        // path.
        if (theEvent instanceof ConnectUpdateData)
            initService();
        if (theEvent instanceof DisconnectUpdateData)
            doneService();
        if (theEvent instanceof DoneUpdateData)
            doneService();

        LOG.info("updateDataEnd(" + theEvent + ")");
    }

    /**
     * Handle the init and connect update events.
     */
    private void initService() {
    }

    /**
     * Handle the resetUpdate event.
     */
    private void resetService() {
    }

    /**
     * Handle the done and disconnect update events.
     */
    private void doneService() {
    }

    /******************************************************************************************************************/

}
