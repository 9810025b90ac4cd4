/*
 * Service interface that hands out Executor proxies, either for the service's own port address,
 * reported by getExecutorPortAddress, or for a URL the caller supplies.
 */
package com.jalderia.fabgui.soap.services.toolbox.RemoveWaferSelection;

import java.net.URL;

public interface ExecutorService extends javax.xml.rpc.Service {

/**
 * removeWaferSelection Service
 */
    public String getExecutorPortAddress();

    public com.jalderia.fabgui.soap.services.toolbox.RemoveWaferSelection.Executor getExecutorPort() throws javax.xml.rpc.ServiceException;

    public com.jalderia.fabgui.soap.services.toolbox.RemoveWaferSelection.Executor getExecutorPort(URL portAddress) throws javax.xml.rpc.ServiceException;
}
