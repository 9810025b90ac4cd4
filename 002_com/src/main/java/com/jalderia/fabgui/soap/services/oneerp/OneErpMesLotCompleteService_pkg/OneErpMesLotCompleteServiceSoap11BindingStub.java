package com.jalderia.fabgui.soap.services.oneerp.OneErpMesLotCompleteService_pkg;

import com.jalderia.fabgui.soap.services.oneerp.OneErpMesLotCompleteServiceTypes.OneErpMesLotCompleteLotDataNonStd;
import com.jalderia.fabgui.soap.services.oneerp.OneErpMesLotCompleteServiceTypes.OneErpMesLotCompleteLotDataOther;
import com.jalderia.fabgui.soap.services.oneerp.OneErpMesLotCompleteServiceTypes.OneErpMesLotCompleteLotDataStd;
import com.jalderia.fabgui.soap.services.oneerp.OneErpMesLotCompleteServiceTypes.OneErpMesLotCompleteServiceResult;

/**
 * STAND-IN for the generated SOAP 1.1 client of the outside OneERP MES lot complete service (it
 * can't be had; it stands here because it implements this part's port type). It takes the lots
 * without network and answers with an empty result.
 */
public class OneErpMesLotCompleteServiceSoap11BindingStub extends org.apache.axis.client.Stub implements OneErpMesLotCompleteServicePortType {

    /**
     * Keeps the endpoint URL and service in the Axis Stub fields only; nothing is opened or
     * checked, so a bad URL does not fail here.
     */
    public OneErpMesLotCompleteServiceSoap11BindingStub(java.net.URL endpointURL, javax.xml.rpc.Service service) throws org.apache.axis.AxisFault {
        super.cachedEndpoint = endpointURL;
        super.service = service;
    }

    /**
     * The lots are not read: a null, empty or full array gives the same answer, a new empty result
     * on every call.
     */
    public OneErpMesLotCompleteServiceResult lotCompleteNonStd(OneErpMesLotCompleteLotDataNonStd[] _lotData) throws java.rmi.RemoteException {
        return new OneErpMesLotCompleteServiceResult();
    }

    /**
     * A fixed text, not a version reported by a server, so callers must not parse it as one.
     */
    public String getVersion() throws java.rmi.RemoteException {
        return "OneERP MES lot complete stand-in";
    }

    /**
     * Same as lotCompleteNonStd: the array is ignored and a new empty result comes back each call.
     */
    public OneErpMesLotCompleteServiceResult lotCompleteStd(OneErpMesLotCompleteLotDataStd[] _lotData) throws java.rmi.RemoteException {
        return new OneErpMesLotCompleteServiceResult();
    }

    /**
     * Same as the other two operations; no lot data reaches any server.
     */
    public OneErpMesLotCompleteServiceResult lotCompleteOther(OneErpMesLotCompleteLotDataOther[] _lotData) throws java.rmi.RemoteException {
        return new OneErpMesLotCompleteServiceResult();
    }
}
