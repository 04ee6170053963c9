/*
 * Sends the same two operations as the SOAP 1.1 stub; overriding soapVersion is what switches
 * every request to SOAP 1.2.
 */
package com.sx.rbac.pfpmiwsnew;

import org.apache.axis.soap.SOAPConstants;

/**
 * WebServiceSoap 的 Axis 客户端存根（SOAP 1.2）
 */
public class WebServiceSoap12Stub extends WebServiceSoapStub {

    public WebServiceSoap12Stub(java.net.URL endpointURL, javax.xml.rpc.Service service) throws org.apache.axis.AxisFault {
        super(endpointURL, service);
    }

    SOAPConstants soapVersion() {
        return SOAPConstants.SOAP12_CONSTANTS;
    }
}
