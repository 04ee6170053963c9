/*
 * Holds one database connection together with the last return code and message shared by every
 * bioOperation and bipOperation built on it. The usual order is registration, startTransaction,
 * operations, then commit or rollback, and finally unregistration. Most steps pass their outcome
 * through result, so getReturnCode reports the latest recorded step.
 */
package com.sx.bix;

import com.sx.conf.DbaConfig;
import com.sx.conf.LogConfig;
import com.sx.support.dba.dbAPI;
import com.sx.support.dba.dbModuleDescription;

import java.util.UUID;

/**
 * 照片、图像记录的连接与事务管理。
 * bixManager(dbs) 在 registration 时按 dba-config 的配置文件与驱动自行连接别名为 dbs 的数据库，
 * unregistration 时断开；bixManager(dbAPI, cao, pmo) 使用调用者已打开的连接及其事务。
 * 返回码 0 为成功。
 */
public class bixManager {

    /**
     * Null for a caller-supplied connection; registration and unregistration test it to skip
     * connecting and disconnecting.
     */
    private final String dbs;
    private dbAPI db;
    private Object cao;
    private Object pmo;
    /**
     * Shared by all operations on this manager, so a later step overwrites an earlier one's code.
     */
    private int returnCode;
    private String returnMessage = "";

    public bixManager(String dbs) {
        this.dbs = dbs;
    }

    public bixManager(dbAPI db, Object cao, Object pmo) {
        this.dbs = null;
        this.db = db;
        this.cao = cao;
        this.pmo = pmo;
    }

    /**
     * 保存调用者的 cao、pmo，并打开自己的连接
     */
    public int registration(Object cao, Object pmo) {
        this.cao = cao;
        this.pmo = pmo;
        // With a caller's connection the existing db is kept and only success is recorded.
        if (dbs == null)
            return result(0, "registration");
        db = new dbAPI(new dbModuleDescription(LogConfig.getAPP(), "javabean", "bixManager", "v1.0"), dbs,
                DbaConfig.getCFGFILE(), DbaConfig.getDRIVER());
        return result(db.dbConnect(), "registration");
    }

    /**
     * 注销与回滚成功时保留此前操作的返回码，失败的调用在回滚、注销后仍报告失败原因
     */
    public int unregistration() {
        if (dbs == null || db == null)
            return 0;
        int rc = db.dbDisconnect();
        // Cleared so later operations report "not registered" instead of using a closed
        // connection.
        db = null;
        return rc == 0 ? 0 : result(rc, "unregistration");
    }

    /**
     * 事务模式（Bix 传 1，手动提交）；事务由 startTransaction 开始
     */
    public int setTransactionMode(int mode) {
        return result(0, "setTransactionMode " + mode);
    }

    public int startTransaction() {
        // Without a connection these report code 1 rather than throwing.
        return result(db == null ? 1 : db.dbStartTransaction(), "startTransaction");
    }

    public int commit() {
        return result(db == null ? 1 : db.dbCommit(), "commit");
    }

    public int rollback() {
        int rc = db == null ? 1 : db.dbRollback();
        return rc == 0 ? 0 : result(rc, "rollback");
    }

    public int getReturnCode() {
        return returnCode;
    }

    public String getReturnMessage() {
        return returnMessage;
    }

    /**
     * 系统唯一标识，32 位十六进制
     */
    public static String generateId() {
        // A random UUID with its four hyphens removed, so 36 characters become 32.
        return UUID.randomUUID().toString().replace("-", "");
    }

    dbAPI getDbAPI() {
        return db;
    }

    /**
     * Package-private sink used by bixOperation; code 0 clears the message, otherwise e.g. code 4
     * from commit gives "commit failed, return code 4".
     */
    int result(int code, String what) {
        returnCode = code;
        returnMessage = code == 0 ? "" : what + " failed, return code " + code;
        return code;
    }
}
