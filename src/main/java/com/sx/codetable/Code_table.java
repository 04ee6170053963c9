/*
 * Collects Table_type and Table objects in insertion order while CodeOperation.init parses the
 * XML. CodeOperation.setMap then reads both lists and pairs tables with types by type name. The
 * getters return the lists themselves, so anything added through them is seen by later readers.
 */
package com.sx.codetable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class Code_table {
      private List table_types = new ArrayList();
      private List tables = new ArrayList();

      public Code_table() {
      }

      public static void init() {
      }

      public void addTable_type(Table_type table_type) {
             table_types.add(table_type);
      }

      public List getTable_types() {
             return table_types;
      }

      public void addTable(Table table) {
             tables.add(table);
      }

      public List getTables() {
             return tables;
      }

      /**
       * Prints each type's name and its code, name, status and index columns, then each table's
       * name, type name and description, to standard output, with a dashed separator after each
       * entry.
       */
      public void print() {
             Iterator loop = null;
             Table_type table_type = null;
             Table table = null;
             loop = table_types.iterator();
             System.out.println("-----------table type------------------");
             while (loop.hasNext()) {
                    table_type = (Table_type) loop.next();
                    System.out.println(table_type.getTable_type_name());
                    System.out.println(table_type.getTable_col_code());
                    System.out.println(table_type.getTable_col_name());
                    System.out.println(table_type.getTable_col_status());
                    System.out.println(table_type.getTable_col_index());
                    System.out.println("-----------------------------");
             }
             System.out.println("---------------table--------------");
             loop = null;
             loop = tables.iterator();
             while (loop.hasNext()) {
                    table = (Table) loop.next();
                    System.out.println(table.getTable_name());
                    System.out.println(table.getTable_type_name());
                    System.out.println(table.getTable_description());
                    System.out.println("-----------------------------");
             }
             loop = null;
      }

      public static void main(String[] args) {
      }
 }
