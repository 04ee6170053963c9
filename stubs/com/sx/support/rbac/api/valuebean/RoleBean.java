/*
 * Stand-in for the RBAC platform SDK's role value bean (filled from JSON by JSONObject.toBean in
 * RbacForOauthOperation.addRole): role id, name and description.
 */
package com.sx.support.rbac.api.valuebean;

public class RoleBean {

    private String roleId;
    private String roleName;
    private String description;

    public String getRoleId() { return roleId; }
    public void setRoleId(String roleId) { this.roleId = roleId; }
    public String getRoleName() { return roleName; }
    public void setRoleName(String roleName) { this.roleName = roleName; }
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
}
