/*
 * Maps bio rows to and from bioObject through the exec and query helpers of bixOperation, so every
 * statement runs on the bixManager's current connection and leaves its code and message there.
 * Writes stop at the first failing element and return its code, leaving earlier rows written for
 * the caller's commit or rollback. Queries turn result rows into objects via list. The x-prefixed
 * methods delegate unchanged to their plain counterparts.
 */
package com.sx.bix;

/**
 * 图像信息操作，在 bixManager 的连接与事务中执行；x 开头的方法用于调用者自己的连接（bixManager(dbAPI, cao, pmo)）
 */
public class bioOperation extends bixOperation {

    /**
     * Shared select prefix; each query appends its condition, and the column order here fixes the
     * row indexes that list reads.
     */
    private static final String COLS = "select bio_id,bio_lrid,bio_name from bio where ";

    public bioOperation(bixManager bix) {
        super(bix);
    }

    public int insert(bioObject bio) {
        return insert(new bioObject[] {bio});
    }

    public int insert(bioObject[] bio) {
        for (int i = 0; i < bio.length; i++) {
            bioObject.Base b = bio[i].o_base;
            // An insert that affects no row comes back from exec as code 4, so it also stops the
            // loop.
            if (exec("insert into bio (bio_id,bio_lrid,bio_name) values (?,?,?)",
                    new String[] {b.getId(), b.getLrId(), b.getName()}) != 0)
                return getReturnCode();
        }
        return 0;
    }

    public int update(bioObject oldbio, bioObject newbio) {
        return update(new bioObject[] {oldbio}, new bioObject[] {newbio});
    }

    /**
     * 以每条原记录的 id 找到该行并写入新记录的全部值（含 id）；oldbio 为修改前的记录，为 null 时以新记录的 id 查找
     */
    public int update(bioObject[] oldbio, bioObject[] newbio) {
        for (int i = 0; i < newbio.length; i++) {
            bioObject.Base b = newbio[i].o_base;
            // Elements are paired by index, so a non-null oldbio must be at least as long as
            // newbio; with old id "A" and new id "B", the row with bio_id A gets id B.
            String oldId = oldbio == null || oldbio[i] == null ? b.getId() : oldbio[i].o_base.getId();
            if (exec("update bio set bio_id=?,bio_lrid=?,bio_name=? where bio_id=?",
                    new String[] {b.getId(), b.getLrId(), b.getName(), oldId}) != 0)
                return getReturnCode();
        }
        return 0;
    }

    public bioObject queryById(String id) {
        bioObject[] found = list(query(COLS + "bio_id=?", id));
        // Null means the query failed, with the code in getReturnCode, but an empty result also
        // gives null, so null alone does not tell failure from no match.
        return found == null || found.length == 0 ? null : found[0];
    }

    public bioObject[] queryByLrid(String lrid) {
        // Several images can share one login record, hence an array sorted by bio_id.
        return list(query(COLS + "bio_lrid=? order by bio_id", lrid));
    }

    public bioObject[] queryByName(String name) {
        return list(query(COLS + "bio_name=? order by bio_id", name));
    }

    public int xInsert(bioObject bio) {
        return insert(bio);
    }

    public int xInsert(bioObject[] bio) {
        return insert(bio);
    }

    public int xUpdate(bioObject oldbio, bioObject newbio) {
        return update(oldbio, newbio);
    }

    public int xUpdate(bioObject[] oldbio, bioObject[] newbio) {
        return update(oldbio, newbio);
    }

    public bioObject xQueryById(String id) {
        return queryById(id);
    }

    public bioObject[] xQueryByLrid(String lrid) {
        return queryByLrid(lrid);
    }

    public bioObject[] xQueryByName(String name) {
        return queryByName(name);
    }

    /**
     * Null in gives null out, so query failures pass through; each row must carry the three
     * selected columns in order.
     */
    private static bioObject[] list(String[][] rows) {
        if (rows == null)
            return null;
        bioObject[] list = new bioObject[rows.length];
        for (int i = 0; i < rows.length; i++) {
            list[i] = new bioObject();
            list[i].o_base.setId(rows[i][0]);
            list[i].o_base.setLrId(rows[i][1]);
            list[i].o_base.setName(rows[i][2]);
        }
        return list;
    }
}
