/*
 * Department bean that also carries an array of user beans; the array is stored and returned as
 * given and may be null.
 */
package com.sx.support.rbac.po;

/**
 * 部门及其直属用户
 */
public class DeptUserPO extends DeptPO {

    private UserInfoPO[] myUserInfoPO;

    public UserInfoPO[] getMyUserInfoPO() {
        return myUserInfoPO;
    }

    public void setMyUserInfoPO(UserInfoPO[] myUserInfoPO) {
        this.myUserInfoPO = myUserInfoPO;
    }
}
