/*
 * Declares the client-side contract for the lot-completion SOAP service, which offers a SOAP 1.1
 * and a SOAP 1.2 endpoint, each with a configured address and a way to obtain a proxy for it.
 */
package com.jalderia.fabgui.soap.services.oneerp.OneErpMesLotCompleteService_pkg;

public interface OneErpMesLotCompleteService extends javax.xml.rpc.Service {
    public String getOneErpMesLotCompleteServiceHttpSoap11EndpointAddress();

    public OneErpMesLotCompleteServicePortType getOneErpMesLotCompleteServiceHttpSoap11Endpoint() throws javax.xml.rpc.ServiceException;

    /**
     * The URL overload lets a caller reach another host without changing the configured address.
     */
    public OneErpMesLotCompleteServicePortType getOneErpMesLotCompleteServiceHttpSoap11Endpoint(java.net.URL portAddress) throws javax.xml.rpc.ServiceException;

    public String getOneErpMesLotCompleteServiceHttpSoap12EndpointAddress();

    public OneErpMesLotCompleteServicePortType getOneErpMesLotCompleteServiceHttpSoap12Endpoint() throws javax.xml.rpc.ServiceException;

    public OneErpMesLotCompleteServicePortType getOneErpMesLotCompleteServiceHttpSoap12Endpoint(java.net.URL portAddress) throws javax.xml.rpc.ServiceException;
}
