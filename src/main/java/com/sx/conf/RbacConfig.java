/*
 * Reads the RBAC settings from the rbac-config section into static fields that the static getters
 * expose; the field initializers act as defaults until initSxConfig runs.
 */
package com.sx.conf;

public class RbacConfig implements SxConfig{

    private static String RBACURL = "http://203.0.113.10/LogicWeb/Service.asmx";
    private static String RBACTYPE = "pfpmi";
    private static String MANAGEUSER = "admin";
    private static String DEPTTREESID = "000000";

    public boolean initSxConfig() {
        ReadXml rx = new ReadXml(SysConfig.getSX_APP_CONFIG_PATH());
        
        try{
            // All four values are replaced as read, even with null; only RBACTYPE gets the
            // fallback below.
            RBACURL = rx.read("rbac-config","rbacurl");
            RBACTYPE = rx.read("rbac-config","rbactype");
            MANAGEUSER = rx.read("rbac-config","manageuser");
            DEPTTREESID = rx.read("rbac-config","depttreesid");
            // The null check must come first so that trim cannot throw. A blank value or the
            // literal text null also falls back, so " null " trims to null and becomes rbac.
            if (RBACTYPE == null)
                RBACTYPE = "rbac";
            if ((RBACTYPE.trim()).equals("") || (RBACTYPE.trim()).equals("null"))
                RBACTYPE = "rbac";
            return true;
        }catch (Exception e) {
            e.printStackTrace();
        }
        
        return false;
    }
    
    public static void main(String [] args){
        
    }

    public static String getRBACURL() {
        return RBACURL;
    }
    
    public static String getMANAGEUSER() {
        return MANAGEUSER;
    }
    
    public static String getRBACTYPE() {
        return RBACTYPE;
    }
    
    public static String getDEPTTREESID() {
        return DEPTTREESID;
    }
    

}
