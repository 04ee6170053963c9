/*
 * Declares the two ports of a SOAP client service, SOAP 1.1 and SOAP 1.2. Each port can be reached
 * at its configured address or at an explicit URL, and both yield WebServiceSoap proxies.
 */
package com.sx.rbac.pfpmiwsnew;

public interface WebService extends javax.xml.rpc.Service {
    public String getWebServiceSoapAddress();

    public WebServiceSoap getWebServiceSoap() throws javax.xml.rpc.ServiceException;

    public WebServiceSoap getWebServiceSoap(java.net.URL portAddress) throws javax.xml.rpc.ServiceException;

    public String getWebServiceSoap12Address();

    public WebServiceSoap getWebServiceSoap12() throws javax.xml.rpc.ServiceException;

    public WebServiceSoap getWebServiceSoap12(java.net.URL portAddress) throws javax.xml.rpc.ServiceException;
}
