/*
 * Receives each executed SQL statement with its dbAPI, values and context object.
 */
package com.sx.db;

import com.sx.common.EventListener;
import com.sx.support.dba.dbAPI;

public interface DbEventListener extends EventListener {

	public abstract void onExecuteSql(dbAPI edba,String sql,String[][] value,Object obj) throws Exception;
}
