/*
 * Minimal user bean with a string id and name; DeptUserPO holds arrays of these.
 */
package com.sx.support.rbac.po;

/**
 * 用户
 */
public class UserInfoPO {

    private String u_id;

    private String u_name;

    public String getU_id() {
        return u_id;
    }

    public void setU_id(String u_id) {
        this.u_id = u_id;
    }

    public String getU_name() {
        return u_name;
    }

    public void setU_name(String u_name) {
        this.u_name = u_name;
    }
}
