/*
 * Carries one database operation's outcome: a return code that starts as success, row data as
 * strings, a column count and a cursor total, with package-private setters used to fill data and
 * total after construction.
 */
package com.sx.support.dba;

/**
 * 一次数据库操作的结果：返回码，查询的数据（列值文本，SQL NULL 为 null），行数、列数与游标总行数
 */
public class dbSQLResult {

    private int returnCode = DBERRCODE.DBERR_SUCCESS;
    private String[][] data = new String[0][];
    private int cols;
    private int rowsTotal;

    public dbSQLResult() {
    }

    dbSQLResult(int returnCode) {
        this.returnCode = returnCode;
    }

    public int getReturnCode() {
        return returnCode;
    }

    public String[][] getData() {
        return data;
    }

    /**
     * The row count comes from the data array's length, so it is 0 until setData runs; rowsTotal
     * is kept separately and is not derived from it.
     */
    public int getRows() {
        return data.length;
    }

    public int getCols() {
        return cols;
    }

    public int getRowsTotal() {
        return rowsTotal;
    }

    void setData(String[][] data, int cols) {
        this.data = data;
        this.cols = cols;
    }

    void setRowsTotal(int rowsTotal) {
        this.rowsTotal = rowsTotal;
    }
}
