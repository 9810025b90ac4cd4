/*
 * Axis client locator that creates ExecutorBindingStub proxies for its only port, "ExecutorPort".
 * It keeps the endpoint address and the WSDD port name in mutable fields, and each call that
 * creates a stub reads them at that moment. An address set later therefore does not affect a stub
 * obtained earlier. The no-argument port getter parses the stored address and delegates to the URL
 * overload. Name-based lookups map "ExecutorPort" to that path and send other names through
 * interface lookup.
 */
package com.jalderia.fabgui.soap.services.toolbox.SetWaferSelection;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashSet;
import java.util.Iterator;

import javax.xml.namespace.QName;
import javax.xml.rpc.ServiceException;

import org.apache.axis.AxisFault;
import org.apache.axis.EngineConfiguration;

public class ExecutorServiceLocator extends org.apache.axis.client.Service implements com.jalderia.fabgui.soap.services.toolbox.SetWaferSelection.ExecutorService {

    public ExecutorServiceLocator() {
    }


    public ExecutorServiceLocator(EngineConfiguration config) {
        super(config);
    }

    public ExecutorServiceLocator(String wsdlLoc, QName sName) throws ServiceException {
        super(wsdlLoc, sName);
    }

    // Use to get a proxy class for ExecutorPort
    private String ExecutorPort_address = "http://toolbox-set.example:8080/toolbox/soap";

    /**
     * Holds the built-in default until a setter replaces it.
     */
    public String getExecutorPortAddress() {
        return ExecutorPort_address;
    }

    // The WSDD service name defaults to the port name.
    private String ExecutorPortWSDDServiceName = "ExecutorPort";

    public String getExecutorPortWSDDServiceName() {
        return ExecutorPortWSDDServiceName;
    }

    public void setExecutorPortWSDDServiceName(String name) {
        ExecutorPortWSDDServiceName = name;
    }

    /**
     * A malformed stored address becomes ServiceException, unlike a stub-construction failure,
     * which the URL overload turns into null.
     */
    public com.jalderia.fabgui.soap.services.toolbox.SetWaferSelection.Executor getExecutorPort() throws ServiceException {
        URL endpoint;
        try {
            endpoint = new URL(ExecutorPort_address);
        } catch (MalformedURLException e) {
            throw new ServiceException(e);
        }
        return getExecutorPort(endpoint);
    }

    /**
     * The stub gets the supplied URL and the current WSDD service name as its port name.
     */
    public com.jalderia.fabgui.soap.services.toolbox.SetWaferSelection.Executor getExecutorPort(URL portAddress) throws ServiceException {
        try {
            ExecutorBindingStub _stub = new ExecutorBindingStub(portAddress, this);
            _stub.setPortName(getExecutorPortWSDDServiceName());
            return _stub;
        }
        catch(AxisFault e) {
            // AxisFault is caught and null is returned, so a null check is needed on the result.
            return null;
        }
    }

    public void setExecutorPortEndpointAddress(String address) {
        ExecutorPort_address = address;
    }


    /**
     * For the given interface, get the stub implementation.
     * If this service has no port for the given interface,
     * then ServiceException is thrown.
     */
    public java.rmi.Remote getPort(Class serviceEndpointInterface) throws ServiceException {
        try {
            // True for Executor or any subinterface. Any Throwable in this block, such as a
            // malformed address, is rethrown wrapped in ServiceException.
            if (com.jalderia.fabgui.soap.services.toolbox.SetWaferSelection.Executor.class.isAssignableFrom(serviceEndpointInterface)) {
                ExecutorBindingStub _stub = new ExecutorBindingStub(new URL(ExecutorPort_address), this);
                _stub.setPortName(getExecutorPortWSDDServiceName());
                return _stub;
            }
        }
        catch (Throwable t) {
            throw new ServiceException(t);
        }
        // Only reached when the interface is not assignable to Executor.
        throw new ServiceException("There is no stub implementation for the interface:  " + (serviceEndpointInterface == null ? "null" : serviceEndpointInterface.getName()));
    }

    /**
     * For the given interface, get the stub implementation.
     * If this service has no port for the given interface,
     * then ServiceException is thrown.
     */
    public java.rmi.Remote getPort(QName portName, Class serviceEndpointInterface) throws ServiceException {
        // Without a port name, the interface alone decides.
        if (portName == null) {
            return getPort(serviceEndpointInterface);
        }
        String inputPortName = portName.getLocalPart();
        // The namespace of the QName is not checked, only its local part.
        if ("ExecutorPort".equals(inputPortName)) {
            return getExecutorPort();
        }
        else {
            // Builds the stub by interface, then overwrites its port name with the caller's QName.
            // A non-matching interface throws first, so the cast only ever sees a stub.
            java.rmi.Remote _stub = getPort(serviceEndpointInterface);
            ((org.apache.axis.client.Stub) _stub).setPortName(portName);
            return _stub;
        }
    }

    public QName getServiceName() {
        // The namespace URN matches the one used in getPorts.
        return new QName("urn:toolbox:/toolbox/services/WaferSelection/setWaferSelection.xml", "ExecutorService");
    }

    private HashSet ports = null;

    public Iterator getPorts() {
        // Created once on first call, containing the single port QName.
        if (ports == null) {
            ports = new HashSet();
            ports.add(new QName("urn:toolbox:/toolbox/services/WaferSelection/setWaferSelection.xml", "ExecutorPort"));
        }
        return ports.iterator();
    }

    /**
    * Set the endpoint address for the specified port name.
    */
    public void setEndpointAddress(String portName, String address) throws ServiceException {

        // Only the exact, case-sensitive name "ExecutorPort" is accepted. Anything else throws,
        // with the name appended straight after "Port".
        if ("ExecutorPort".equals(portName)) {
            setExecutorPortEndpointAddress(address);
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
        // Delegates with the local part only, so a null QName causes a NullPointerException.
        setEndpointAddress(portName.getLocalPart(), address);
    }

}
