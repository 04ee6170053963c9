package com.sx.rbac.pfpmiwsnew;

/**
 * 字符串数组（SOAP 类型 ArrayOfString），与 pfpmiws 的相同
 */
public class ArrayOfString extends com.sx.rbac.pfpmiws.ArrayOfString {

    public ArrayOfString() {
    }

    public ArrayOfString(String[] string) {
        super(string);
    }
}
