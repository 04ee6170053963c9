/*
 * Routes bio-object inserts, updates and queries to bioOperation. Every call builds a new
 * bixManager from the database API of the source named by baseDBS, together with the cao and pmo
 * fields. The overloads that take cao and pmo store them in those fields before delegating, so the
 * values stay on the instance and apply to later calls that omit them. Writes treat any non-zero
 * return code as failure. Every exception from the work is printed, logged and rethrown as
 * DbException.
 */
package com.sx.bix.dao;

import com.sx.bix.bioObject;
import com.sx.bix.bioOperation;
import com.sx.bix.bixManager;
import com.sx.db.BaseDaoSupport;
import com.sx.exception.DbException;

/**
 * 生物体DAO对象
 * bio接入dao，负责bio相关的数据插入、更新与查询
 */

public class BioDao extends BaseDaoSupport
{

    /**
     * Data source name passed to the inherited getDb on each call; it is "BINFO" unless setBaseDBS
     * changes it.
     */
    private String baseDBS = "BINFO";

    /**
     * Handed to every bixManager this instance builds. It is null until a setter or an overload
     * that takes cao sets it, and it is shared by all later calls on the instance.
     */
    private Object cao;

    /**
     * Handed to every bixManager alongside cao, with the same lifetime: set by setPmo or by any
     * overload that takes pmo, and kept afterwards.
     */
    private Object pmo;

    /**
     * Changes which data source later calls open; it takes effect on the next call, since each
     * call builds its own bixManager.
     */
    public void setBaseDBS(String baseDBS)
    {
        this.baseDBS = baseDBS;
    }

    public void setCao(Object cao)
    {
        this.cao = cao;
    }

    public void setPmo(Object pmo)
    {
        this.pmo = pmo;
    }

    /**
     * Empty entry point; running the class does nothing.
     */
    public static void main(String[] args)
    {

    }

    /**
     * 功能描述: 添加生物体对象,设置操作主体信息<br>
     * 
     * @param bioo
     *            需要插入的生物体对象
     * @param cao
     *            操作主体对象
     * @param pmo
     *            过程记录对象
     * @throws DbException
     *             执行出错时抛出异常
     */
    public void insert(bioObject bioo, Object cao, Object pmo)
            throws DbException
    {
        // Assigned before delegating because the single-argument insert reads cao and pmo from the
        // fields, not from parameters.
        this.cao = cao;
        this.pmo = pmo;
        this.insert(bioo);
    }

    /**
     * 功能描述:插入生物体对象到bio数据库<br>
     * 
     * @param bioo
     *            生物体对象
     * @throws DbException
     *             执行出错时抛出异常
     */
    public void insert(bioObject bioo) throws DbException
    {
        // A null bioo skips logging but is still passed to xInsert. This runs outside the try, so
        // a bioObject whose o_base is null throws NullPointerException here instead of
        // DbException.
        if (bioo != null)
        {
            logger.debug("bio insert bio_id={},bio_lrid={}", bioo.o_base
                    .getId(), bioo.o_base.getLrId());
        }
        try
        {
            // A fresh bixManager on each call picks up the current baseDBS, cao and pmo values.
            bixManager bix = new bixManager(this.getDb(this.baseDBS)
                    .getDbAPI(), cao, pmo);
            bioOperation bp = new bioOperation(bix);

            int ret = bp.xInsert(bioo);
            logger.debug("bio insert ret={}", ret + "");
            // Any non-zero code from xInsert counts as failure, and zero as success.
            if (ret != 0)
            {
                logger.error("bio insert error: ret={}", ret + "");
                if (bioo != null)
                {
                    logger.error("bio insert error: bio_id={},bio_lrid={}",
                            bioo.o_base.getId(), bioo.o_base.getLrId());
                }

                // Thrown inside the try, so the catch below prints it and rethrows a new
                // DbException with the same message that wraps this one.
                throw new DbException("bio insert error: " + ret);
            }

        } catch (Exception e)
        {
            // Every failure, including errors raised in bixManager or bioOperation, leaves as
            // DbException carrying the original message and cause.
            e.printStackTrace();
            logger.error("bio insert Exception: {}", e.getMessage());
            throw new DbException(e.getMessage(), e);
        }
    }

    /**
     * 功能描述: 执行批量插入操作,设置操作主体信息<br>
     * 
     * @param bioo
     *            需要插入的生物体信息
     * @param cao
     *            操作主体对象
     * @param pmo
     *            过程记录对象
     * @throws DbException
     *             执行出错时抛出异常
     */
    public void insert(bioObject[] bioo, Object cao, Object pmo)
            throws DbException
    {
        // Same field assignment as the single-object overload, so cao and pmo also persist for
        // later calls.
        this.cao = cao;
        this.pmo = pmo;
        this.insert(bioo);
    }

    /**
     * 功能描述: 批量插入生物体对象到bio数据库<br>
     * 
     * @param bioo
     *            需要插入的生物体信息
     * @throws DbException
     *             执行出错时抛出异常
     */
    public void insert(bioObject[] bioo) throws DbException
    {
        // Each element is logged before the try, so a null element or a null o_base throws
        // NullPointerException rather than DbException.
        if (bioo != null)
        {
            for (int i = 0; i < bioo.length; i++)
            { // 打印日志
                logger.debug("bio insert bio_id={},bio_lrid={}",
                        bioo[i].o_base.getId(), bioo[i].o_base.getLrId());
            }
        }

        try
        {
            // Built once for the whole batch, so every element goes through the same bixManager.
            bixManager bix = new bixManager(this.getDb(this.baseDBS)
                    .getDbAPI(), cao, pmo);
            bioOperation bp = new bioOperation(bix);
            // The whole array goes to xInsert in one call and yields one return code. No result is
            // available for each element, so on failure the ids of every element are logged.
            int ret = bp.xInsert(bioo);
            logger.debug("bio insert ret={}", ret + "");
            if (ret != 0)
            {
                logger.error("bio insert error: ret={}", ret + "");
                if (bioo != null)
                {
                    for (int i = 0; i < bioo.length; i++)
                    {
                        logger
                                .error("bio insert error: bio_id={},bio_lrid={}",
                                        bioo[i].o_base.getId(),
                                        bioo[i].o_base.getLrId());
                    }
                }

                throw new DbException("bio insert error: " + ret);
            }

        } catch (Exception e)
        {
            e.printStackTrace();
            logger.error("bio insert Exception: {}", e.getMessage());
            throw new DbException(e.getMessage(), e);
        }
    }

    /**
     * 功能描述: 更新生物体对象,设置操作主体信息 <br>
     * 
     * @param oldbioo
     *            旧的生物体对象
     * @param newbioo
     *            新的生物体对象
     * @param cao
     *            操作主体对象
     * @param pmo
     *            过程对象
     * @throws DbException
     *             执行出错时抛出异常
     */
    public void update(bioObject oldbioo, bioObject newbioo, Object cao,
            Object pmo) throws DbException
    {
        // Stored for the two-argument update, which passes them to the bixManager it builds.
        this.cao = cao;
        this.pmo = pmo;
        this.update(oldbioo, newbioo);
    }

    /**
     * 功能描述: 更新生物体对象<br>
     * 
     * @param oldbioo
     *            旧的生物体对象
     * @param newbioo
     *            新的生物体对象
     * @throws DbException
     *             执行出错时抛出异常
     */
    public void update(bioObject oldbioo, bioObject newbioo) throws DbException
    {
        // The old and new objects are logged independently. Either may be null, and both are
        // passed to xUpdate as given.
        if (oldbioo != null)
        {
            logger.debug("bio update old bio_id={},bio_lrid={}",
                    oldbioo.o_base.getId(), oldbioo.o_base.getLrId());
        }
        if (newbioo != null)
        {
            logger.debug("bio update new bio_id={},bio_lrid={}",
                    newbioo.o_base.getId(), newbioo.o_base.getLrId());
        }

        try
        {
            bixManager bix = new bixManager(this.getDb(this.baseDBS)
                    .getDbAPI(), cao, pmo);
            bioOperation bp = new bioOperation(bix);
            // A non-zero code is handled as in insert: the ids of both objects are logged, then a
            // DbException is thrown and rewrapped by the catch.
            int ret = bp.xUpdate(oldbioo, newbioo);
            logger.debug("bio update ret={}", ret + "");
            if (ret != 0)
            {
                logger.error("bio update error: ret={}", ret + "");

                if (oldbioo != null)
                {
                    logger.error("bio update old error: bio_id={},bio_lrid={}",
                            oldbioo.o_base.getId(), oldbioo.o_base.getLrId());
                }
                if (newbioo != null)
                {
                    logger.error("bio update new error: bio_id={},bio_lrid={}",
                            newbioo.o_base.getId(), newbioo.o_base.getLrId());
                }

                throw new DbException("bio update error: " + ret);
            }

        } catch (Exception e)
        {
            e.printStackTrace();
            logger.error("bio update Exception: {}", e.getMessage());
            throw new DbException(e.getMessage(), e);
        }

    }

    /**
     * 功能描述: 更新生物体
     * 
     * @param oldbioo
     *            旧的生物体对象
     * @param newbioo
     *            新的生物体对象
     * @param cao
     *            操作主体
     * @param pmo
     *            过程记录信息
     * @throws DbException
     *             执行出错时抛出异常
     */
    public void update(bioObject[] oldbioo, bioObject[] newbioo, Object cao,
            Object pmo) throws DbException
    {

        // Same as the single-object overload: the fields are set, then the array update runs with
        // them.
        this.cao = cao;
        this.pmo = pmo;
        this.update(oldbioo, newbioo);
    }

    /**
     * 功能描述: 更新生物体 <br>
     * 
     * @param oldbioo
     *            旧的生物体对象
     * @param newbioo
     *            新的生物体对象
     * @throws DbException
     *             执行出错时抛出异常
     */
    public void update(bioObject[] oldbioo, bioObject[] newbioo)
            throws DbException
    {
        // The arrays are logged element by element before the try, so a null element throws
        // NullPointerException outside the DbException wrapping.
        if (oldbioo != null)
        {
            for (int i = 0; i < oldbioo.length; i++)
            {
                logger.debug("bio update old bio_id={},bio_lrid={}",
                        oldbioo[i].o_base.getId(), oldbioo[i].o_base.getLrId());
            }

        }
        if (newbioo != null)
        {
            for (int i = 0; i < newbioo.length; i++)
            {
                logger.debug("bio update new bio_id={},bio_lrid={}",
                        newbioo[i].o_base.getId(), newbioo[i].o_base.getLrId());
            }
        }

        try
        {
            bixManager bix = new bixManager(this.getDb(this.baseDBS)
                    .getDbAPI(), cao, pmo);
            bioOperation bp = new bioOperation(bix);
            // Both arrays go to xUpdate in one call; their lengths are not checked against each
            // other here.
            int ret = bp.xUpdate(oldbioo, newbioo);
            logger.debug("bio update ret={}", ret + "");
            if (ret != 0)
            {
                logger.error("bio update error: ret={}", ret + "");

                if (oldbioo != null)
                {
                    for (int i = 0; i < oldbioo.length; i++)
                    {
                        logger
                                .error(
                                        "bio update old error: bio_id={},bio_lrid={}",
                                        oldbioo[i].o_base.getId(),
                                        oldbioo[i].o_base.getLrId());
                    }
                }
                if (newbioo != null)
                {
                    for (int i = 0; i < newbioo.length; i++)
                    {
                        logger
                                .error(
                                        "bio update new error: bio_id={},bio_lrid={}",
                                        newbioo[i].o_base.getId(),
                                        newbioo[i].o_base.getLrId());
                    }
                }

                // Raised inside the try, so the caller receives it rewrapped in a second
                // DbException.
                throw new DbException("bio update error: " + ret);
            }

        } catch (Exception e)
        {
            e.printStackTrace();
            logger.error("bio update Exception: {}", e.getMessage());
            throw new DbException(e.getMessage(), e);
        }

    }

    /**
     * 功能描述: 根据id查询生物体对象
     * 
     * @param bio_id
     *            生物体id
     * @param cao
     *            操作主体
     * @param pmo
     *            过程记录
     * @return 生物体对象
     * @throws DbException
     *             执行出错时抛出异常
     */
    public bioObject queryById(String bio_id, Object cao, Object pmo)
            throws DbException
    {
        // Stored on the instance, so they also apply to any later call that omits them.
        this.cao = cao;
        this.pmo = pmo;

        return this.queryById(bio_id);

    }

    /**
     * 功能描述: 查询指定id的生物体对象 <br>
     * 
     * @param bio_id
     *            生物体id
     * @return 生物体对象
     * @throws DbException
     *             执行出错时抛出异常
     */
    public bioObject queryById(String bio_id) throws DbException
    {
        logger.debug("bio queryById  bio_id={}", bio_id);

        try
        {
            bixManager bix = new bixManager(this.getDb(this.baseDBS)
                    .getDbAPI(), cao, pmo);
            bioOperation bp = new bioOperation(bix);
            // Queries check no return code: whatever xQueryById returns is passed back unchanged.
            bioObject bioo = bp.xQueryById(bio_id);

            logger.debug("bio queryById ret={}", bioo);

            return bioo;
        } catch (Exception e)
        {
            e.printStackTrace();
            logger.error("bio queryById Exception: {}", e.getMessage());
            // Only exceptions are turned into DbException; an empty or missing result is not
            // treated as an error here.
            throw new DbException(e.getMessage(), e);
        }

    }

    /**
     * 功能描述:查询指定lrid号对应的生物体对象
     * 
     * @param bio_lrid
     *            生物体对应的lrid号
     * @param cao
     *            操作主体
     * @param pmo
     *            过程记录
     * @return 对应lrid的生物体对象
     * @throws DbException
     *             执行出错时抛出异常
     */
    public bioObject[] queryByLrid(String bio_lrid, Object cao, Object pmo)
            throws DbException
    {
        // Set before delegating, so the bixManager for the lookup uses this caller's cao and pmo.
        this.cao = cao;
        this.pmo = pmo;

        return this.queryByLrid(bio_lrid);
    }

    /**
     * 功能描述: 查询指定lrid号对应的生物体对象 <br>
     * 
     * @param bio_lrid
     *            生物体对应的lrid号
     * @return 对应lrid的生物体对象
     * @throws DbException
     *             执行出错时抛出异常
     */
    public bioObject[] queryByLrid(String bio_lrid) throws DbException
    {
        logger.debug("bio queryByLrid  bio_lrid={}", bio_lrid);

        try
        {
            bixManager bix = new bixManager(this.getDb(this.baseDBS)
                    .getDbAPI(), cao, pmo);
            bioOperation bp = new bioOperation(bix);
            // The array from xQueryByLrid is returned as is, with no copy or filtering.
            bioObject bioo[] = bp.xQueryByLrid(bio_lrid);
            logger.debug("bio queryByLrid ret={}", bioo);

            return bioo;
        } catch (Exception e)
        {
            e.printStackTrace();
            logger.error("bio queryByLrid Exception: {}", e.getMessage());
            throw new DbException(e.getMessage(), e);
        }

    }

    /**
     * 功能描述: 查询指定生物体名称的对象信息
     * 
     * @param bio_name
     *            生物体名
     * @param cao
     *            操作主体信息
     * @param pmo
     *            记录过程对象
     * @return 生物体对象
     * @throws DbException
     *             执行出错时抛出异常
     */
    public bioObject[] queryByName(String bio_name, Object cao, Object pmo)
            throws DbException
    {

        // Stored on the instance before the name lookup, like in the other overloads.
        this.cao = cao;
        this.pmo = pmo;

        return this.queryByName(bio_name);
    }

    /**
     * 功能描述: 查询指定生物体名称的对象信息 <br>
     * 
     * @param bio_name
     *            生物体名
     * @return 生物体对象
     * @throws DbException
     *             执行出错时抛出异常
     */
    public bioObject[] queryByName(String bio_name) throws DbException
    {
        logger.debug("bio queryByName  bio_name={}", bio_name);
        try
        {
            bixManager bix = new bixManager(this.getDb(this.baseDBS)
                    .getDbAPI(), cao, pmo);
            bioOperation bp = new bioOperation(bix);
            // The array from xQueryByName is returned unchanged, and exceptions become DbException
            // as in the other queries.
            bioObject bioo[] = bp.xQueryByName(bio_name);
            logger.debug("bio queryByName ret={}", bioo);
            return bioo;
        } catch (Exception e)
        {
            e.printStackTrace();
            logger.error("bio queryByName Exception: {}", e.getMessage());
            throw new DbException(e.getMessage(), e);
        }
    }
}
