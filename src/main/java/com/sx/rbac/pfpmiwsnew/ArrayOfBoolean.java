package com.sx.rbac.pfpmiwsnew;

/**
 * 布尔数组（SOAP 类型 ArrayOfBoolean），与 pfpmiws 的相同
 */
public class ArrayOfBoolean extends com.sx.rbac.pfpmiws.ArrayOfBoolean {

    public ArrayOfBoolean(boolean[] _boolean) {
        super(_boolean);
    }
}
