/*
 * JAX-RPC service interface that gives the SOAP 1.1 endpoint's address and returns port stubs for
 * either that address or a given URL.
 */
package com.jalderia.fabgui.shipping.common.data.webservices.turnkeysortresultupdate;

import java.net.URL;

import javax.xml.rpc.Service;
import javax.xml.rpc.ServiceException;

public interface TurnkeySortResultUpdate extends Service {
    public String getTurnkeySortResultUpdateHttpSoap11EndpointAddress();
    public TurnkeySortResultUpdatePortType getTurnkeySortResultUpdateHttpSoap11Endpoint() throws ServiceException;
    public TurnkeySortResultUpdatePortType getTurnkeySortResultUpdateHttpSoap11Endpoint(URL portAddress) throws ServiceException;
}
