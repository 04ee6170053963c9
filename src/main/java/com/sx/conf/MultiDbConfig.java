/*
 * Reads each child of the multi-db-config section as one database entry and stores its cfgfile,
 * dbs and driver in three maps keyed by the entry's dbs text. The no-argument getters look up
 * DEFAULTDB, and the one-argument getters look up the name they are given. Calling initSxConfig
 * again overwrites matching keys and keeps the other keys.
 */
package com.sx.conf;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jdom.Element;

public class MultiDbConfig implements SxConfig{

    private static Map CFGFILES = new HashMap();
    private static Map DBS = new HashMap();
    private static Map DRIVERS = new HashMap();
    /**
     * Stays ? unless an entry's default child is exactly true. If none is, the no-argument getters
     * return null unless an entry's dbs is itself ?.
     */
    public static String DEFAULTDB = "?";

    public boolean initSxConfig() {
        MultiReadXml rx = new MultiReadXml(SysConfig.getSX_APP_CONFIG_PATH());

        Element dbconfig = rx.getElement("multi-db-config");
        // The multi-db-config section must exist: getElement returns null without it, and
        // getChildren is called on the result.
        List items = dbconfig.getChildren();
        final int size = items.size();

        for (int i = 0; i < size; i++) {
            Element item = (Element) items.get(i);
            String cfgfile = item.getChildText("cfgfile");
            String db = item.getChildText("dbs");
            String driver = item.getChildText("driver");
            // The match is case-sensitive, and when several entries are marked default, the last
            // one in document order wins.
            if("true".equals(item.getChildText("default"))){
                DEFAULTDB = db;
            }
            // Entries with the same dbs text overwrite earlier ones; a missing dbs child makes the
            // key null.
            CFGFILES.put(db, cfgfile);
            DBS.put(db, db);
            DRIVERS.put(db, driver);
        }

        return true;
    }
    
    public static String getCFGFILE() {
        return (String)CFGFILES.get(DEFAULTDB);
      }

      /**
       * 获取数据库别名
       * @return String
       */
      public static String getDBS() {
        return (String)DBS.get(DEFAULTDB);
      }

      /**
       * 获取数据库驱动名称
       * @return String
       */
      public static String getDRIVER() {
        return (String)DRIVERS.get(DEFAULTDB);
      }
      
      public static String getCFGFILE(String db) {
          return (String)CFGFILES.get(db);
        }

        /**
         * 获取数据库别名
         * @return String
         */
        public static String getDBS(String db) {
          return (String)DBS.get(db);
        }

        /**
         * 获取数据库驱动名称
         * @return String
         */
        public static String getDRIVER(String db) {
          return (String)DRIVERS.get(db);
        }

}
