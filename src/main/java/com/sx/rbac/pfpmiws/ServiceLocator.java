/*
 * Builds ServiceSoapStub instances bound to one of two endpoint addresses, which callers may
 * replace before asking for a stub. Each no-argument getter turns the stored address into a URL,
 * failing with ServiceException on a malformed one. stub then names the port and, for the 1.2 port
 * only, switches the SOAP version. Addresses are read when a stub is made, so a later setter call
 * does not change stubs already built.
 */
package com.sx.rbac.pfpmiws;

/**
 * 创建 ServiceSoap 端口的 Axis 存根；SOAP 1.1 与 SOAP 1.2 端口各有地址
 */
public class ServiceLocator extends org.apache.axis.client.Service implements Service {

    /**
     * Both ports start on the same address; each setter changes only the port it names.
     */
    private String ServiceSoap_address = "http://203.0.113.10/LogicWeb/Service.asmx";
    private String ServiceSoap12_address = "http://203.0.113.10/LogicWeb/Service.asmx";

    public String getServiceSoapAddress() {
        return ServiceSoap_address;
    }

    public ServiceSoap getServiceSoap() throws javax.xml.rpc.ServiceException {
        return getServiceSoap(url(ServiceSoap_address));
    }

    /**
     * Takes an explicit URL and bypasses the stored address entirely.
     */
    public ServiceSoap getServiceSoap(java.net.URL portAddress) throws javax.xml.rpc.ServiceException {
        return stub(portAddress, "ServiceSoap");
    }

    public void setServiceSoapEndpointAddress(String address) {
        ServiceSoap_address = address;
    }

    public String getServiceSoap12Address() {
        return ServiceSoap12_address;
    }

    public ServiceSoap getServiceSoap12() throws javax.xml.rpc.ServiceException {
        return getServiceSoap12(url(ServiceSoap12_address));
    }

    public ServiceSoap getServiceSoap12(java.net.URL portAddress) throws javax.xml.rpc.ServiceException {
        return stub(portAddress, "ServiceSoap12");
    }

    public void setServiceSoap12EndpointAddress(String address) {
        ServiceSoap12_address = address;
    }

    public javax.xml.namespace.QName getServiceName() {
        // The namespace LogicWeb matches the one the stub writes its request elements in.
        return new javax.xml.namespace.QName("LogicWeb", "Service");
    }

    /**
     * 指定端口的存根，ServiceSoap12 使用 SOAP 1.2；Axis 建立存根失败时返回 null
     */
    private ServiceSoapStub stub(java.net.URL portAddress, String portName) {
        try {
            ServiceSoapStub _stub = new ServiceSoapStub(portAddress, this);
            _stub.setPortName(portName);
            // Only the name ServiceSoap12 switches versions; any other name keeps SOAP 1.1.
            if (portName.equals("ServiceSoap12"))
                _stub.setSOAP12();
            return _stub;
        } catch (org.apache.axis.AxisFault e) {
            // Callers must check for null, since the getters return this value unchanged.
            return null;
        }
    }

    private static java.net.URL url(String address) throws javax.xml.rpc.ServiceException {
        try {
            return new java.net.URL(address);
        } catch (java.net.MalformedURLException e) {
            // Wrapping turns a bad address string into the checked exception the getters declare.
            throw new javax.xml.rpc.ServiceException(e);
        }
    }
}
