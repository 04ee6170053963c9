package com.sx.db;

import com.sx.common.SxAppContext;
import com.sx.support.dba.dbAPI;
import com.sx.support.dba.dbModuleDescription;

import java.sql.Connection;
import java.util.Iterator;
import java.util.Map;

/**
 * 描述数据库连接情况的一个类<br>
 */
public class DbCon extends Db{

	/**
	 * 为不同类型的数据库指定的常量<br>
	 * Oracle 数据库指定值为 ORACLE<br>	
	 * SQLServer 数据库 指定值为 SQLSERVER<br>
	 * MYSQL 数据库 指定值为 MYSQL<br>
	 */
	public static final String ORACLE = "ORACLE";
	public static final String SQLSERVER = "SQLSERVER";
	public static final String MYSQL = "MYSQL";
	public DbCon(dbModuleDescription dbModule,String dbs, String cfgfile,String driver) {
		super(dbModule,dbs,cfgfile,driver);
	}
	/**
	 * Holds, per thread, a Map whose values are DbCon objects; the static Commit, Rollback and
	 * Disconnect methods act on every entry of the current thread's map.
	 */
	public static final ThreadLocal curdbtl = new ThreadLocal();	
	private boolean isActiveTransaction = false;
	
	
	/**
	 * @return the isActiveTransaction
	 */
	public boolean isActiveTransaction() {
		return isActiveTransaction;
	}
	/**
	 * @param isActiveTransaction the isActiveTransaction to set
	 */
	public void setActiveTransaction(boolean isActiveTransaction) {
		this.isActiveTransaction = isActiveTransaction;
	}
	
	/**
	 * 断开本次操作在所有库的链接
	 */
	public static boolean Disconnect() {
		Map map = (Map) curdbtl.get();
		// The transaction flag is cleared first, so that it ends with the call also when this
		// thread opened no connection.
		DbInterceptor.isNeedTransaction.set(null);
		// A null map means this thread opened no connection, so there is nothing to close and the
		// result is still true.
		if(map == null)
			return true;
		DbCon db = null;
		for (Iterator i = map.keySet().iterator(); i.hasNext();) {
			db = (DbCon) map.get(i.next());
			// Any exception on one connection is ignored so that the remaining connections are
			// still processed.
			try {
				if(db.getConnection() == null)continue;
				// Auto-commit is switched back on before disconnecting. Under JDBC, changing
				// auto-commit in the middle of a transaction commits the pending work.
				if(!db.getConnection().getAutoCommit())
					db.getConnection().setAutoCommit(true);
				db.setActiveTransaction(false);
				db.disconnect();
			} catch (Exception e) {db.disconnect();}
		}
		// Clears the rest of the per-thread state so that a reused thread starts with no
		// connections and no service context.
		curdbtl.set(null);
		SxAppContext.setCtxObj(null);
		SxAppContext.setCtxService(null);
		return true;
	}
	
	/**
	 * 与数据库之间断开链接
	 */
	public boolean disconnect(){
		return super.dbDisconnect();
	}

	
	
	
	/**
	 * 提交本次操作在所有库的链接
	 */
	public static boolean Commit() {
		Map map = (Map) curdbtl.get();
		if(map == null)
			return true;
		DbCon db = null;
		boolean committed = true;
		for (Iterator i = map.keySet().iterator(); i.hasNext();) {
			db = (DbCon) map.get(i.next());
			try {
				// Only connections marked as active transactions are committed. Rollback below
				// calls rollback on every entry, marked or not. Any failed commit gives false.
				if(db.isActiveTransaction && !db.commit())
					committed = false;
			} catch (Exception e) {committed = false;}
		}
		return committed;
	}
	
	/**
	 * 提交
	 */
	public boolean commit(){
		return super.dbCommit();
	}

	
	
	/**
	 * 回滚本次操作在所有库的链接
	 */
	public static boolean Rollback() {
		Map map = (Map) curdbtl.get();
		if(map == null)
			return true;
		DbCon db = null;
		for (Iterator i = map.keySet().iterator(); i.hasNext();) {
			db = (DbCon) map.get(i.next());
			try {
				db.rollback();
			} catch (Exception e) {;}
		}
		return true;
	}
	
	/**
	 * 回滚
	 */
	public boolean rollback(){
		return super.dbRollback();
	}

	/**
	 * 与数据库之间建立链接
	 */
	public boolean dbConnect(){
		return super.dbConnect();
	}
	
	public boolean dbStartTransaction(){
		return super.dbStartTransaction();
	}
	protected Connection getConnection() {
		return mydba.getConnection(); 
	}
	public dbAPI getDbAPI(){
		return mydba;
	}
	
}
