/*
 * Mutable holder of one bip row's id, citizen id and name, kept in the nested Base reachable
 * through o_base; the photo column is not part of it and goes through bipOperation's blob methods.
 */
package com.sx.bix;

/**
 * 照片信息记录，对应表 bip（bip_id, bip_citizenid, bip_name，照片存于 BLOB 列 bip_photo）
 */
public class bipObject {

    public final Base o_base = new Base();

    public static class Base {
        private String id;
        private String citizenId;
        private String name;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCitizenId() {
            return citizenId;
        }

        public void setCitizenId(String citizenId) {
            this.citizenId = citizenId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
