/*
 * Stand-in for the RBAC platform SDK's administration API. Each call changes the stand-in
 * directory data for this run and answers "success" or "error: ..." (add and delete), or
 * Boolean.TRUE / Boolean.FALSE (role assignments).
 */
package com.sx.support.rbac.api;

import com.sx.conf.RbacConfig;
import com.sx.support.rbac.api.valuebean.DeptBean;
import com.sx.support.rbac.api.valuebean.RoleBean;
import com.sx.support.rbac.api.valuebean.UserBean;

import java.util.Set;

import standin.Directory;

public class RbacApi {

    private final Directory dir;

    RbacApi() {
        try {
            dir = Directory.shared();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String role(String deptId) {
        return RbacConfig.getDEPTTREESID() + deptId;
    }

    public String addDept(DeptBean db) {
        Directory.Role parent = dir.roles.get(role(db.getParentId()));
        if (parent == null || db.getDeptId() == null || dir.roles.containsKey(role(db.getDeptId())))
            return "error: no parent department or the department exists";
        Directory.Role r = new Directory.Role();
        r.id = role(db.getDeptId());
        r.name = db.getDeptName();
        r.description = db.getDescription() == null ? "" : db.getDescription();
        dir.addRole(r, parent);
        return "success";
    }

    public String delDept(String deptid) {
        Directory.Role r = dir.roles.get(role(deptid));
        if (r == null)
            return "error: no department " + deptid;
        dir.removeRole(r);
        return "success";
    }

    public String addUser(UserBean u) {
        if (u.getUserId() == null || dir.users.containsKey(u.getUserId()) || !dir.roles.containsKey(role(u.getDeptId())))
            return "error: the user exists or has no department";
        Directory.User user = new Directory.User();
        user.id = u.getUserId();
        user.name = u.getUserName();
        user.displayName = u.getDisplayName();
        user.password = u.getPassword();
        user.dept = role(u.getDeptId());
        user.key = "";
        dir.users.put(user.id, user);
        return "success";
    }

    public String delUser(String userid) {
        return dir.users.remove(userid) == null ? "error: no user " + userid : "success";
    }

    public String addRole(RoleBean rb) {
        if (rb.getRoleId() == null || dir.rbacRoles.containsKey(rb.getRoleId()))
            return "error: the role exists";
        dir.rbacRoles.put(rb.getRoleId(), new String[] {rb.getRoleName(), rb.getDescription()});
        return "success";
    }

    public String delRole(String roleid) {
        if (dir.rbacRoles.remove(roleid) == null)
            return "error: no role " + roleid;
        for (Directory.User u : dir.users.values())
            u.roles.remove(roleid);
        for (Set<String> roles : dir.deptRoles.values())
            roles.remove(roleid);
        return "success";
    }

    public Boolean addRoleTypeForDept(String deptid, String[] adds, String[] dels) {
        if (!dir.roles.containsKey(role(deptid)))
            return Boolean.FALSE;
        change(Directory.set(dir.deptRoleTypes, role(deptid)), adds, dels);
        return Boolean.TRUE;
    }

    public Boolean addRoleForDept(String deptid, String[] adds, String[] dels) {
        if (!dir.roles.containsKey(role(deptid)) || !known(adds))
            return Boolean.FALSE;
        change(Directory.set(dir.deptRoles, role(deptid)), adds, dels);
        return Boolean.TRUE;
    }

    public Boolean addRoleForUser(String userid, String[] adds, String[] dels) {
        Directory.User u = dir.users.get(userid);
        if (u == null || !known(adds))
            return Boolean.FALSE;
        change(u.roles, adds, dels);
        return Boolean.TRUE;
    }

    private boolean known(String[] roles) {
        for (int i = 0; roles != null && i < roles.length; i++)
            if (!dir.rbacRoles.containsKey(roles[i]))
                return false;
        return true;
    }

    private static synchronized void change(Set<String> set, String[] adds, String[] dels) {
        for (int i = 0; adds != null && i < adds.length; i++)
            set.add(adds[i]);
        for (int i = 0; dels != null && i < dels.length; i++)
            set.remove(dels[i]);
    }
}
