/*
 * Generates an SQL insert statement for a bean by reflection. Each non-static declared field whose
 * name doesn't start with v_ becomes a column, and its value comes from the public getter whose
 * name matches get plus the field name, ignoring case. String values are quoted with single quotes
 * doubled; other values, and null, are appended as text.
 */
package com.sx.bean;

import com.sx.utility.StringTools;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.LinkedList;

public abstract class AbsValueBean {
	/**
	 * Inserted verbatim between "insert into" and the column list.
	 */
	private String tableName = null;
	public AbsValueBean(){}
	public AbsValueBean(String tableName){this.tableName = tableName;}
	/**
	 * For a bean on table T with int id=5 and String name="Ann", this returns "insert into  T
	 * (id,name)values(5,'Ann')". Any reflection failure returns null. Columns come only from
	 * dataBeanObj's own class, while the table name comes from this bean.
	 */
	public String getInsertSql(AbsValueBean dataBeanObj){
		try{
			Class dataBeanClass = dataBeanObj.getClass();
			Field dataBeanField[] = dataBeanClass.getDeclaredFields();
			int fieldLen = 0;
			if(dataBeanField != null){
				fieldLen = dataBeanField.length;
			}
			LinkedList methodList = new LinkedList();
			int n=0;
			String sql = new StringBuffer("insert into  ").append(tableName).append("  (").toString();
			for(int i=0;i<fieldLen;i++){
				// static fields, such as serialVersionUID, are no columns
				if(this.isTableCol(dataBeanField[i].getName()) && !Modifier.isStatic(dataBeanField[i].getModifiers())){
					if(n==0){
						sql = new StringBuffer(sql).append(dataBeanField[i].getName()).toString();
					}else{
						sql = new StringBuffer(sql).append(",").append(dataBeanField[i].getName()).toString();
					}
					methodList.add(new StringBuffer("get").append(dataBeanField[i].getName()).toString());
					n++;
				}
			}
			sql = new StringBuffer(sql).append(")values(").toString();
			n = 0;
			Method dataBeanMethod[] = dataBeanClass.getMethods();
			// Values follow methodList order, so they stay aligned with the column list whatever
			// order getDeclaredFields returns.
			for(int i=0;i<methodList.size();i++){
				for(int j=0;j<dataBeanMethod.length;j++){
					if(dataBeanMethod[j].getName().toUpperCase().equals(methodList.get(i).toString().toUpperCase())){
						try{
							if(i>0)
								sql = new StringBuffer(sql).append(",").toString();
							// String值加引号并转义单引号，其余类型直接拼接
							if((dataBeanMethod[j].getReturnType()).equals("Class".getClass())){
								if(dataBeanMethod[j].invoke(dataBeanObj,null) != null)
									sql = new StringBuffer(sql).append("'").append(StringTools.replace((String)(dataBeanMethod[j].invoke(dataBeanObj,null)),"'","''")).append("'").toString();
								else
									sql = new StringBuffer(sql).append(dataBeanMethod[j].invoke(dataBeanObj,null)).toString();
							}else{
								sql = new StringBuffer(sql).append(dataBeanMethod[j].invoke(dataBeanObj,null)).toString();
							}
						}catch(InvocationTargetException e){e.printStackTrace();return null;}
						catch(IllegalAccessException e){e.printStackTrace();return null;}
						catch(Exception e){e.printStackTrace();return null;}
					}
				}
			}
			sql = new StringBuffer(sql).append(")").toString();
			methodList.clear();
			return sql;
		}catch(Exception e){e.printStackTrace();}
		return null;
	}
	public String getTableName(){
		return tableName;
	}
	public void setTableName(String tableName){
		this.tableName = tableName;
	}
	private boolean isTableCol(String colName){
		// A name of exactly "v_" fails the length test and still counts as a column.
		if(colName.length()>2 && colName.substring(0,2).equalsIgnoreCase("v_")){
			return false;
		}else{
			return true;
		}
	}
}
