/*
 * Stores a file or an input stream into a BLOB column, and reads a BLOB column into an output
 * stream. Each call that connects disconnects again before it returns. An update runs in one
 * transaction: the optional preceding SQL statements, then the BLOB update, then commit, with
 * rollback on any failure. Outcomes are reported as a boolean and written to Logx instead of being
 * thrown.
 */
package com.sx.db;

import com.sx.conf.DbaConfig;
import com.sx.conf.LogConfig;
import com.sx.log.Logx;
import com.sx.support.dba.dbAPI;
import com.sx.support.dba.dbModuleDescription;
import com.sx.support.dba.dbSQLResult;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 通过这个类可以直接控制数据库的数据操作<br>
 * 
 * 与{@link DbCommon DbCommon}相比较，这个对象主要用来实现大文件的入库
 */
public class FileToDb extends Db{

	/**
	 * 通过配置文件构造，这些内容包括了数据库连接相关信息、日志相关信息
	 * @param dbModule 模块描述
	 */
	public FileToDb (dbModuleDescription dbModule){
		// Takes the database identifier, config file and driver from DbaConfig.
		this(dbModule,DbaConfig.getDBS(),DbaConfig.getCFGFILE(),DbaConfig.getDRIVER());
	}
	/**
	 * 通过配置文件构造，这些内容包括了数据库连接相关信息、日志相关信息
	 * @param strModule 模块名称
	 */
	public FileToDb(String strModule){
		// Passes the module name as the first and third arguments, with the fixed values
		// "Javabean" and "V1.0". It assigns mydba itself instead of going through Db's
		// four-argument constructor.
		dbModuleDescription dbModule = new dbModuleDescription(strModule, "Javabean", strModule, "V1.0");
		this.mydba = new dbAPI(dbModule,DbaConfig.getDBS(), DbaConfig.getCFGFILE(),DbaConfig.getDRIVER());
	}
	
	/**
	 * 通过配置文件及设置数据库标识符构造对象
	 * @param dbModule db配置对象
	 * @param dbs 数据库标识符
	 */
	public FileToDb(dbModuleDescription dbModule,String dbs){
		this(dbModule,dbs,DbaConfig.getCFGFILE(),DbaConfig.getDRIVER());
	}
	
	/**
	 * 通过配置文件及指定的数据库、配置文件构造对象
	 * @param dbModule db配置对象
	 * @param dbs 数据库标识符
	 * @param cfgfile 配置文件名称
	 */
	public FileToDb(dbModuleDescription dbModule,String dbs, String cfgfile){
		this(dbModule,dbs,cfgfile,DbaConfig.getDRIVER());
	}

	/**
	 * 通过指定配置文件构造，这些内容包括了数据库连接相关信息、日志相关信息
	 * @param dbModule 模块描述
	 * @param dbs 数据库标识符
	 * @param cfgfile 配置文件
	 * @param driver driver名称
	 */
	public FileToDb (dbModuleDescription dbModule,String dbs, String cfgfile,String driver){
		super(dbModule,dbs,cfgfile,driver);
	}
	
	/**
	 * 通过指定配置文件构造，这些内容包括了数据库连接相关信息、日志相关信息
	 * @param strModule 模块名称
	 * @param dbs 数据库标识符
	 * @param cfgfile 配置文件名称
	 * @param driver driver名称
	 */
	public FileToDb(String strModule,String dbs, String cfgfile,String driver) {
		// Builds the module description and mydba the same way as the single-name constructor, but
		// with the given database, config file and driver.
		dbModuleDescription dbModule = new dbModuleDescription(strModule, "Javabean", strModule, "V1.0");
		this.mydba = new dbAPI(dbModule,dbs, cfgfile,driver);
	}
	
	/****************************************************
	** Blob Field SQL Operation
	*****************************************************/
		
	/**
	 * 方法功能：用文件内容更新数据库BLOB字段 
	 * 参数：表名，BLOB字段名，条件字段名及值，文件名
	 * 返回值：如果为true,则更新成功;否则为false
	 * 
	 */
	public boolean sqlBlobUpdate(String tableName,String colName,String[][] priKey,String fileName) {
		// Same as the five-argument form, with no preceding SQL.
		return sqlBlobUpdate(null, tableName, colName, priKey, fileName);
	}

	/**
	 * 方法功能：用文件内容更新数据库BLOB字段，成功后删除该文件 
	 * 参数：前置SQL语句数组，表名，BLOB字段名，条件字段名及值，文件名
	 * 返回值：如果为true,则更新成功;否则为false
	 * 
	 */
	public boolean sqlBlobUpdate(String[] sql,String tableName,String colName,String[][] priKey,String fileName) {
		String tempfilename = fileName;	
		try {
			File tempF = new File(tempfilename);
			// A missing file is logged as information and counts as success: true is returned
			// without connecting.
			if (!tempF.exists()){	
				Logx.write(LogConfig.getAPP(), "javabean", "FileToDb", "sqlBlobUpdate", "information", "sqlBlobUpdate File Not Exists!");
				return true;	
			}
			// When connecting or starting the transaction fails, the file is deleted before false
			// is returned.
			if(!dbConnect()){
				Logx.write(LogConfig.getAPP(), "javabean", "FileToDb", "sqlBlobUpdate", "error", "sqlBlobUpdate Database connect err!");
				tempF.delete();
				return false;	
			}
			if(!this.dbStartTransaction()){
				Logx.write(LogConfig.getAPP(), "javabean", "DbCommon", "execSql", "error", "Database dbStartTransaction err!");
				dbDisconnect();
				tempF.delete();
				return false;		 
			}
			
			// All preceding statements go to one sqlExecute call, and their results are checked in
			// order. The first nonzero return code rolls back everything, earlier statements
			// included, and returns false with the file kept on disk.
			if(sql!=null){
				dbSQLResult[] mydbrses;
				mydbrses=new dbSQLResult[sql.length];
				mydbrses = mydba.sqlExecute(sql);
				for(int i = 0;i<sql.length;i++){
					Logx.write(LogConfig.getAPP(), "javabean", "FileToDb", "sqlBlobUpdate", "message", sql[i]);
					if(mydbrses[i].getReturnCode() != 0) {
						dbRollback();
						dbDisconnect();
						Logx.write(LogConfig.getAPP(), "javabean", "FileToDb", "sqlBlobUpdate", "error", "Sql Exec is err ["+i+"]: " + sql[i]);
						return false;
					}
				}
			}
			// A nonzero result from the BLOB update means failure: rollback, disconnect and delete
			// the file.
			if(mydba.sqlBlobUpdate(tableName,colName,priKey,tempfilename)!=0){
				dbRollback();
				dbDisconnect();
				Logx.write(LogConfig.getAPP(), "javabean", "FileToDb", "sqlBlobUpdate", "error", "sqlBlobUpdate is err"+fileName);
				tempF.delete();
				return false;		 
			}
			// A failed commit is followed by a rollback before disconnecting, and the file is
			// deleted.
			if(!dbCommit()){
				Logx.write(LogConfig.getAPP(), "javabean", "DbCommon", "execSql", "error", "dbCommit is err : ");
				dbRollback();
				dbDisconnect();
				tempF.delete();
				return false;
			}
			// On success the file is deleted only after the commit.
			dbDisconnect();
			tempF.delete();
		}catch (Exception e) {
			dbRollback();
			dbDisconnect();
			e.printStackTrace();
			Logx.write(LogConfig.getAPP(),"javabean","FileToDb","sqlBlobUpdate","exception","sqlBlobUpdate is Exception"+fileName);
			return false;	 	 
		}

		return true;	 	 
	}

	/**
	 * 方法功能：用输入流内容更新数据库BLOB字段 
	 * 参数：表名，BLOB字段名，条件字段名及值，BLOB字段值输入流
	 * 返回值：如果为true,则更新成功;否则为false
	 * 
	 */
	public boolean sqlBlobUpdate(String tableName,String colName,String[][] priKey,FileInputStream ins) {
		// Same as the five-argument stream form, with no preceding SQL.
		return sqlBlobUpdate(null, tableName, colName, priKey, ins);
	}

	/**
	 * 方法功能：用输入流内容更新数据库BLOB字段 
	 * 参数：前置SQL语句数组，表名，BLOB字段名，条件字段名及值，BLOB字段值输入流
	 * 返回值：如果为true,则更新成功;否则为false
	 * 
	 */
	public boolean sqlBlobUpdate(String[] sql,String tableName,String colName,String[][] priKey,FileInputStream ins) {
		// Follows the steps of the file version. The stream is closed after success and on
		// BLOB-update or commit failure, but left open when connecting, starting the transaction
		// or a preceding statement fails, or when an exception is caught.
		try {
			if(!dbConnect()){
				Logx.write(LogConfig.getAPP(), "javabean", "FileToDb", "sqlBlobUpdate", "error", "sqlBlobUpdate Database connect err!");
				return false;	
			}
			if(!this.dbStartTransaction()){
				Logx.write(LogConfig.getAPP(), "javabean", "FileToDb", "sqlBlobUpdate", "error", "Database dbStartTransaction err!");
				dbDisconnect();
				return false;		 
			}
			// Preceding statements run in one sqlExecute call as above; a nonzero code at index i
			// rolls back and logs sql[i].
			if(sql!=null){
				dbSQLResult[] mydbrses;
				mydbrses=new dbSQLResult[sql.length];
				mydbrses = mydba.sqlExecute(sql);
				for(int i = 0;i<sql.length;i++){
					Logx.write(LogConfig.getAPP(), "javabean", "FileToDb", "sqlBlobUpdate", "message", sql[i]);
					if(mydbrses[i].getReturnCode() != 0) {
						dbRollback();
						dbDisconnect();
						Logx.write(LogConfig.getAPP(), "javabean", "FileToDb", "sqlBlobUpdate", "error", "Sql Exec is err ["+i+"]: " + sql[i]);
						return false;
					}
				}
			}			
			if(mydba.sqlBlobUpdate(tableName,colName,priKey,ins)!=0){
				dbRollback();
				dbDisconnect();
				Logx.write(LogConfig.getAPP(), "javabean", "FileToDb", "sqlBlobUpdate", "error", "sqlBlobUpdate is err");
				ins.close();
				return false;		 
			}
			if(!dbCommit()){
				Logx.write(LogConfig.getAPP(), "javabean", "DbCommon", "execSql", "error", "dbCommit is err : ");
				dbRollback();
				dbDisconnect();
				ins.close();
				return false;
			}			
			dbDisconnect();
			ins.close();
		}catch (IOException e) {
			dbRollback();
			dbDisconnect();
			e.printStackTrace();
			Logx.write(LogConfig.getAPP(),"javabean","FileToDb","sqlBlobUpdate","exception","sqlBlobUpdate is IOException");
			return false;	 	 
		}catch (Exception e) {
			dbRollback();
			dbDisconnect();
			e.printStackTrace();
			Logx.write(LogConfig.getAPP(),"javabean","FileToDb","sqlBlobUpdate","exception","sqlBlobUpdate is Exception");
			return false;	 	 
		}

		return true;	 	 
	}
	
	/**
	 * 方法功能：检索数据库BLOB字段 
	 * 参数：表名，BLOB字段名，条件字段名及值，输出流
	 * 返回值：如果为true,则检索成功;否则为false
	 * 
	 */
	public boolean sqlBlobSelect(String tableName,String colName,String[][] priKey,OutputStream sOS){
		// No transaction is started here; the method only connects, selects and disconnects.
		int returnflag=0;
		try {
			if(!dbConnect()){
				Logx.write(LogConfig.getAPP(), "javabean", "FileToDb", "sqlBlobSelect", "error", "sqlBlobSelect Database connect err!");
				return false;	
			}
			returnflag = mydba.sqlBlobSelect(tableName,colName,priKey,sOS);

			// Return codes 0 and 2 both count as success. Any other code disconnects, logs the
			// stream and returns false.
			if(returnflag != 0 && returnflag != 2)	{
				dbDisconnect();				
				Logx.write(LogConfig.getAPP(), "javabean", "FileToDb", "sqlBlobSelect", "error", "sqlBlobSelect is err"+sOS);
				return false;
			}
			dbDisconnect();
		}catch (Exception e) {
			// An exception only disconnects, as no transaction was started.
			dbDisconnect();
			e.printStackTrace();
			Logx.write(LogConfig.getAPP(),"javabean","FileToDb","sqlBlobSelect","exception","sqlBlobSelect is Exception"+sOS);
			return false;	 	 
		}
		return true;	 
	}

}
