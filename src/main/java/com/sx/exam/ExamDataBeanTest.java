/*
 * Sets available, code and value on a new ExamDataBean and prints what the inherited getInsertSql
 * returns for that same bean.
 */
package com.sx.exam;

public class ExamDataBeanTest {

    private ExamDataBean myedb = null;
    public void run(){
        myedb = new ExamDataBean();
        myedb.setAvailable("1");
        myedb.setCode("0");
        myedb.setValue("value");

        System.out.println(myedb.getInsertSql(myedb));

    }
    public static void main(String[] args) {
        ExamDataBeanTest examDataBeanTest1 = new ExamDataBeanTest();
        examDataBeanTest1.run();
    }
}
