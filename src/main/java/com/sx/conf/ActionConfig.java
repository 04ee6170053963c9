/*
 * Reads the action-config section of the application config file into static fields that the
 * static getters expose. Until initSxConfig succeeds, ACTIONEXEC is false and the class name is
 * null.
 */
package com.sx.conf;

import com.sx.utility.StringTools;

/**
 * 类说明：ActionConfig
 *
 */
public class ActionConfig implements SxConfig{

    private static boolean ACTIONEXEC = false;
    private static String ACTIONEXECCLASSNAME;

    /**
     * 配置的初始化函数
     *
     * @return boolean
     */
    public boolean initSxConfig() {
        //设置需要解析的XML文件
        ReadXml rx = new ReadXml(SysConfig.getSX_APP_CONFIG_PATH());

        try {
            String tmp = rx.read("action-config", "actionexec");
            // After StringTools.toTrim, only the text true, in any case, enables the flag; every
            // other value sets it to false.
            if (!StringTools.toTrim(tmp).equalsIgnoreCase("true"))
                ACTIONEXEC = false;
            else
                ACTIONEXEC = true;

            // Stored exactly as read, so it is null when the actionexecclassname element is
            // absent.
            ACTIONEXECCLASSNAME = rx.read("action-config", "actionexecclassname");

            return true;
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 得到ACTIONEXEC
     *
     * @return boolean
     */
    public static boolean getACTIONEXEC() {
        return ACTIONEXEC;
    }
    
    public static String getACTIONEXECCLASSNAME(){
        return ACTIONEXECCLASSNAME;
    }
}
