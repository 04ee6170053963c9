package com.sx.rbac.pfpmiwsnew;

/**
 * 布尔数组（SOAP 类型 ArrayOfBoolean，每项为 boolean 元素）
 */
public class ArrayOfBoolean implements java.io.Serializable {

    private boolean[] _boolean;

    public ArrayOfBoolean(boolean[] _boolean) {
        this._boolean = _boolean;
    }

    public boolean[] get_boolean() {
        return _boolean;
    }
}
