package com.jalderia.fabgui.shipping.common.data.webservices.turnkeysortresultupdate;

import com.jalderia.fabgui.shipping.common.data.webservices.turnkeysortresultupdate.types.TurnkeySortResultUpdateResult;

import java.net.URL;
import java.rmi.RemoteException;

import javax.xml.rpc.Service;

import org.apache.axis.AxisFault;
import org.apache.axis.client.Stub;

/**
 * Stand-in for the generated SOAP 1.1 binding stub of the outside turnkey sort result update
 * service. It makes no network call: it answers from the request, taking every update of a given
 * lot. It stands here, beside its port type, because it has to implement it.
 */
public class TurnkeySortResultUpdateSoap11BindingStub extends Stub implements TurnkeySortResultUpdatePortType {

    public TurnkeySortResultUpdateSoap11BindingStub(URL endpointURL, Service service) throws AxisFault {
        // Stub's fields, set so that callers see the endpoint and service they passed in.
        this.cachedEndpoint = endpointURL;
        this.service = service;
    }

    @Override
    public TurnkeySortResultUpdateResult updateSortResult(String updateType, String lotId, String userId, boolean overrideCQ) throws RemoteException {
        // A null, empty or blank lot id gives a failed result, not an exception.
        if (lotId == null || lotId.trim().isEmpty())
            return new TurnkeySortResultUpdateResult(false, "No lot id given.");
        // Only the lot id is trimmed; a null updateType or userId prints as "null".
        return new TurnkeySortResultUpdateResult(true, "Sort result of lot " + lotId.trim() + " updated (" + updateType + ") by " + userId
                + (overrideCQ ? ", CQ overridden." : "."));
    }
}
