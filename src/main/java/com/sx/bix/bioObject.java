/*
 * Mutable holder of one bio row; the three column values live in the nested Base, reached through
 * o_base.
 */
package com.sx.bix;

/**
 * 图像信息记录，对应表 bio（bio_id, bio_lrid 登录记录ID, bio_name）
 */
public class bioObject {

    /**
     * Final, so the Base instance never changes while its fields stay settable by callers and by
     * bioOperation.list.
     */
    public final Base o_base = new Base();

    public static class Base {
        private String id;
        private String lrId;
        private String name;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getLrId() {
            return lrId;
        }

        public void setLrId(String lrId) {
            this.lrId = lrId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
