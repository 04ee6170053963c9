/*
 * BeanUtils converter that turns text into a Date by trying a date-time pattern first and then a
 * date-only one.
 */
package com.sx.convert;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.commons.beanutils.ConversionException;
import org.apache.commons.beanutils.Converter;

/**
 * 字符串转 java.util.Date，支持 yyyy-MM-dd HH:mm:ss 与 yyyy-MM-dd，空值转为 null
 */
public class DateConverter implements Converter {

    private static final String[] PATTERNS = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"};

    public Object convert(Class type, Object value) {
        // Nulls and existing Dates pass straight through unconverted.
        if (value == null || value instanceof Date)
            return value;
        String text = value.toString().trim();
        if (text.equals(""))
            return null;
        // The longer pattern comes first because parse reads only a leading prefix, so the
        // date-only pattern would accept date-time text and drop the time.
        for (int i = 0; i < PATTERNS.length; i++) {
            SimpleDateFormat sdf = new SimpleDateFormat(PATTERNS[i]);
            // Strict parsing rejects out-of-range fields, such as month 13, instead of rolling
            // them over.
            sdf.setLenient(false);
            try {
                return sdf.parse(text);
            } catch (ParseException e) {
                // 尝试下一种格式
            }
        }
        // Text matching neither pattern fails with ConversionException rather than becoming null.
        throw new ConversionException("can not convert [" + text + "] to java.util.Date");
    }
}
