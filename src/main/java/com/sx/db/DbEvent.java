/*
 * Passes each executed SQL statement to the listeners of a DbConfig, but only when events are
 * enabled and the current service matches a configured package. A listener runs inline with the
 * caller's dbAPI, or on a new thread when its ONEXECUTESQL async setting is on.
 */
package com.sx.db;

import com.sx.common.EventUtil;
import com.sx.common.SxAppContext;
import com.sx.conf.DbEventConfig;
import com.sx.exception.DbException;
import com.sx.support.dba.dbAPI;

import java.util.Iterator;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 数据库相关事件
 * 
 */
public abstract class DbEvent {
    private static Logger logger = LoggerFactory.getLogger(DbEvent.class);
	private boolean checkPackage(){
		String packages = DbEventConfig.getPackages();
		// Entries are split on ';' or ','. The check passes when any entry is found inside the
		// string form of the context service, and an empty entry, as from an empty setting, always
		// passes.
		String[] pa = packages.split("[;,]");
		String clazz = String.valueOf(SxAppContext.getCtxService());
		boolean flag = false;
		int pal = pa.length;
		for(int i=0;i<pal;i++){
			if(clazz.indexOf(pa[i])!=-1) {
				flag = true;
				break;
			}
		}
		return flag;
	}

	protected void fireExecuteSqlEvent(DbConfig dbConfig,dbAPI edba,String sql,String[][] value) throws DbException{
		boolean flag = checkPackage();
		if(dbConfig.isDbEventEnabled()&&flag){
			Object obj = SxAppContext.getCtxObj();
			for (Iterator i = dbConfig.getDbEventListeners().iterator(); i.hasNext();) {
				DbEventListener listener = (DbEventListener) i.next();
				try {
					boolean b = EventUtil.getAsync(listener.getClass(),"ONEXECUTESQL");
					if(!b)listener.onExecuteSql(edba,sql,value,obj);
					else{
						DealDbEventAsync ddea = new DealDbEventAsync(listener,sql,value,obj);
						Thread th = new Thread(ddea);
						th.start();
					}
				} catch (Exception e) {
					// The first failure stops the loop, so later listeners are not called.
					logger.warn("fireExecuteSqlEvent Exception, msg is : {}", e.getMessage());
					throw new DbException(new StringBuffer("fireExecuteSqlEvent Exception, msg is ").append(e.getMessage()).toString());
				} 
			}
		}
	}

}
