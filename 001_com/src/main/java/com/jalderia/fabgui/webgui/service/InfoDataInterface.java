package com.jalderia.fabgui.webgui.service;

import com.jalderia.fabgui.webgui.UIConstants;
import com.jalderia.fabgui.webgui.data.ClientInfo;
import com.jalderia.fabgui.webgui.plugin.UIException;

/**
 * The InfoDataInterface is the common interface for client information services.
 */
public interface InfoDataInterface extends UIConstants {

    /**
     * Get information about all connected clients.
     * 
     * @return Array of client information objects.
     * @exception UIException
     *                An error occurred while accessing the client information.
     */
    public abstract ClientInfo[] getClientInfoList() throws UIException;

}
