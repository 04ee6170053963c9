/*
 * Exercises AbsDaoSupport through ExamService on exam_table: bean CRUD by key, SQL with typed
 * parameters, list and array mapping, paging counters, and refusal of literals in SQL text. It
 * then checks the Spring-wired DbInterceptor. A service call runs on one thread-bound connection
 * that is committed or rolled back and closed afterwards, while listeners in ServiceEventConfig
 * hear ONEXECUTESQL, BEFORECOMMIT and AFTERSERVICE. Each test clears rows whose ids begin with ad
 * and disconnects the thread's connection afterwards.
 */
package com.sx.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sx.TestWebapp;
import com.sx.common.EventUtil;
import com.sx.common.SpringAppCtxUtil;
import com.sx.conf.ServiceEventConfig;
import com.sx.exam.ExamEventListener;
import com.sx.exam.ExamService;
import com.sx.exam.ExamTableBean;
import com.sx.exception.AppException;
import com.sx.exception.DbException;
import com.sx.service.ServiceEventListener;

import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.springframework.aop.framework.ProxyFactory;

public class AbsDaoSupportTest {

    /**
     * A plain ExamService created before each test and called directly, without the interceptor.
     */
    private ExamService dao;

    @Before
    public void clean() throws Exception {
        TestWebapp.start();
        // Only ad-prefixed rows are removed, so no id a test uses is present at its start.
        new DbCommon("AbsDaoSupportTest").execSql("delete from exam_table where exam_id like 'ad%'");
        dao = new ExamService();
    }

    @After
    public void disconnect() {
        // Drops the connection the direct DAO calls left bound to this thread.
        DbCon.Disconnect();
    }

    /**
     * The key is set through getExam_id().setValue, while name and age are plain properties.
     */
    private static ExamTableBean bean(String id, String name, int age) {
        ExamTableBean b = new ExamTableBean();
        b.getExam_id().setValue(id);
        b.setExam_name(name);
        b.setExam_age(age);
        return b;
    }

    @Test
    public void beanInsertUpdateQueryDeleteByKey() throws Exception {
        dao.insert(bean("ad01", "张三", 30));
        // The probe bean carries only the key, and the query fills the rest from the row.
        ExamTableBean found = (ExamTableBean) dao.query(bean("ad01", null, 0));
        assertEquals("张三", found.getExam_name());
        assertEquals(30, found.getExam_age());
        assertEquals("ad01", found.getExam_id().getValue());
        dao.update(bean("ad01", "李四", 31));
        assertEquals("李四", ((ExamTableBean) dao.query(bean("ad01", null, 0))).getExam_name());
        dao.delete(bean("ad01", null, 0));
        // Once the row is deleted, querying its key returns null.
        assertNull(dao.query(bean("ad01", null, 0)));
        try {
            // An empty key on insert and a null key on query both throw DbException.
            dao.insert(bean("", "no key", 1));
            fail("a bean without its key value is refused");
        } catch (DbException expected) {
        }
        try {
            dao.query(bean(null, "no key", 1));
            fail("a query bean without its key value is refused");
        } catch (DbException expected) {
        }
    }

    @Test
    public void sqlQueriesListsArraysAndPages() throws Exception {
        // Each parameter is a type and value pair, so rows ad01 to ad05 get ages 21 to 25.
        for (int i = 1; i <= 5; i++)
            assertTrue(dao.execSql("insert into exam_table values (?,?,?)",
                    new String[][] {{"STRING", "ad0" + i}, {"STRING", "名" + i}, {"INT", String.valueOf(20 + i)}}));
        // Plain String arrays are accepted as parameters too.
        assertEquals("名2", dao.query("select exam_name from exam_table where exam_id=?", new String[] {"ad02"}).getData()[0][0]);
        List ids = dao.querySqlForList("select exam_id from exam_table where exam_id like ? order by exam_id",
                new String[] {"ad%"}, String.class);
        assertEquals("ad05", ids.get(4));
        // Ages above 23 leave ad04 and ad05, and the second bean has age 25.
        Object[] beans = dao.querySqlForArray("select exam_id,exam_name,exam_age from exam_table where exam_age>? order by exam_id",
                new String[][] {{"INT", "23"}}, ExamTableBean.class);
        assertEquals(2, beans.length);
        assertEquals(25, ((ExamTableBean) beans[1]).getExam_age());

        // The arguments are page size then page number: page 2 of size 2 starts at the third row,
        // ad03. The DAO keeps the last paged query's counts, which are 5 rows, 3 pages and start
        // 3.
        assertEquals("ad03", dao.querySqlPage("select exam_id from exam_table where exam_id like ? order by exam_id",
                new String[] {"ad%"}, 2, 2).getData()[0][0]);
        assertEquals(5, dao.getIntRowsCount());
        assertEquals(3, dao.getIntPageCount());
        assertEquals(3, dao.getIntStartNum());
        // Page 9 lies past the end, and the last page comes back with one row while the start
        // number becomes 5.
        List last = dao.querySqlPageForList("select exam_id,exam_name,exam_age from exam_table where exam_id like ? order by exam_id",
                new String[] {"ad%"}, 2, 9, ExamTableBean.class);
        assertEquals(1, last.size());
        assertEquals("名5", ((ExamTableBean) last.get(0)).getExam_name());
        assertEquals(5, dao.getIntStartNum());
    }

    @Test
    public void quotesAreRefusedInSqlTextAndStoredAsParameters() throws Exception {
        try {
            // A quoted literal in the SQL text is refused even with no parameters. The same kind
            // of value, apostrophe included, goes through as a parameter below.
            dao.execSql("insert into exam_table values ('ad09','x',1)", new String[0][]);
            fail("a literal in the SQL text is refused");
        } catch (DbException expected) {
        }
        dao.execSql("insert into exam_table (exam_id,exam_name) values (?,?)", new String[] {"ad09", "O'Brien"});
        assertEquals("O'Brien", ((ExamTableBean) dao.query(bean("ad09", null, 0))).getExam_name());
    }

    @Test
    public void interceptorCommitsRollsBackDisconnectsAndFiresEvents() throws Exception {
        // The bean from the Spring context is wrapped by the interceptor, unlike the field dao.
        ExamService service = (ExamService) SpringAppCtxUtil.getBean("examService");
        ExamEventListener.EVENTS.clear();
        service.saveExam(bean("ad11", "提交", 1));
        // After the call, the thread-local connection slot curdbtl is empty.
        assertNull("connections are closed after the call", DbCon.curdbtl.get());
        // The events arrive in order: the executed SQL, then before commit, then after service.
        assertTrue(ExamEventListener.EVENTS.toString(), ExamEventListener.EVENTS.get(0).toString().startsWith("ONEXECUTESQL:insert into  exam_table"));
        assertEquals("BEFORECOMMIT:saveExam", ExamEventListener.EVENTS.get(1));
        assertEquals("AFTERSERVICE:saveExam", ExamEventListener.EVENTS.get(2));
        try {
            // saveExamThenFail throws, so its insert of ad12 is rolled back while the committed
            // ad11 stays.
            service.saveExamThenFail(bean("ad12", "回滚", 2));
            fail();
        } catch (DbException expected) {
        }
        assertNull(DbCon.curdbtl.get());
        assertEquals("提交", ((ExamTableBean) service.query(bean("ad11", null, 0))).getExam_name());
        assertNull(service.query(bean("ad12", null, 0)));
        // Only ad11 survives among the ad rows, so the list holds one entry.
        assertEquals(1, service.listExam(10, 1).size());
    }

    @Test
    public void serviceCallRefusedBeforeItConnectsLeavesTheNextTransactionIntact() throws Exception {
        ExamService service = (ExamService) SpringAppCtxUtil.getBean("examService");
        try {
            // The null bean throws before a connection opens. The failing call after it must still
            // roll back, leaving no ad18.
            service.insert(null);
            fail("a null bean is refused before a connection opens");
        } catch (DbException expected) {
        }
        try {
            service.saveExamThenFail(bean("ad18", "回滚", 8));
            fail();
        } catch (DbException expected) {
        }
        assertNull(dao.query(bean("ad18", null, 0)));
    }

    /** A service listener that asks, in its setIsAsync, to hear afterService on its own thread. */
    public static class AsyncListener implements ServiceEventListener {
        /**
         * Completed with the thread that ran afterService, so the test can wait for it and
         * compare.
         */
        final CompletableFuture<Thread> heard = new CompletableFuture<>();

        public void setIsAsync() {
            // setAsync names the event, not this listener.
            EventUtil.setAsync("AFTERSERVICE", EventUtil.TRUE);
        }

        public void afterService(Object target, Method method, Object[] args, Object ctx) {
            heard.complete(Thread.currentThread());
        }

        /**
         * Left empty so that only afterService matters, and the anonymous subclass below overrides
         * it to throw.
         */
        public void beforeCommit(Object target, Method method, Object[] args, Object ctx) {
        }
    }

    @Test
    public void listenerMarkedAsyncHearsTheServiceOnItsOwnThread() throws Exception {
        AsyncListener async = new AsyncListener();
        async.setIsAsync();
        // Added to the shared listener list and removed in finally so later tests do not hear it.
        ServiceEventConfig.getListeners().add(async);
        try {
            ((ExamService) SpringAppCtxUtil.getBean("examService")).saveExam(bean("ad13", "异步", 3));
            // Waits up to ten seconds for afterService and requires a thread other than the
            // caller's.
            assertNotSame(Thread.currentThread(), async.heard.get(10, TimeUnit.SECONDS));
        } finally {
            ServiceEventConfig.getListeners().remove(async);
        }
    }

    /** A service of the test's own, wrapped by the webapp's DbInterceptor as ExamService is. */
    public static class OuterService extends AbsDaoSupport {
        /**
         * Inserts the outer row, lets the intercepted ExamService save the inner row, then throws
         * so the outer transaction rolls back.
         */
        public void saveAroundExamService(ExamTableBean outer, ExamTableBean inner) throws DbException {
            insert(outer);
            ((ExamService) SpringAppCtxUtil.getBean("examService")).saveExam(inner);
            throw new DbException("after both");
        }

        public void saveThenLoseTheLink(ExamTableBean bean) throws DbException {
            insert(bean);
            // connection_id() and kill are MySQL statements. Killing this connection from another
            // one makes the interceptor's commit fail.
            String id = query("select connection_id()", new String[0]).getData()[0][0];
            new DbCommon("AbsDaoSupportTest").execSql("kill " + id);
        }
    }

    private static OuterService intercepted() {
        ProxyFactory factory = new ProxyFactory(new OuterService());
        // A class-based proxy lets the result be cast to OuterService, which implements no
        // interface of its own.
        factory.setProxyTargetClass(true);
        // The interceptor is taken from the Spring context, the same bean that wraps examService.
        factory.addAdvice((DbInterceptor) SpringAppCtxUtil.getBean("dbInterceptor"));
        return (OuterService) factory.getProxy();
    }

    @Test
    public void nestedServiceJoinsTheOuterTransactionAndFailedCommitsFail() throws Exception {
        try {
            intercepted().saveAroundExamService(bean("ad15", "外", 5), bean("ad16", "内", 6));
            fail();
        } catch (DbException expected) {
        }
        // The inner service joined the outer connection instead of committing on its own, so the
        // outer rollback removes both ad15 and ad16.
        assertNull("the outer rollback undoes both rows", dao.query(bean("ad15", null, 0)));
        assertNull(dao.query(bean("ad16", null, 0)));

        try {
            intercepted().saveThenLoseTheLink(bean("ad17", "断开", 7));
            fail("a commit on a lost link fails the call");
        } catch (DbException expected) {
        }
        // Even after the failed commit, the connection slot is cleared and ad17 is not stored.
        assertNull(DbCon.curdbtl.get());
        assertNull(dao.query(bean("ad17", null, 0)));
    }

    @Test
    public void failingBeforeCommitListenerReachesTheCaller() throws Exception {
        // Anonymous listener whose beforeCommit throws, so the commit step fails.
        AsyncListener failing = new AsyncListener() {
            public void beforeCommit(Object target, Method method, Object[] args, Object ctx) {
                throw new IllegalStateException("refused");
            }
        };
        ServiceEventConfig.getListeners().add(failing);
        try {
            ((ExamService) SpringAppCtxUtil.getBean("examService")).saveExam(bean("ad14", "事件", 4));
            fail();
        } catch (Exception e) {
            // The exception thrown by the call has an AppException as its cause.
            assertSame(e.toString(), AppException.class, e.getCause().getClass());
        } finally {
            ServiceEventConfig.getListeners().remove(failing);
        }
    }
}
