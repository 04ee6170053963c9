/*
 * Plain bean with a user's id, name and nickname plus the userDId and userDName strings, all with
 * getters and setters that store values unchecked.
 */
package com.sx.support.rbac.po;

/**
 * 用户详细信息
 */
public class UserDetailPO {

    private String userId;

    private String userName;

    private String userNickname;

    private String userDId;

    private String userDName;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserNickname() {
        return userNickname;
    }

    public void setUserNickname(String userNickname) {
        this.userNickname = userNickname;
    }

    public String getUserDId() {
        return userDId;
    }

    public void setUserDId(String userDId) {
        this.userDId = userDId;
    }

    public String getUserDName() {
        return userDName;
    }

    public void setUserDName(String userDName) {
        this.userDName = userDName;
    }
}
