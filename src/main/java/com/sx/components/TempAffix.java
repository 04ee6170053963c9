/*
 * Stores and manages rows of the temp_affix table through a DbCommon built from this bean's module
 * description. Each method builds one SQL statement by joining caller values into quoted literals,
 * passes every value through escapeSql, and runs it with execSql or querySql. Rows are keyed by
 * rbs, datetime and num. getMaxNum yields the next num for an rbs and datetime pair, which a
 * caller can put at temp[2] before calling insert. Caught exceptions are printed and turned into
 * false or null instead of being thrown.
 */
package com.sx.components;

import com.sx.db.DbCommon;
import com.sx.support.dba.dbModuleDescription;
import com.sx.support.dba.dbSQLResult;
import com.sx.utility.StringTools;

/**
 *
 * <p>Title: 临时附件</p>
 * <p>Description: 用于wo_affix表的存储已经没有主余工的情况</p>
 */
public class TempAffix {
  /**
   * Describes this module to DbCommon; it must be declared above db because field initializers run
   * in textual order, so db would otherwise receive null.
   */
  private dbModuleDescription mydbmod = new dbModuleDescription("temp_affix",
      "Javabean", "temp_affix.java", "ver1.0");
  private DbCommon db = new DbCommon(mydbmod);
  public TempAffix() {
  }

  /**
   * 转义SQL字符串常量中的单引号
   */
  private static String escapeSql(String value) {
    // A null value stays null, and string concatenation then writes the four letters null inside
    // the quotes, for example 'null'.
    if (value == null)
      return null;
    // Doubling each quote keeps the value inside its SQL literal: ab'c becomes ab''c, which the
    // database reads back as ab'c.
    return value.replace("'", "''");
  }

  /**
   * insert(String[] temp): 插入数据至temp_affix
   * temp：相关数据
   * return：true：成功，false：失败
   */
  public boolean insert(String[] temp) {
    // temp needs at least seven entries, in the order of the column list from ta_rbs to
    // ta_comment; a shorter array throws ArrayIndexOutOfBoundsException, which is caught and
    // returned as false.
    try {
      String sql = "";
      sql = " insert into temp_affix ";
      sql += " (ta_rbs,ta_datetime,ta_num,ta_filecliname,";
      sql += " ta_filesername,ta_flag,ta_comment)";
      sql += " values ('" + escapeSql(temp[0]) + "','" + escapeSql(temp[1]) + "',";
      sql += " '" + escapeSql(temp[2]) + "',";
      sql += " '" + escapeSql(temp[3]) + "','" + escapeSql(temp[4]) + "',";
      sql += " '" + escapeSql(temp[5]) + "',";
      sql += " '" + escapeSql(temp[6]) + "')";
      if (db.execSql(sql))
        return true;
      else
        return false;
    }
    catch (Exception e) {
      e.printStackTrace();
      return false;
    }
  }

  /**
   * getMaxNum(String rbs,String datetime):取得num字段的当前最大值，当第一次插入日期对应的记录的时候，num为0001
   * return：String 当前num值，null错误
   */
  public String getMaxNum(String rbs,String datetime) {
    try {
      String sql = "";
      // The null checks come first so that the length checks below cannot throw; an rbs shorter
      // than 15 characters or a datetime shorter than 13 is rejected with null.
      if(rbs==null || datetime==null){
        System.out.println("参数为null");
        return null;
      }
      if(rbs.length()<15 || datetime.length()<13){
        System.out.println("参数位数不正确");
        return null;
      }
      sql = " select max(ta_num) from temp_affix ";
      sql += " where ta_rbs='" + escapeSql(rbs)+"'";
      sql += "  and  ta_datetime='" + escapeSql(datetime)+"'";
      dbSQLResult myrs = db.querySql(sql);
      if (myrs == null) {
        System.out.println("数据库chaxun失败！");
        return null;
      }
      // A max() query gives one row even when nothing matches, so no rows at all means the query
      // itself went wrong.
      if (myrs.getRows() < 1) {
        System.out.println("temp_affix.getmaxnum执行失败" + sql);
        return null;
      }
      String[][] ret_expval = myrs.getData();
      String maxid = ret_expval[0][0];
      // A null maximum means the pair has no rows yet. Otherwise the stored value is parsed and
      // incremented, so 0007 becomes 8 and is then formatted with width 4. A non-numeric ta_num
      // throws NumberFormatException, which is caught and returns null.
      if (maxid == null) {
        //此日期对应的最大num为空，将返回0001
        maxid = "0001";
      }
      else {
        //此日期对应的最大num+1
        maxid = StringTools.dataFormat(Integer.parseInt(maxid)+1,4);
      }
      return maxid;
    }
    catch (Exception e) {
      e.printStackTrace();
      return null;
    }
  }

  /**
   * select(String[] temp):根据数据提取临时文件对应的数据
   * temp：相关数据，rbs号码，datetime，处理方式
   * return：记录集，查询出错时为null
   */
  public String[][] select(String[] temp) {
    try {
      // temp[0..2] are rbs, datetime and flag; the columns come back in insert's order, and the
      // row count is not checked, so the result of getData is passed through as it is.
      String sql = " select ";
      sql += " ta_rbs,ta_datetime,ta_num,ta_filecliname,ta_filesername,ta_flag,ta_comment";
      sql += " from temp_affix";
      sql += " where ta_rbs='" + escapeSql(temp[0])+"'";
      sql += "  and  ta_datetime='" + escapeSql(temp[1])+"'";
      sql += "  and  ta_flag='" + escapeSql(temp[2])+"'";
      dbSQLResult myrs = db.querySql(sql);
      if (myrs == null) {
        System.out.println("数据库chaxun失败！");
        return null;
      }
      String[][] ret_value = myrs.getData();
      return ret_value;
    }
    catch (Exception e) {
      e.printStackTrace();
      return null;
    }
  }

  /** update(String[] temp) :更新临时文件的处理方式
   * temp：相关数据，rbs号码，datetime，num，处理方式**/
  public boolean update(String[] temp) {
    try {
      // temp[3] is the new flag and temp[0..2] form the row key, so the flag's index differs from
      // select, where it is temp[2].
      String sql = " update  temp_affix ";
      sql += "  set ta_flag='" + escapeSql(temp[3])+"' ";
      sql += " where ta_rbs='" + escapeSql(temp[0])+"'";
      sql += "  and  ta_datetime='" + escapeSql(temp[1])+"'";
      sql += "  and  ta_num='" + escapeSql(temp[2])+"'";
      if (db.execSql(sql))
        return true;
      else
        return false;
    }
    catch (Exception e) {
      e.printStackTrace();
      return false;
    }
  }

  /** delete(String[] temp): 删除临时文件记录数据
      temp：相关数据，rbs号码，datetime，num **/
  public boolean delete(String[] temp) {
    try {
      // Uses the same three-part key as update; the return value reflects only execSql's result
      // and not how many rows were removed.
      String sql = " delete  temp_affix ";
      sql += " where ta_rbs='" + escapeSql(temp[0])+"'";
      sql += "  and  ta_datetime='" + escapeSql(temp[1])+"'";
      sql += "  and  ta_num='" + escapeSql(temp[2])+"'";
      if (db.execSql(sql))
        return true;
      else
        return false;
    }
    catch (Exception e) {
      e.printStackTrace();
      return false;
    }
  }

  public static void main(String[] args) {

  }

}
