/*
 * Plain bean for a department: id, name, description and the dD_Superdid string, each with a
 * getter and setter that store values without checks.
 */
package com.sx.support.rbac.po;

/**
 * 部门
 */
public class DeptPO {

    private String d_id;

    private String d_name;

    private String d_desc;

    private String dD_Superdid;

    public String getD_id() {
        return d_id;
    }

    public void setD_id(String d_id) {
        this.d_id = d_id;
    }

    public String getD_name() {
        return d_name;
    }

    public void setD_name(String d_name) {
        this.d_name = d_name;
    }

    public String getD_desc() {
        return d_desc;
    }

    public void setD_desc(String d_desc) {
        this.d_desc = d_desc;
    }

    public String getDD_Superdid() {
        return dD_Superdid;
    }

    public void setDD_Superdid(String dD_Superdid) {
        this.dD_Superdid = dD_Superdid;
    }
}
