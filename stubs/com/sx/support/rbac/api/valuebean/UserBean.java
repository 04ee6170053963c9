/*
 * Stand-in for the RBAC platform SDK's user value bean (filled from JSON by JSONObject.toBean in
 * RbacForOauthOperation.addUser): id, sign-in name, display name, password and department id.
 */
package com.sx.support.rbac.api.valuebean;

public class UserBean {

    private String userId;
    private String userName;
    private String displayName;
    private String password;
    private String deptId;

    public String getUserId() { return userId; }
    public void setUserId(String userId) { this.userId = userId; }
    public String getUserName() { return userName; }
    public void setUserName(String userName) { this.userName = userName; }
    public String getDisplayName() { return displayName; }
    public void setDisplayName(String displayName) { this.displayName = displayName; }
    public String getPassword() { return password; }
    public void setPassword(String password) { this.password = password; }
    public String getDeptId() { return deptId; }
    public void setDeptId(String deptId) { this.deptId = deptId; }
}
