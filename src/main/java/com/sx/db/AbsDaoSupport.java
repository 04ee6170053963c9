package com.sx.db;

import com.sx.conf.DbEventConfig;
import com.sx.conf.MultiDbConfig;
import com.sx.exception.DbException;
import com.sx.support.dba.dbAPI;
import com.sx.support.dba.dbSQLResult;

import java.lang.reflect.Array;
import java.util.List;

/**
 * 数据访问抽象类
 *
 */
public abstract class AbsDaoSupport extends BaseDaoSupport
{
	/**
	 * Results of the most recent paged query on this object. Each paged call overwrites them, so
	 * read them before running another.
	 */
	private int intRowsCount = 0,    //总条数
			intPageCount = 0,    //总页数
			intStartNum = 1;  //开始条数

	public static final String[][] NULL_ARRAY = new String[0][];


	/**
	 * Builds a new template per call. With DB events enabled, a second connection to the event
	 * database is opened for the listeners; otherwise edba stays null.
	 */
	private DaoDbTemplate createDaoDbTemplate(dbAPI mydba) throws DbException {
		DbConfig dbConfig = new DbConfig();
		dbAPI edba = null;
		String eDbName = "";
		// Event settings are read on every call, so a change in DbEventConfig applies to the next
		// operation.
		if (DbEventConfig.isEnabled()){
			dbConfig.enableDbEvent();
			dbConfig.addDbEventListener(DbEventConfig.getListeners());
			eDbName = DbEventConfig.geteDbName();
			// Only the empty string falls back to DEFAULTDB, and the warning records the
			// substitution.
			if ("".equals(eDbName)){
				eDbName = MultiDbConfig.DEFAULTDB;
				logger.warn("event db name is empty, replace it with DEFAULTDB : {}",eDbName);
			}
			DbCon dc = super.getDb(eDbName);
			edba = dc.getDbAPI();
		}else{
			dbConfig.disableDbEvent();
		}
		return new DaoDbTemplate(mydba, edba, dbConfig);
	}

	/**
	 * 获得一个数据库连接封装的持久层操作类
	 * @param dbname
	 * @return
	 * @throws DbException
	 */
	private DaoDbTemplate getDbPC(String dbname) throws DbException
	{
		// Each call asks getDb for a connection and builds a new template around it.
		DbCon dc = super.getDb(dbname);
		dbAPI mydba = dc.getDbAPI();
		return createDaoDbTemplate(mydba);
	}

	/**
	 * 获得默认数据库连接封装的持久层操作类
	 * @return
	 * @throws DbException
	 */
	private DaoDbTemplate getDbPC() throws DbException
	{

		DbCon dc = super.getDb();
		dbAPI mydba = dc.getDbAPI();
		return createDaoDbTemplate(mydba);
	}

	/**
	 *
	 * 向数据库中插入数据
	 *
	 * @param db
	 *            数据库名称
	 * @param obj
	 *            数据对象
	 * @throws DbException
	 */
	public void insert(String db, Object obj) throws DbException
	{
		// The object is checked before the name. Only an empty name is rejected here; null goes on
		// to getDb.
		if (obj == null)
		{
			logger.error("the operate object is null");
			throw new DbException("the operate object is null");
		}
		if ("".equals(db))
		{
			logger.error("the database connection name is null");
			throw new DbException("the database connection name is null");
		}
		// A DbException from getDb or the template reaches the caller unchanged.
		getDbPC(db).insert(obj);
	}

	/**
	 * 向数据库中插入数据
	 *
	 * @param obj
	 *            数据对象
	 * @throws DbException
	 */
	public void insert(Object obj) throws DbException
	{
		// The default-database overloads all end in the two-argument form, so its checks cover
		// them.
		this.insert(MultiDbConfig.DEFAULTDB, obj);
	}
	/**
	 * 向数据库中插入数据
	 *
	 * @param db
	 *            数据库名称
	 * @throws DbException
	 */
	public void insert(String db) throws DbException
	{
		// Uses the inherited bean field. A null bean is rejected by the check in insert(String,
		// Object).
		this.insert(db, this.bean);
	}

	/**
	 * 向数据库中插入数据
	 * @throws DbException
	 */
	public void insert() throws DbException
	{
		this.insert(MultiDbConfig.DEFAULTDB);
	}

	/**
	 * 删除数据
	 *
	 * @param db
	 *            数据库名称
	 * @param obj
	 *            数据对象
	 * @throws DbException
	 */
	public void delete(String db, Object obj) throws DbException
	{
		if (obj == null)
		{
			logger.error("the operate object is null");
			throw new DbException("the operate object is null");
		}
		if ("".equals(db))
		{
			logger.error("the database connection name is null");
			throw new DbException("the database connection name is null");
		}
		getDbPC(db).delete(obj);
	}
	/**
	 * 删除数据
	 * @throws DbException
	 */
	public void delete() throws DbException
	{
		this.delete(MultiDbConfig.DEFAULTDB);
	}
	/**
	 * 删除数据
	 *
	 * @param db
	 *            数据库名称
	 * @throws DbException
	 */
	public void delete(String db) throws DbException
	{
		this.delete(db, this.bean);
	}
	/**
	 * 删除数据
	 *
	 * @param obj
	 *            数据对象
	 * @throws DbException
	 */
	public void delete(Object obj) throws DbException
	{
		this.delete(MultiDbConfig.DEFAULTDB, obj);
	}

	/**
	 * 成员更新数据
	 *
	 * @param db
	 *            数据库名称
	 * @param obj
	 *            数据对象
	 * @throws DbException
	 */
	public void update(String db, Object obj) throws DbException
	{
		if (obj == null)
		{
			logger.error("the operate object is null");
			throw new DbException("the operate object is null");
		}
		if ("".equals(db))
		{
			logger.error("the database connection name is null");
			throw new DbException("the database connection name is null");
		}
		getDbPC(db).update(obj);
	}
	/**
	 * 成员更新数据
	 * @throws DbException
	 */
	public void update() throws DbException
	{
		this.update(MultiDbConfig.DEFAULTDB);
	}
	/**
	 * 成员更新数据
	 *
	 * @param db
	 *            数据库名称
	 * @throws DbException
	 */
	public void update(String db) throws DbException
	{
		this.update(db, this.bean);
	}

	/**
	 * 成员更新数据
	 *
	 * @param obj
	 *            数据对象
	 * @throws DbException
	 */
	public void update(Object obj) throws DbException
	{
		this.update(MultiDbConfig.DEFAULTDB, obj);
	}

	/**
	 *
	 * 按成员查询数据
	 *
	 * @param db
	 *            数据库名称
	 * @param obj
	 *            数据对象
	 * @return Object 数据对象
	 * @throws DbException
	 */
	public Object query(String db, Object obj) throws DbException
	{
		if (obj == null)
		{
			logger.error("the operate object is null");
			throw new DbException("the operate object is null");
		}
		if ("".equals(db))
		{
			logger.error("the database connection name is null");
			throw new DbException("the database connection name is null");
		}
		return getDbPC(db).query(obj);
	}
	/**
	 * 按成员查询数据
	 * @return Object 数据对象
	 * @throws DbException
	 */
	public Object query() throws DbException
	{
		return this.query(MultiDbConfig.DEFAULTDB);
	}
	/**
	 * 按成员查询数据
	 *
	 * @param db
	 *            数据库名称
	 * @return Object 数据对象
	 * @throws DbException
	 */
	public Object query(String db) throws DbException
	{
		return this.query(db, this.bean);
	}

	/**
	 * 按成员查询数据
	 *
	 * @param obj
	 *            数据对象
	 * @return Object 数据对象
	 * @throws DbException
	 */
	public Object query(Object obj) throws DbException
	{
		return this.query(MultiDbConfig.DEFAULTDB, obj);
	}

	/**
	 * 执行sql语句查询和操作
	 *
	 * @param sql
	 *            处理的sql语句组
	 * @param value
	 *            处理值的集合
	 * @param db
	 *            数据库连接名称
	 * @return dbSQLResult[] 语句操作的结果对象数组
	 * @throws DbException
	 */
	public dbSQLResult[] query(String[] sql, List value, String db)
			throws DbException
	{
		// Unlike the object methods, the SQL methods do not check the name or values before
		// passing them on.
		return getDbPC(db).querySql(sql, value);
	}


	/**
	 * 执行sql语句查询和操作
	 *
	 * @param sql
	 *            处理的sql语句组
	 * @param value
	 *            处理值的集合
	 * @return dbSQLResult[] 语句操作的结果对象数组
	 * @throws DbException
	 */
	public dbSQLResult[] query(String[] sql, List value) throws DbException
	{
		return getDbPC().querySql(sql, value);
	}


	/**
	 *
	 * 执行sql语句查询一条语句
	 *
	 * @param sql
	 *            处理的sql语句
	 * @param value
	 *            处理值的集合
	 * @param db
	 *            数据库连接名称
	 * @return dbSQLResult 语句操作的结果对象
	 */
	public dbSQLResult query(String sql, String[] value, String db)
			throws DbException
	{
		return getDbPC(db).querySql(sql, value);
	}
	public dbSQLResult query(String sql, String[][] value, String db)
			throws DbException
	{
		return getDbPC(db).querySql(sql, value);
	}

	/**
	 *
	 * 执行sql语句查询一条语句
	 *
	 * @param sql
	 *            处理的sql语句
	 * @param value
	 *            处理值的集合
	 * @return dbSQLResult 语句操作的结果对象
	 */
	public dbSQLResult query(String sql, String[] value) throws DbException
	{
		return getDbPC().querySql(sql, value);
	}

	public dbSQLResult query(String sql, String[][] value) throws DbException
	{
		return getDbPC().querySql(sql, value);
	}
	/**
	 * 执行sql语句查询和插入更新处理
	 *
	 * @param sql
	 *            执行的sql
	 * @param value
	 *            执行值的集合
	 * @param db
	 *            数据库连接名称
	 * @return boolean
	 * @throws DbException
	 */
	public boolean execSql(String sql, String[][] value, String db)
			throws DbException
	{
		return getDbPC(db).execSql(sql,value);
	}
	/**
	 * 执行sql语句查询和插入更新处理
	 *
	 * @param sql
	 *            执行的sql
	 * @param value
	 *            执行值的集合
	 * @param db
	 *            数据库连接名称
	 * @return boolean
	 * @throws DbException
	 */
	public boolean execSql(String sql, String[] value, String db)
			throws DbException
	{
		return getDbPC(db).execSql(sql,value);
	}

	/**
	 * 执行sql语句查询和插入更新处理
	 *
	 * @param sql
	 *            执行的sql
	 * @param value
	 *            执行值的集合
	 * @return boolean
	 * @throws DbException
	 */
	public boolean execSql(String sql, String[][] value) throws DbException
	{
		return getDbPC().execSql(sql, value);
	}

	/**
	 * 执行sql语句查询和插入更新处理
	 *
	 * @param sql
	 *            执行的sql
	 * @param value
	 *            执行值的集合
	 * @return boolean
	 * @throws DbException
	 */
	public boolean execSql(String sql, String[] value) throws DbException
	{
		return getDbPC().execSql(sql, value);
	}
	/**
	 * 执行sql语句查询和插入更新处理
	 *
	 * @param sql
	 *            执行的sql组
	 * @param value
	 *            执行值的集合
	 * @param db
	 *            数据库连接名称
	 * @return boolean
	 * @throws DbException
	 */
	public boolean execSql(String[] sql, List value, String db)
			throws DbException
	{
		return getDbPC(db).execSql(sql, value);
	}
	/**
	 * 执行sql语句查询和插入更新处理
	 *
	 * @param sql
	 *            执行的sql组
	 * @param value
	 *            执行值的集合
	 * @return boolean
	 * @throws DbException
	 */
	public boolean execSql(String[] sql, List value) throws DbException
	{
		return getDbPC().execSql(sql, value);
	}

	/**
	 * 数据类型自动装载查询
	 * @param sql
	 * @param value
	 * @param type
	 * @return
	 * @throws DbException
	 */
	public List querySqlForList(String sql, String[][] value, Class type) throws DbException {
		// Not paged, so the page counters are left unchanged.
		return getDbPC().querySqlForList(sql, value, type);
	}

	public List querySqlForList(String sql, String[][] value, Class type, String db)throws DbException {
		return getDbPC(db).querySqlForList(sql, value, type);
	}

	public List querySqlForList(String sql, String[] value, Class type) throws DbException {
		return getDbPC().querySqlForList(sql, value, type);
	}

	public List querySqlForList(String sql, String[] value, Class type, String db)throws DbException {
		return getDbPC(db).querySqlForList(sql, value, type);
	}

	public Object[] querySqlForArray(String sql, String[][] value, Class type) throws DbException {
		List list = querySqlForList(sql, value, type);
		// Returns null when the query list is null. The cast fails with ClassCastException for a
		// primitive type, since Array.newInstance then makes a primitive array.
		return (Object[])getArray(list, type);
	}

	public Object[] querySqlForArray(String sql, String[][] value, Class type,String db) throws DbException {
		List list =  querySqlForList(sql, value, type, db);
		return (Object[])getArray(list, type);
	}

	public Object[] querySqlForArray(String sql, String[] value, Class type) throws DbException {
		List list = querySqlForList(sql, value, type);
		return (Object[])getArray(list, type);
	}

	public Object[] querySqlForArray(String sql, String[] value, Class type,String db) throws DbException {
		List list =  querySqlForList(sql, value, type, db);
		return (Object[])getArray(list, type);
	}

	/**
	 * Copies the list into an array of the given type; for example, three rows of type T become a
	 * T[3]. An element not of that type makes Array.set throw IllegalArgumentException.
	 */
	private Object getArray(List list,Class type){
		if (null == list){
			return null;
		}
		int l = list.size();
		Object res = Array.newInstance(type,l);
		for (int i=0;i<l;i++){
			Array.set(res,i,list.get(i));
		}
		// Empties the caller's list after copying, so the list must not be used afterwards.
		list.clear();
		return res;
	}

	/**
	 * This is 0 until a paged query runs on this object.
	 */
	public int getIntPageCount()
	{
		return intPageCount;
	}

	public int getIntRowsCount()
	{
		return intRowsCount;
	}

	public int getIntStartNum()
	{
		return intStartNum;
	}

	/**
	 * The template only knows these counts after it has run a paged query. Call this afterwards,
	 * with that same template.
	 */
	private void dealPageInfo(DaoDbTemplate dt){
		this.intPageCount = dt.getIntPageCount();
		this.intRowsCount = dt.getIntRowsCount();
		this.intStartNum = dt.getIntStartNum();
	}

	/**
	 * sql的分页查询
	 *
	 * @param querysql
	 *            查询的sql语句
	 * @param value
	 *            查询语句的占位值
	 * @param pagesize
	 *            页面大小
	 * @param pagenum
	 *            页面编号
	 * @param db
	 *            数据库名称
	 * @return dbSQLResult
	 * @throws DbException
	 */
	public dbSQLResult querySqlPage(String querysql, String[][] value,
	                                int pagesize, int pagenum,String db) throws DbException
	{
		// The template is kept in a local because only the instance that ran the query carries its
		// counts. A second getDbPC() would return a new one.
		DaoDbTemplate dt = getDbPC(db);
		dbSQLResult result = dt.querySqlPage(querysql, value,pagesize, pagenum);
		// Counters are updated only when the query returns. If it throws, the values of the
		// previous paged query remain.
		this.dealPageInfo(dt);
		return result;
	}

	/**
	 * sql的分页查询
	 *
	 * @param querysql
	 *            查询的sql语句
	 * @param value
	 *            查询语句的占位值
	 * @param pagesize
	 *            页面大小
	 * @param pagenum
	 *            页面编号
	 * @return dbSQLResult
	 * @throws DbException
	 */
	public dbSQLResult querySqlPage(String querysql, String[][] value,
	                                int pagesize, int pagenum) throws DbException
	{
		DaoDbTemplate dt = getDbPC();
		dbSQLResult result = dt.querySqlPage(querysql, value,pagesize, pagenum);
		this.dealPageInfo(dt);
		return result;
	}

	public dbSQLResult querySqlPage(String querysql, String[] value,
	                                int pagesize, int pagenum) throws DbException
	{
		DaoDbTemplate dt = getDbPC();
		dbSQLResult result = dt.querySqlPage(querysql, value,pagesize, pagenum);
		this.dealPageInfo(dt);
		return result;
	}
	public dbSQLResult querySqlPage(String querysql, String[] value,
	                                int pagesize, int pagenum,String db) throws DbException
	{
		DaoDbTemplate dt = getDbPC(db);
		dbSQLResult result = dt.querySqlPage(querysql, value,pagesize, pagenum);
		this.dealPageInfo(dt);
		return result;
	}

	/**
	 * 多数据类型封装的sql分页查询
	 * @param querysql
	 * @param value
	 * @param pagesize
	 * @param pagenum
	 * @param type
	 * @return
	 * @throws DbException
	 */
	public List querySqlPageForList(String querysql, String[][] value,int pagesize, int pagenum, Class type)
			throws DbException{
		// Same sequence as querySqlPage: run on one template, then copy its counters.
		DaoDbTemplate dt = getDbPC();
		List result = dt.querySqlPageForList(querysql, value,pagesize, pagenum, type);
		this.dealPageInfo(dt);
		return result;
	}

	public List querySqlPageForList(String querysql, String[][] value,int pagesize, int pagenum, Class type,String db)
			throws DbException {
		DaoDbTemplate dt = getDbPC(db);
		List result = dt.querySqlPageForList(querysql, value,pagesize, pagenum, type);
		this.dealPageInfo(dt);
		return result;
	}

	public List querySqlPageForList(String querysql, String[] value,int pagesize, int pagenum, Class type)
			throws DbException {
		DaoDbTemplate dt = getDbPC();
		List result = dt.querySqlPageForList(querysql, value,pagesize, pagenum, type);
		this.dealPageInfo(dt);
		return result;
	}

	public List querySqlPageForList(String querysql, String[] value,int pagesize, int pagenum, Class type,String db) throws DbException {
		DaoDbTemplate dt = getDbPC(db);
		List result = dt.querySqlPageForList(querysql, value,pagesize, pagenum, type);
		this.dealPageInfo(dt);
		return result;
	}

	public Object[] querySqlPageForArray(String querysql, String[][] value,int pagesize, int pagenum, Class type)
			throws DbException{
		// Goes through querySqlPageForList, so the page counters are updated as well.
		List list = querySqlPageForList(querysql, value, pagesize, pagenum, type);
		return (Object[])getArray(list, type);
	}

	public Object[] querySqlPageForArray(String querysql, String[][] value,int pagesize, int pagenum, Class type,String db)
			throws DbException {
		List list = querySqlPageForList(querysql, value, pagesize, pagenum, type, db);
		return (Object[])getArray(list, type);
	}

	public Object[] querySqlPageForArray(String querysql, String[] value,int pagesize, int pagenum, Class type)
			throws DbException {
		List list = querySqlPageForList(querysql, value, pagesize, pagenum, type);
		return (Object[])getArray(list, type);
	}

	public Object[] querySqlPageForArray(String querysql, String[] value,int pagesize, int pagenum, Class type,String db) throws DbException {
		List list = querySqlPageForList(querysql, value, pagesize, pagenum, type, db);
		return (Object[])getArray(list, type);
	}
}
