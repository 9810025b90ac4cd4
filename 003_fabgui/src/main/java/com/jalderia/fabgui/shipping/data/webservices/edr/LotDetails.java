package com.jalderia.fabgui.shipping.data.webservices.edr;

import java.net.URL;

import javax.xml.rpc.Service;
import javax.xml.rpc.ServiceException;

/**
 * JAX-RPC Service that hands out the LotDetailsSoap port, either at its default address or at a
 * given URL.
 */
public interface LotDetails extends Service {
    public String getLotDetailsSoapAddress();

    public com.jalderia.fabgui.shipping.data.webservices.edr.LotDetailsSoap getLotDetailsSoap() throws ServiceException;

    public com.jalderia.fabgui.shipping.data.webservices.edr.LotDetailsSoap getLotDetailsSoap(URL portAddress) throws ServiceException;
}
