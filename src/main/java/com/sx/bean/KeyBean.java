/*
 * Key column whose name is fixed at construction while its value is filled in later; the value
 * stays null until setValue is called.
 */
package com.sx.bean;

/**
 * 表主键列：列名与取值
 */
public class KeyBean {

    private String name;
    private String value;

    public KeyBean(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
