/*
 * Axis client service that creates TurnkeySortResultUpdateSoap11BindingStub proxies for one SOAP
 * 1.1 port. The endpoint address and port name live in mutable instance fields, initialised for
 * every constructor, and are read each time a stub is built, so setters affect only stubs created
 * afterwards. The endpoint getter, both getPort overloads and setEndpointAddress all work on that
 * one port name and address.
 */
package com.jalderia.fabgui.shipping.common.data.webservices.turnkeysortresultupdate;

import java.net.MalformedURLException;
import java.net.URL;
import java.rmi.Remote;
import java.util.HashSet;
import java.util.Iterator;

import javax.xml.namespace.QName;
import javax.xml.rpc.ServiceException;

import org.apache.axis.AxisFault;
import org.apache.axis.EngineConfiguration;
import org.apache.axis.client.Service;
import org.apache.axis.client.Stub;

public class TurnkeySortResultUpdateLocator extends Service implements TurnkeySortResultUpdate {

    /**
     * All three constructors only pass their arguments to the Axis Service; the address and port
     * name defaults below apply in every case.
     */
    public TurnkeySortResultUpdateLocator() {
    }


    public TurnkeySortResultUpdateLocator(EngineConfiguration config) {
        super(config);
    }

    public TurnkeySortResultUpdateLocator(String wsdlLoc, QName sName) throws ServiceException {
        super(wsdlLoc, sName);
    }

    // Use to get a proxy class for TurnkeySortResultUpdateHttpSoap11Endpoint
    private String TurnkeySortResultUpdateHttpSoap11Endpoint_address = "http://localhost:8080/turnkey/services/TurnkeySortResultUpdate";

    public String getTurnkeySortResultUpdateHttpSoap11EndpointAddress() {
        return TurnkeySortResultUpdateHttpSoap11Endpoint_address;
    }

    // The WSDD service name defaults to the port name.
    private String TurnkeySortResultUpdateHttpSoap11EndpointWSDDServiceName = "TurnkeySortResultUpdateHttpSoap11Endpoint";

    /**
     * This name is set as the port name on every stub built from the configured address.
     */
    public String getTurnkeySortResultUpdateHttpSoap11EndpointWSDDServiceName() {
        return TurnkeySortResultUpdateHttpSoap11EndpointWSDDServiceName;
    }

    public void setTurnkeySortResultUpdateHttpSoap11EndpointWSDDServiceName(String name) {
        TurnkeySortResultUpdateHttpSoap11EndpointWSDDServiceName = name;
    }

    /**
     * A malformed configured address is reported as a ServiceException wrapping the
     * MalformedURLException.
     */
    public TurnkeySortResultUpdatePortType getTurnkeySortResultUpdateHttpSoap11Endpoint() throws ServiceException {
       URL endpoint;
        try {
            endpoint = new URL(TurnkeySortResultUpdateHttpSoap11Endpoint_address);
        }
        catch (MalformedURLException e) {
            throw new ServiceException(e);
        }
        return getTurnkeySortResultUpdateHttpSoap11Endpoint(endpoint);
    }

    /**
     * An AxisFault while building the stub produces null rather than an exception, so callers must
     * check the result.
     */
    public TurnkeySortResultUpdatePortType getTurnkeySortResultUpdateHttpSoap11Endpoint(URL portAddress) throws ServiceException {
        try {
            TurnkeySortResultUpdateSoap11BindingStub _stub = new TurnkeySortResultUpdateSoap11BindingStub(portAddress, this);
            _stub.setPortName(getTurnkeySortResultUpdateHttpSoap11EndpointWSDDServiceName());
            return _stub;
        }
        catch (AxisFault e) {
            return null;
        }
    }

    /**
     * Changes only the address used for stubs created after this call.
     */
    public void setTurnkeySortResultUpdateHttpSoap11EndpointEndpointAddress(String address) {
        TurnkeySortResultUpdateHttpSoap11Endpoint_address = address;
    }

    /**
     * For the given interface, get the stub implementation.
     * If this service has no port for the given interface,
     * then ServiceException is thrown.
     */
    public Remote getPort(Class serviceEndpointInterface) throws ServiceException {
        try {
            // Matches the port type itself or any interface extending it. A null argument makes
            // isAssignableFrom throw, and the catch below turns that into a ServiceException.
            if (com.jalderia.fabgui.shipping.common.data.webservices.turnkeysortresultupdate.TurnkeySortResultUpdatePortType.class.isAssignableFrom(serviceEndpointInterface)) {
                TurnkeySortResultUpdateSoap11BindingStub _stub = new TurnkeySortResultUpdateSoap11BindingStub(new URL(TurnkeySortResultUpdateHttpSoap11Endpoint_address), this);
                _stub.setPortName(getTurnkeySortResultUpdateHttpSoap11EndpointWSDDServiceName());
                return _stub;
            }
        }
        catch (Throwable t) {
            // Every failure here, including a malformed address, is rethrown as a
            // ServiceException.
            throw new ServiceException(t);
        }
        // Reached when the interface is neither the port type nor a subtype of it.
        throw new ServiceException("There is no stub implementation for the interface:  " + (serviceEndpointInterface == null ? "null" : serviceEndpointInterface.getName()));
    }

    /**
     * For the given interface, get the stub implementation.
     * If this service has no port for the given interface,
     * then ServiceException is thrown.
     */
    public Remote getPort(QName portName, Class serviceEndpointInterface) throws ServiceException {
        // Without a port name, the lookup falls back to matching by interface alone.
        if (portName == null) {
            return getPort(serviceEndpointInterface);
        }
        String inputPortName = portName.getLocalPart();
        // Only the local part is compared, so the namespace is ignored. This path can return null
        // if stub creation hits an AxisFault.
        if ("TurnkeySortResultUpdateHttpSoap11Endpoint".equals(inputPortName)) {
            return getTurnkeySortResultUpdateHttpSoap11Endpoint();
        }
        else  {
            // For any other name, a stub is built by interface and then given the requested port
            // name; if getPort throws, no name is set.
            Remote _stub = getPort(serviceEndpointInterface);
            ((Stub) _stub).setPortName(portName);
            return _stub;
        }
    }

    public QName getServiceName() {
        // A new QName is created on each call.
        return new QName("urn:TurnkeySortResultUpdate", "TurnkeySortResultUpdate");
    }

    private java.util.HashSet ports = null;

    /**
     * The set is filled on the first call with the single known port and reused afterwards.
     */
    public Iterator getPorts() {
        if (ports == null) {
            ports = new java.util.HashSet();
            ports.add(new QName("urn:TurnkeySortResultUpdate", "TurnkeySortResultUpdateHttpSoap11Endpoint"));
        }
        return ports.iterator();
    }

    /**
    * Set the endpoint address for the specified port name.
    */
    public void setEndpointAddress(String portName, String address) throws ServiceException {
        
// Only this exact local name is accepted; any other name, including null, throws.
if ("TurnkeySortResultUpdateHttpSoap11Endpoint".equals(portName)) {
            setTurnkeySortResultUpdateHttpSoap11EndpointEndpointAddress(address);
        }
        else 
{ // Unknown Port Name
            throw new ServiceException(" Cannot set Endpoint Address for Unknown Port" + portName);
        }
    }

    /**
    * Set the endpoint address for the specified port name.
    */
    public void setEndpointAddress(QName portName, String address) throws ServiceException {
        // The namespace is dropped and only the local part is matched.
        setEndpointAddress(portName.getLocalPart(), address);
    }

}
