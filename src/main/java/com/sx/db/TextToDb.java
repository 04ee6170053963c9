/*
 * Writes a text value into one column of a row picked out by key columns, as one transaction,
 * after optionally running a batch of SQL statements. Two constructors build a module description
 * and a dbAPI into mydba directly; the others pass configured or given database, config file and
 * driver names on to Db. sqlTextUpdate connects, starts a transaction, runs the batch, writes the
 * text, commits and disconnects; a failing step rolls back where a transaction is open,
 * disconnects, logs and returns false. Passing another database name replaces mydba, so later
 * calls on the same object use that database too.
 */
package com.sx.db;

import com.sx.conf.DbaConfig;
import com.sx.conf.LogConfig;
import com.sx.log.Logx;
import com.sx.support.dba.dbAPI;
import com.sx.support.dba.dbModuleDescription;
import com.sx.support.dba.dbSQLResult;

/**
 * <p>Title: </p>
 * <p>Description: 文本内容存入数据库字段方法封装</p>
 * @version 1.0
 */

public class TextToDb extends Db {

	public TextToDb(dbModuleDescription dbModule) {
		this(dbModule,DbaConfig.getDBS(),DbaConfig.getCFGFILE(),DbaConfig.getDRIVER());
	}
	public TextToDb(String strModule) {
		// The module name fills both name slots of the description, so new TextToDb("m") describes
		// module m as "Javabean" version "V1.0".
		dbModuleDescription dbModule = new dbModuleDescription(strModule, "Javabean", strModule, "V1.0");
		mydba = new dbAPI(dbModule,DbaConfig.getDBS(),DbaConfig.getCFGFILE(),DbaConfig.getDRIVER());
	}

	public TextToDb(dbModuleDescription dbModule, String dbs) {
		this(dbModule,dbs,DbaConfig.getCFGFILE(),DbaConfig.getDRIVER());
	}

	public TextToDb(dbModuleDescription dbModule, String dbs, String cfgfile) {
		this(dbModule,dbs,cfgfile,DbaConfig.getDRIVER());

	}

	public TextToDb(dbModuleDescription dbModule, String dbs, String cfgfile, String driver) {
		super(dbModule, dbs, cfgfile, driver);
	}
	
	public TextToDb(String strModule,String dbs, String cfgfile, String driver) {
		dbModuleDescription dbModule = new dbModuleDescription(strModule, "Javabean", strModule, "V1.0");
		mydba = new dbAPI(dbModule,dbs,cfgfile,driver);
	}
	
	/**
	 * Uses this object's own database name for dbs.
	 */
	public boolean sqlTextUpdate(String[] sql, String tableName, String colName, String[][] priKey, String text){
		// Passing the current name means the switch check in the six-argument form never replaces
		// mydba.
		return this.sqlTextUpdate(sql,tableName,colName,priKey,text,mydba.getDbs());
	}
	
	/**
	 * 存储文本方法
	 * @param sql           在存储文本执行前需要执行的 sql语句
	 * @param tableName     存储表名
	 * @param colName       存储列名
	 * @param priKey        存储的primary key
	 * @param text          存储的文本
	 * @param dbs           数据库名
	 * @return              true/false
	 */
	public boolean sqlTextUpdate(String[] sql, String tableName, 
			String colName, String[][] priKey, String text,String dbs) {

		try {
			int dbflag = 0;
			dbSQLResult[] mydbrses;
			// Another database name switches this object to that database.
			if (dbs != null && !dbs.equals(mydba.getDbs()))
				mydba = mydba.forDbs(dbs);
			
			// No transaction exists yet, so a failed connect returns without rollback or
			// disconnect.
			if (!this.dbConnect()) {
				Logx.write(LogConfig.getAPP(), "javabean", "TextToDb", "sqlTextUpdate", "error",
						"sqlBlobUpdate Database connect err!");
				return false;
			}
			if (!dbStartTransaction()) {
				Logx.write(LogConfig.getAPP(), "javabean", "TextToDb", "sqlTextUpdate", "error",
						"Database dbStartTransaction err!");
				this.dbDisconnect();
				return false;
			}
			if (sql != null) {
				mydbrses = new dbSQLResult[sql.length];
				// The whole batch runs in one call; results are then checked in order, and the
				// first nonzero return code rolls back the open transaction.
				mydbrses = mydba.sqlExecute(sql);
				for (int i = 0; i < sql.length; i++) {
					Logx.write(LogConfig.getAPP(), "javabean", "TextToDb", "sqlTextUpdate", "message", sql[i]);
					if (mydbrses[i].getReturnCode() != 0) {
						this.dbRollback();
						this.dbDisconnect();

						Logx.write(LogConfig.getAPP(), "javabean", "TextToDb", "sqlTextUpdate", "error",
								new StringBuffer("Sql Exec is err [").append(i).append("]: ").append(sql[i]).toString());
						return false;
					}
				}
			}

			// Reached with sql null or every batch result zero; a nonzero code from the text write
			// rolls back the batch too.
			dbflag = mydba.sqlTextUpdate(tableName,colName,priKey,text);
			if (dbflag != 0) {
				this.dbRollback();
				this.dbDisconnect();
				Logx.write(LogConfig.getAPP(), "javabean", "TextToDb", "sqlTextUpdate", "error",
						new StringBuffer("sqlBlobUpdate is err").append(text).toString());
				return false;
			}
			if (dbCommit() != true) {
				Logx.write(LogConfig.getAPP(), "javabean", "TextToDb", "sqlTextUpdate", "error", "dbCommit is err : ");
				this.dbRollback();
				this.dbDisconnect();
				return false;
			}
			this.dbDisconnect();
		} catch (Exception e) {
			// An exception at any step, including connect, ends in rollback and disconnect before
			// false is returned.
			this.dbRollback();
			this.dbDisconnect();
			e.printStackTrace();
			Logx.write(LogConfig.getAPP(), "javabean", "TextToDb", "sqlTextUpdate", "exception",
					new StringBuffer("sqlBlobUpdate is Exception").append(text).toString());
			return false;
		}

		return true;
	}
	
	public static void  main(String[] args){

	}
}
