/*
 * Reads the class names listed under the action-init section, creates each one by reflection as an
 * ActionInc and calls its init. Only the names are kept, in a static list returned by getOLS; the
 * instances are discarded after init.
 */
package com.sx.conf;

import com.sx.action.ActionInc;

import java.util.ArrayList;
import java.util.List;

import org.jdom.Element;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ActionIncConfig implements SxConfig {
    
    private static final Logger logger = LoggerFactory.getLogger(ActionIncConfig.class);

    private final static String CONFIG_NAME = "action-inc"; // 对应定义节点
    /**
     * Names accumulate across calls, so running initSxConfig twice appends duplicates and runs
     * each init again.
     */
    private static List ols = new ArrayList();

    /**
     * 当项目启动时会自动调用此函数
     *
     * @return boolean
     */
    public boolean initSxConfig() {
        MultiReadXml mrx = new MultiReadXml(SysConfig.getSX_APP_CONFIG_PATH());
        Element el = mrx.getElement(CONFIG_NAME);
        // A missing action-inc section returns false and leaves the list unchanged.
        if (el == null)
            return false;
        List items = el.getChildren();
        int length = items.size();

        for (int i = 0; i < length; i++) {
            Element e = (Element) items.get(i);
            ols.add(e.getText());
        }
        int size = ols.size();

        // Each class needs an accessible no-argument constructor. A class that fails is logged and
        // skipped, the remaining classes still load, and the method still returns true.
        for (int i = 0; i < size; i++) {
            String cl = (String) ols.get(i);
            try {
                ActionInc ol = (ActionInc)Class.forName(cl).newInstance();
                ol.init();
            }catch (Exception e) {
                logger.error("初始化Action拦截失败");
                e.printStackTrace();
            }

        }
        return true;
    }

    public static List getOLS(){
        return ols;
    }

}
