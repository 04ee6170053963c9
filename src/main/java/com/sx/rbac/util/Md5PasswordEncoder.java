/*
 * Hex MD5 of a text, upper-cased after setToLowerCase(false).
 */
package com.sx.rbac.util;

import com.sx.utility.MD5Tools;

/**
 * 口令的MD5编码（十六进制）
 */
public class Md5PasswordEncoder {

    private boolean toLowerCase = true;

    /**
     * 编码结果是否为小写，默认小写
     */
    public void setToLowerCase(boolean toLowerCase) {
        this.toLowerCase = toLowerCase;
    }

    public String encode(String text) {
        String md5 = MD5Tools.getStringMD5(text);
        // True returns the MD5Tools output unchanged.
        return toLowerCase ? md5 : md5.toUpperCase();
    }
}
