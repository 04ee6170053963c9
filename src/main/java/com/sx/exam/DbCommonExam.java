/*
 * Shows building a DbCommon from a module description and the configured database, config file and
 * driver; the object is not kept and selectDbCommonExam always returns null.
 */
package com.sx.exam;

import com.sx.conf.DbaConfig;
import com.sx.conf.LogConfig;
import com.sx.db.DbCommon;
import com.sx.support.dba.dbModuleDescription;
import com.sx.support.dba.dbSQLResult;

public class DbCommonExam {

	public dbSQLResult selectDbCommonExam(){
		dbModuleDescription mydbmod = new dbModuleDescription(LogConfig.getAPP(), "javabean", "DbCommonExam", "v1.0");
		new DbCommon(mydbmod, DbaConfig.getDBS(), DbaConfig.getCFGFILE(),
				DbaConfig.getDRIVER());

		return null;
	}

	public static void main(String[] args){

	}
}
