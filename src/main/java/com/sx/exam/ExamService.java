/*
 * Sample service whose insert and paged query come from AbsDaoSupport, while connections and
 * transactions come from the interceptor.
 */
package com.sx.exam;

import com.sx.db.AbsDaoSupport;
import com.sx.exception.DbException;

import java.util.List;

/**
 * 示例业务类：由 applicationContext.xml 中的 DbInterceptor 管理连接与事务
 */
public class ExamService extends AbsDaoSupport {

    /**
     * 新增一条记录（方法名匹配 save*，在事务中执行）
     */
    public void saveExam(ExamTableBean bean) throws DbException {
        insert(bean);
    }

    /**
     * 新增后抛出 DbException，事务回滚
     */
    public void saveExamThenFail(ExamTableBean bean) throws DbException {
        insert(bean);
        // Throwing after the insert is what makes the interceptor roll the new row back, so the
        // table stays unchanged.
        throw new DbException("saveExamThenFail");
    }

    /**
     * 按 exam_id 分页查询，页数与总数由 getIntPageCount、getIntRowsCount 取得
     */
    public List listExam(int pagesize, int pagenum) throws DbException {
        // No bind values; each row maps to an ExamTableBean through its three selected columns.
        return querySqlPageForList("select exam_id,exam_name,exam_age from exam_table order by exam_id",
                new String[0], pagesize, pagenum, ExamTableBean.class);
    }
}
