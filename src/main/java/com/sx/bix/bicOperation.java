/*
 * Loads one code category table through its own short-lived connection to the BINFO database and
 * wraps the rows in a bicObject.
 */
package com.sx.bix;

import com.sx.conf.DbaConfig;
import com.sx.conf.LogConfig;
import com.sx.support.dba.dbAPI;
import com.sx.support.dba.dbModuleDescription;
import com.sx.support.dba.dbSQLResult;

/**
 * 代码类别：类别为同名的表，前三列依次为代码、名称、可用标志（"1" 为可用），按代码排序
 */
public class bicOperation {

    /**
     * 读取一个类别，失败时返回 null
     */
    public static bicObject getCode(String category) {
        dbAPI db = new dbAPI(new dbModuleDescription(LogConfig.getAPP(), "javabean", "bicOperation", "v1.0"), "BINFO",
                DbaConfig.getCFGFILE(), DbaConfig.getDRIVER());
        // A failed connect returns null before the try, so there is no disconnect for a connection
        // that never opened.
        if (db.dbConnect() != 0)
            return null;
        try {
            // order by 1 sorts on the first column, the code; category names the table itself.
            dbSQLResult rs = db.sqlQuerySmallData("select * from " + category + " order by 1");
            return rs.getReturnCode() == 0 ? new bicObject(rs.getData()) : null;
        } finally {
            // Runs on success and on query failure alike, so each call opens and closes its own
            // connection.
            db.dbDisconnect();
        }
    }
}
