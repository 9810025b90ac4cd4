/*
 * Service interface yielding Executor proxies, either for the address given by
 * getExecutorPortAddress or for a URL the caller passes in.
 */
package com.jalderia.fabgui.soap.services.toolbox.SetWaferSelection;

import java.net.URL;

public interface ExecutorService extends javax.xml.rpc.Service {

/**
 * setWaferSelection Service
 */
    public String getExecutorPortAddress();

    public com.jalderia.fabgui.soap.services.toolbox.SetWaferSelection.Executor getExecutorPort() throws javax.xml.rpc.ServiceException;

    public com.jalderia.fabgui.soap.services.toolbox.SetWaferSelection.Executor getExecutorPort(URL portAddress) throws javax.xml.rpc.ServiceException;
}
