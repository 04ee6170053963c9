/*
 * Plain bean for a resource object: id, name and description plus the oB_obid and oB_btid strings,
 * each with a getter and setter that store values unchecked.
 */
package com.sx.support.rbac.po;

/**
 * 资源对象
 */
public class ObjectPO {

    private String oB_id;

    private String oB_name;

    private String oB_desc;

    private String oB_obid;

    private String oB_btid;

    public String getOB_id() {
        return oB_id;
    }

    public void setOB_id(String oB_id) {
        this.oB_id = oB_id;
    }

    public String getOB_name() {
        return oB_name;
    }

    public void setOB_name(String oB_name) {
        this.oB_name = oB_name;
    }

    public String getOB_desc() {
        return oB_desc;
    }

    public void setOB_desc(String oB_desc) {
        this.oB_desc = oB_desc;
    }

    public String getOB_obid() {
        return oB_obid;
    }

    public void setOB_obid(String oB_obid) {
        this.oB_obid = oB_obid;
    }

    public String getOB_btid() {
        return oB_btid;
    }

    public void setOB_btid(String oB_btid) {
        this.oB_btid = oB_btid;
    }
}
