/*
 * Wraps the string array used as both an argument and a result of the SOAP calls; a null array
 * sends no items.
 */
package com.sx.rbac.pfpmiws;

/**
 * 字符串数组（SOAP 类型 ArrayOfString，每项为 string 元素）
 */
public class ArrayOfString implements java.io.Serializable {

    private String[] string;

    public ArrayOfString() {
    }

    public ArrayOfString(String[] string) {
        this.string = string;
    }

    public String[] getString() {
        return string;
    }

    /**
     * Throws if the array is null or i is out of range.
     */
    public String getString(int i) {
        return string[i];
    }

    public void setString(String[] string) {
        this.string = string;
    }
}
