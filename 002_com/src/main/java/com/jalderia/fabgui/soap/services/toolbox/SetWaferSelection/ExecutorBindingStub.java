package com.jalderia.fabgui.soap.services.toolbox.SetWaferSelection;

/**
 * STAND-IN for the generated client of the outside toolbox SetWaferSelection service (it can't be had;
 * it stands here because it implements this part's Executor). It takes the request without
 * network and answers with an empty response.
 */
public class ExecutorBindingStub extends org.apache.axis.client.Stub implements Executor {

    /**
     * Keeps the endpoint URL and service in the Axis Stub fields only; nothing is opened or
     * checked here.
     */
    public ExecutorBindingStub(java.net.URL endpointURL, javax.xml.rpc.Service service) throws org.apache.axis.AxisFault {
        super.cachedEndpoint = endpointURL;
        super.service = service;
    }

    /**
     * The request is not read; a null request also gets a new empty response.
     */
    public ExecuteResponse execute(ExecuteRequest inputRequest) throws java.rmi.RemoteException {
        return new ExecuteResponse();
    }
}
