/*
 * Checks the insert SQL an ExamDataBean builds: single quotes are doubled, a null value is written
 * as bare null, and the v_b field is left out.
 */
package com.sx.bean;

import static org.junit.Assert.assertEquals;

import com.sx.exam.ExamDataBean;

import org.junit.Test;

public class AbsValueBeanTest {

    @Test
    public void insertSqlSkipsViewFieldsAndQuotesStrings() {
        ExamDataBean bean = new ExamDataBean();
        bean.setAvailable("1");
        bean.setCode("0");
        bean.setValue("it's");
        bean.setA(5);
        // v_b holds a value, yet it is absent from the expected column list.
        bean.setV_b("skipped");
        assertEquals("insert into  cd_sex  (code,value,available,a)values('0','it''s','1',5)", bean.getInsertSql(bean));
        bean.setValue(null);
        assertEquals("insert into  cd_sex  (code,value,available,a)values('0',null,'1',5)", bean.getInsertSql(bean));
    }
}
