/*
 * Stand-in for the RBAC platform SDK's factory of its administration API.
 */
package com.sx.support.rbac.api;

public class RbacApiFactory {

    public static RbacApi getInstance() {
        return new RbacApi();
    }
}
