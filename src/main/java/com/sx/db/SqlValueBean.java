/*
 * Holds a prepared SQL string with its rows of parameters and formats them for logging.
 */
package com.sx.db;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SqlValueBean {
	private static final Logger logger = LoggerFactory.getLogger(SqlValueBean.class);
	private String sql;
	public String getSql() {
		return sql==null?"":sql;
	}
	public void setSql(String sql) {
		this.sql = sql;
	}
	private String[][] valIncType;
	/**
	 * Returns only the first row, so valIncType must be set and non-empty.
	 */
	public String[] getValue() {
		return valIncType[0];
	}
	public String[][] getValIncType() {
		return valIncType;
	}
	public void setValIncType(String[][] valIncType) {
		this.valIncType = valIncType;
	}
	public void printInfo(){
		logger.info("the PreparedSQL is :\t {}",sql);
		String info = getValueStr();
		logger.info("the parameter is :\n{}",info);
	}
	/**
	 * Joins the first two entries of each row with a tab and the rows with newlines, e.g.
	 * {{"1","a"},{"2","b"}} gives "1\ta\n2\tb"; a null array gives "".
	 */
	private String getValueStr(){
		String info = "";
		if(valIncType == null)return "";
		int l = valIncType.length;
		for(int i=0;i<l;i++){
			if(i>0)info += "\n";
			info += valIncType[i][0]+"\t" + valIncType[i][1];
		}
		return info;
	}
	public String toString(){
		return new StringBuffer("the sql is : ")
			.append(sql)
			.append("\nthe value is : [")
			.append(getValueStr())
			.append("]")
			.toString();
	}
}
