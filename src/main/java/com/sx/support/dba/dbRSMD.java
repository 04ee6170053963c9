/*
 * Holds a query result's column labels; the count is the array's length, and the getter returns
 * the stored array itself, so callers share it.
 */
package com.sx.support.dba;

/**
 * 查询结果的列信息
 */
public class dbRSMD {

    private final String[] labels;

    dbRSMD(String[] labels) {
        this.labels = labels;
    }

    public String[] rsmdGetColumnLabel() {
        return labels;
    }

    public int rsmdGetColumnCount() {
        return labels.length;
    }
}
