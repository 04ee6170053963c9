/*
 * Stand-in for the RBAC platform SDK's factory of sign-in checkers, for types "1", "3" and "4".
 */
package com.sx.support.rbac.api;

public class LoginFactory {

    public Login getInstance(String type) {
        return "1".equals(type) || "3".equals(type) || "4".equals(type) ? new Login() : null;
    }
}
