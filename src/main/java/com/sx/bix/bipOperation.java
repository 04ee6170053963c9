/*
 * Maps bip rows to bipObject the same way, with row writes and queries running through
 * bixOperation's exec and query on the manager's connection. Photo bytes go separately through
 * bipBlobUpdate and bipBlobSelect, which call the manager's dbAPI blob methods directly and record
 * their code via result. Row writes stop at the first failure and return its code. A photo is
 * therefore stored as a second step after its row exists.
 */
package com.sx.bix;

import java.io.FileInputStream;
import java.io.OutputStream;

/**
 * 照片信息操作，在 bixManager 的连接与事务中执行；x 开头的方法用于调用者自己的连接（bixManager(dbAPI, cao, pmo)）
 */
public class bipOperation extends bixOperation {

    private static final String COLS = "select bip_id,bip_citizenid,bip_name from bip where ";

    public bipOperation(bixManager bix) {
        super(bix);
    }

    public int insert(bipObject[] bip) {
        // Only an array form exists here; xInsert wraps a single object into a one-element array.
        for (int i = 0; i < bip.length; i++) {
            bipObject.Base b = bip[i].o_base;
            if (exec("insert into bip (bip_id,bip_citizenid,bip_name) values (?,?,?)",
                    new String[] {b.getId(), b.getCitizenId(), b.getName()}) != 0)
                return getReturnCode();
        }
        return 0;
    }

    /**
     * 以每条原记录的 id 找到该行并写入新记录的全部值（含 id）；oldbip 为修改前的记录，为 null 时以新记录的 id 查找
     */
    public int update(bipObject[] oldbip, bipObject[] newbip) {
        for (int i = 0; i < newbip.length; i++) {
            bipObject.Base b = newbip[i].o_base;
            // A null oldbip, or a null entry in it, uses the new id for the lookup, so the update
            // keeps the id unchanged.
            String oldId = oldbip == null || oldbip[i] == null ? b.getId() : oldbip[i].o_base.getId();
            if (exec("update bip set bip_id=?,bip_citizenid=?,bip_name=? where bip_id=?",
                    new String[] {b.getId(), b.getCitizenId(), b.getName(), oldId}) != 0)
                return getReturnCode();
        }
        return 0;
    }

    public bipObject queryById(String id) {
        bipObject[] found = list(query(COLS + "bip_id=?", id));
        // Null covers both a failed query and no matching id; check getReturnCode to tell them
        // apart.
        return found == null || found.length == 0 ? null : found[0];
    }

    public bipObject[] queryByCitizenId(String citizenId) {
        // One citizen can have several photos, so the result is an array ordered by bip_id.
        return list(query(COLS + "bip_citizenid=? order by bip_id", citizenId));
    }

    public bipObject[] queryByName(String name) {
        return list(query(COLS + "bip_name=? order by bip_id", name));
    }

    public int bipBlobUpdate(String table, String column, String[][] key, String fileName) {
        // Unlike exec and query, these reach getDbAPI without a null check, so they must come
        // after registration has set the connection.
        return result(bix.getDbAPI().sqlBlobUpdate(table, column, key, fileName), "bipBlobUpdate");
    }

    public int bipBlobUpdate(String table, String column, String[][] key, FileInputStream in) {
        // Same update, but the bytes come from an already open stream instead of a named file.
        return result(bix.getDbAPI().sqlBlobUpdate(table, column, key, in), "bipBlobUpdate");
    }

    public int bipBlobSelect(String table, String column, String[][] key, OutputStream out) {
        // Writes the matched row's blob into out; the code is stored on the manager like any other
        // step.
        return result(bix.getDbAPI().sqlBlobSelect(table, column, key, out), "bipBlobSelect");
    }

    public int xInsert(bipObject bip) {
        return insert(new bipObject[] {bip});
    }

    public int xInsert(bipObject[] bip) {
        return insert(bip);
    }

    public int xUpdate(bipObject oldbip, bipObject newbip) {
        return update(new bipObject[] {oldbip}, new bipObject[] {newbip});
    }

    public int xUpdate(bipObject[] oldbip, bipObject[] newbip) {
        return update(oldbip, newbip);
    }

    public bipObject xQueryById(String id) {
        return queryById(id);
    }

    public bipObject[] xQueryByCitizenId(String citizenId) {
        return queryByCitizenId(citizenId);
    }

    public bipObject[] xQueryByName(String name) {
        return queryByName(name);
    }

    public int xQueryBlob(String table, String column, String[][] key, OutputStream out) {
        // Blob reads have an x form; the blob updates are called directly.
        return bipBlobSelect(table, column, key, out);
    }

    /**
     * Null in gives null out; rows must hold id, citizen id and name in that order.
     */
    private static bipObject[] list(String[][] rows) {
        if (rows == null)
            return null;
        bipObject[] list = new bipObject[rows.length];
        for (int i = 0; i < rows.length; i++) {
            list[i] = new bipObject();
            list[i].o_base.setId(rows[i][0]);
            list[i].o_base.setCitizenId(rows[i][1]);
            list[i].o_base.setName(rows[i][2]);
        }
        return list;
    }
}
