/*
 * Shows how to call FileToDb.sqlBlobUpdate on the configured database, with a key array whose
 * first row holds column names and second row the matching values. Table, column, file name and
 * SQL batch are left null here.
 */
package com.sx.exam;

import com.sx.conf.DbaConfig;
import com.sx.conf.LogConfig;
import com.sx.db.FileToDb;
import com.sx.support.dba.dbModuleDescription;

/**
 * <p>Title: 存储大文件测试类</p>
 * <p>Description: FileToDbExam 测试存储大文件</p>
 * @version 1.0
 */
public class FileToDbExam {

    public FileToDbExam() {
    }

    public void FileToDbSave()
    {
        dbModuleDescription dbModule =
            new dbModuleDescription(LogConfig.getAPP(), "Javabean",
                                    "FileToDbSave", "V1.0");
        FileToDb ftd = new FileToDb(dbModule, DbaConfig.getDBS());


        //sfzhm 为主键值 tablename为表名 colname列名 filename文件完整名称
        String sfzhm = "110101197809081234";
        String[] sql = null;
        String filename = null;
        String tablename = null;
        String colname = null;
        String[][] keys = new String[2][1];
        //keys[0] 主键列名  keys[1] 主键值
        keys[0][0] = "sfzhm";
        // String values are wrapped in single quotes, so the value row holds SQL literal text.
        keys[1][0] = "'"+sfzhm+"'";


        //存储大文件
        ftd.sqlBlobUpdate(sql,tablename,colname,keys,filename);

    }
}
