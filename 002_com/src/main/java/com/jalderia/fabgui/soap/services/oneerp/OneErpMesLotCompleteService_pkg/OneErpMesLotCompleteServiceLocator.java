/*
 * Builds Axis client proxies for the lot-completion service and holds the state they are made
 * from: one endpoint address and one port name per binding, for SOAP 1.1 and for SOAP 1.2. A
 * caller can ask for a binding directly. That turns the stored address into a URL and passes it,
 * together with this locator, to a new binding stub. The generic getPort methods instead match on
 * the requested interface or port name and then build a stub the same way. A stub takes its
 * address when it is created, so set the addresses before requesting a proxy.
 */
package com.jalderia.fabgui.soap.services.oneerp.OneErpMesLotCompleteService_pkg;

    public class OneErpMesLotCompleteServiceLocator extends org.apache.axis.client.Service implements OneErpMesLotCompleteService {

    public OneErpMesLotCompleteServiceLocator() {
    }


    public OneErpMesLotCompleteServiceLocator(org.apache.axis.EngineConfiguration config) {
    super(config);
    }

    /**
     * Loads service metadata from the given WSDL location and service QName through the
     * superclass, and declares ServiceException for failures there.
     */
    public OneErpMesLotCompleteServiceLocator(String wsdlLoc, javax.xml.namespace.QName sName) throws javax.xml.rpc.ServiceException {
    super(wsdlLoc, sName);
    }

    // Use to get a proxy class for OneErpMesLotCompleteServiceHttpSoap11Endpoint
    
    private String OneErpMesLotCompleteServiceHttpSoap11Endpoint_address = "http://localhost:8080/oneerpship/services/OneErpMesLotCompleteService";
    
    /**
     * Returns the SOAP 1.1 address as stored now: a local default until the address setter or
     * setEndpointAddress replaces it.
     */
    public String getOneErpMesLotCompleteServiceHttpSoap11EndpointAddress() {
    return OneErpMesLotCompleteServiceHttpSoap11Endpoint_address;
    }
    
    // The WSDD service name defaults to the port name.
    
    private String OneErpMesLotCompleteServiceHttpSoap11EndpointWSDDServiceName = "OneErpMesLotCompleteServiceHttpSoap11Endpoint";
    
    public String getOneErpMesLotCompleteServiceHttpSoap11EndpointWSDDServiceName() {
    return OneErpMesLotCompleteServiceHttpSoap11EndpointWSDDServiceName;
    }

    /**
     * The name set here is applied as the port name to each SOAP 1.1 stub built afterwards.
     */
    public void setOneErpMesLotCompleteServiceHttpSoap11EndpointWSDDServiceName(String name) {
    OneErpMesLotCompleteServiceHttpSoap11EndpointWSDDServiceName = name;
    }

    /**
     * Parses the stored SOAP 1.1 address into a URL and delegates. A malformed address, such as a
     * bare path with no protocol, is wrapped in ServiceException rather than thrown as
     * MalformedURLException.
     */
    public OneErpMesLotCompleteServicePortType getOneErpMesLotCompleteServiceHttpSoap11Endpoint() throws javax.xml.rpc.ServiceException {
       java.net.URL endpoint;
        try {
            endpoint = new java.net.URL(OneErpMesLotCompleteServiceHttpSoap11Endpoint_address);
        }
        catch (java.net.MalformedURLException e) {
            throw new javax.xml.rpc.ServiceException(e);
        }
        return getOneErpMesLotCompleteServiceHttpSoap11Endpoint(endpoint);
    }

    /**
     * Creates a new stub bound to the given URL and tagged with the current WSDD port name. If
     * construction raises AxisFault, the method returns null instead of throwing, so callers must
     * check the result for null.
     */
    public OneErpMesLotCompleteServicePortType getOneErpMesLotCompleteServiceHttpSoap11Endpoint(java.net.URL portAddress) throws javax.xml.rpc.ServiceException {
        try {
            OneErpMesLotCompleteServiceSoap11BindingStub _stub = new OneErpMesLotCompleteServiceSoap11BindingStub(portAddress, this);
            _stub.setPortName(getOneErpMesLotCompleteServiceHttpSoap11EndpointWSDDServiceName());
            return _stub;
        }
        catch (org.apache.axis.AxisFault e) {
            return null;
        }
    }

    /**
     * Stores the address without checking it; a bad value only fails later, when a proxy is
     * requested and the address is parsed.
     */
    public void setOneErpMesLotCompleteServiceHttpSoap11EndpointEndpointAddress(String address) {
        OneErpMesLotCompleteServiceHttpSoap11Endpoint_address = address;
    }


    // Use to get a proxy class for OneErpMesLotCompleteServiceHttpSoap12Endpoint
    
	private String OneErpMesLotCompleteServiceHttpSoap12Endpoint_address = "http://localhost:8080/oneerpship/services/OneErpMesLotCompleteService";
    
	public String getOneErpMesLotCompleteServiceHttpSoap12EndpointAddress() {
    return OneErpMesLotCompleteServiceHttpSoap12Endpoint_address;
    }
    
    // The WSDD service name defaults to the port name.
    
	private String OneErpMesLotCompleteServiceHttpSoap12EndpointWSDDServiceName = "OneErpMesLotCompleteServiceHttpSoap12Endpoint";
    
	public String getOneErpMesLotCompleteServiceHttpSoap12EndpointWSDDServiceName() {
		return OneErpMesLotCompleteServiceHttpSoap12EndpointWSDDServiceName;
    }

	public void setOneErpMesLotCompleteServiceHttpSoap12EndpointWSDDServiceName(String name) {
		OneErpMesLotCompleteServiceHttpSoap12EndpointWSDDServiceName = name;
    }

	/**
	 * Follows the same parse-and-delegate path as the SOAP 1.1 getter but reads the separate SOAP
	 * 1.2 address, so the two bindings can point at different hosts.
	 */
	public OneErpMesLotCompleteServicePortType getOneErpMesLotCompleteServiceHttpSoap12Endpoint() throws javax.xml.rpc.ServiceException {
       java.net.URL endpoint;
        try {
			endpoint = new java.net.URL(OneErpMesLotCompleteServiceHttpSoap12Endpoint_address);
        }
        catch (java.net.MalformedURLException e) {
            throw new javax.xml.rpc.ServiceException(e);
        }
		return getOneErpMesLotCompleteServiceHttpSoap12Endpoint(endpoint);
    }

	/**
	 * Builds the SOAP 1.2 binding stub; as with SOAP 1.1, an AxisFault during construction returns
	 * null.
	 */
	public OneErpMesLotCompleteServicePortType getOneErpMesLotCompleteServiceHttpSoap12Endpoint(java.net.URL portAddress) throws javax.xml.rpc.ServiceException {
        try {
			OneErpMesLotCompleteServiceSoap12BindingStub _stub = new OneErpMesLotCompleteServiceSoap12BindingStub(portAddress, this);
            _stub.setPortName(getOneErpMesLotCompleteServiceHttpSoap12EndpointWSDDServiceName());
            return _stub;
        }
        catch (org.apache.axis.AxisFault e) {
            return null;
        }
    }

	/**
	 * Affects only the SOAP 1.2 address; the SOAP 1.1 address keeps its own value.
	 */
	public void setOneErpMesLotCompleteServiceHttpSoap12EndpointEndpointAddress(String address) {
		OneErpMesLotCompleteServiceHttpSoap12Endpoint_address = address;
    }


    /**
     * For the given interface, get the stub implementation.
     * If this service has no port for the given interface,
     * then ServiceException is thrown.
     */
    public java.rmi.Remote getPort(Class serviceEndpointInterface) throws javax.xml.rpc.ServiceException {
        // When the requested class is the port type or a subtype of it, the SOAP 1.1 stub is
        // returned, built from the stored address. Any failure in this block, including a
        // malformed address, is rethrown as ServiceException, and a class that does not match
        // falls through to the final throw.
        try {
            if (OneErpMesLotCompleteServicePortType.class.isAssignableFrom(serviceEndpointInterface)) {
                OneErpMesLotCompleteServiceSoap11BindingStub _stub = new OneErpMesLotCompleteServiceSoap11BindingStub(new java.net.URL(OneErpMesLotCompleteServiceHttpSoap11Endpoint_address), this);
                _stub.setPortName(getOneErpMesLotCompleteServiceHttpSoap11EndpointWSDDServiceName());
                return _stub;
            }
			if (OneErpMesLotCompleteServicePortType.class.isAssignableFrom(serviceEndpointInterface)) {
				OneErpMesLotCompleteServiceSoap12BindingStub _stub = new OneErpMesLotCompleteServiceSoap12BindingStub(new java.net.URL(OneErpMesLotCompleteServiceHttpSoap12Endpoint_address), this);
                _stub.setPortName(getOneErpMesLotCompleteServiceHttpSoap12EndpointWSDDServiceName());
                return _stub;
            }
        }
        catch (Throwable t) {
            throw new javax.xml.rpc.ServiceException(t);
        }
        throw new javax.xml.rpc.ServiceException("There is no stub implementation for the interface:  " + (serviceEndpointInterface == null ? "null" : serviceEndpointInterface.getName()));
    }

    /**
     * For the given interface, get the stub implementation.
     * If this service has no port for the given interface,
     * then ServiceException is thrown.
     */
    public java.rmi.Remote getPort(javax.xml.namespace.QName portName, Class serviceEndpointInterface) throws javax.xml.rpc.ServiceException {
        // A null port name falls back to choosing a stub by interface alone.
        if (portName == null) {
            return getPort(serviceEndpointInterface);
        }
        // Only the local part of the QName is compared, so the namespace plays no part in matching
        // the two known port names.
        String inputPortName = portName.getLocalPart();
        if ("OneErpMesLotCompleteServiceHttpSoap11Endpoint".equals(inputPortName)) {
            return getOneErpMesLotCompleteServiceHttpSoap11Endpoint();
        }
		else if ("OneErpMesLotCompleteServiceHttpSoap12Endpoint".equals(inputPortName)) {
			return getOneErpMesLotCompleteServiceHttpSoap12Endpoint();
		}
        else  {
            // An unknown port name still gets a stub chosen by interface, which is then renamed to
            // the caller's QName. getPort throws before the cast if the interface does not match.
            java.rmi.Remote _stub = getPort(serviceEndpointInterface);
            ((org.apache.axis.client.Stub) _stub).setPortName(portName);
            return _stub;
        }
    }

    public javax.xml.namespace.QName getServiceName() {
        // Uses the same namespace as the port QNames that getPorts returns.
        return new javax.xml.namespace.QName("urn:OneErpMesLotCompleteService", "OneErpMesLotCompleteService");
    }

    /**
     * Filled on the first call to getPorts and reused after that.
     */
    private java.util.HashSet ports = null;

    /**
     * Builds the two port QNames on the first call. Every call returns a new iterator over the
     * same set, whose order HashSet leaves unspecified.
     */
    public java.util.Iterator getPorts() {
        if (ports == null) {
            ports = new java.util.HashSet();
            ports.add(new javax.xml.namespace.QName("urn:OneErpMesLotCompleteService", "OneErpMesLotCompleteServiceHttpSoap11Endpoint"));
			ports.add(new javax.xml.namespace.QName("urn:OneErpMesLotCompleteService", "OneErpMesLotCompleteServiceHttpSoap12Endpoint"));
        }
        return ports.iterator();
    }

    /**
    * Set the endpoint address for the specified port name.
    */
    public void setEndpointAddress(String portName, String address) throws javax.xml.rpc.ServiceException {
        // Port names are matched exactly and case-sensitively. Any other name, null included,
        // throws ServiceException.
        if ("OneErpMesLotCompleteServiceHttpSoap11Endpoint".equals(portName)) {
            setOneErpMesLotCompleteServiceHttpSoap11EndpointEndpointAddress(address);
        }
		else if ("OneErpMesLotCompleteServiceHttpSoap12Endpoint".equals(portName)) {
			setOneErpMesLotCompleteServiceHttpSoap12EndpointEndpointAddress(address);
		}
        else { 
            throw new javax.xml.rpc.ServiceException(" Cannot set Endpoint Address for Unknown Port" + portName);
        }
    }

    /**
    * Set the endpoint address for the specified port name.
    */
    public void setEndpointAddress(javax.xml.namespace.QName portName, String address) throws javax.xml.rpc.ServiceException {
        // Passes on only the local part of the QName, so the namespace is ignored.
        setEndpointAddress(portName.getLocalPart(), address);
    }

}
