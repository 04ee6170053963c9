/*
 * Sketches a paged query: query ignores its condition and page number, sets page count 1, row
 * count 5 and start number 1 as strings, and returns a 5 by 5 array of nulls for the getters to
 * accompany.
 */
package com.sx.exam;

public class QueryDivPage {
    private String strPageCount = "0";
    private String strRowsCount = "0";
    private String strStartNum = "1";

    public QueryDivPage() {

    }

    /**
     * 分页查询示例程序
     * @param tj
     * @param pagenum
     * @return
     */
    public String[][] query(String tj, int pagenum){
    	//总页数
		strPageCount = "1";
		//记录数
		strRowsCount = "5";
		strStartNum = "1";
    	return new String[5][5];
    }
	public String getStrPageCount() {
		return strPageCount;
	}

	public String getStrRowsCount() {
		return strRowsCount;
	}

	public String getStrStartNum() {
		return strStartNum;
	}

    public static void main(String[] args) {
    }
}
