/*
 * Holds the database settings for code tables. Each value starts as the value DbaConfig held when
 * this class was initialized, and initSxConfig replaces it only when the codetable-dba-config
 * section gives a non-blank entry.
 */
package com.sx.conf;

/**
 * 功能说明：codetable-dba-config配置项处理
 */
public class CodeTableDbaConfig implements SxConfig {

  /**
   * These values are copied once, at class initialization; if DbaConfig.initSxConfig has not run
   * by then, they are DbaConfig's built-in defaults, and later DbaConfig changes are not seen
   * here.
   */
  private static String CodeTableDba_CFGFILE=DbaConfig.getCFGFILE();
  private static String CodeTableDba_DBS=DbaConfig.getDBS();
  private static String CodeTableDba_DRIVER=DbaConfig.getDRIVER();

  public static void main(String[] args) {
  }

  /**
   * 当项目启动时会自动调用此函数
   * @return boolean
   */
  public  boolean initSxConfig(){
      //设置需要解析的XML文件
      ReadXml rx = new ReadXml(SysConfig.getSX_APP_CONFIG_PATH());
      //设置文件路径
      String tmp = rx.read("codetable-dba-config","dbs");
      // A missing or all-blank entry keeps the previous value; for example, dbs set to three
      // spaces leaves CodeTableDba_DBS unchanged.
      if (tmp != null && !tmp.trim().equals("")) {
        CodeTableDba_DBS = tmp;
      }
      tmp = rx.read("codetable-dba-config","cfgfile");
      if (tmp != null && !tmp.trim().equals("")) {
        CodeTableDba_CFGFILE = tmp;
      }

      tmp = rx.read("codetable-dba-config","driver");
      if (tmp != null && !tmp.trim().equals("")) {
        CodeTableDba_DRIVER = tmp;
      }
      return true;
  }
  /**
   * 取得和数据库名的对应配置文件
   * @return String
   */
  public static String getCodeTableDba_CFGFILE() {
    return CodeTableDba_CFGFILE;
  }
  /**
   * 取得数据库名称
   * @return String
   */
  public static String getCodeTableDba_DBS() {
    return CodeTableDba_DBS;
  }
  /**
   * 数据库驱动
   * @return String
   */
  public static String getCodeTableDba_DRIVER() {
    return CodeTableDba_DRIVER;
  }
}
