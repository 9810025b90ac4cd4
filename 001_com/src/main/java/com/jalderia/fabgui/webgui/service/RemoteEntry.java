/*
 * Serializable base for entries that carry a RemoteService reference set after construction; ping
 * checks that reference by calling its _ping and reports any failure as a
 * ServiceConnectionException named after the concrete class.
 */
package com.jalderia.fabgui.webgui.service;

import com.jalderia.fabgui.webgui.exception.ServiceConnectionException;
import com.jalderia.fabgui.webgui.plugin.UIException;

import java.io.Serializable;

/**
 * Abstract Remote entry class.
 */
public abstract class RemoteEntry implements Serializable {

    private RemoteService m_theRemoteService = null;

    public void setRemoteService(RemoteService theRemoteService) {
        m_theRemoteService = theRemoteService;
    }

    protected RemoteService getRemoteService() {
        return m_theRemoteService;
    }

    public void ping() throws UIException {
        try {
            getRemoteService()._ping();
        } catch (Exception ex) {
            // Catching Exception here also covers a reference that was never set.
            throw new ServiceConnectionException(getClass().getName(), ex);
        }
    }
}
