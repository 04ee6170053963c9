/*
 * Form bean with a name and a day; the day arrives already converted to a Date, or as null for
 * blank input.
 */
package com.sx.exam;

import com.sx.bean.AbsFormBean;

import java.util.Date;

/**
 * 示例表单：day 由 Struts 经 ConvertConfig 登记的 DateConverter 填充
 */
public class ExamForm extends AbsFormBean {

    private String name;
    /**
     * A java.util.Date, so text that neither converter pattern accepts fails conversion instead of
     * reaching this field.
     */
    private Date day;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Date getDay() {
        return day;
    }

    public void setDay(Date day) {
        this.day = day;
    }
}
