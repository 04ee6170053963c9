/*
 * Holds a code table as rows of {code, name, ...} in codeArray, which subclasses fill in. Lookups
 * run both ways by exact match after StringTools.toTrim, and HTML rendering is handed to
 * CodeTools.
 */
package com.sx.codetable;

import com.sx.utility.StringTools;

/*
 * 通用代码 构造
 */
public abstract class CommCode {
	protected String codeArray[][] = null;
	//codeArray[i][x] 存放数据

	
	public String getHtmlData(String selvalue)
	{
		return getSelectorItems(this.codeArray,selvalue);
	}
	public String[][] getData() {
		return this.codeArray;
	}
	/**
	 * Scans the rows linearly and returns the first matching row's column 1. Returns "" when
	 * codeArray is null, when nothing matches, or when a row throws; the exception is printed, not
	 * rethrown.
	 */
	public String getCodeName(String code) {
		try {
			int len = 0;
			if (this.codeArray!=null) len = this.codeArray.length;
			for (int i = 0; i < len; i++) {
				if (StringTools.toTrim(this.codeArray[i][0]).equals(StringTools.toTrim(code))) {
					return StringTools.toTrim(this.codeArray[i][1]);
				}
			}
		} catch (Exception e2) {
			e2.printStackTrace();
		}
		return "";
	}
	
	/**
	 * Works like getCodeName in reverse: it matches on column 1 and returns column 0.
	 */
	public String getNameCode(String name) {
		try {
			int len = 0;
			if (this.codeArray!=null) len = this.codeArray.length;
			for (int i = 0; i < len; i++) {
				if (StringTools.toTrim(this.codeArray[i][1]).equals(StringTools.toTrim(name))) {
					return StringTools.toTrim(this.codeArray[i][0]);
				}
			}
		} catch (Exception e2) {
			e2.printStackTrace();
		}
		return "";
	}
	
	/***
	 * key:Value
	 * 
	 **/
	public String getSelectorItems(String dataarray[][], String selvalue)
	{
		CodeTools ct = new CodeTools();
		return ct.getSelectorItems(dataarray,selvalue);
	}
}
