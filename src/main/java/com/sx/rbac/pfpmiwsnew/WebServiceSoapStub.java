/*
 * Client stub for two remote permission checks: each operation passes its element names and values
 * through call into ServiceSoapStub.invoke with this stub, the namespace and the SOAP version,
 * then converts the returned element with that class's helpers. soapVersion is read on every call,
 * so a subclass overriding it changes the version of both operations.
 */
package com.sx.rbac.pfpmiwsnew;

import com.sx.rbac.pfpmiws.ServiceSoapStub;

import java.rmi.RemoteException;

import org.apache.axis.message.MessageElement;
import org.apache.axis.soap.SOAPConstants;

/**
 * WebServiceSoap 的 Axis 客户端存根（SOAP 1.1），document/literal，命名空间 http://tempuri.org/
 */
public class WebServiceSoapStub extends org.apache.axis.client.Stub implements WebServiceSoap {

    static final String NAMESPACE = "http://tempuri.org/";

    public WebServiceSoapStub(java.net.URL endpointURL, javax.xml.rpc.Service service) throws org.apache.axis.AxisFault {
        this.cachedEndpoint = endpointURL;
        // A null service is replaced by a new Axis Service, so the stub can be built without one.
        this.service = service == null ? new org.apache.axis.client.Service() : service;
    }

    SOAPConstants soapVersion() {
        return SOAPConstants.SOAP11_CONSTANTS;
    }

    public boolean getRightByUserCode(String userCode, String RightCode) throws RemoteException {
        // The names array gives the element names sent, and it must line up with the values array
        // by position.
        return ServiceSoapStub.toBoolean(call("getRightByUserCode", new String[] {"userCode", "RightCode"},
                new Object[] {userCode, RightCode}));
    }

    public ArrayOfBoolean getRightsByUserCode(String userCode, ArrayOfString t) throws RemoteException {
        com.sx.rbac.pfpmiws.ArrayOfBoolean rights = ServiceSoapStub.toArrayOfBoolean(call("getRightsByUserCode",
                new String[] {"userCode", "t"},
                new Object[] {userCode, t}));
        // The result is re-wrapped in this package's subclass around the same boolean array; a
        // null result stays null.
        return rights == null ? null : new ArrayOfBoolean(rights.get_boolean());
    }

    private MessageElement call(String operation, String[] names, Object[] args) throws RemoteException {
        // The same namespace is passed twice, and soapVersion() is asked on each call so the SOAP
        // 1.2 override applies.
        return ServiceSoapStub.invoke(this, NAMESPACE, NAMESPACE, soapVersion(), operation, names, args);
    }
}
