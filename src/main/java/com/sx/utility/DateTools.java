/*
 * Date helpers built on SimpleDateFormat, with a new formatter made on every call: the current
 * time in a default or given pattern, and conversion of a date string from one pattern to another.
 */
package com.sx.utility;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期常用处理
 */
public class DateTools {

    /**
     * 当前时间，格式 yyyy-MM-dd HH:mm:ss
     */
    public String getDate() {
        return getDate("yyyy-MM-dd HH:mm:ss");
    }

    /**
     * 当前时间，按 pattern 格式化
     */
    public String getDate(String pattern) {
        return new SimpleDateFormat(pattern).format(new Date());
    }

    /**
     * 把 fromPattern 格式的 value 转为 toPattern 格式，无法解析时返回 ""
     */
    public String fmtDate(String value, String fromPattern, String toPattern) {
        try {
            SimpleDateFormat from = new SimpleDateFormat(fromPattern);
            // Strict parsing rejects out-of-range parts, so "2024-13-01" with yyyy-MM-dd returns
            // "" instead of rolling into the next year; null input is trimmed to "" and likewise
            // fails to parse.
            from.setLenient(false);
            return new SimpleDateFormat(toPattern).format(from.parse(StringTools.toTrim(value)));
        } catch (ParseException e) {
            return "";
        }
    }
}
