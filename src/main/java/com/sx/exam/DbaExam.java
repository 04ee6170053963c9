/*
 * Runs a sample query on the roles table through dbAPI: connect, query into a small-data result,
 * disconnect, then print each row's cells to standard output. Each step signals failure with a
 * nonzero return code, which is logged and answered with null. After a successful connect, the
 * failure paths disconnect before returning; a failed connect returns at once.
 */
package com.sx.exam;

import com.sx.conf.DbaConfig;
import com.sx.conf.LogConfig;
import com.sx.log.Logx;
import com.sx.support.dba.DBERRCODE;
import com.sx.support.dba.dbAPI;
import com.sx.support.dba.dbModuleDescription;
import com.sx.support.dba.dbSQLResult;

public class DbaExam implements DBERRCODE {
	private dbModuleDescription mydbmod = new dbModuleDescription(LogConfig.getAPP(), "javabean", "DbaExam", "v1.0");
	private dbAPI mydb = new dbAPI(mydbmod, DbaConfig.getDBS(), DbaConfig.getCFGFILE(), DbaConfig.getDRIVER());
	private dbSQLResult myrs = new dbSQLResult();
	private String sql = null;

	public DbaExam() {
			}

	public static void main(String[] args) {

	}

	//取测试用数据
	public dbSQLResult selSmaTest() {
		int dbflag = 0;

		try {
			// 数据查询开始
			dbflag = mydb.dbConnect();
			if (dbflag != 0) {
				Logx.write(LogConfig.getAPP(), "javabean", "DbaExam", "selSmaTest", "error", "数据库连接失败！");
				return null;
			}

			sql = " select * from roles ";

			myrs = mydb.sqlQuerySmallData(sql);

			dbflag = myrs.getReturnCode();
			if (dbflag != 0) {
				Logx.write(LogConfig.getAPP(), "javabean", "DbaExam", "selSmaTest", "error", "数据库查询失败！" + sql);
				mydb.dbDisconnect();
				return null;
			}

			// Rows are printed only after disconnect succeeds; a failed disconnect returns null
			// even though the query worked.
			dbflag = mydb.dbDisconnect();
			if (dbflag != 0) {
				Logx.write(LogConfig.getAPP(), "javabean", "DbaExam", "selSmaTest", "error", "数据库关闭失败！" + sql);
				mydb.dbDisconnect();
				return null;
			}
			for (int i = 0; i < myrs.getRows(); i++) {
				System.out.println("数据========================================================");
				for (int j = 0; j < myrs.getCols(); j++) {
					// Cells of a row are printed with no separator, between two banner lines.
					System.out.print(myrs.getData()[i][j]);
				}
				System.out.println("数据========================================================");

			}

			// 数据查询成功
			Logx.write(LogConfig.getAPP(), "javabean", "DbaExam", "selSmaTest", "message", "执行完成！");
		} catch (Exception e) {
			Logx.write(LogConfig.getAPP(), "javabean", "DbaExam", "selSmaTest", "exception", "数据库关闭失败！");
			mydb.dbDisconnect();
			return null;
		}

		return myrs;
	}
}
