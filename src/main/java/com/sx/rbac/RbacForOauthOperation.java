package com.sx.rbac;

import com.sx.common.SxAppContext;
import com.sx.rbac.util.HttpUtil;
import com.sx.rbac.util.Md5PasswordEncoder;
import com.sx.support.rbac.api.AccessTokenScopeValidate;
import com.sx.support.rbac.api.RbacApi;
import com.sx.support.rbac.api.RbacApiFactory;
import com.sx.support.rbac.api.valuebean.DeptBean;
import com.sx.support.rbac.api.valuebean.RoleBean;
import com.sx.support.rbac.api.valuebean.UserBean;

import java.util.HashMap;
import java.util.Map;

import net.sf.json.JSONObject;

public class RbacForOauthOperation {

	/**
	 * 添加部门操作
	 * @param dept 部门bean的json串
	 * @return String 操作结果
	 */
	public static String addDept(String dept) {
		// The API is fetched from the factory on every call, and the result is returned unchanged.
		RbacApi ra = RbacApiFactory.getInstance();
		// The JSON field names must match DeptBean property names for toBean to fill them. Text
		// that is not JSON makes fromObject throw.
		JSONObject json = JSONObject.fromObject(dept);
		DeptBean db = (DeptBean) JSONObject.toBean(json, DeptBean.class);
		return ra.addDept(db);
	}

	/**
	 * 删除部门操作
	 * @param deptid 部门id
	 * @return String 操作结果
	 * */
	public static String delDept(String deptid) {
		RbacApi ra = RbacApiFactory.getInstance();
		return ra.delDept(deptid);
	}

	/**
	 * 添加用户操作
	 * @param user 用户bean的json串
	 * @return String 操作结果
	 */
	public static String addUser(String user) {
		RbacApi ra = RbacApiFactory.getInstance();
		JSONObject json = JSONObject.fromObject(user);
		UserBean u = (UserBean) JSONObject.toBean(json, UserBean.class);
		return ra.addUser(u);
	}

	/**
	 * 删除用户操作
	 * @param userid 用户id
	 * @return String 操作结果
	 * */
	public static String delUser(String userid) {
		RbacApi ra = RbacApiFactory.getInstance();
		return ra.delUser(userid);
	}

	/**
	 * 添加角色操作
	 * @param role 角色bean的json串
	 * @return String 操作结果
	 */
	public static String addRole(String role) {
		RbacApi ra = RbacApiFactory.getInstance();
		JSONObject json = JSONObject.fromObject(role);
		RoleBean rb = (RoleBean) JSONObject.toBean(json, RoleBean.class);
		return ra.addRole(rb);
	}

	/**
	 * 删除角色操作
	 * @param roleid 角色id
	 * @return String 操作结果
	 * */
	public static String delRole(String roleid) {
		RbacApi ra = RbacApiFactory.getInstance();
		return ra.delRole(roleid);
	}

	/**
	 * 给部门添加加、删除角色类型
	 * @param deptid 部门ID
	 * @param adds 添加角色类型数组
	 * @param dels 删除角色类型数组
	 * @return Boolean true：表示成功；false：表示失败
	 */
	public static Boolean addRoleTypeForDept(String deptid, String[] adds,
			String[] dels) {
		RbacApi ra = RbacApiFactory.getInstance();
		return ra.addRoleTypeForDept(deptid, adds, dels);
	}

	/**
	 * 给部门添加加、删除角色
	 * @param deptid 部门ID
	 * @param adds 添加角色数组
	 * @param dels 删除角色数组
	 * @return Boolean true：表示成功；false：表示失败
	 */
	public static Boolean addRoleForDept(String deptid, String[] adds,
			String[] dels) {
		RbacApi ra = RbacApiFactory.getInstance();
		return ra.addRoleForDept(deptid, adds, dels);
	}

	/**
	 * 给用户添加加、删除角色
	 * @param userid 用户ID
	 * @param adds 添加角色数组
	 * @param dels 删除角色数组
	 * @return Boolean true：表示成功；false：表示失败
	 */
	public static Boolean addRoleForUser(String userid, String[] adds,
			String[] dels) {
		RbacApi ra = RbacApiFactory.getInstance();
		return ra.addRoleForUser(userid, adds, dels);
	}

	/**
	 * 获取平台code
	 * @param client_id 应用id
	 * @param scope 可用权限列表
	 * @return String 平台code
	 */
	public static String getCode(String client_id,String scope) {
		Map map = new HashMap();
		map.put("client_id", client_id);
		// Asks for a platform code with "code_plat", not a standard authorization code.
		map.put("response_type", "code_plat");
		map.put("scope", scope);
		String res = HttpUtil.getResult("authorize", map);
		JSONObject json = JSONObject.fromObject(res);
		// getString throws if the response has no "code" key. Nothing here catches it.
		String code = json.getString("code");
		return code;
	}
	
	/**
	 * 获取平台code
	 * @param client_id 应用id
	 * @return String 平台code
	 */
	public static String getCode(String client_id) {
		// Sends scope as a null value in the map.
		return getCode(client_id,null);
	}

	/**
	 * 根据平台票据获取access_token
	 * @param code 平台code
	 * @param client_id 应用id
	 * @param client_secret 应用密钥
	 * @return String 用户access_token
	 */
	public static String getAccessTokenByPlat(String code, String client_id,
			String client_secret) {
		Md5PasswordEncoder me = new Md5PasswordEncoder();
		me.setToLowerCase(true);
		// The secret actually sent is the lowercase MD5 hex of the code followed by the secret.
		// For code "abc" and secret "s1", that is the MD5 of "abcs1". The raw secret is never put
		// in the request.
		client_secret = me.encode(code + client_secret);
		// The platform grant sends no redirect address.
		return getAccessToken(code,client_id,client_secret,null,"authorization_plat");
	}
	
	/**
	 * 根据平台code和应用id、应用密钥、回掉地址获取access_token
	 * @param code 平台code
	 * @param client_id 应用id
	 * @param client_secret 应用密钥
	 * @param redirect_uri 回掉地址
	 * @return String 用户access_token
	 */
	public static String getAccessToken(String code, String client_id,String client_secret,String redirect_uri) {
		// Standard authorization-code grant; the redirect address is passed through as given.
		return getAccessToken(code,client_id,client_secret,redirect_uri,"authorization_code");
	}


	/**
	 * 根据票据类型获取access_token
	 * @param code code或者plat
	 * @param client_id 应用id
	 * @param client_secret 应用密钥
	 * @param redirect_uri 回掉地址
	 * @param grant_type 票据类型
	 * @return String 用户access_token
	 */
	public static String getAccessToken(String code, String client_id,
			String client_secret,String redirect_uri, String grant_type) {
		Map map = new HashMap();
		map.put("client_id", client_id);
		map.put("client_secret", client_secret);
		map.put("redirect_uri",redirect_uri);
		map.put("code", code);
		map.put("grant_type", grant_type);
		// Returns the raw response text, unparsed, unlike getCode. The caller must extract the
		// token.
		String res = HttpUtil.getResult("token", map);
		return res;
	}

	/**
	 * 根据刷新票据及应用信息获取用户access_token
	 * @param refresh_token 刷新票据
	 * @param client_id 应用id
	 * @param client_secret 应用密钥
	 * @return String 用户access_token
	 */
	public static String getAccessTokenByRefreshToken(String refresh_token,String client_id, String client_secret) {
		Map map = new HashMap();
		map.put("client_id", client_id);
		map.put("client_secret", client_secret);
		map.put("refresh_token", refresh_token);
		map.put("grant_type", "refresh_token");
		// Refresh requests use the same "token" endpoint, with grant_type "refresh_token".
		String res = HttpUtil.getResult("token", map);
		return res;
	}

	/**
	 * 设置当前线程中的用户token
	 * @param access_token 用户token
	 * @return boolean true：表示成功；false：表示失败
	 */
	public static boolean setAccessToken(String access_token){
		// The context object must be a Map, or this cast throws ClassCastException. A new map is
		// created when none is set yet.
		Map map = (Map) SxAppContext.getCtxObj();
		if (map == null) {
			map = new HashMap();
		}
		if(map.containsKey("access_token"))
			map.remove("access_token");
		map.put("access_token", access_token);
		// Stores the map back, which is required when it was created above.
		SxAppContext.setCtxObj(map);
		// Always returns true; no failure is reported through this value.
		return true;
	}

	/**
	 * 检测权限
	 * @param access_token 用户token
	 * @param scope 权限编号
	 * @return boolean true：表示成功；false：表示失败
	 */
	public static boolean checkAccessTokenScope(String access_token, String scope) {
		// A new validator is created on every check.
		AccessTokenScopeValidate atv = new AccessTokenScopeValidate();
		return atv.checkAccessTokenWithScope(access_token, scope);
	}
}
