/*
 * Runs one listener's onExecuteSql on its own thread, in a separate transaction, with a dbAPI for
 * the configured event database.
 */
package com.sx.db;

import com.sx.conf.DbEventConfig;
import com.sx.support.dba.dbAPI;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class DealDbEventAsync implements Runnable{

	private static Logger logger = LoggerFactory
			.getLogger(DealDbEventAsync.class);
	
	private DbEventListener listener;
	private String sql;
	private String[][] value;
	private Object obj;
	
	public DealDbEventAsync(DbEventListener listener,String sql,String[][] value,Object obj){
		this.listener = listener;
		this.sql = sql;
		this.value = value;
		this.obj = obj;
	}
	
	public void run() {
		if(logger.isDebugEnabled()){
			logger.debug("DealDbEventAsync ....");
		}
		GetDbCon gdc = new GetDbCon();
		dbAPI edba = null;
		try {
			edba = gdc.getDbAPI(DbEventConfig.geteDbName());
			// Commits only when the listener returns normally; any exception rolls back and is
			// logged, not rethrown, and the connection is closed in finally.
			edba.dbStartTransaction();
			listener.onExecuteSql(edba,sql,value,obj);
			edba.dbCommit();
		} catch (Exception e) {
			if(edba != null)edba.dbRollback();
			logger.warn("fireExecuteSqlEvent Exception, msg is : {}", e.getMessage());
		} finally{
			if(edba != null)edba.dbDisconnect();
		}
	}
}
