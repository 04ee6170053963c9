package com.sx.db;

import com.sx.conf.DbaConfig;
import com.sx.conf.LogConfig;
import com.sx.log.Logx;
import com.sx.support.dba.dbAPI;
import com.sx.support.dba.dbModuleDescription;
import com.sx.support.dba.dbSQLResult;

import java.util.Arrays;
import java.util.List;

/**
 * Description: dba JavaBean:Command level operations
 */

public class DbCommon extends Db {

	/** query result rows count **/
	private int intRowsCount = 0;

	/** query result page count **/
	private int intPageCount = 0;

	/** query result start num **/
	private int intStartNum = 1;

	/**
	 * According to the module ID and the configuration file name, dba is
	 * initialized.
	 * 
	 * @param dbModule
	 *            module ID
	 */
	public DbCommon(dbModuleDescription dbModule) {
		this(dbModule, DbaConfig.getDBS(), DbaConfig.getCFGFILE(), DbaConfig
				.getDRIVER());
	}

	/**
	 * based on dbModule initializes the dba
	 * 
	 * @param strModule
	 *            Module name
	 */
	public DbCommon(String strModule) {
		dbModuleDescription dbModule = new dbModuleDescription(strModule,
				"Javabean", strModule, "V1.0");
		mydba = new dbAPI(dbModule, DbaConfig.getDBS(), DbaConfig.getCFGFILE(),
				DbaConfig.getDRIVER());
	}

	/**
	 * According to the module ID, the property file name and the database
	 * driver initialize the dba
	 * 
	 * @param dbModule
	 *            module ID
	 * @param dbs
	 *            database alias
	 */
	public DbCommon(dbModuleDescription dbModule, String dbs) {
		this(dbModule, dbs, DbaConfig.getCFGFILE(), DbaConfig.getDRIVER());
	}

	/**
	 * According to the module ID, the property file name and the database
	 * driver initialize the dba
	 * 
	 * @param dbModule
	 *            module ID
	 * @param dbs
	 *            database alias
	 * @param cfgfile
	 *            configuration file name
	 */
	public DbCommon(dbModuleDescription dbModule, String dbs, String cfgfile) {
		this(dbModule, dbs, cfgfile, DbaConfig.getDRIVER());
	}

	/**
	 * According to the module ID, the property file name and the database
	 * driver initialize the dba
	 * 
	 * @param dbModule
	 *            module ID
	 * @param dbs
	 *            database alias
	 * @param cfgfile
	 *            configuration file name
	 * @param driver
	 *            database driver
	 */
	public DbCommon(dbModuleDescription dbModule, String dbs, String cfgfile,
			String driver) {
		super(dbModule, dbs, cfgfile, driver);
	}

	/**
	 * According strModule to the module ID, the property file name and the
	 * database driver initialize the dba
	 * 
	 * @param strModule
	 *            Module name
	 * @param dbs
	 *            database alias
	 * @param cfgfile
	 *            configuration file name
	 * @param driver
	 *            database driver
	 */
	public DbCommon(String strModule, String dbs, String cfgfile, String driver) {
		dbModuleDescription dbModule = new dbModuleDescription(strModule,
				"Javabean", strModule, "V1.0");
		mydba = new dbAPI(dbModule, dbs, cfgfile, driver);
	}

	/**
	 * Used to perform SQL statements.
	 * 
	 * @param sql
	 *            DML statements
	 */
	public boolean execSql(String sql) {
		dbSQLResult mydbrs = new dbSQLResult();

		if (!dbConnect()) {
			Logx.write(LogConfig.getAPP(), "javabean", "DbCommon", "execSql",
					"error", "Database connect err!");
			return false;
		}
		try {
			if (!dbStartTransaction()) {
				dbDisconnect();
				Logx.write(LogConfig.getAPP(), "javabean", "DbCommon",
						"execSql", "error",
						"Database dbStartTransaction err!");
				return false;
			}

			mydbrs = mydba.sqlExecute(sql);
			Logx.write(LogConfig.getAPP(), "javabean", "DbCommon", "execSql",
					"message", sql);

			if (mydbrs.getReturnCode() != 0) {
				dbRollback();
				dbDisconnect();
				Logx.write(LogConfig.getAPP(), "javabean", "DbCommon",
						"execSql", "error", new StringBuffer(
								"Sql Exec is err : ").append(sql).toString());

				return false;
			} else {
				if (!dbCommit()) {
					dbRollback();
					dbDisconnect();
					Logx.write(LogConfig.getAPP(), "javabean", "DbCommon",
							"execSql", "error", "dbCommit is err : ");
					return false;
				}
				mydbrs = null;
				dbDisconnect();
				return true;
			}
		} catch (Exception e) {
			Logx.write(LogConfig.getAPP(), "javabean", "DbCommon", "execSql",
					"exception", new StringBuffer("Exception:").append(
							e.getMessage()).toString());
			dbRollback();
			dbDisconnect();
			return false;
		}
	}

	/**
	 * Used to perform SQL(String[]) statements.
	 * 
	 * @param sql
	 *            DML statements Array
	 */
	public boolean execSql(String[] sql) {
		dbSQLResult[] mydbrses = new dbSQLResult[sql.length];
		if (!dbConnect()) {
			Logx.write(LogConfig.getAPP(), "javabean", "DbCommon", "execSql",
					"error", "Database dbConnect err!");
			return false;
		}
		try {
			if (!dbStartTransaction()) {
				dbDisconnect();
				Logx.write(LogConfig.getAPP(), "javabean", "DbCommon",
						"execSql", "error",
						"Database dbStartTransaction err!");
				return false;
			}
			mydbrses = mydba.sqlExecute(sql);
			for (int i = 0; i < sql.length; i++) {
				Logx.write(LogConfig.getAPP(), "javabean", "DbCommon",
						"execSql", "message", new StringBuffer("sql[").append(
								i).append("]: ").append(sql[i]).toString());
				if (mydbrses[i].getReturnCode() != 0) {
					dbRollback();
					dbDisconnect();
					Logx.write(LogConfig.getAPP(), "javabean", "DbCommon",
							"execSql", "error", new StringBuffer(
									"Sql Exec is err [").append(i).append("]: ")
									.append(sql[i]).toString());

					return false;
				}
			}
			if (!dbCommit()) {
				dbRollback();
				dbDisconnect();
				Logx.write(LogConfig.getAPP(), "javabean", "DbCommon",
						"execSql", "error", "dbCommit is err : ");
				return false;
			}
			mydbrses = null;
			dbDisconnect();
			return true;
		} catch (Exception e) {
			dbRollback();
			dbDisconnect();
			Logx.write(LogConfig.getAPP(), "javabean", "DbCommon", "execSql",
					"exception", new StringBuffer("Exception:").append(
							e.getMessage()).toString());
			return false;
		}
	}

	/**
	 * Used to perform SQL statements( PrepareStatement )
	 * (String[][]parameter input)
	 * 
	 * @param sql
	 *            DML statements
	 * @param par
	 *            2-d attay ([String][2]):parameters array,par[i][0] --type
	 *            ,par[i][1]--value
	 */
	public boolean execSql(String sql, String[][] par) {
		dbSQLResult mydbrs = new dbSQLResult();

		if (!dbConnect()) {
			Logx.write(LogConfig.getAPP(), "javabean", "DbCommon", "execSql",
					"error", "Database connect err!");
			return false;
		}
		try {
			if (!dbStartTransaction()) {
				dbDisconnect();
				Logx.write(LogConfig.getAPP(), "javabean", "DbCommon",
						"execSql", "error",
						"Database dbStartTransaction err!");
				return false;
			}

			Logx.write(LogConfig.getAPP(), "javabean", "DbCommon", "execSql",
					"message", sql);

			if (par != null) {
				for (int i = 0; i < par.length; i++) {

					Logx.write(LogConfig.getAPP(), "javabean", "DbCommon",
							"execSql", "message", new StringBuffer("the ")
									.append(i).append(" value is ").append(
											Arrays.toString(par[i])).toString());

				}
			}

			Logx.write(LogConfig.getAPP(), "javabean", "DbCommon", "execSql",
					"message", new StringBuffer(
							"execute sql with value is :").append(
							DbBeanUtils.getRealSql(sql, par)).toString());

			DbBeanUtils.validateSql(sql);

			mydbrs = mydba.dbpSQLExecuteUpdate(sql, par);

			if (mydbrs.getReturnCode() != 0) {
				dbRollback();
				dbDisconnect();
				Logx.write(LogConfig.getAPP(), "javabean", "DbCommon",
						"execSql", "error", new StringBuffer(
								"Sql Exec is err : ").append(
								DbBeanUtils.getRealSql(sql, par)).toString());

				return false;
			} else {
				if (!dbCommit()) {
					dbRollback();
					dbDisconnect();
					Logx.write(LogConfig.getAPP(), "javabean", "DbCommon",
							"execSql", "error", "dbCommit is err : ");
					return false;
				}
				mydbrs = null;
				dbDisconnect();
				return true;
			}
		} catch (Exception e) {
			Logx.write(LogConfig.getAPP(), "javabean", "DbCommon", "execSql",
					"exception", new StringBuffer("Exception:").append(
							e.getMessage()).toString());
			dbRollback();
			dbDisconnect();
			return false;
		}
	}

	/** cached String[] class **/
	static Class stringArrayClass;

	/**
	 * Used to perform SQL (String[])statements(PrepareStatement)
	 * (List parameter input)
	 * 
	 * @param sql
	 *            DML statements
	 * @param par
	 *            array:List{String[2][]|String}-- 1-d attay : the same as
	 *            String[]
	 */
	public boolean execSql(String[] sql, List par) {
		dbSQLResult mydbrs = new dbSQLResult();
		if (!dbConnect()) {
			Logx.write(LogConfig.getAPP(), "javabean", "DbCommon", "execSql",
					"error", "Database connect err!");
			return false;
		}
		try {
			if (!dbStartTransaction()) {
				dbDisconnect();
				Logx.write(LogConfig.getAPP(), "javabean", "DbCommon",
						"execSql", "error",
						"Database dbStartTransaction err!");
				return false;
			}
			if (sql != null && par != null) {
				if (sql.length != par.size()) {
					Logx.write(LogConfig.getAPP(), "javabean", "DbCommon",
							"execSql", "error", "sql.length!=par.size()");
					dbRollback();
					dbDisconnect();
					return false;
				} else {
					String[][] tmpPar = null;
					Object tmpObj = null;
					String[] tmpAry = null;
					for (int i = 0; i < par.size(); i++) {
						tmpObj = par.get(i);
						Class valueClass = tmpObj.getClass();
						Class cachedClass = stringArrayClass;
						if (cachedClass == null) {
							try {
								cachedClass = Class.forName("[Ljava.lang.String;");
							} catch (ClassNotFoundException e) {
								throw new NoClassDefFoundError(e.getMessage());
							}
							stringArrayClass = cachedClass;
						}
						if (valueClass == cachedClass) {
							tmpAry = (String[]) tmpObj;

							tmpPar = new String[tmpAry.length][2];

							for (int j = 0; j < tmpAry.length; j++) {
								tmpPar[j][0] = "String";
								tmpPar[j][1] = tmpAry[j];
							}
						} else {
							tmpPar = (String[][]) par.get(i);
						}

						Logx.write(LogConfig.getAPP(), "javabean", "DbCommon",
								"execSql", "message", new StringBuffer("sql[")
										.append(i).append("]: ").append(sql[i])
										.toString());

						if (tmpPar != null) {
							for (int k = 0; k < tmpPar.length; k++) {
								Logx.write(LogConfig.getAPP(), "javabean",
										"DbCommon", "execSql", "message",
										new StringBuffer("the ").append(k)
												.append(" value is ").append(
														Arrays.toString(tmpPar[k])).toString());
							}
						}

						Logx.write(LogConfig.getAPP(), "javabean", "DbCommon",
								"execSql", "message", new StringBuffer(
										"execute sql with value is :").append(
										DbBeanUtils.getRealSql(sql[i], tmpPar))
										.toString());

						DbBeanUtils.validateSql(sql[i]);

						mydbrs = mydba.dbpSQLExecuteUpdate(sql[i], tmpPar);

						if (mydbrs.getReturnCode() != 0) {
							dbRollback();
							dbDisconnect();
							Logx.write(LogConfig.getAPP(), "javabean",
									"DbCommon", "execSql", "error",
									new StringBuffer(
											"Sql execSql is err [").append(i)
											.append("]: ").append(
													DbBeanUtils.getRealSql(
															sql[i], tmpPar))
											.toString());

							return false;
						}
					}
					par.clear();
				}

			}

			if (!dbCommit()) {
				dbRollback();
				dbDisconnect();
				Logx.write(LogConfig.getAPP(), "javabean", "DbCommon",
						"execSql", "error", "dbCommit is err : ");
				return false;
			}

			mydbrs = null;
			dbDisconnect();
			return true;
		} catch (Exception e) {
			Logx.write(LogConfig.getAPP(), "javabean", "DbCommon", "execSql",
					"exception", new StringBuffer("Exception:").append(
							e.getMessage()).toString());
			dbRollback();
			dbDisconnect();
			return false;
		}
	}

	/**
	 * Used to perform SQL statements( PrepareStatement )(String[]parameter
	 * input)
	 * 
	 * @param sql
	 *            DML statements
	 * @param par
	 *            String[]:--1-d attay:the same as String[][]
	 */
	public boolean execSql(String sql, String[] par) {
		if (par == null) {
			Logx.write(LogConfig.getAPP(), "javabean", "DbCommon", "execSql",
					"error", "par is null");
			return false;
		} else {
			String tmpPar[][] = new String[par.length][2];
			for (int i = 0; i < par.length; i++) {
				tmpPar[i][0] = "String";
				tmpPar[i][1] = par[i];
			}
			return execSql(sql, tmpPar);
		}
	}

	/**
	 * Used to perform SQL statements
	 * 
	 * @param sql
	 *            DQL statements
	 */
	public dbSQLResult querySql(String sql) {
		dbSQLResult mydbrs = new dbSQLResult();
		if (!dbConnect()) {
			Logx.write(LogConfig.getAPP(), "javabean", "DbCommon", "querySql",
					"error", "Database connect err!");
			return null;
		}
		try {
			mydbrs = mydba.sqlQuerySmallData(sql);
			Logx.write(LogConfig.getAPP(), "javabean", "DbCommon", "querySql",
					"message", sql);
			if (mydbrs.getReturnCode() != 0) {
				dbDisconnect();

				Logx.write(LogConfig.getAPP(), "javabean", "DbCommon",
						"querySql", "error", new StringBuffer(
								"Sql Query is err :").append(sql).toString());

				return null;
			} else {
				dbDisconnect();
				return mydbrs;
			}
		} catch (Exception e) {
			dbDisconnect();
			Logx.write(LogConfig.getAPP(), "javabean", "DbCommon", "querySql",
					"exception", new StringBuffer("Exception :").append(
							e.getMessage()).toString());

			return null;
		}
	}

	/**
	 * Used to perform SQL(String[])statements
	 * 
	 * @param sql
	 *            DQL statements Array
	 */
	public dbSQLResult[] querySql(String[] sql) {
		dbSQLResult[] mydbrses = new dbSQLResult[sql.length];

		if (!dbConnect()) {
			Logx.write(LogConfig.getAPP(), "javabean", "DbCommon", "querySql",
					"error", "Database connect err!");
			return null;
		}
		try {
			mydbrses = mydba.sqlQuerySmallData(sql);
			for (int i = 0; i < sql.length; i++) {
				Logx.write(LogConfig.getAPP(), "javabean", "DbCommon",
						"querySql", "message", new StringBuffer("sql[").append(
								i).append("]: ").append(sql[i]).toString());

				if (mydbrses[i].getReturnCode() != 0) {
					dbDisconnect();
					Logx.write(LogConfig.getAPP(), "javabean", "DbCommon",
							"querySql", "error", new StringBuffer(
									"Sql Query is err [").append(i).append("]: ")
									.append(sql[i]).toString());

					return null;
				}

			}
			dbDisconnect();

			return mydbrses;
		} catch (Exception e) {
			dbDisconnect();
			Logx.write(LogConfig.getAPP(), "javabean", "DbCommon", "querySql",
					"exception", new StringBuffer("Exception:").append(
							e.getMessage()).toString());

			return null;
		}

	}

	/**
	 * Used to perform SQL statements
	 * 
	 * @param sql
	 *            DQL statements
	 * @param par
	 *            2-d attay ([String][2]):parameters array,par[i][0] --type
	 *            ,par[i][1]--value
	 */
	public dbSQLResult querySql(String sql, String[][] par) {
		dbSQLResult mydbrs = new dbSQLResult();

		if (!dbConnect()) {
			Logx.write(LogConfig.getAPP(), "javabean", "DbCommon", "querySql",
					"error", "Database connect err!");
			return null;
		}
		try {
			Logx.write(LogConfig.getAPP(), "javabean", "DbCommon", "querySql",
					"message", sql);

			if (par != null) {
				for (int i = 0; i < par.length; i++) {

					Logx.write(LogConfig.getAPP(), "javabean", "DbCommon",
							"querySql", "message", new StringBuffer("the ")
									.append(i).append(" value is ").append(
											Arrays.toString(par[i])).toString());

				}
			}

			Logx.write(LogConfig.getAPP(), "javabean", "DbCommon", "querySql",
					"message", new StringBuffer("querySql sql with value is :")
							.append(DbBeanUtils.getRealSql(sql, par))
							.toString());

			DbBeanUtils.validateSql(sql);
			mydbrs = mydba.dbpSQLExecuteQuery(sql, par);

			if (mydbrs.getReturnCode() != 0) {
				dbDisconnect();
				Logx.write(LogConfig.getAPP(), "javabean", "DbCommon",
						"querySql", "error", new StringBuffer(
								"Sql Query is err :").append(
								DbBeanUtils.getRealSql(sql, par)).toString());

				return null;
			} else {
				dbDisconnect();
				return mydbrs;
			}
		} catch (Exception e) {
			dbDisconnect();
			Logx.write(LogConfig.getAPP(), "javabean", "DbCommon", "querySql",
					"exception", new StringBuffer("Exception :").append(
							e.getMessage()).toString());

			return null;
		}
	}

	/**
	 * Used to perform SQL (String[])statements(PrepareStatement)
	 * (List parameter input)
	 * 
	 * @param sql
	 *            DQL statements
	 * @param par
	 *            array:List{String[2][]|String}-- 1-d attay : the same as
	 *            String[]
	 */
	public dbSQLResult[] querySql(String[] sql, List par) {
		dbSQLResult[] mydbrs = null;
		if (!dbConnect()) {
			Logx.write(LogConfig.getAPP(), "javabean", "DbCommon", "querySql",
					"error", "Database connect err!");
			return null;
		}
		try {
			if (sql != null && par != null) {
				if (sql.length != par.size()) {
					Logx.write(LogConfig.getAPP(), "javabean", "DbCommon",
							"querySql", "error", "sql.length!=par.size()");
					dbDisconnect();
					return null;
				} else {
					mydbrs = new dbSQLResult[sql.length];
					String[][] tmpPar = null;
					Object tmpObj = null;
					String[] tmpAry = null;
					for (int i = 0; i < par.size(); i++) {
						tmpObj = par.get(i);
						Class valueClass = tmpObj.getClass();
						Class cachedClass = stringArrayClass;
						if (cachedClass == null) {
							try {
								cachedClass = Class.forName("[Ljava.lang.String;");
							} catch (ClassNotFoundException e) {
								throw new NoClassDefFoundError(e.getMessage());
							}
							stringArrayClass = cachedClass;
						}
						if (valueClass == cachedClass) {
							tmpAry = (String[]) tmpObj;

							tmpPar = new String[tmpAry.length][2];

							for (int j = 0; j < tmpAry.length; j++) {
								tmpPar[j][0] = "String";
								tmpPar[j][1] = tmpAry[j];
							}
						} else {
							tmpPar = (String[][]) par.get(i);
						}

						Logx.write(LogConfig.getAPP(), "javabean", "DbCommon",
								"querySql", "message", new StringBuffer("sql[")
										.append(i).append("]: ").append(sql[i])
										.toString());

						if (tmpPar != null) {
							for (int k = 0; k < tmpPar.length; k++) {
								Logx.write(LogConfig.getAPP(), "javabean",
										"DbCommon", "querySql", "message",
										new StringBuffer("the ").append(k)
												.append(" value is ").append(
														Arrays.toString(tmpPar[k])).toString());
							}
						}

						Logx.write(LogConfig.getAPP(), "javabean", "DbCommon",
								"querySql", "message", new StringBuffer(
										"querySql sql with value is :").append(
										DbBeanUtils.getRealSql(sql[i], tmpPar))
										.toString());

						DbBeanUtils.validateSql(sql[i]);
						mydbrs[i] = mydba.dbpSQLExecuteQuery(sql[i], tmpPar);
						if (mydbrs[i].getReturnCode() != 0) {
							dbDisconnect();
							Logx.write(LogConfig.getAPP(), "javabean",
									"DbCommon", "querySql", "error",
									new StringBuffer(
											"Sql execSql is err [").append(i)
											.append("]: ").append(
													DbBeanUtils.getRealSql(
															sql[i], tmpPar))
											.toString());

							return null;
						}
					}
					par.clear();
				}
			}

			dbDisconnect();
			return mydbrs;
		} catch (Exception e) {
			dbDisconnect();
			Logx.write(LogConfig.getAPP(), "javabean", "DbCommon", "querySql",
					"exception", new StringBuffer("Exception :").append(
							e.getMessage()).toString());
			return null;
		}
	}

	/**
	 * Used to perform SQL statements( PrepareStatement )(String[]parameter
	 * input)
	 * 
	 * @param sql
	 *            DQL statements
	 * @param par
	 *            String[]:--1-d attay:the same as String[][]
	 */

	public dbSQLResult querySql(String sql, String[] par) {
		if (par == null) {
			Logx.write(LogConfig.getAPP(), "javabean", "DbCommon", "querySql",
					"error", "par is null");
			return null;
		} else {
			String tmpPar[][] = new String[par.length][2];
			for (int i = 0; i < par.length; i++) {
				tmpPar[i][0] = "String";
				tmpPar[i][1] = par[i];
			}
			return querySql(sql, tmpPar);
		}
	}

	/**
	 * Paged queries
	 * 
	 * @param sql
	 *            DQL statements
	 * @param pagesize
	 *            The number of records per page
	 * @param pagenum
	 *            The page number
	 * @param par
	 *            String[]:--1-d attay:the same as String[][]
	 */
	public dbSQLResult querySqlPage(String sql, int pagesize, int pagenum,
			String[] par) {

		try {
			if (par == null) {
				Logx.write(LogConfig.getAPP(), "javabean", "DbCommon",
						"querySqlPage", "error", "par is null");
				return null;
			} else {
				String tmpPar[][] = new String[par.length][2];
				for (int i = 0; i < par.length; i++) {
					tmpPar[i][0] = "String";
					tmpPar[i][1] = par[i];
					DbBeanUtils.validateSql(par[i]);
				}

				DbBeanUtils.validateSql(sql);

				sql = DbBeanUtils.getRealSql(sql, tmpPar);

				return querySqlPage(sql, pagesize, pagenum);
			}
		} catch (Exception e) {
			Logx.write(LogConfig.getAPP(), "javabean", "DbCommon",
					"querySqlPage", "exception", new StringBuffer(
							"Exception :").append(e.getMessage()).toString());
			return null;
		}
	}

	/**
	 * Paged queries
	 * 
	 * @param sql
	 *            DQL statements
	 * @param pagesize
	 *            The number of records per page
	 * @param pagenum
	 *            The page number
	 */
	public dbSQLResult querySqlPage(String sql, int pagesize, int pagenum) {
		dbSQLResult mydbrs = new dbSQLResult();

		if (!dbConnect()) {
			Logx.write(LogConfig.getAPP(), "javabean", "DbCommon",
					"querySqlPage", "error", "Database connect err!");
			return null;
		}
		try {
			mydbrs = mydba.sqlQueryLargeDataOpen(sql);
			Logx.write(LogConfig.getAPP(), "javabean", "DbCommon",
					"querySqlPage", "message", sql);
			if (mydbrs.getReturnCode() != 0) {
				Logx.write(LogConfig.getAPP(), "javabean", "DbCommon",
						"querySqlPage", "error", new StringBuffer(
								"Sql Query is err : ").append(sql).toString());
				dbDisconnect();
				return null;
			}
			mydbrs = dealRs(mydbrs, pagesize, pagenum);
			if (mydbrs == null) {
				Logx.write(LogConfig.getAPP(), "javabean", "DbCommon",
						"querySqlPage", "error", new StringBuffer(
								"Pagination is err:").append(sql).toString());
				dbDisconnect();
				return null;
			} else {
				if (mydbrs.getReturnCode() != 0) {
					Logx.write(LogConfig.getAPP(), "javabean", "DbCommon",
							"querySqlPage", "error", new StringBuffer(
									"pageDbrs is err:").append(sql).toString());
					dbDisconnect();
					return null;
				} else {
					mydbrs = mydba.sqlQueryLargeDataRead(pagesize);
					if (mydbrs.getReturnCode() != 0) {
						Logx.write(LogConfig.getAPP(), "javabean", "DbCommon",
								"querySqlPage", "error", new StringBuffer(
										"DataRead is err:").append(sql)
										.toString());
						dbDisconnect();
						return null;
					} else {
						mydba.sqlQueryLargeDataClose();
						dbDisconnect();
						return mydbrs;
					}
				}
			}
		} catch (Exception e) {
			Logx.write(LogConfig.getAPP(), "javabean", "DbCommon",
					"querySqlPage", "exception", new StringBuffer(
							"Exception :").append(e.getMessage()).toString());
			dbDisconnect();
			return null;
		}
	}

	/**
	 * this function is used to deal the dbSQLResult,it deals with the total
	 * number.
	 * 
	 * @param rs
	 *            dbSQLResult
	 * @param pagesize
	 *            The number of records per page
	 * @param pagenum
	 *            The page number
	 */
	private dbSQLResult dealRs(dbSQLResult rs, int pagesize, int pagenum) {
		try {
			intRowsCount = rs.getRowsTotal();
			// calculate the page count.
			intPageCount = (intRowsCount + pagesize - 1) / pagesize;

			// calculate the offset of the first row of the page.
			int resultNum = (pagenum - 1) * pagesize;
			// the start num = the offset + 1.
			intStartNum = resultNum + 1;

			// first page: no seek needed
			if (resultNum == 0) {
				return rs;
			} else {
				// seek to the start location
				mydba.sqlQueryLargeDataSeekTo(resultNum);
				resultNum = 0;
				return rs;
			}
		} catch (Exception e) {
			System.err.print(e.getMessage());
			dbDisconnect();
			return null;
		}
	}

	/**
	 * <p>
	 * Return the integer value of the page number
	 * 
	 * @return intPageCount
	 * 
	 */
	public int getIntPageCount() {
		return intPageCount;
	}

	/**
	 * <p>
	 * Return the integer value of the total records
	 * 
	 * @return intRowsCount
	 */
	public int getIntRowsCount() {
		return intRowsCount;
	}

	/**
	 * 
	 * <p>
	 * Return the String format of the page number
	 * 
	 * @return Integer.toString(intPageCount)
	 */
	public String getStrPageCount() {
		return Integer.toString(intPageCount);
	}

	/**
	 * Return the String format of total records
	 * 
	 * @return Integer.toString(intRowsCount)
	 */
	public String getStrRowsCount() {
		return Integer.toString(intRowsCount);
	}

	/**
	 * Return the integer value of the start num
	 * 
	 * @return intStartNum
	 */
	public int getIntStartNum() {
		return intStartNum;
	}

	/**
	 * Return the String format of the start num
	 * 
	 * @return Integer.toString(intStartNum)
	 */
	public String getStrStartNum() {
		return Integer.toString(intStartNum);
	}
}
