/*
 * Stand-in for the RBAC platform SDK's factory of directory readers. Types "1" (rbac),
 * "3" (rbacforlocal) and "4" (rbacforoauth) all answer from the stand-in directory data.
 */
package com.sx.support.rbac.api;

public class UserInfoFactory {

    public UserInfoDesc getInstance(String type) {
        return "1".equals(type) || "3".equals(type) || "4".equals(type) ? new UserInfoDesc() : null;
    }
}
