/*
 * Stand-in for the RBAC platform SDK's directory reader. It answers from the stand-in directory
 * data (standin.Directory) in the same shapes that PfPmiOperation gives from the SOAP stand-in:
 * department ids are role ids without the DEPTTREESID prefix, department lists run from the asked
 * department down with DD_Superdid "0" at the top, user names are display names.
 */
package com.sx.support.rbac.api;

import com.sx.conf.RbacConfig;
import com.sx.support.rbac.po.DeptPO;
import com.sx.support.rbac.po.DeptUserPO;
import com.sx.support.rbac.po.ObjectBTypePO;
import com.sx.support.rbac.po.ObjectPO;
import com.sx.support.rbac.po.UserDetailPO;
import com.sx.support.rbac.po.UserInfoPO;

import java.util.ArrayList;
import java.util.List;

import standin.Directory;

public class UserInfoDesc {

    private final Directory dir;

    UserInfoDesc() {
        try {
            dir = Directory.shared();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String deptId(String roleId) {
        return roleId.substring(RbacConfig.getDEPTTREESID().length());
    }

    private Directory.Role dept(String deptId) {
        return dir.roles.get(RbacConfig.getDEPTTREESID() + deptId);
    }

    public String getUserNameRemote(String userid) {
        Directory.User u = dir.users.get(userid);
        return u == null ? "" : u.displayName;
    }

    public String[] getUserNamesRemote(String[] userid) {
        String[] names = new String[userid.length];
        for (int i = 0; i < names.length; i++)
            names[i] = getUserNameRemote(userid[i]);
        return names;
    }

    public String getDeptNameRemote(String deptid) {
        Directory.Role r = dept(deptid);
        return r == null ? "" : r.name;
    }

    public String[] getDeptNamesRemote(String[] deptid) {
        String[] names = new String[deptid.length];
        for (int i = 0; i < names.length; i++)
            names[i] = getDeptNameRemote(deptid[i]);
        return names;
    }

    public DeptPO[] queryAllDeptRemote() {
        return queryAllDeptRemote("00");
    }

    public DeptPO[] queryAllDeptRemote(String deptid) {
        return queryAllDeptRemote(new String[] {deptid}, null)[0];
    }

    public DeptPO[][] queryAllDeptRemote(String[] deptid, String typeid) {
        return queryAllDeptWithUserRemote(deptid, typeid, false);
    }

    public DeptUserPO[][] queryAllDeptWithUserRemote(String[] deptid, String typeid) {
        return queryAllDeptWithUserRemote(deptid, typeid, true);
    }

    private DeptUserPO[][] queryAllDeptWithUserRemote(String[] deptid, String typeid, boolean users) {
        DeptUserPO[][] all = new DeptUserPO[deptid.length][];
        for (int i = 0; i < deptid.length; i++) {
            List<DeptUserPO> list = new ArrayList<DeptUserPO>();
            if (dept(deptid[i]) != null)
                tree(dept(deptid[i]), "0", users, true, list);
            all[i] = list.toArray(new DeptUserPO[0]);
        }
        return all;
    }

    /** The departments directly under deptid, or null for an unknown department. */
    public DeptPO[] queryAllSonDept(String deptid, String typeid) {
        Directory.Role r = dept(deptid);
        if (r == null)
            return null;
        List<DeptUserPO> list = new ArrayList<DeptUserPO>();
        for (Directory.Role c : r.children)
            tree(c, "0", false, false, list);
        return list.toArray(new DeptPO[0]);
    }

    private void tree(Directory.Role r, String superId, boolean users, boolean deep, List<DeptUserPO> list) {
        DeptUserPO d = new DeptUserPO();
        d.setD_id(deptId(r.id));
        d.setD_name(r.name);
        d.setD_desc(r.description);
        d.setDD_Superdid(superId);
        list.add(d);
        List<UserInfoPO> members = new ArrayList<UserInfoPO>();
        for (Directory.User u : dir.usersOf(r)) {
            UserInfoPO p = new UserInfoPO();
            p.setU_id(u.id);
            p.setU_name(u.displayName);
            members.add(p);
        }
        if (users && !members.isEmpty())
            d.setMyUserInfoPO(members.toArray(new UserInfoPO[0]));
        if (deep)
            for (Directory.Role c : r.children)
                tree(c, d.getD_id(), users, true, list);
    }

    public UserDetailPO[] queryAllUserRemote() {
        List<UserDetailPO> list = new ArrayList<UserDetailPO>();
        for (Directory.User u : dir.users.values())
            list.add(user(u));
        return list.toArray(new UserDetailPO[0]);
    }

    private static UserDetailPO user(Directory.User u) {
        UserDetailPO p = new UserDetailPO();
        p.setUserId(u.id);
        p.setUserNickname(u.displayName);
        return p;
    }

    public Boolean checkUser(String sessionId, String uId, String opId, String obId) {
        return Boolean.valueOf(dir.granted(uId, obId));
    }

    public Boolean[] checkUser1(String sessionId, String uId, String[] opId, String[] obId) {
        Boolean[] checks = new Boolean[obId.length];
        for (int i = 0; i < checks.length; i++)
            checks[i] = checkUser(sessionId, uId, null, obId[i]);
        return checks;
    }

    /** Sessions are not kept by the stand-in. */
    public void logoutSession(String sessionId) {
    }

    public ObjectPO[] queryUserAllObjectRemote(String userid) {
        return objects(userid, dir.resourceTypes);
    }

    public ObjectPO[] queryUserAllObjectRemote(String userid, String restype, String attribute) {
        List<Directory.Resource> type = new ArrayList<Directory.Resource>();
        if (dir.resources.containsKey(restype))
            type.add(dir.resources.get(restype));
        return objects(userid, type);
    }

    /** What the user holds under the types, each with its parent ("0" under a type) and type; null when nothing. */
    private ObjectPO[] objects(String userid, List<Directory.Resource> types) {
        List<ObjectPO> list = new ArrayList<ObjectPO>();
        for (Directory.Resource t : types)
            if (dir.visible(userid, t))
                for (Directory.Resource r : t.children)
                    objects(dir.granted(userid, t.id) ? null : userid, r, "0", t.id, list);
        return list.isEmpty() ? null : list.toArray(new ObjectPO[0]);
    }

    private void objects(String userid, Directory.Resource r, String parent, String type, List<ObjectPO> list) {
        if (userid != null && !dir.visible(userid, r))
            return;
        ObjectPO o = new ObjectPO();
        o.setOB_id(r.id);
        o.setOB_name(r.name);
        o.setOB_desc(r.description);
        o.setOB_obid(parent);
        o.setOB_btid(type);
        list.add(o);
        for (Directory.Resource c : r.children)
            objects(userid != null && dir.granted(userid, r.id) ? null : userid, c, r.id, type, list);
    }

    public boolean setPwd(String userid, String pwd) {
        Directory.User u = dir.users.get(userid);
        if (u == null)
            return false;
        u.password = pwd;
        return true;
    }

    public ObjectBTypePO[] queryUserOwningResTypeRemote(String userid) {
        List<ObjectBTypePO> list = new ArrayList<ObjectBTypePO>();
        for (Directory.Resource t : dir.resourceTypes) {
            ObjectBTypePO p = new ObjectBTypePO();
            p.setOBT_id(t.id);
            p.setOBT_name(t.name);
            p.setOBT_comment1(t.description);
            list.add(p);
        }
        return list.toArray(new ObjectBTypePO[0]);
    }

    /** The departments that hold the RBAC role. */
    public DeptPO[] getDeptWithRole(String roleId) {
        List<DeptUserPO> list = new ArrayList<DeptUserPO>();
        for (Directory.Role r : dir.roles.values())
            if (dir.deptRoles.containsKey(r.id) && dir.deptRoles.get(r.id).contains(roleId))
                tree(r, r.parent == null ? "0" : deptId(r.parent.id), false, false, list);
        return list.toArray(new DeptPO[0]);
    }

    /** The users who hold the RBAC role. */
    public UserDetailPO[] getUserWithRole(String roleId) {
        List<UserDetailPO> list = new ArrayList<UserDetailPO>();
        for (Directory.User u : dir.users.values())
            if (u.roles.contains(roleId))
                list.add(user(u));
        return list.toArray(new UserDetailPO[0]);
    }
}
