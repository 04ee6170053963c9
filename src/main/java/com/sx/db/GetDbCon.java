package com.sx.db;

import com.sx.exception.DbException;
import com.sx.support.dba.dbAPI;

/**
 * 按数据库名称获取dbAPI对象
 */
class GetDbCon extends BaseDaoSupport{
	
	/**
	 * 返回一个dbAPI对象
	 * @param dbname 数据库名称
	 * @return dbAPI
	 */
	public dbAPI getDbAPI(String dbname) throws DbException {
		// Looks up the DbCon by name and returns its dbAPI. A DbException from the lookup
		// propagates to the caller.
		DbCon dc = super.getDb(dbname);
		dbAPI edba = dc.getDbAPI();
		return  edba;
	}
}
