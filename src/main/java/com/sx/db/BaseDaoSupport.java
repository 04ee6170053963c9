/*
 * Hands out database connections cached per thread and per data source. getDb looks the name up in
 * the map held by DbCon.curdbtl, and only on a miss does it open a new DbCon and store it. It also
 * starts a transaction whenever DbInterceptor.isNeedTransaction reads as true. A name injected
 * through setDataSourceName overrides the name callers pass, and getDb() falls back to
 * MultiDbConfig.DEFAULTDB.
 */
package com.sx.db;

import com.sx.conf.LogConfig;
import com.sx.conf.MultiDbConfig;
import com.sx.exception.DbException;
import com.sx.support.dba.dbModuleDescription;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 提供数据库连接的基类（抽象类）,使用spring进行依赖注入部署
 */
public abstract class BaseDaoSupport {
	protected final Logger logger = LoggerFactory.getLogger(getClass());
	/**
	 * Empty means not configured; any other value replaces the argument of every getDb call on
	 * this instance.
	 */
	private String dataSourceName = "";

	public void setDataSourceName(String dataSourceName) {
		this.dataSourceName = dataSourceName;
	}

	/** 
	 * 设置依赖注入的bix bean
	 * @param bean 注入对象
	 */
	public void setBean(Object bean) {
		this.bean = bean;
	}

	/**
	 * 默认依赖注入对象bix bean
	 */
	protected Object bean;

	/**
	 * 通过参数指定的dataSourceName，获得数据库连接
	 * 一个线程内每个数据源最多打开一个连接，连接保存在线程变量中
	 * @param dataSourceName 数据源名称，若已配置数据源则以配置为准
	 * @return 数据库连接
	 * @throws DbException 打开连接或启动事务失败
	 */
	public DbCon getDb(String dataSourceName) throws DbException {
		if (!"".equals(this.dataSourceName)) {
			if (logger.isDebugEnabled()) {
				logger.debug("get data source : [{}] configered in spring bean,replace the data source : [{}] give by params", this.dataSourceName, dataSourceName);
			}
			dataSourceName = this.dataSourceName;
		}
		// The map is created lazily and written back only at the end of the miss branch, so a
		// failed connect leaves nothing cached and the next call on this thread tries again.
		Map map = (Map) DbCon.curdbtl.get();
		if (map == null) {
			map = new HashMap();
		}
		DbCon db = (DbCon) map.get(dataSourceName);
		if (db == null) {
			// 创建连接
			dbModuleDescription mydbmod = new dbModuleDescription(LogConfig.getAPP(), "app", "BaseDaoSupport", "v1.0");
			db = new DbCon(mydbmod, MultiDbConfig.getDBS(dataSourceName), MultiDbConfig.getCFGFILE(dataSourceName), MultiDbConfig.getDRIVER(dataSourceName));
			if (logger.isDebugEnabled()) {
				logger.debug("create new dbcon {}", db);
			}
			// 连接数据库
			try {
				db.dbConnect();
			} catch (Exception e) {
				logger.error("打开数据库{}连接失败。", dataSourceName);
				throw new DbException("打开数据库连接失败。", e);
			}
			// 打开事务
			if ("true".equals(String.valueOf(DbInterceptor.isNeedTransaction.get()))) {
				try {
					db.dbStartTransaction();
				} catch (Exception e) {
					// DbCon.Disconnect is called before the error is raised; the new connection
					// has not been put in the map yet.
					DbCon.Disconnect();
					logger.error("数据库连接{}启动事务失败。", dataSourceName);
					throw new DbException("启动事务失败。", e);
				}
				db.setActiveTransaction(true);
			}
			map.put(dataSourceName, db);
			DbCon.curdbtl.set(map);
		}
		//设置事务
		if ("true".equals(String.valueOf(DbInterceptor.isNeedTransaction.get()))) {
			if (!db.isActiveTransaction()) {
				try {
					db.dbStartTransaction();
				} catch (Exception e) {
					DbCon.Disconnect();
					logger.error("数据库连接{}启动事务失败。", dataSourceName);
					throw new DbException("启动事务失败。", e);
				}
				db.setActiveTransaction(true);
			}
		}
		return db;
	}

	/**
	 * 获得默认数据库连接
	 * @return 数据库连接
	 * @throws DbException 打开连接或启动事务失败
	 */
	public DbCon getDb() throws DbException {
		return this.getDb(MultiDbConfig.DEFAULTDB);
	}
}
