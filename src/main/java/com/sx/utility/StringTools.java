/*
 * String helpers that treat null as "": trimming, an emptiness test, null replacement, literal
 * substring replacement and zero padding.
 */
package com.sx.utility;

/**
 * 字符串常用处理
 */
public class StringTools {

    /**
     * null 返回 ""，否则去掉首尾空白
     */
    public static String toTrim(String str) {
        if (str == null)
            return "";
        return str.trim();
    }

    /**
     * null 或去掉空白后为空时返回 true
     */
    public static boolean isEmpty(String str) {
        return toTrim(str).equals("");
    }

    /**
     * null 返回 ""，其余原样返回
     */
    public static String dealNull(String str) {
        if (str == null)
            return "";
        return str;
    }

    /**
     * 把 src 中所有的 from 替换为 to
     */
    public static String replace(String src, String from, String to) {
        // An empty from would match at every position without advancing, so it returns src
        // unchanged, as a null src or from also does.
        if (src == null || from == null || from.equals(""))
            return src;
        StringBuffer sb = new StringBuffer();
        int start = 0;
        int pos;
        // Scanning resumes after each match, so matches never overlap: replace("aaa","aa","b")
        // appends "b" at 0, resumes at 2 and finds no more, giving "ba".
        while ((pos = src.indexOf(from, start)) >= 0) {
            sb.append(src.substring(start, pos)).append(to);
            start = pos + from.length();
        }
        return sb.append(src.substring(start)).toString();
    }

    /**
     * 数字按长度左补0，例如 dataFormat(8,4) 为 "0008"
     */
    public static String dataFormat(int value, int len) {
        StringBuffer sb = new StringBuffer(String.valueOf(value));
        // Values already at least len long are left as they are, so dataFormat(12345,4) stays
        // "12345".
        while (sb.length() < len)
            sb.insert(0, '0');
        return sb.toString();
    }
}
