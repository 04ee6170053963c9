/*
 * Builds client proxies for a remote SOAP service over two ports, SOAP 1.1 and SOAP 1.2, on top of
 * the Axis client Service. Each port keeps a mutable endpoint address and a WSDD port name. The
 * no-argument getters parse the stored address into a URL and pass it to the URL-taking getter,
 * which constructs the stub and sets the port name on it. The generic getPort and
 * setEndpointAddress entry points dispatch by port local name, "WebServiceSoap" or
 * "WebServiceSoap12", onto these per-port members, so an address changed by either route applies
 * to stubs made afterwards.
 */
package com.sx.rbac.pfpmiwsnew;

public class WebServiceLocator extends org.apache.axis.client.Service implements WebService {

    // Use to get a proxy class for WebServiceSoap
    private String WebServiceSoap_address = "http://203.0.113.10/LDLService/WebService.asmx";

    public String getWebServiceSoapAddress() {
        return WebServiceSoap_address;
    }

    // The WSDD service name defaults to the port name.
    private String WebServiceSoapWSDDServiceName = "WebServiceSoap";

    public String getWebServiceSoapWSDDServiceName() {
        return WebServiceSoapWSDDServiceName;
    }

    public void setWebServiceSoapWSDDServiceName(String name) {
        WebServiceSoapWSDDServiceName = name;
    }

    public WebServiceSoap getWebServiceSoap() throws javax.xml.rpc.ServiceException {
        java.net.URL endpoint;
        try {
            endpoint = new java.net.URL(WebServiceSoap_address);
        }
        catch (java.net.MalformedURLException e) {
            throw new javax.xml.rpc.ServiceException(e);
        }
        return getWebServiceSoap(endpoint);
    }

    public WebServiceSoap getWebServiceSoap(java.net.URL portAddress) throws javax.xml.rpc.ServiceException {
        try {
            WebServiceSoapStub _stub = new WebServiceSoapStub(portAddress, this);
            _stub.setPortName(getWebServiceSoapWSDDServiceName());
            return _stub;
        }
        catch (org.apache.axis.AxisFault e) {
            return null;
        }
    }

    public void setWebServiceSoapEndpointAddress(String address) {
        WebServiceSoap_address = address;
    }


    // Use to get a proxy class for WebServiceSoap12
    private String WebServiceSoap12_address = "http://203.0.113.10/LDLService/WebService.asmx";

    public String getWebServiceSoap12Address() {
        return WebServiceSoap12_address;
    }

    // The WSDD service name defaults to the port name.
    private String WebServiceSoap12WSDDServiceName = "WebServiceSoap12";

    public String getWebServiceSoap12WSDDServiceName() {
        return WebServiceSoap12WSDDServiceName;
    }

    public void setWebServiceSoap12WSDDServiceName(String name) {
        WebServiceSoap12WSDDServiceName = name;
    }

    public WebServiceSoap getWebServiceSoap12() throws javax.xml.rpc.ServiceException {
        java.net.URL endpoint;
        try {
            endpoint = new java.net.URL(WebServiceSoap12_address);
        }
        catch (java.net.MalformedURLException e) {
            throw new javax.xml.rpc.ServiceException(e);
        }
        return getWebServiceSoap12(endpoint);
    }

    public WebServiceSoap getWebServiceSoap12(java.net.URL portAddress) throws javax.xml.rpc.ServiceException {
        try {
            WebServiceSoap12Stub _stub = new WebServiceSoap12Stub(portAddress, this);
            _stub.setPortName(getWebServiceSoap12WSDDServiceName());
            return _stub;
        }
        catch (org.apache.axis.AxisFault e) {
            return null;
        }
    }

    public void setWebServiceSoap12EndpointAddress(String address) {
        WebServiceSoap12_address = address;
    }

    /**
     * For the given interface, get the stub implementation.
     * If this service has no port for the given interface,
     * then ServiceException is thrown.
     * This service has multiple ports for a given interface;
     * the proxy implementation returned may be indeterminate.
     */
    public java.rmi.Remote getPort(Class serviceEndpointInterface) throws javax.xml.rpc.ServiceException {
        try {
            // Any interface assignable to WebServiceSoap, including WebServiceSoap itself, yields
            // a SOAP 1.1 stub built from the stored address.
            if (com.sx.rbac.pfpmiwsnew.WebServiceSoap.class.isAssignableFrom(serviceEndpointInterface)) {
                WebServiceSoapStub _stub = new WebServiceSoapStub(new java.net.URL(WebServiceSoap_address), this);
                _stub.setPortName(getWebServiceSoapWSDDServiceName());
                return _stub;
            }
            if (com.sx.rbac.pfpmiwsnew.WebServiceSoap.class.isAssignableFrom(serviceEndpointInterface)) {
                WebServiceSoap12Stub _stub = new WebServiceSoap12Stub(new java.net.URL(WebServiceSoap12_address), this);
                _stub.setPortName(getWebServiceSoap12WSDDServiceName());
                return _stub;
            }
        }
        catch (Throwable t) {
            throw new javax.xml.rpc.ServiceException(t);
        }
        // Reached only when the interface is not assignable to WebServiceSoap.
        throw new javax.xml.rpc.ServiceException("There is no stub implementation for the interface:  " + (serviceEndpointInterface == null ? "null" : serviceEndpointInterface.getName()));
    }

    /**
     * For the given interface, get the stub implementation.
     * If this service has no port for the given interface,
     * then ServiceException is thrown.
     */
    public java.rmi.Remote getPort(javax.xml.namespace.QName portName, Class serviceEndpointInterface) throws javax.xml.rpc.ServiceException {
        // A null port name falls back to choosing the stub by interface alone.
        if (portName == null) {
            return getPort(serviceEndpointInterface);
        }
        // Only the local part is compared, so a QName with local part "WebServiceSoap" in any
        // namespace selects the SOAP 1.1 port.
        String inputPortName = portName.getLocalPart();
        if ("WebServiceSoap".equals(inputPortName)) {
            return getWebServiceSoap();
        }
        else if ("WebServiceSoap12".equals(inputPortName)) {
            return getWebServiceSoap12();
        }
        else  {
            // Unknown names still get a stub chosen by interface; the result is cast to the Axis
            // Stub type so that the full QName given can be set as its port name.
            java.rmi.Remote _stub = getPort(serviceEndpointInterface);
            ((org.apache.axis.client.Stub) _stub).setPortName(portName);
            return _stub;
        }
    }

    public javax.xml.namespace.QName getServiceName() {
        return new javax.xml.namespace.QName("http://tempuri.org/", "WebService");
    }

    /**
     * Built on the first getPorts call and reused after that; its QNames carry only local parts
     * and no namespace.
     */
    private java.util.HashSet ports = null;

    public java.util.Iterator getPorts() {
        if (ports == null) {
            ports = new java.util.HashSet();
            ports.add(new javax.xml.namespace.QName("WebServiceSoap"));
            ports.add(new javax.xml.namespace.QName("WebServiceSoap12"));
        }
        return ports.iterator();
    }

    /**
    * Set the endpoint address for the specified port name.
    */
    public void setEndpointAddress(String portName, String address) throws javax.xml.rpc.ServiceException {
        if ("WebServiceSoap".equals(portName)) {
            setWebServiceSoapEndpointAddress(address);
        }
        else if ("WebServiceSoap12".equals(portName)) {
            setWebServiceSoap12EndpointAddress(address);
        }
        else
        { // Unknown Port Name
            // Any other name, including null, ends here without changing either address.
            throw new javax.xml.rpc.ServiceException(" Cannot set Endpoint Address for Unknown Port" + portName);
        }
    }

    /**
    * Set the endpoint address for the specified port name.
    */
    public void setEndpointAddress(javax.xml.namespace.QName portName, String address) throws javax.xml.rpc.ServiceException {
        // Only the local part of the QName picks the port; its namespace is ignored.
        setEndpointAddress(portName.getLocalPart(), address);
    }

}
