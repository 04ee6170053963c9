/*
 * Contract for each config section loader: initSxConfig reads its section and reports whether
 * loading succeeded.
 */
package com.sx.conf;

/**
 * 应用配置文件解析顶级接口
 *
 */

public interface SxConfig {
    
    public boolean initSxConfig();
    
}
