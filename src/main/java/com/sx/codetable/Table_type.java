package com.sx.codetable;

/**
 * <p>Title: 元数据表结构</p>
 */

public class Table_type {
  /**
   * Describes one column; it shares the table_type_name field name with Table.
   */
  private String table_type_name; //表类型名称
  private String table_col_name; //表字段中文名称
  private String table_col_code; //表字段名称
  /**
   * Status and index are kept as raw strings, and nothing here parses or checks them.
   */
  private String table_col_status; //表字段属性
  private String table_col_index; //表描述

  public Table_type() {
  }

  /**
   * Empty entry point with no effect.
   */
  public static void main(String[] args) {

  }
  /** @param table_type_name String*/
  public void setTable_type_name(String table_type_name) {
    this.table_type_name = table_type_name;
  }
  /** @return String*/
  public String getTable_type_name() {
    return table_type_name;
  }
  /** @param table_col_name String*/
  public void setTable_col_name(String table_col_name) {
    this.table_col_name = table_col_name;
  }
  /** @return String*/
  public String getTable_col_name() {
    return table_col_name;
  }
  /** @param table_col_code String*/
  public void setTable_col_code(String table_col_code) {
    this.table_col_code = table_col_code;
  }
  /** @return String*/
  public String getTable_col_code() {
    return table_col_code;
  }
  /** @param table_col_status String*/
  public void setTable_col_status(String table_col_status) {
    this.table_col_status = table_col_status;
  }
  /** @return String*/
  public String getTable_col_status() {
    return table_col_status;
  }
  /** @param table_col_index String*/
  public void setTable_col_index(String table_col_index) {
    this.table_col_index = table_col_index;
  }
  /** @return String*/
  public String getTable_col_index() {
    return table_col_index;
  }
}
