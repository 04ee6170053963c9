/*
 * Mutable holder for one column condition: a column name and a value, both null at first, and an
 * operator string that defaults to "=".
 */
package com.sx.bean;

public class ConData {

	private String colName = null;
	private String colValue = null;
	private String condition = "=";
	
	public String getColName(){
		return this.colName;
	}
	
	public String getColValue(){
		return this.colValue;
	}
	
	public String getCondition(){
		return this.condition;
	}
	
	public void setColName(String colName){
		this.colName = colName;
	}
	
	public void setColValue(String colValue){
		this.colValue = colValue;
	}
	
	public void setCondition(String condition){
		this.condition = condition;
	}
	
}
