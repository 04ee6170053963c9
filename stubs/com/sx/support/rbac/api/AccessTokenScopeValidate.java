/*
 * Stand-in for the RBAC platform SDK's access-token check. It asks the OAuth stand-in
 * (standin.OAuthServer, reached through rbac-config's rbacurl) whether it issued the token with
 * the scope.
 */
package com.sx.support.rbac.api;

import com.sx.rbac.util.HttpUtil;

import java.util.HashMap;
import java.util.Map;

import net.sf.json.JSONObject;

public class AccessTokenScopeValidate {

    public boolean checkAccessTokenWithScope(String access_token, String scope) {
        Map map = new HashMap();
        map.put("access_token", access_token);
        map.put("scope", scope);
        try {
            return JSONObject.fromObject(HttpUtil.getResult("check_token", map)).optBoolean("valid");
        } catch (Exception e) {
            return false;
        }
    }
}
