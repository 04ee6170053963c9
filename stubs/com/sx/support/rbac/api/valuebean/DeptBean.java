/*
 * Stand-in for the RBAC platform SDK's department value bean (filled from JSON by
 * JSONObject.toBean in RbacForOauthOperation.addDept): department id, name, description and the
 * id of the department above it.
 */
package com.sx.support.rbac.api.valuebean;

public class DeptBean {

    private String deptId;
    private String deptName;
    private String description;
    private String parentId;

    public String getDeptId() { return deptId; }
    public void setDeptId(String deptId) { this.deptId = deptId; }
    public String getDeptName() { return deptName; }
    public void setDeptName(String deptName) { this.deptName = deptName; }
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
    public String getParentId() { return parentId; }
    public void setParentId(String parentId) { this.parentId = parentId; }
}
