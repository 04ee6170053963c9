/*
 * Reads the log-config section (log config file name, application name and debug flag) into static
 * fields that the static getters expose.
 */
package com.sx.conf;

import com.sx.utility.StringTools;

/**
 * <p>Title: log-xcfg配置项处理</p>
 * <p>Description: 处理log日志配置文件</p>
 *
 */

public class LogConfig implements SxConfig {

  private static String LOGXCFG = "logxcfg.xml";
  private static String APP = "app";
  private static boolean DEBUG = true;

  public boolean initSxConfig() {
    //设置需要解析的XML文件
    ReadXml rx = new ReadXml(SysConfig.getSX_APP_CONFIG_PATH());

    // Replaced unconditionally, even with null when the entry is absent.
    LOGXCFG = rx.read("log-config", "logxcfg");

    APP = rx.read("log-config", "app");

    String tempdebug=rx.read("log-config", "debug");
    tempdebug=StringTools.toTrim(tempdebug);
    // DEBUG starts as true, but after this step only the text true, in any case, keeps it on.
    if(!tempdebug.equalsIgnoreCase("true"))
      DEBUG=false;
    else
      DEBUG=true;

    return true;
  }

  /**
   * 得到APP
   *
   * @return String
   */
  public static String getAPP() {
    return APP;
  }

  /**
   * 得到LOGXCFG
   *
   * @return String
   */
  public static String getLOGXCFG() {
    return LOGXCFG;
  }

  /**
   * 得到DEBUG
   *
   * @return boolean
   */
  public static boolean getDEBUG() {
    return DEBUG;
  }

}
