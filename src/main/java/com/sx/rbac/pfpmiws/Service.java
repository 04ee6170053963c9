/*
 * JAX-RPC service interface that hands out ServiceSoap stubs for two ports, ServiceSoap and
 * ServiceSoap12. Each stub can be had without arguments or for a given port URL, and each port's
 * address is available as a string.
 */
package com.sx.rbac.pfpmiws;

public interface Service extends javax.xml.rpc.Service {
    public String getServiceSoapAddress();

    public ServiceSoap getServiceSoap()
        throws javax.xml.rpc.ServiceException;

    public ServiceSoap getServiceSoap(java.net.URL portAddress)
        throws javax.xml.rpc.ServiceException;

    public String getServiceSoap12Address();

    public ServiceSoap getServiceSoap12()
        throws javax.xml.rpc.ServiceException;

    public ServiceSoap getServiceSoap12(java.net.URL portAddress)
        throws javax.xml.rpc.ServiceException;
}
