/*
 * Bean for exam_table in which the key column is wrapped in a KeyBean named exam_id and the other
 * columns are plain fields.
 */
package com.sx.exam;

import com.sx.bean.AbsTableBean;
import com.sx.bean.KeyBean;

/**
 * 示例表 exam_table 的 bean，主键 exam_id
 */
public class ExamTableBean extends AbsTableBean {

    /**
     * Starts with a KeyBean whose value is null; give the key by setting that bean's value, not a
     * String field.
     */
    private KeyBean exam_id = new KeyBean("exam_id");
    private String exam_name;
    /**
     * A primitive int, so an age that was never set reads as 0.
     */
    private int exam_age;

    public ExamTableBean() {
        super("exam_table");
    }

    public KeyBean getExam_id() {
        return exam_id;
    }

    public void setExam_id(KeyBean exam_id) {
        this.exam_id = exam_id;
    }

    public String getExam_name() {
        return exam_name;
    }

    public void setExam_name(String exam_name) {
        this.exam_name = exam_name;
    }

    public int getExam_age() {
        return exam_age;
    }

    public void setExam_age(int exam_age) {
        this.exam_age = exam_age;
    }
}
