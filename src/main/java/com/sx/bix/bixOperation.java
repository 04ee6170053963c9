/*
 * Gives bio and bip operations one way to run parameterised SQL on the manager's connection,
 * binding every value as a STRING parameter. Each outcome is written into the manager's shared
 * code and message, so the operation and its manager always report the same result.
 */
package com.sx.bix;

import com.sx.support.dba.dbAPI;
import com.sx.support.dba.dbSQLResult;

/**
 * 照片、图像操作的共用部分：在 bixManager 的连接上执行带参数的 SQL，记录返回码
 */
abstract class bixOperation {

    protected final bixManager bix;

    bixOperation(bixManager bix) {
        this.bix = bix;
    }

    /**
     * 操作的返回码即 bixManager 的返回码
     */
    public int getReturnCode() {
        return bix.getReturnCode();
    }

    public String getReturnMessage() {
        return bix.getReturnMessage();
    }

    /**
     * 执行更新，影响行数为 0 时返回 4
     */
    int exec(String sql, String[] values) {
        dbAPI db = bix.getDbAPI();
        if (db == null)
            return result(1, "not registered");
        dbSQLResult rs = db.dbpSQLExecuteUpdate(sql, params(values));
        // An update matching no row, such as a wrong id, becomes code 4 so callers treat it as a
        // failure.
        if (rs.getReturnCode() == 0 && rs.getRowsTotal() == 0)
            return result(4, "no row: " + sql);
        return result(rs.getReturnCode(), sql);
    }

    /**
     * 查询，失败时返回 null
     */
    String[][] query(String sql, String value) {
        dbAPI db = bix.getDbAPI();
        if (db == null) {
            result(1, "not registered");
            return null;
        }
        dbSQLResult rs = db.dbpSQLExecuteQuery(sql, params(new String[] {value}));
        // Data is returned only for code 0; a null value is still bound as a parameter.
        return result(rs.getReturnCode(), sql) == 0 ? rs.getData() : null;
    }

    int result(int code, String what) {
        return bix.result(code, what);
    }

    private static String[][] params(String[] values) {
        // Each value becomes a {type, value} pair, e.g. {"a","b"} gives
        // {{"STRING","a"},{"STRING","b"}}.
        String[][] par = new String[values.length][];
        for (int i = 0; i < values.length; i++)
            par[i] = new String[] {"STRING", values[i]};
        return par;
    }
}
