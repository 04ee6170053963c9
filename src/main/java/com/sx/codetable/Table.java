package com.sx.codetable;

/**
 * <p>Title: 元数据数据表</p>
 */
public class Table {
  /**
   * Plain metadata bean; every field starts null, and setters store values unchecked.
   */
  private String table_name; //表名称
  private String table_type_name; //表类型名称
  private String table_description; //描述

  public Table() {
  }

  /**
   * Empty entry point with no effect.
   */
  public static void main(String[] args) {

  }

  /** @param table_name String*/
    public void setTable_name(String table_name) {
    this.table_name = table_name;
  }
  /** @return String*/
  public String getTable_name() {
    return table_name;
  }
  /** @param table_type_name String*/
  public void setTable_type_name(String table_type_name) {
    this.table_type_name = table_type_name;
  }
  /** @return String*/
  public String getTable_type_name() {
    return table_type_name;
  }
  /** @param table_description String*/
  public void setTable_description(String table_description) {
    this.table_description = table_description;
  }
  /** @return String*/
  public String getTable_description() {
    return table_description;
  }

}
