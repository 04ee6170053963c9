/*
 * Remote interface of the rights service: one call checks a single right code for a user code, the
 * other checks a batch of codes in one call.
 */
package com.sx.rbac.pfpmiwsnew;

public interface WebServiceSoap extends java.rmi.Remote {

    /**
     * 功能验证是否拥有某权限
     */
    public boolean getRightByUserCode(String userCode, String RightCode) throws java.rmi.RemoteException;

    /**
     * 功能批量验证权限
     */
    public ArrayOfBoolean getRightsByUserCode(String userCode, ArrayOfString t) throws java.rmi.RemoteException;
}
