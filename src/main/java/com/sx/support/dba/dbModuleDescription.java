/*
 * Immutable record of the app, type, module and version a database call is made for; toString
 * joins them with slashes, for example "a/b/c/1", and a null field prints as "null".
 */
package com.sx.support.dba;

/**
 * 调用数据库的模块描述：应用、类型、模块、版本
 */
public class dbModuleDescription {

    private final String app;
    private final String type;
    private final String module;
    private final String version;

    public dbModuleDescription(String app, String type, String module, String version) {
        this.app = app;
        this.type = type;
        this.module = module;
        this.version = version;
    }

    public String toString() {
        return new StringBuffer(String.valueOf(app)).append('/').append(type).append('/')
                .append(module).append('/').append(version).toString();
    }
}
