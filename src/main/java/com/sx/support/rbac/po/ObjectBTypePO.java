/*
 * Plain bean for a resource type with three string properties, oBT_id, oBT_name and oBT_comment1,
 * behind getters and setters that store values unchecked.
 */
package com.sx.support.rbac.po;

/**
 * 资源类型
 */
public class ObjectBTypePO {

    private String oBT_id;

    private String oBT_name;

    private String oBT_comment1;

    public String getOBT_id() {
        return oBT_id;
    }

    public void setOBT_id(String oBT_id) {
        this.oBT_id = oBT_id;
    }

    public String getOBT_name() {
        return oBT_name;
    }

    public void setOBT_name(String oBT_name) {
        this.oBT_name = oBT_name;
    }

    public String getOBT_comment1() {
        return oBT_comment1;
    }

    public void setOBT_comment1(String oBT_comment1) {
        this.oBT_comment1 = oBT_comment1;
    }
}
