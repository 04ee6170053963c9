/*
 * Collects database and service events in one static list, so the order in which they fired can be
 * read back. Each entry joins an event name from the listener interfaces with the SQL text or the
 * method name.
 */
package com.sx.exam;

import com.sx.db.DbEventListener;
import com.sx.service.ServiceEventListener;
import com.sx.support.dba.dbAPI;

import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 示例事件监听：db-event 与 service-event 在 sx_app_config.xml 中登记，同步执行，
 * 每个事件记入 EVENTS（事件名:SQL 或方法名）
 */
public class ExamEventListener implements DbEventListener, ServiceEventListener {

    /**
     * Copy-on-write, so requests can add while others iterate; nothing here removes entries, so
     * the list grows for the life of the class.
     */
    public static final List EVENTS = new CopyOnWriteArrayList();

    /**
     * Empty body; the listener keeps no asynchronous flag.
     */
    public void setIsAsync() {
    }

    public void onExecuteSql(dbAPI edba, String sql, String[][] value, Object obj) {
        // Only the SQL text with its placeholders is recorded, not the bound values.
        EVENTS.add(ONEXECUTESQL + ":" + sql);
    }

    public void afterService(Object target, Method method, Object[] args, Object ctx) {
        EVENTS.add(AFTERSERVICE + ":" + method.getName());
    }

    public void beforeCommit(Object target, Method method, Object[] args, Object ctx) {
        EVENTS.add(BEFORECOMMIT + ":" + method.getName());
    }
}
