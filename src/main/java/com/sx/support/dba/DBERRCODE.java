package com.sx.support.dba;

/**
 * dba 返回码，0 为成功
 */
public interface DBERRCODE {
    /** 成功 */
    int DBERR_SUCCESS = 0;
    /** 执行失败：SQL 错误、驱动或配置错误 */
    int DBERR_FAILURE = 1;
    /** 查询到的值为空 */
    int DBERR_NULLVALUE = 2;
    /** 没有符合条件的记录 */
    int DBERR_NOROW = 4;
}
