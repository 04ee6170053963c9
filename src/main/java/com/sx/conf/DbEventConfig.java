/*
 * Loads the db-event section: an enable flag, the savedbs name, a packages string, and the
 * listener classes under defaultListener. Each listener is created by reflection and has
 * setIsAsync called on it before it is added to a static list. Other code reads all of these
 * through the static getters. Calls to initSxConfig add to the list rather than replacing it.
 */
package com.sx.conf;

import com.sx.db.DbEventListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.jdom.Element;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DbEventConfig implements SxConfig {
    
    private static final Logger logger = LoggerFactory.getLogger(DbEventConfig.class);

    private final static String CONFIG_NAME = "db-event";

    private static boolean isEnabled = false;
    private static String eDbName = "";
    private static String packages = "";
    /**
     * Shared by every caller of getListeners; this class never clears it.
     */
    private static List listeners = new ArrayList();

    
    public DbEventConfig(){}
    
    /**
     * 当项目启动时会自动调用此函数
     *
     * @return boolean
     */
    public boolean initSxConfig() {
        MultiReadXml mrx = new MultiReadXml(SysConfig.getSX_APP_CONFIG_PATH());
        Element el = mrx.getElement(CONFIG_NAME);
        if (el == null)
            return false;
        
        // Any value other than true, in any case, disables events, and an absent enable element
        // does the same.
        isEnabled = "true".equalsIgnoreCase(el.getChildText("enable"));
        
        // getChildText returns null for an absent child, which replaces the empty default;
        // packages below behaves the same way.
        eDbName = el.getChildText("savedbs");
        
        packages = el.getChildText("packages");

        // A defaultListener child is a precondition here, because its children are read without a
        // null check and outside the try.
        Element lis = el.getChild("defaultListener");
        List items = lis.getChildren();
        try{
            // Listeners are created in document order. The first class that fails stops the loop
            // and the load reports failure; the listeners already added stay registered.
            for(Iterator iterator = items.iterator();iterator.hasNext();){
                Element e = (Element) iterator.next();
                String clazz = e.getText();
                // The class needs an accessible no-argument constructor and must implement
                // DbEventListener; otherwise the cast throws ClassCastException, which is handled
                // below.
                DbEventListener listener = (DbEventListener)Class.forName(clazz).newInstance();
                listener.setIsAsync();
                listeners.add(listener);
            }
            return true;
        }catch (Exception e) {
            // Only the exception message is logged, without a stack trace.
            logger.error("get db-event config infomation exception : {}", e.getMessage());
        }
        // Reached only after a listener failure.
        return false;
    }

    public static boolean isEnabled(){
        return isEnabled;
    }
    
    public static String geteDbName(){
        return eDbName;
    }
    
    public static List getListeners(){
        return listeners;
    }
    
    public static String getPackages(){
        return packages;
    }
    
}
