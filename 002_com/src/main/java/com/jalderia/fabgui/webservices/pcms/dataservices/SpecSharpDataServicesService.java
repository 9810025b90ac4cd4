/*
 * Client-side JAX-RPC service contract that exposes the one SpecSharp data services port. Callers
 * can use its configured address or supply their own URL.
 */
package com.jalderia.fabgui.webservices.pcms.dataservices;

public interface SpecSharpDataServicesService extends javax.xml.rpc.Service {
    public String getSpecSharpDataServicesPortAddress();

    public SpecSharpDataServicesType getSpecSharpDataServicesPort() throws javax.xml.rpc.ServiceException;

    public SpecSharpDataServicesType getSpecSharpDataServicesPort(java.net.URL portAddress) throws javax.xml.rpc.ServiceException;
}
