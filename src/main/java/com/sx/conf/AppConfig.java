/*
 * Reads two page counts and the application context path from the app-config section into static
 * fields that the static getters expose.
 */
package com.sx.conf;

/**
 * 类说明：AppConfig
 *
 */
public class AppConfig implements SxConfig {

    private static int PAGECOUNTBYH ;
    private static int PAGECOUNTBYV ;
  /**
   * This default holds until initSxConfig runs.
   */
  private static String APPCONTEXT="/bjldlsc";

    /**
     * 配置的初始化函数
     *
     * @return boolean
     */
    public boolean initSxConfig() {
        //设置需要解析的XML文件
        ReadXml rx = new ReadXml(SysConfig.getSX_APP_CONFIG_PATH());

        try {
            // Integer.parseInt throws NumberFormatException on a missing or non-numeric value, and
            // the method then returns false. Fields assigned before the failure keep their new
            // values; for example, a bad pagecountbyv leaves the new PAGECOUNTBYH in place and
            // APPCONTEXT at its default.
            PAGECOUNTBYH = Integer.parseInt(rx.read("app-config", "pagecountbyh"));
            PAGECOUNTBYV = Integer.parseInt(rx.read("app-config", "pagecountbyv"));
      // The context path is replaced by whatever is read, including null.
      APPCONTEXT = rx.read("app-config", "appcontext");;
            return true;
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 得到PAGECOUNT
     *
     * @return int
     */
    public static int getPAGECOUNTBYH () {
        return PAGECOUNTBYH ;
    }
  /**
   * 得到PAGECOUNT
   *
   * @return int
   */
  public static int getPAGECOUNTBYV () {
      return PAGECOUNTBYV ;
  }

  /**
   * 得到APPCONTEXT
   *
   * @return String
   */
  public static String getAPPCONTEXT () {
      return APPCONTEXT ;
  }

}
