/*
 * Stores the table name a subclass passes in, and getTableName returns it unchanged.
 */
package com.sx.bean;

/**
 * 表对应的 bean 的基类，提供表名
 */
public abstract class AbsTableBean {

    private String tableName = null;

    public AbsTableBean(String tableName) {
        this.tableName = tableName;
    }

    public String getTableName() {
        return tableName;
    }
}
