/*
 * Wraps a dbAPI instance for subclasses and turns its integer result codes into booleans. Each
 * wrapper calls the dbAPI method of the same name and treats 0 as success. On any other code it
 * writes an error entry through Logx, under the application from LogConfig, and returns false. All
 * wrappers share the handle mydba. The no-argument constructor leaves it null, so a subclass using
 * that constructor must assign mydba before calling any wrapper.
 */
package com.sx.db;

import com.sx.conf.LogConfig;
import com.sx.log.Logx;
import com.sx.support.dba.DBERRCODE;
import com.sx.support.dba.dbAPI;
import com.sx.support.dba.dbModuleDescription;

/**
 * 数据库操作类。
 * 
 * <br>提供给子类的方法：
 * <br>dbConnect ;
 * <br>dbDisconnect ;
 * <br>dbStartTransaction ;
 * <br>dbCommit ;
 * <br>dbRollback ;
 * 
 */
public abstract class Db
    implements DBERRCODE
{
	/** 数据库操作类的实例. */
    protected dbAPI mydba;


    /**
     * 构造函数.
     */
    protected Db()
    {
    }


    /**
     * 构造函数.
     *
     * @param dbModule 模块配置
     * @param dbs 表结构配置
     * @param cfgfile 数据库配置文件
     * @param driver 驱动类型
     */
    protected Db(dbModuleDescription dbModule
        ,String dbs
        ,String cfgfile
        ,String driver)
    {
        // The four arguments are passed to dbAPI unchanged.
        this.mydba = new dbAPI(dbModule, dbs, cfgfile, driver);
    }


    /**
     * 连接数据库.
     *
     * @return 执行结果
     */
    protected boolean dbConnect()
    {
        boolean bReturn = true;

        // Only a return of exactly 0 counts as success; any other code, negative or positive, is
        // logged and reported as false.
        if(this.mydba.dbConnect() != 0)
        {
            String act = "error";
            String system = "javabean";
            String subSystem = "db";
            String busiCode = "dbConnect";
            String errInfo = "Database connect err!";
            // Every entry uses the same system and subsystem tags, with the method name as
            // business code, so the log can tell the wrappers' failures apart.
            Logx.write(LogConfig.getAPP(), system, subSystem, busiCode, act, errInfo);
            bReturn = false;
        }
        else
        {
            bReturn = true;
        }

        return (bReturn);
    }


    /**
     * 断开数据库.
     *
     * @return 执行结果
     */
    protected boolean dbDisconnect()
    {
        boolean bReturn = true;

        // A failed disconnect is logged and returned; mydba keeps its reference and is not
        // cleared.
        if(this.mydba.dbDisconnect() != 0)
        {
            String act = "error";
            String system = "javabean";
            String subSystem = "db";
            String busiCode = "dbDisconnect";
            String errInfo = "Database dbDisconnect err!";
            Logx.write(LogConfig.getAPP(), system, subSystem, busiCode, act, errInfo);
            bReturn = false;
        }
        else
        {
            bReturn = true;
        }

        return (bReturn);
    }


    /**
     * 提交事务.
     * 
     * @return 执行结果
     */
    protected boolean dbCommit()
    {
        boolean bReturn = true;

        // On false the caller still holds the open transaction, because this wrapper does not roll
        // back by itself.
        if(this.mydba.dbCommit() != 0)
        {
            String act = "error";
            String system = "javabean";
            String subSystem = "db";
            String busiCode = "dbCommit";
            String errInfo = "Database dbCommit err!";
            Logx.write(LogConfig.getAPP(), system, subSystem, busiCode, act, errInfo);
            bReturn = false;
        }
        else
        {
            bReturn = true;
        }

        return (bReturn);
    }


    /**
     * 回滚事务.
     * 
     * @return 执行结果
     */
    protected boolean dbRollback()
    {
        boolean bReturn = true;

        // A failed rollback is only logged and reported; nothing is retried.
        if(this.mydba.dbRollback() != 0)
        {
            String act = "error";
            String system = "javabean";
            String subSystem = "db";
            String busiCode = "dbRollback";
            String errInfo = "Database dbRollback err!";
            Logx.write(LogConfig.getAPP(), system, subSystem, busiCode, act, errInfo);
            bReturn = false;
        }
        else
        {
            bReturn = true;
        }

        return (bReturn);
    }


    /**
     * 开始事务.
     * 
     * @return 执行结果
     */
    protected boolean dbStartTransaction()
    {
        boolean bReturn = true;

        if(this.mydba.dbStartTransaction() != 0)
        {
            String act = "error";
            String system = "javabean";
            String subSystem = "db";
            String busiCode = "dbStartTransaction";
            String errInfo = "Database dbStartTransaction err!";
            Logx.write(LogConfig.getAPP(), system, subSystem, busiCode, act, errInfo);
            bReturn = false;
        }
        else
        {
            bReturn = true;
        }

        return (bReturn);
    }
}
