/*
 * Apache Axis client service that builds binding-stub proxies for the single SpecSharp data
 * services port. The endpoint address and the WSDD port name are per-instance fields that can be
 * changed. Every stub created afterwards reads these fields. getSpecSharpDataServicesPort() parses
 * the stored address into a URL and hands it to the URL overload. The two getPort methods choose a
 * stub by endpoint interface or by port QName. The setEndpointAddress methods change the stored
 * address by port name.
 */
package com.jalderia.fabgui.webservices.pcms.dataservices;

public class SpecSharpDataServicesServiceLocator extends org.apache.axis.client.Service implements com.jalderia.fabgui.webservices.pcms.dataservices.SpecSharpDataServicesService {

    public SpecSharpDataServicesServiceLocator() {
    }


    public SpecSharpDataServicesServiceLocator(org.apache.axis.EngineConfiguration config) {
        super(config);
    }

    /**
     * Loads the service from the given WSDL location and service QName through the Axis base
     * class. Any failure there surfaces as ServiceException.
     */
    public SpecSharpDataServicesServiceLocator(java.lang.String wsdlLoc, javax.xml.namespace.QName sName) throws javax.xml.rpc.ServiceException {
        super(wsdlLoc, sName);
    }

    // Use to get a proxy class for SpecSharpDataServicesPort
    private java.lang.String SpecSharpDataServicesPort_address = "http://pcms-host.example:8280/prweb/PRSOAPServlet";

    /**
     * Returns the current address, which changes after setSpecSharpDataServicesPortEndpointAddress
     * or setEndpointAddress.
     */
    public java.lang.String getSpecSharpDataServicesPortAddress() {
        return SpecSharpDataServicesPort_address;
    }

    // The WSDD service name defaults to the port name.
    private java.lang.String SpecSharpDataServicesPortWSDDServiceName = "SpecSharp-Data-ServicesPort";

    public java.lang.String getSpecSharpDataServicesPortWSDDServiceName() {
        return SpecSharpDataServicesPortWSDDServiceName;
    }

    /**
     * The new name is applied, through setPortName, only to stubs created after this call.
     */
    public void setSpecSharpDataServicesPortWSDDServiceName(java.lang.String name) {
        SpecSharpDataServicesPortWSDDServiceName = name;
    }

    /**
     * The stored address is parsed on every call. A malformed address is reported as a
     * ServiceException that wraps the MalformedURLException.
     */
    public com.jalderia.fabgui.webservices.pcms.dataservices.SpecSharpDataServicesType getSpecSharpDataServicesPort() throws javax.xml.rpc.ServiceException {
       java.net.URL endpoint;
        try {
            endpoint = new java.net.URL(SpecSharpDataServicesPort_address);
        }
        catch (java.net.MalformedURLException e) {
            throw new javax.xml.rpc.ServiceException(e);
        }
        return getSpecSharpDataServicesPort(endpoint);
    }

    /**
     * If building the stub raises an AxisFault, this method returns null instead of throwing, so
     * callers must check for null.
     */
    public com.jalderia.fabgui.webservices.pcms.dataservices.SpecSharpDataServicesType getSpecSharpDataServicesPort(java.net.URL portAddress) throws javax.xml.rpc.ServiceException {
        try {
            com.jalderia.fabgui.webservices.pcms.dataservices.SpecSharpDataServicesBindingStub _stub = new com.jalderia.fabgui.webservices.pcms.dataservices.SpecSharpDataServicesBindingStub(portAddress, this);
            _stub.setPortName(getSpecSharpDataServicesPortWSDDServiceName());
            return _stub;
        }
        catch (org.apache.axis.AxisFault e) {
            return null;
        }
    }

    /**
     * The address is stored without validation. A bad URL shows up only when a port is next
     * requested.
     */
    public void setSpecSharpDataServicesPortEndpointAddress(java.lang.String address) {
        SpecSharpDataServicesPort_address = address;
    }


    // Use to get a proxy class for SpecSharpDataServicesPort
    public java.rmi.Remote getPort(Class serviceEndpointInterface) throws javax.xml.rpc.ServiceException {
        // Only SpecSharpDataServicesType or a subtype is matched. A null interface makes
        // isAssignableFrom throw NullPointerException, which the catch wraps in ServiceException.
        // Unlike the URL overload, an AxisFault here propagates wrapped rather than becoming null.
        try {
            if (com.jalderia.fabgui.webservices.pcms.dataservices.SpecSharpDataServicesType.class.isAssignableFrom(serviceEndpointInterface)) {
                com.jalderia.fabgui.webservices.pcms.dataservices.SpecSharpDataServicesBindingStub _stub = new com.jalderia.fabgui.webservices.pcms.dataservices.SpecSharpDataServicesBindingStub(new java.net.URL(SpecSharpDataServicesPort_address), this);
                _stub.setPortName(getSpecSharpDataServicesPortWSDDServiceName());
                return _stub;
            }
        }
        catch (java.lang.Throwable t) {
            throw new javax.xml.rpc.ServiceException(t);
        }
        // Reached when the interface is non-null but not assignable to SpecSharpDataServicesType.
        throw new javax.xml.rpc.ServiceException("There is no stub implementation for the interface:  " + (serviceEndpointInterface == null ? "null" : serviceEndpointInterface.getName()));
    }

    /**
     * For the given interface, get the stub implementation.
     * If this service has no port for the given interface,
     * then ServiceException is thrown.
     */
    public java.rmi.Remote getPort(javax.xml.namespace.QName portName, Class serviceEndpointInterface) throws javax.xml.rpc.ServiceException {
        // A null QName falls back to lookup by interface alone.
        if (portName == null) {
            return getPort(serviceEndpointInterface);
        }
        java.lang.String inputPortName = portName.getLocalPart();
        // Only the local part is compared, so the namespace is ignored. It must equal the
        // hyphenated port name exactly.
        if ("SpecSharp-Data-ServicesPort".equals(inputPortName)) {
            return getSpecSharpDataServicesPort();
        }
        else  {
            // Any other local part still yields a stub for the stored address. That stub is then
            // relabelled with the caller's full QName.
            java.rmi.Remote _stub = getPort(serviceEndpointInterface);
            ((org.apache.axis.client.Stub) _stub).setPortName(portName);
            return _stub;
        }
    }

    public javax.xml.namespace.QName getServiceName() {
        // A new QName is built on each call. Its namespace matches the one used in getPorts.
        return new javax.xml.namespace.QName("urn:PegaRULES:SOAP:PackageForRMIs:SpecSharp-Data-Services", "SpecSharp-Data-ServicesService");
    }

    /**
     * Created on the first getPorts call and reused after that. It holds exactly one port QName.
     */
    private java.util.HashSet ports = null;

    public java.util.Iterator getPorts() {
        if (ports == null) {
            ports = new java.util.HashSet();
            ports.add(new javax.xml.namespace.QName("urn:PegaRULES:SOAP:PackageForRMIs:SpecSharp-Data-Services", "SpecSharp-Data-ServicesPort"));
        }
        return ports.iterator();
    }

    /**
    * Set the endpoint address for the specified port name.
    */
    public void setEndpointAddress(java.lang.String portName, java.lang.String address) throws javax.xml.rpc.ServiceException {
        // Only the exact string SpecSharpDataServicesPort, without hyphens, is accepted. Any other
        // name, including the hyphenated local part that getPorts reports, throws
        // ServiceException.
        if ("SpecSharpDataServicesPort".equals(portName)) {
            setSpecSharpDataServicesPortEndpointAddress(address);
        }
        else
        { // Unknown Port Name
            throw new javax.xml.rpc.ServiceException(" Cannot set Endpoint Address for Unknown Port" + portName);
        }
    }

    /**
    * Set the endpoint address for the specified port name.
    */
    public void setEndpointAddress(javax.xml.namespace.QName portName, java.lang.String address) throws javax.xml.rpc.ServiceException {
        // Only the local part is forwarded, so two QNames that differ only in namespace behave the
        // same. A null QName throws NullPointerException.
        setEndpointAddress(portName.getLocalPart(), address);
    }

}
