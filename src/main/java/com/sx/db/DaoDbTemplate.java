/*
 * Wraps a dbAPI handle with SQL helpers for updates, queries, bean-based insert, update, delete
 * and lookup, and paged queries. Parameters travel as String[][] rows of {type name, value}; each
 * String[] overload fills every type with STRING and delegates, and the List-based overloads run
 * several statements in order. Query results come back as dbSQLResult string grids, and
 * dealDbResultToList turns them into strings or beans by matching column labels to setters or to
 * KeyBean getters. Paging first counts rows, then either rewrites the SQL for the database type or
 * walks a large-data cursor. It stores row, page and start counts in fields that the getters
 * expose afterwards.
 */
package com.sx.db;

import com.sx.bean.KeyBean;
import com.sx.exception.DbException;
import com.sx.support.dba.dbAPI;
import com.sx.support.dba.dbRSMD;
import com.sx.support.dba.dbSQLResult;

import java.lang.reflect.Method;
import java.sql.DatabaseMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DaoDbTemplate extends DbEvent{

	private Logger logger = LoggerFactory.getLogger(getClass());
	
	
	/**
	 * Paging state written by getPageQuerySql on each paged query; the getters report the most
	 * recent paged call on this instance, and read 0 rows, 0 pages and start 1 before any.
	 */
	private int intRowsCount = 0;
	private int intPageCount = 0;
	private int intStartNum  = 1;
	
	/**
	 * Decides whether execSql fires its post-update event; the one-argument constructor supplies a
	 * default DbConfig and leaves edba null.
	 */
	private DbConfig dbConfig;
	/**
	 * Handed to fireExecuteSqlEvent together with dbConfig; every statement itself runs through
	 * mydba.
	 */
	private dbAPI edba;
	private dbAPI mydba;
	
	public DaoDbTemplate(dbAPI mydba,dbAPI edba,DbConfig dbconfig){
		this.mydba = mydba;
		this.edba = edba;
		this.dbConfig = dbconfig;
	}
	
	public DaoDbTemplate(dbAPI mydba){
		this.mydba = mydba;
		this.dbConfig = new DbConfig();
	}

	/**
	 * 执行sql语句
	 * @param sql 格式为标准格式，如'select * from table_x where column_a like ?'，其中?为需要从value中传递的参数，value[i][0]为类型名称，value[i][1]为参数值
	 * @param value
	 * @return 执行成功(无错误码返回)返回true,否则抛出异常
	 * @throws DbException
	 */
	public boolean execSql(String sql, String[][] value) throws DbException {
		
		//校验sql
		DbBeanUtils.validateSql(sql);
		
		dbSQLResult mydbrs = new dbSQLResult();
		
		// Starts empty so the catch block can still log it when getRealSql itself fails.
		String realSql	= "";
		
		// validateSql runs before this try, so its exceptions reach the caller unwrapped; anything
		// thrown inside, including the return-code DbException below, is rewrapped with the cause.
		try{
			
			logger.debug(sql);
			
			int i=0;
			for(i=0;i<value.length;i++){
				logger.debug("the {} value is {}",i+"",value[i]);
			}
			
			// realSql only feeds the logs; the statement sent to mydba keeps its ? placeholders
			// and binds value separately.
			realSql	= DbBeanUtils.getRealSql(sql, value);
			logger.debug("execute sql with value is : {}", realSql);
			
			// An empty parameter array is passed to mydba as null; this happens after getRealSql,
			// so that call still sees the empty array.
			if(value.length==0){
				value = null;
			}
			mydbrs = this.mydba.dbpSQLExecuteUpdate(sql, value);
			
			if(mydbrs.getReturnCode()!=0){
				logger.error("Sql Exec is err : {},return code is {}",sql,mydbrs.getReturnCode()+"");
				throw new DbException("Sql Exec is err : "+sql);
			}
			
			//执行执行sql语句后的事件
			if(dbConfig.isDbEventEnabled()){
				// The event receives the same value that was executed, which is null when no
				// parameters were given.
				fireExecuteSqlEvent(this.dbConfig, this.edba, sql, value);
			}

			// This overload only ever returns true; failure is always reported by exception.
			return true;
		}catch(Exception e){
			logger.error("execute sql with value is : {}", realSql);
			logger.error("execSql Exception: {}",e.getMessage());
			throw new DbException("\u6267\u884csql\u8bed\u53e5\u51fa\u9519",e);
		}
	}

	/**
	 * 执行sql语句，所有参数数据类型为String
	 * @param sql
	 * @param value
	 * @return
	 * @throws DbException
	 */
	public boolean execSql(String sql, String[] value) throws DbException {

		// Each plain value becomes a STRING-typed pair, e.g. {"a","5"} becomes
		// {{"STRING","a"},{"STRING","5"}}.
		int l = value.length;
		String[][] values = new String[l][2];
		for(int i=0;i<l;i++){
			values[i][1] = value[i];
			values[i][0] = "STRING";
		}
		
		return execSql(sql,values);
	}

	/**
	 * 执行多个sql语句
	 * @param sql
	 * @param value
	 * @return
	 * @throws DbException
	 */
	public boolean execSql(String[] sql, List value) throws DbException {

		boolean flag = true; //当全部执行并正常返回时，才返回true
		
		int l = sql.length;
		int size = value.size();
		// Each statement needs exactly one parameter entry at the same index; a mismatch fails
		// before any statement runs.
		if(size!=l){
			logger.error("sql \u4e2a\u6570\u4e0e\u503c\u4e2a\u6570\u4e0d\u76f8\u7b49");
			throw new DbException("sql \u4e2a\u6570\u4e0e\u503c\u4e2a\u6570\u4e0d\u76f8\u7b49");
		}
		
		for(int i=0;i<l;i++){
			// Dispatch uses the exact runtime array class; a null entry throws
			// NullPointerException here, and any other type fails with DbException. Statements at
			// earlier indexes have already run, and this method issues no rollback.
			Class valueClass = value.get(i).getClass();
			boolean f = false;
			if(valueClass==String[].class){
				f = this.execSql(sql[i], (String[])value.get(i));  //单个sql语句执行，所有参数数据类型为String
			}else if(valueClass==String[][].class){
				f = this.execSql(sql[i], (String[][])value.get(i));//单个sql语句执行，String[][2]形式，0为类型名称,1为值
			}else{
				logger.error("\u53c2\u6570\u7c7b\u578b\u4e0d\u6b63\u786e");
				throw new DbException("\u53c2\u6570\u7c7b\u578b\u4e0d\u6b63\u786e"); 
			}
			if(!f){
				flag = false;
				break;
			}
		}
		
		return flag;
	}

	/**
	 * 将数据库查询结果转换为list
	 * @param mydbrs
	 * @param type 
	 * @return
	 * @throws DbException
	 */
	@SuppressWarnings("unchecked")
	private List dealDbResultToList(dbSQLResult mydbrs,Class type) throws DbException {
		
		if(mydbrs==null || mydbrs.getData()==null || mydbrs.getData().length==0){ //无一行记录，返回结果为null
			logger.debug("query for list result is null");
			return null;
		}
		
		// A null return (no rows) is passed straight through by query, querySqlForList and
		// querySqlPageForList, so their callers must check for null.
		List result = new ArrayList();
		
		String[][] datas = mydbrs.getData();
		int length = datas.length; //行数
		
		try{
			if(type==String.class){
				//字符串类型,取结果集第一列
				for(int i=0;i<length;i++){
					String[] row = datas[i];
					result.add(row[0]);
				}
				return result;
			}
			
			//其它类与数据库对应类型
			dbRSMD md = this.mydba.dbpSQLGetMetaData();
			String[] colNames = md.rsmdGetColumnLabel();
			int count = md.rsmdGetColumnCount();  //列数
			
			// getDeclaredMethods sees only methods declared on type itself, so inherited setters
			// and getters are never matched.
			Method[] methods = type.getDeclaredMethods();
			// vm[i] holds the setter chosen for column i, or null when nothing matched, in which
			// case that column is skipped for every row.
			Method[] vm = new Method[count];
			
			int declaredCount = methods.length;
			
			for(int i=0;i<count;i++){
				//数据库列名
				String fieldName = colNames[i]; 
				
				for(int j=0;j<declaredCount;j++){
					Method declaredMethod = methods[j];
					Class valueType = declaredMethod.getReturnType();
					if(valueType==KeyBean.class){
						
						String methodName = declaredMethod.getName();
						// The KeyBean getter runs on a throwaway instance only to read its column
						// name, so type needs an accessible no-arg constructor and that getter
						// must return a non-null KeyBean.
						KeyBean kb = (KeyBean)declaredMethod.invoke(type.newInstance(), null);    //KeyBean  使用其name与数据库列名匹配
						
						if(fieldName.equalsIgnoreCase(kb.getName())){
							
							//该数据库字段为主键的setter方法
							String mn = "set" + methodName.substring(3);
								
							Method method = type.getDeclaredMethod(mn, KeyBean.class);
							vm[i]=method;
						}
						
					}else{
						
						//普通类型，使用setter方法名与数据库列名一致方式对应
						String methodName = declaredMethod.getName();
						// Matching is case-insensitive on the whole name, so column USER_NAME fits
						// only a method named like setUser_Name; when several methods match, the
						// last one met in getDeclaredMethods order wins.
						if(methodName.equalsIgnoreCase("set"+fieldName)){
							vm[i] = declaredMethod;
						}
					}
				}
			}
			
			for(int i =0;i<length;i++){
				String[] data = datas[i];
				// A fresh bean per row; the KeyBean branch reads that bean's own KeyBean through
				// its getter, sets the cell on it and hands it back to the setter.
				Object obj = type.newInstance();
				
				for(int j=0;j<count;j++){
					if(vm[j]!=null){
						Class setterParamType = vm[j].getParameterTypes()[0];
						if(setterParamType==KeyBean.class){
							//KeyBean类型
							String methodName = vm[j].getName();
							String mn = "get" + methodName.substring(3);
							
							Method method = type.getDeclaredMethod(mn, null);
							KeyBean kb = (KeyBean)method.invoke(obj, null);
							kb.setValue(data[j]);
							
							vm[j].invoke(obj, new Object[]{kb});
						}else{
							Class paramType = vm[j].getParameterTypes()[0];
							Object[] args;
							
							if(paramType==int.class || paramType==Integer.class){
								if(data[j]==null){
									// A null cell leaves an int or Integer property at its
									// default; a non-numeric cell makes new Integer throw, which
									// fails the whole mapping.
									continue;
								}
								args = new Object[]{new Integer(data[j])};
							}else{
								 // Every other parameter type receives the raw String, so a setter
								 // taking, for example, long makes invoke throw
								 // IllegalArgumentException.
								 args = new Object[]{data[j]};
							}
							
							vm[j].invoke(obj, args);	
						}
					}
				}
				
				result.add(obj);
			}
			
			return result;
		}catch(Exception e){
			// Reflection and number-format failures surface as DbException with the cause
			// attached.
			logger.error("deal Db Result To List Exception: {}", e.getMessage());
			throw new DbException("deal Db Result To List Exception: "+e.getMessage(), e);
		}
	}

	/**
	 * 执行sql查询返回列表
	 * @param sql
	 * @param value
	 * @param type
	 * @return
	 * @throws DbException
	 */
	public List querySqlForList(String sql, String[] value, Class type) throws DbException {
		
		// Same STRING wrapping as execSql(String, String[]).
		int l = value.length;
		String[][] values = new String[l][2];
		for(int i=0;i<l;i++){
			values[i][1] = value[i];
			values[i][0] = "STRING";
		}
		
		return this.querySqlForList(sql,values,type);
	}

	
	/**
	 * 执行sql查询返回列表
	 * @param sql
	 * @param value
	 * @param type
	 * @return
	 * @throws DbException
	 */
	public List querySqlForList(String sql, String[][] value, Class type) throws DbException {

		List result = null;
		
		// querySql throws on its own failures, so only mapping errors reach the catch below.
		dbSQLResult mydbrs = this.querySql(sql, value);
		try{
			result = this.dealDbResultToList(mydbrs, type);
		}catch(Exception e){
			logger.error("query for list Exception: {}",e.getMessage());
			throw new DbException("query for list Exception:"+e.getMessage(),e);
		}
		
		if(result==null){
			logger.debug("the result size is 0");
		}else{
			logger.debug("the result size is {}",result.size()+"");
		}
		
		return result;
	}

	/**
	 * 执行sql查询，返回查询结果集dbSQLResult
	 * @param sql 标准sql格式
	 * @param value sql中的变量值
	 * @return dbSQLResult
	 * @throws DbException
	 */
	public dbSQLResult querySql(String sql, String[][] value) throws DbException {

		//校验sql
		DbBeanUtils.validateSql(sql);

		dbSQLResult mydbrs = new dbSQLResult();
		
		String realSql	= "";
		
		try{
			logger.debug(sql);
			
			int i=0;
			for(i=0;i<value.length;i++){
				logger.debug("the {} value is {}",i+"",value[i]);
			}
			
			// As in execSql, realSql is for the logs only and the query binds value through the ?
			// placeholders.
			realSql	= DbBeanUtils.getRealSql(sql, value);
			logger.debug("query sql with value is : {}", realSql);
			
			
			// An empty parameter array is sent as null, after getRealSql has used it.
			if(value.length==0){
				value = null;
			}
			mydbrs = this.mydba.dbpSQLExecuteQuery(sql, value);
			
			if(mydbrs.getReturnCode()!=0){
				logger.error("Sql Query is err :"+sql);
				throw new DbException("Sql Query is err :"+sql);
			}
			
			return mydbrs;
			
		}catch(Exception e){
			logger.error("query sql with value is : {}", realSql);
			logger.error("Exception :"+e.getMessage());
			throw new DbException("\u67e5\u8be2sql\u8bed\u53e5\u51fa\u9519:"+e.getMessage(),e);
		}
	}

	/**
	 * 执行sql查询，且所有参数值的数据类型都为string
	 * @param sql
	 * @param value
	 * @return
	 * @throws DbException
	 */
	public dbSQLResult querySql(String sql, String[] value) throws DbException {
		
		int l = value.length;
		String[][] values = new String[l][2];
		for(int i=0;i<l;i++){
			values[i][1] = value[i];
			values[i][0] = "STRING";
		}
		
		return this.querySql(sql,values);
		
	}

	/**
	 * 执行多个sql查询，返回查询结果数组
	 * @param sql
	 * @param value
	 * @return
	 * @throws DbException
	 */
	public dbSQLResult[] querySql(String[] sql, List value) throws DbException {

		int l = sql.length;
		
		int size = value.size();
		// Each query needs exactly one parameter entry at the same index, checked before any query
		// runs.
		if(size!=l){
			logger.error("sql \u4e2a\u6570\u4e0e\u503c\u4e2a\u6570\u4e0d\u76f8\u7b49");
			throw new DbException("sql \u4e2a\u6570\u4e0e\u503c\u4e2a\u6570\u4e0d\u76f8\u7b49");
		}
		
		dbSQLResult mydbrs[] = new dbSQLResult[l];
		
		// If a later query fails, the results already collected are discarded, because the whole
		// call then throws.
		try{
			for(int i=0;i<l;i++){
				Class valueClass = value.get(i).getClass();

				if(valueClass==String[].class){
					//所有参数数据类型为STRING
					mydbrs[i] = this.querySql(sql[i], (String[])value.get(i));
				}else if(valueClass==String[][].class){
					//String[][2]形式
					mydbrs[i] = this.querySql(sql[i], (String[][])value.get(i));
				}else{
					logger.error("\u53c2\u6570\u7c7b\u578b\u4e0d\u6b63\u786e");
					throw new DbException("\u53c2\u6570\u7c7b\u578b\u4e0d\u6b63\u786e"); 
				}
			}
			
			return mydbrs;
		}catch(Exception e){
			logger.error("Exception:"+e.getMessage());
			throw new DbException("\u67e5\u8be2sql\u8bed\u53e5\u51fa\u9519:"+e.getMessage(),e);
		}
	}

	/**
	 * 查询，需在业务类对应JavaBean setter和getter方法上，其中主键方法
	 * @see DaoDbTemplate#delete(Object whereBean)冠以@key
	 * @param obj
	 * @return
	 * @throws DbException
	 */
	public Object query(Object obj) throws DbException {
		// getQuerySql builds the select and its typed values from obj; only the first mapped row
		// is returned, or null when nothing matches.
		SqlValueBean psv = DbBeanUtils.getQuerySql(obj);
		String sql = psv.getSql();
		
		dbSQLResult mydbrs = this.querySql(sql, psv.getValIncType());
		// Rows are mapped into obj's own class, so that class must satisfy the setter rules of
		// dealDbResultToList.
		List list = this.dealDbResultToList(mydbrs, obj.getClass());
		
		if(list!=null&&list.size()>0)
			return list.get(0);
		else
			return null;
		
	}

	/**
	 * 插入，需在业务类对应JavaBean setter和getter方法上，其中主键方法,冠以@key
	 * @param obj
	 * @throws DbException
	 */
	public void insert(Object obj) throws DbException {

		// A single bean, or a List of beans, is run as a batch of one or more insert statements.
		this.execute(obj, "ins");
	}

	/**
	 * 批量插入，需在业务类对应JavaBean setter和getter方法上，其中主键方法
	 * @see DaoDbTemplate#delete(Object whereBean)冠以@key
	 * @param obj
	 * @throws DbException
	 */
	public void insert(Object[] obj) throws DbException {
		// Resolves to execute(Object[], String), so each array element is one bean.
		this.execute(obj, "ins");
	}

	/**
	 * 修改，需在业务类对应JavaBean setter和getter方法上，其中主键方法
	 * @see DaoDbTemplate#delete(Object whereBean)冠以@key
	 * @param newObj JavaBean，包含需要修改后的值，需保证主键值不为空
	 * @throws DbException
	 */
	public void update(Object newObj) throws DbException {
		SqlValueBean psv = DbBeanUtils.getUpdateSql(newObj);
		String sql = psv.getSql();
		// Update runs a single statement straight through execSql, so List unpacking does not
		// apply, but the execute event still fires when enabled.
		this.execSql(sql, psv.getValIncType());
		
	}

	/**
	 * 删除，需在业务类对应JavaBean setter和getter方法上，其中主键方法
	 * @see DaoDbTemplate#delete(Object whereBean)冠以@key
	 * @param whereBean JavaBean，主键值不为空
	 */
	public void delete(Object whereBean) throws DbException {
		this.execute(whereBean, "del");

	}

	/**
	 * 批量删除，需在业务类对应JavaBean setter和getter方法上，其中主键方法
	 * @see DaoDbTemplate#delete(Object whereBean)冠以@key
	 * @param whereBean JavaBean，主键值不为空
	 * @throws DbException
	 */
	public void delete(Object[] whereBean) throws DbException {
		this.execute(whereBean, "del");

	}
	
	/**
	 * 插入或删除
	 * @param obj
	 * @param method
	 * @throws DbException
	 */
	private void execute(Object obj,String method) throws DbException{
		// A List argument is unpacked into its elements; any other object becomes a one-element
		// batch.
		if(obj instanceof List){
			this.execute(((List)obj).toArray(),method);
			return;
		}
		this.execute(new Object[]{obj}, method);
	}
	
	/**
	 * 插入或删除
	 * @param obj
	 * @param method
	 * @throws DbException
	 */
	private void execute(Object[] obj,String method) throws DbException{
		// Builds one statement per bean, then runs them in order through execSql(String[], List).
		int size = obj.length;
		String[] sqls = new String[size] ;
		List values = new ArrayList();
		 
		for(int i=0;i<size;i++){
			SqlValueBean psv = null ;
			// This class passes only "ins" or "del"; if psv stays null, sqls[i] stays null and
			// values gets no entry, so the count check in execSql rejects the batch.
			if("ins".equals(method)){
				psv = DbBeanUtils.getInsertSql(obj[i]);
			}
			if("del".equals(method)){
				psv = DbBeanUtils.getDeleteSql(obj[i]);
			}
			if(psv!=null){
				sqls[i] = psv.getSql();
				values.add(psv.getValIncType());
			}
		}
		
		this.execSql(sqls, values);
	}

	public int getIntPageCount() {
		return intPageCount;
	}

	public int getIntRowsCount() {
		return intRowsCount;
	}

	/**
	 * String forms of the paging counters, valid after a paged query on this instance.
	 */
	public String getStrPageCount() {
		return Integer.toString(intPageCount);
	}

	public String getStrRowsCount() {
		return Integer.toString(intRowsCount);
	}

	public int getIntStartNum() {
		return intStartNum;
	}

	public String getStrStartNum() {
		return Integer.toString(intStartNum);
	}

	private String getDbType() throws DbException{
		try{
			DatabaseMetaData md = this.mydba.getConnection().getMetaData();
			String dbname = md.getDatabaseProductName();
			String tmp = dbname;
			// Spaces are removed and letters uppercased before matching, so a name such as "My
			// Sql" becomes "MYSQL"; ORACLE is tested first, then SQLSERVER, then MYSQL.
			dbname = dbname.replaceAll(" ", "").toUpperCase();	
			
			if(logger.isDebugEnabled()){
				logger.debug("database name is {}",dbname);
			}
			
			if(dbname.indexOf("ORACLE")!=-1){
				return "ORACLE";
			}else if(dbname.indexOf("SQLSERVER")!=-1){
				return "SQLSERVER";
			}else if(dbname.indexOf("MYSQL")!=-1){
				return "MYSQL";
			}else{
				logger.error("get database type error : the db connection {} is not oracle , mysql or sqlserver",this.mydba.getConnection());
				// An unrecognised database returns its untouched product name, which
				// getPageQuerySql then rejects as unsupported.
				return tmp;
			}
		}catch(SQLException e){
			logger.error("get database type exception : {}",e.getMessage());
			throw new DbException("get database type exception : "+e.getMessage());
		}
	}
	
	/**
	 * 根据数据库类型取得分页查询sql，仅适合于oracle、mysql
	 * @param querysql
	 * @param rowcount
	 * @param pagesize
	 * @param pagenum
	 * @return
	 */
	private String getPageQuerySql(String querysql,int rowcount,int pagesize,int pagenum) throws DbException{
		this.intRowsCount = rowcount;
		int startRows = 0;
		int endRows = 0;
		
		// The page size is raised from 0 to 1 so the page-count division below cannot divide by
		// zero.
		if (pagesize == 0) {  
			pagesize = 1;
			logger.debug("pagesize is 0, modify to 1");
		}  
		
		// This is ceiling division: 23 rows at size 10 give (23 + 9) / 10 = 3 pages, and pagenum 5
		// is then clamped to 3.
		this.intPageCount = (this.intRowsCount + pagesize - 1) / pagesize;
		if (pagenum > this.intPageCount) {  
			pagenum = this.intPageCount;
		}
		// With 0 rows there are 0 pages, so pagenum first clamps to 0 and then to 1, giving
		// startRows 0.
		if(pagenum<1){
			pagenum = 1;
		}
			
		// startRows is a 0-based offset and intStartNum the 1-based first row; for page 3 of size
		// 10 they are 20 and 21, and endRows is 30.
		startRows = (pagenum - 1) * pagesize;
		this.intStartNum = startRows + 1;
		endRows = startRows + pagesize;
		
		String dbtype = this.getDbType();
		
		if("ORACLE".equals(dbtype)){
			// Oracle numbers rows in an inner select and keeps rcol in (startRows, endRows], e.g.
			// rows 21 to 30 for page 3 of size 10.
			querysql = new StringBuffer(" select * from (select querysql.*, rownum rcol from (")
					.append(querysql)
					.append(") querysql ) where rcol>")
					.append(startRows)
					.append(" and rcol<=")
					.append(endRows).toString();
		}else if("SQLSERVER".equals(dbtype)){//sqlserver需单独判断
			
		}else if("MYSQL".equals(dbtype)){
			// MySQL uses LIMIT offset,count, e.g. "limit 20,10" for page 3; the SQLSERVER branch
			// above returns the query unchanged because those rows are picked by cursor.
			querysql = new StringBuffer(String.valueOf(querysql))
					.append(" limit ").append(startRows)
					.append(",").append(pagesize).toString();
		}else{
			throw new DbException("unsupported database "+dbtype);
		}

		return querysql;
	}

	/**
	 * 执行sql分页查询                      
	 * @param querysql
	 * @param value sql中的变量值
	 * @param pagesize 每页的记录条数
	 * @param pagenum  当前页
	 * @return
	 * @throws DbException
	 */
	public dbSQLResult querySqlPage(String querysql, String[][] value, int pagesize, int pagenum) throws DbException {
		// dbType is read once and picks both the counting method and the fetch method below.
		String dbType = getDbType();
		
		//校验sql
		DbBeanUtils.validateSql(querysql);
		
		// The count wraps the unchanged query as a derived table, so its ? placeholders and the
		// value bindings keep the same order.
		String countsql = new StringBuffer("select count(*) from (")
			.append(querysql).append(") tmpcounttab").toString();
		
		dbSQLResult mydbrs = new dbSQLResult();
		
		int rowcount = 0;
		String realSql	= "";
		String countRealSql	= "";
		String[][] tmpval = null;
		try{
			realSql	= DbBeanUtils.getRealSql(querysql, value);
			countRealSql	= DbBeanUtils.getRealSql(countsql, value);
			
			// tmpval stays null for an empty parameter array, the same convention querySql uses.
			if(value.length!=0){
				tmpval = value;
			}
			
			if("ORACLE".equals(dbType) || "MYSQL".equals(dbType)){
				logger.debug("count sql is : {}", countsql);
				
				logger.debug("count sql with value is : {}", countRealSql);
				
				mydbrs = this.mydba.dbpSQLExecuteQuery(countsql, tmpval);
				
				if(mydbrs==null || mydbrs.getReturnCode()!=0){
					logger.error("Sql Querypage is err : {},the result code is {}",countsql,mydbrs.getReturnCode()+"");
					throw new DbException("Sql Querypage is err : "+countsql);
				}
				
				// The total is the first cell of the first row, parsed as an int.
				rowcount = Integer.parseInt(mydbrs.getData()[0][0]);
			}else{//sqlserver使用数据集指针跳转
				// Every other database type opens a large-data cursor over realSql, without
				// binding value separately, and takes the total from that cursor.
				mydbrs = this.mydba.sqlQueryLargeDataOpen(realSql);
		
				if(mydbrs.getReturnCode()!=0){
					throw new DbException("sql query open is err (dbcommon page sql) , sql is : "+realSql); 
				}

				rowcount = mydbrs.getRowsTotal();
			}
			
			// getPageQuerySql must run before queryPageSqlByDbCommon, because it sets intStartNum,
			// which the cursor seek uses.
			querysql = this.getPageQuerySql(querysql, rowcount, pagesize, pagenum);
			logger.debug("page sql is : {}", querysql);
			
			// realSql is recomputed for the paged statement, both for the logs and for the cursor
			// path.
			realSql	= DbBeanUtils.getRealSql(querysql, value);
			logger.debug("page sql with value is : {}", realSql);
			
			if("ORACLE".equals(dbType) || "MYSQL".equals(dbType)){
				mydbrs = this.mydba.dbpSQLExecuteQuery(querysql, tmpval);
				
			}else{//sqlserver根据游标及页大小移位查找
				mydbrs = this.queryPageSqlByDbCommon(realSql, pagesize, pagenum);
			}
			
			if(mydbrs==null || mydbrs.getReturnCode()!=0){
				logger.error("Sql Querypage is err : {}",querysql);
				throw new DbException("Sql Querypage is err : "+querysql);
			}
			
			return mydbrs;
		}catch(Exception e){
			// Closes the large-data cursor that the other database path may have left open.
			this.mydba.sqlQueryLargeDataClose();
			logger.error("page sql with value is : {}", realSql);
			logger.error("Sql Querypage Exception : {}",e);
			throw new DbException("Sql Querypage Exception : "+e.getMessage(), e);
		}
	}

	/**
	 * 执行sql分页查询,查询所用参数数据类型都为STRING
	 * @param querysql
	 * @param value
	 * @param pagesize 每页的记录条数
	 * @param pagenum 当前页
	 * @return
	 * @throws DbException
	 */
	public dbSQLResult querySqlPage(String querysql, String[] value, int pagesize, int pagenum) throws DbException {
		int l = value.length;
		String[][] values = new String[l][2];
		for(int i=0;i<l;i++){
			values[i][1] = value[i];
			values[i][0] = "STRING";
		}
		
		return this.querySqlPage(querysql, values, pagesize, pagenum);
	}

	/**
	 * 执行sql分页查询时也返回list，前端使用时需调用getIntPageCount、getIntRowsCount等方法得到页数及总记录数
	 * @param querysql
	 * @param value
	 * @param pagesize
	 * @param pagenum
	 * @param type
	 * @return
	 * @throws DbException
	 */
	public List querySqlPageForList(String querysql, String[][] value, int pagesize, int pagenum, Class type) throws DbException {
		
		// The database type is checked before querySqlPage, which looks it up again.
		if("SQLSERVER".equals(this.getDbType())){
			throw new DbException("this method is not support for SQLSERVER, user method 'querySqlPage' only");
		}
		
		List result = null;
		dbSQLResult mydbrs = this.querySqlPage(querysql, value, pagesize, pagenum);
		
		try{
			// The result is null when the requested page has no rows.
			result = this.dealDbResultToList(mydbrs, type);
		}catch(DbException e){
			logger.error("query sql page for list Exception : {}", e.getMessage());
			throw new DbException("query sql page for list Exception : "+e.getMessage(),e);
		}
		
		return result;
	}

	/**
	 * 执行sql分页查询时也返回list(参数数据类型都为STRING)，前端使用时需调用getIntPageCount、getIntRowsCount等方法得到页数及总记录数
	 * @param querysql 
	 * @param value sql中的变量值
	 * @param pagesize 每页的记录条数
	 * @param pagenum 当前页
	 * @see DaoDbTemplate#getIntPageCount()
	 * @see DaoDbTemplate#getIntRowsCount()
	 * @param type 返回值模板类，类型须与sql语句中字段类型一致
	 * @return
	 * @throws DbException
	 */
	public List querySqlPageForList(String querysql, String[] value, int pagesize, int pagenum, Class type) throws DbException {

		// Same STRING wrapping as the other String[] overloads.
		int l = value.length;
		String[][] values = new String[l][2];
		for(int i=0;i<l;i++){
			values[i][1] = value[i];
			values[i][0] = "STRING";
		}
		
		return this.querySqlPageForList(querysql, values, pagesize, pagenum, type);
	}
	
	/**
	 * Reads one page from the cursor opened in querySqlPage: it skips intStartNum - 1 rows (20 for
	 * start row 21), reads up to pagesize rows, then closes the cursor.
	 */
	private dbSQLResult queryPageSqlByDbCommon(String querySql,int pagesize,int pagenum) throws DbException {
		dbSQLResult mydbrs = new dbSQLResult();
		
		if (this.intStartNum > 1) {//若是第一条则不需要移位
			// A non-zero return from the seek means it failed.
			if (this.mydba.sqlQueryLargeDataSeekTo((this.intStartNum - 1)) != 0) {
				throw new DbException("pageDbrs is err: (dbcommon page sql) , sql is : "+querySql);
			}
		}
		
		mydbrs = this.mydba.sqlQueryLargeDataRead(pagesize);
		
		if (mydbrs.getReturnCode() != 0) {
			throw new DbException("DataRead is err: (dbcommon page sql) , sql is : "+querySql);
		}
		
		// The cursor is closed here only on success; when a step fails, the exception propagates
		// to the catch block in querySqlPage.
		this.mydba.sqlQueryLargeDataClose();

		return mydbrs;
	}

}
