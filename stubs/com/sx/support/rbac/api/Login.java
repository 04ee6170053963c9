/*
 * Stand-in for the RBAC platform SDK's sign-in check: the user's details when the sign-in name and
 * password match the stand-in directory data, else null.
 */
package com.sx.support.rbac.api;

import com.sx.support.rbac.po.UserDetailPO;

import standin.Directory;

public class Login {

    public UserDetailPO queryUserDetailRemote(String username, String userpwd) throws Exception {
        Directory.User u = Directory.shared().userByName(username);
        if (u == null || !u.password.equals(userpwd))
            return null;
        Directory.Role dept = Directory.shared().roles.get(u.dept);
        UserDetailPO udp = new UserDetailPO();
        udp.setUserId(u.id);
        udp.setUserName(u.displayName);
        udp.setUserDId(UserInfoDesc.deptId(dept.id));
        udp.setUserDName(dept.name);
        return udp;
    }
}
