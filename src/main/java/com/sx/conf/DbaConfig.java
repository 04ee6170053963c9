/*
 * Reads the main database settings from the dba-config section into static fields that the static
 * getters expose.
 */
package com.sx.conf;

/**
 * 功能说明 dba-config配置项解析
 */
public class DbaConfig implements SxConfig {

  /**
   * These defaults hold until initSxConfig runs, and CodeTableDbaConfig copies whichever values
   * are present when it is initialized.
   */
  private static String CFGFILE="cfgfile.xml";
  private static String DBS="dbs";
  private static String DRIVER="oracle.jdbc.driver.OracleDriver";

  /**
   * 当项目启动时会自动调用此函数
   * @return boolean
   */
  public  boolean initSxConfig(){

      //设置需要解析的XML文件
      ReadXml rx = new ReadXml(SysConfig.getSX_APP_CONFIG_PATH());

      //设置文件路径
      CFGFILE = rx.read("dba-config","cfgfile");

      // Each read value replaces the current one unconditionally, even null for a missing entry;
      // unlike CodeTableDbaConfig, blank values are not checked.
      DBS = rx.read("dba-config","dbs");

      DRIVER = rx.read("dba-config","driver");

      return true;

  }
  /**
   * 得到CFGFILE
   * @return String
   */
  public static String getCFGFILE() {
    return CFGFILE;
  }
  /**
   * 得到DBS
   * @return String
   */
  public static String getDBS() {
    return DBS;
  }
  /**
   * 得到DRIVER
   * @return String
   */
  public static String getDRIVER() {
    return DRIVER;
  }

}
