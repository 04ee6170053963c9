/*
 * Static facade over the RBAC back ends. Department, user and role maintenance, along with the
 * OAuth code and token calls, always pass straight to RbacForOauthOperation. Every query, login,
 * permission check, password and logout method reads RbacConfig.getRBACTYPE() on each call. If the
 * setting equals rbactypestr, the call goes to PfPmiOperation. Otherwise getRbacType turns the
 * setting into a code, and a new UserInfoFactory (or LoginFactory for login) builds the
 * implementation that answers. Nothing is cached here: the setting and the implementation are
 * fetched anew for every call.
 */
package com.sx.rbac;

import com.sx.conf.RbacConfig;
import com.sx.support.rbac.api.Login;
import com.sx.support.rbac.api.LoginFactory;
import com.sx.support.rbac.api.UserInfoDesc;
import com.sx.support.rbac.api.UserInfoFactory;
import com.sx.support.rbac.po.DeptPO;
import com.sx.support.rbac.po.DeptUserPO;
import com.sx.support.rbac.po.ObjectBTypePO;
import com.sx.support.rbac.po.ObjectPO;
import com.sx.support.rbac.po.UserDetailPO;
import com.sx.utility.StringTools;

public class RbacOperation {
	/**
	 * Setting value that routes a call to PfPmiOperation. The literal is the receiver of equals,
	 * so a null RBAC type from RbacConfig fails the match and takes the factory branch instead of
	 * throwing.
	 */
	private static String rbactypestr="pfpmi";
	
	/**
	 * Every member is static, and this private constructor keeps the class from being
	 * instantiated.
	 */
	private RbacOperation() {

	}
	
	/**
	 * RBAC配置中有独立的数据库，通过该方法加入组织信息以体现完整的组织架构
	 * 
	 */
	public static String addDept(String dept){
		// The add and delete methods for departments, users and roles forward the caller's string
		// and return the delegate's string unchanged, whatever the configured RBAC type.
		return RbacForOauthOperation.addDept(dept);
	}
	/**
	 * RBAC配置中有独立的数据库，通过该方法删除组织信息以修改完整的组织架构
	 * 
	 */
	public static String delDept(String deptid){
		return RbacForOauthOperation.delDept(deptid);
	}
	/**
	 * RBAC配置中有独立的数据库，通过该方法加入用户信息以体现完整的用户架构
	 * 
	 */
	public static String addUser(String user){
		return RbacForOauthOperation.addUser(user);
	}
	/**
	 * RBAC配置中有独立的数据库，通过该方法删除用户信息以修改完整的用户架构
	 * 
	 */
	public static String delUser(String userid){
		return RbacForOauthOperation.delUser(userid);
	}
	/**
	 * RBAC配置中有独立的数据库，通过该方法加入角色信息以体现完整的角色架构
	 * 
	 */
	public static String addRole(String role){
		return RbacForOauthOperation.addRole(role);
	}
	/**
	 * RBAC配置中有独立的数据库，通过该方法删除角色信息以修改完整的角色架构
	 * 
	 */
	public static String delRole(String roleid){
		return RbacForOauthOperation.delRole(roleid);
	}
	/**
	 * 
	 * RBAC配置中有独立的数据库，通过该方法为组织加入角色类型信息
	 * 
	 * @param deptid 
	 * 			   组织ID
	 * 
	 * @param adds 
	 * 			   需要为组织添加的角色类型ID
	 * 
	 * @param dels 
	 * 			   需要从组织撤回的角色类型ID
	 * 
	 */
	public static Boolean addRoleTypeForDept(String deptid,String[] adds,String[] dels){
		// The adds and dels arrays are handed over together, so a single call can both grant and
		// withdraw role types. The boxed Boolean from the delegate is returned as it is, without
		// unboxing.
		return RbacForOauthOperation.addRoleTypeForDept(deptid, adds, dels);
	}
	/**
	 * 
	 * RBAC配置中有独立的数据库，通过该方法为组织加入角色信息
	 * 
	 * @param deptid 
	 * 			   组织ID
	 * 
	 * @param adds 
	 * 			   需要为组织添加的角色ID
	 * 
	 * @param dels 
	 * 			   需要从组织撤回的角色ID
	 * 
	 */
	public static Boolean addRoleForDept(String deptid,String[] adds,String[] dels){
		return RbacForOauthOperation.addRoleForDept(deptid, adds, dels);
	}
	/**
	 * 
	 * RBAC配置中有独立的数据库，通过该方法为用户加入角色信息
	 * 
	 * @param userid 
	 * 			   用户ID
	 * 
	 * @param adds 
	 * 			   需要为用户添加的角色ID
	 * 
	 * @param dels 
	 * 			   需要从用户撤回的角色ID
	 * 
	 */
	public static Boolean addRoleForUser(String userid,String[] adds,String[] dels){
		return RbacForOauthOperation.addRoleForUser(userid, adds, dels);
	}
	
	/**
	 * 获取第三方平台临时授权码
	 * @param client_id 用户plat_id、平台重定向URL
	 * @param scope
	 * @return 临时授权码
	 * 注1：用户plat_id、平台重定向URL 必须在平台注册时针对客户端申明
	 * 注2：scope可用于传递对用户授权的权限，可根据实际需求传递，比如
	 *      传递以下权限形式：urn:taobao:api:user/id,urn:taobao:api:user/area,urn:taobao:api:user/mobilephone
	 */
	public static String getCode(String client_id,String scope){
		return RbacForOauthOperation.getCode(client_id, scope);
	}
	public static String getCode(String client_id){
		// Same as the two-argument form with scope set to null, which leaves any scope handling to
		// the delegate.
		return getCode(client_id, null);
	}
	/**
	 * 获取平台登录授权码并返回userid
	 * @param code 授权码
	 * @param client_id 用户plat_id
	 * @param client_secret 用户密钥
	 * @return USERID
	 */
	public static String getAccessTokenByPlat(String code,String client_id,String client_secret){
		return RbacForOauthOperation.getAccessTokenByPlat(code, client_id, client_secret);
	}
	/**
	 * 获取用户授权token及失效时间结构为：accesstoken,expire
	 * @param code 授权码
	 * @param client_id 用户plat_id
	 * @param client_secret 用户密钥
	 * @param redirect_uri 平台重定向URL
	 * @return 平台accesstoken及平台失效时间
	 */
	public static String getAccessToken(String code,String client_id,String client_secret,String redirect_uri){
		// Fixes grant_type to "authorization_code", so this overload exchanges a code; refresh
		// flows need the five-argument form or getAccessTokenByRefreshToken.
		return getAccessToken(code, client_id, client_secret, redirect_uri,"authorization_code");
	}
	/**
	 * 获取用户授权token及失效时间结构为：accesstoken,expire
	 * @param code 授权码
	 * @param client_id 用户plat_id
	 * @param client_secret 用户密钥
	 * @param redirect_uri 平台重定向URL
	 * @param grant_type code、refresh_token,分别是获取，刷新token
	 * @return 平台accesstoken及平台失效时间,refreshToken
	 */
	public static String getAccessToken(String code,String client_id,String client_secret,String redirect_uri,String grant_type){
		// grant_type is forwarded unchanged; nothing here checks that it is one of the values the
		// javadoc names.
		return RbacForOauthOperation.getAccessToken(code, client_id, client_secret, redirect_uri,grant_type);
	}
	/**
	 * 获取用户授权token及失效时间结构为：accesstoken,expire,refreshToken
	 * @param refresh_token 刷新token
	 * @param client_id 用户plat_id
	 * @param client_secret 用户密钥
	 * @return 平台accesstoken及平台失效时间,refreshToken
	 */
	public static String getAccessTokenByRefreshToken(String refresh_token,String client_id,String client_secret){
		return RbacForOauthOperation.getAccessTokenByRefreshToken(refresh_token, client_id, client_secret);
	}
	/**
	 * 设置用户token
	 * @param access_token
	 * @return 是否设置成功，设置成功表示token无效
	 */
	public static boolean setAccessToken(String access_token){
		return RbacForOauthOperation.setAccessToken(access_token);
	}
	/**
	 * 检查是否真正对该项权限进行授权
	 * @param access_token
	 * @param scope
	 * 
	 */
	public static boolean checkAccessTokenScope(String access_token,String scope){
		return RbacForOauthOperation.checkAccessTokenScope(access_token, scope);
	}
	
	/**
	 * 将配置的RBAC类型映射为工厂使用的实现编号
	 */
	private static String getRbacType() {
		// Maps the configured type string to the factory code and is only reached from branches
		// where the type is not rbactypestr. For example, "rbacforoauth" gives "4" and
		// "rbacforlocal" gives "3". Any other value, null included, gives "1", because the
		// literals are the receivers of equals.
		String rbactype = RbacConfig.getRBACTYPE();

		if ("rbacforoauth".equals(rbactype)) {
			return "4";
		} else if ("rbacforlocal".equals(rbactype)) {
			return "3";
		} else {
			return "1";
		}
	}
	/**
	 * 通过该方法获取userid对应的用户名称
	 * 
	 * @param userid 请求用户ID
	 * @return 获取userid对应的用户名称
	 */
	public static String getUserName(String userid) {
		// Pattern shared by every dispatching method below: compare the setting with rbactypestr,
		// otherwise create a fresh UserInfoFactory and ask it for the implementation matching
		// getRbacType(). Both the factory and the implementation are dropped after the one call.
		if (rbactypestr.equals(RbacConfig.getRBACTYPE())) {
			return PfPmiOperation.getUserName(userid);
		}else{
			UserInfoFactory uif = new UserInfoFactory();
			UserInfoDesc uid = uif.getInstance(getRbacType());
			// The single-name result is passed through StringTools.toTrim, while the array
			// overload below returns the remote array untouched.
			return StringTools
					.toTrim(uid.getUserNameRemote(userid));
		}
	}

	/**
	 * 通该方法获取userids对应的用户名称
	 * 
	 * @param userid 请求用户ID
	 * @return 获取userids对应的用户名称
	 */
	public static String[] getUserName(String[] userid) {
		if (rbactypestr.equals(RbacConfig.getRBACTYPE())) {
			return PfPmiOperation.getUserName(userid);
		}else{
			UserInfoFactory uif = new UserInfoFactory();
			UserInfoDesc uid = uif.getInstance(getRbacType());
			return uid.getUserNamesRemote(userid);
		}
	}

	/**
	 * 通过该方法获取deptid对应的组织名称
	 * @param deptid
	 */
	public static String getDeptName(String deptid) {
		if (rbactypestr.equals(RbacConfig.getRBACTYPE())) {
			return PfPmiOperation.getDeptName(deptid);
		}else{
			UserInfoFactory uif = new UserInfoFactory();
			UserInfoDesc uid = uif.getInstance(getRbacType());
			return StringTools.toTrim(uid
					.getDeptNameRemote(deptid));
		}
	}

	/**
	 * 通过该方法获取deptids对应的组织名称
	 * @param deptid
	 */
	public static String[] getDeptName(String[] deptid) {
		if (rbactypestr.equals(RbacConfig.getRBACTYPE())) {
			return PfPmiOperation.getDeptName(deptid);
		}else{
			UserInfoFactory uif = new UserInfoFactory();
			UserInfoDesc uid = uif.getInstance(getRbacType());
			return uid.getDeptNamesRemote(deptid);
		}
	}

	/**
	 * 通过该方法获取所有组织列表
	 * 
	 */
	public static DeptPO[] getAllDept() {
		if (rbactypestr.equals(RbacConfig.getRBACTYPE())) {
			return PfPmiOperation.getAllDept();
		}else{
			UserInfoFactory uif = new UserInfoFactory();
			UserInfoDesc uid = uif.getInstance(getRbacType());
			return uid.queryAllDeptRemote();	
		}
	}

	/**
	 * 通过该方法获取所有组织列表
	 * 
	 * @param deptid
	 *            组织ID
	 */
	public static DeptPO[] getAllDept(String deptid) {
		if (rbactypestr.equals(RbacConfig.getRBACTYPE())) {
			return PfPmiOperation.getAllDept(deptid);
		}else{
			UserInfoFactory uif = new UserInfoFactory();
			UserInfoDesc uid = uif.getInstance(getRbacType());
			return uid.queryAllDeptRemote(deptid);
		}
	}

	/**
	 * 通过该方法获取组织列表及组织下的用户列表
	 * 
	 * @param typeid
	 *            类型，可以为0(组织),1(用户)
	 */
	public static DeptPO[] getChilddept(String deptid, String typeid) {
		if (rbactypestr.equals(RbacConfig.getRBACTYPE())) {
			// typeid is forwarded without validation to either back end; the accepted values are
			// only those the javadoc lists.
			return PfPmiOperation.getChilddept(deptid, typeid);
		}else{
			UserInfoFactory uif = new UserInfoFactory();
			UserInfoDesc uid = uif.getInstance(getRbacType());			
			// A single parent ID goes to queryAllSonDept here. The array overloads use
			// queryAllDeptRemote and queryAllDeptWithUserRemote instead and return the
			// two-dimensional arrays as the implementation builds them.
			return uid.queryAllSonDept(deptid, typeid);
		}
	}

	/**
	 * 通过该方法获取组织列表及组织下的用户列表
	 * 
	 * @param typeid
	 *            类型，可以为0组织,1用户,2子系统
	 */
	public static DeptPO[][] getAllChilddept(String[] deptid, String typeid) {
		if (rbactypestr.equals(RbacConfig.getRBACTYPE())) {
			return PfPmiOperation.getAllChilddept(deptid, typeid);
		}else{
			UserInfoFactory uif = new UserInfoFactory();
			UserInfoDesc uid = uif.getInstance(getRbacType());			
			return uid.queryAllDeptRemote(deptid, typeid);
		}
	}

	/**
	 * 通过该方法获取组织列表及组织下的用户列表
	 * 
	 * @param deptid
	 *            父组织数组
	 * 
	 * @param typeid
	 *            类型，可以为0组织,1用户,2子系统
	 */
	public static DeptUserPO[][] getAllChilddeptWithUser(String[] deptid,
			String typeid) {
		if (rbactypestr.equals(RbacConfig.getRBACTYPE())) {
			return PfPmiOperation.getAllChilddeptWithUser(deptid, typeid);
		}else{
			UserInfoFactory uif = new UserInfoFactory();
			UserInfoDesc uid = uif.getInstance(getRbacType());			
			return uid.queryAllDeptWithUserRemote(deptid, typeid);
		}
	}

	/**
	 * 通过该方法获取所有用户
	 * 
	 */
	public static UserDetailPO[] getAllUser() {
		if (rbactypestr.equals(RbacConfig.getRBACTYPE())) {
			return PfPmiOperation.getAllUser();
		}else{
			UserInfoFactory uif = new UserInfoFactory();
			UserInfoDesc uid = uif.getInstance(getRbacType());
			return  uid.queryAllUserRemote();
		}
	}
	
	/**
	 * 通过该方法进行用户信息统一登录
	 * 
	 * @return 登录后的用户信息以UserDetailPO返回
	 */
	public static UserDetailPO login(String username, String userpwd) {
		if (rbactypestr.equals(RbacConfig.getRBACTYPE())) {
			return PfPmiOperation.login(username, userpwd);
		}else{
			 // Only login guards the factory path. Any exception from the factory, getInstance or
			 // queryUserDetailRemote is printed and turned into null, so callers cannot tell a
			 // failure from a null answer of the implementation. The PfPmiOperation branch sits
			 // outside this try.
			 try
	            {
	                LoginFactory lf = new LoginFactory();
	                Login login = lf.getInstance(getRbacType());
	                return login.queryUserDetailRemote(username, userpwd);           
	            }
	            catch (Exception e)
	            {
	                e.printStackTrace();

	                return null;
	            }
		}
	}
	
	/**
	 * 通过该方法检查用户是否有权限访问要访问的操作
	 * 
	 * @param sessionId
	 *            Session ID
	 * @param uId
	 *            用户ID
	 * @param opId
	 *            操作ID
	 * @param obId
	 *            对象ID
	 * @return 返回访问结果，true表示有权限访问，false表示没有权限访问
	 */
	public static boolean checkUser(String sessionId, String uId, String opId,
			String obId) {
		if (rbactypestr.equals(RbacConfig.getRBACTYPE())) {
			return PfPmiOperation.checkUser(sessionId, uId, opId, obId);
		}else{
			UserInfoFactory uif = new UserInfoFactory();
			UserInfoDesc uid = uif.getInstance(getRbacType());
			Boolean returnb = uid.checkUser(sessionId, uId, opId, obId);

			// A null Boolean from the implementation is read as no access, so true comes back only
			// when the back end says so explicitly.
			if (returnb == null) {
				return false;
			} else {
				return returnb.booleanValue();
			}
		}
	}
	
	/**
	 * 通过该方法为用户是否有权限访问要访问相关的操作
	 * 
	 * @param sessionId
	 *            Session ID
	 * @param uId
	 *            用户ID
	 * @param opId
	 *            操作ID
	 * @param obId
	 *            对象ID
	 * @return 返回访问结果，true表示有权限访问，false表示没有权限访问
	 */
	public static boolean[] checkUser(String sessionId, String uId,
			String[] opId, String[] obId) {
		if (rbactypestr.equals(RbacConfig.getRBACTYPE())) {
			return PfPmiOperation.checkUser(sessionId, uId, opId, obId);
		}else{			
			UserInfoFactory uif = new UserInfoFactory();
			UserInfoDesc uid = uif.getInstance(getRbacType());
			// The batch check calls checkUser1 on the implementation rather than an overload of
			// checkUser.
			Boolean[] returnb = uid.checkUser1(sessionId, uId, opId, obId);
			int len = 0;

			// A null reply is passed on as null rather than as an empty array. Otherwise each
			// Boolean is unboxed in order, so {TRUE, FALSE} becomes {true, false} with the same
			// length.
			if (returnb == null) {
				return null;
			} else {
				len = returnb.length;
			}

			boolean[] booleanarray = new boolean[len];

			for (int i = 0; i < len; i++) {
				booleanarray[i] = returnb[i].booleanValue();
			}
			return booleanarray;
		}
	}
	
	/**
	 * 通过该方法进行用户信息统一登出
	 * 
	 * @param sessionId
	 *            Session ID
	 */
	public static void logout(String sessionId){
		if (rbactypestr.equals(RbacConfig.getRBACTYPE())) {
			PfPmiOperation.logout(sessionId);
		}else{
			UserInfoFactory uif =new UserInfoFactory();
			UserInfoDesc uid = uif.getInstance(getRbacType());
			// On the factory path, logout goes through logoutSession with the same session ID, and
			// nothing is returned to report the outcome.
			uid.logoutSession(sessionId);
		}
	}
	
	/**
	 * 通过该方法获取用户的权限对象列表
	 * 
	 * @param userid 用户ID
	 * @return 获取用户拥有的权限对象列表
	 * 
	 */
	public static ObjectPO[] getAllObject(String userid) {
		if (rbactypestr.equals(RbacConfig.getRBACTYPE())) {
			return PfPmiOperation.getAllObject(userid);
		}else{
			UserInfoFactory uif = new UserInfoFactory();
			UserInfoDesc uid = uif.getInstance(getRbacType());
			return uid.queryUserAllObjectRemote(userid);
		}
	}	
	
	/**
	 * 通过该方法获取用户的权限对象列表
	 * 
	 * @param userid 用户ID
	 * @param restype  资源类型
	 * @param attribute 权限等级
	 * @return 获取用户拥有的权限对象列表
	 * 
	 */
	public static ObjectPO[] getAllObject(String userid, String restype,
			String attribute) {
		if (rbactypestr.equals(RbacConfig.getRBACTYPE())) {
			return PfPmiOperation.getAllObject(userid,restype,attribute);
		}else{
			UserInfoFactory uif = new UserInfoFactory();
			UserInfoDesc uid = uif.getInstance(getRbacType());
			// restype and attribute are forwarded unchanged. The one-argument overload calls a
			// separate remote method rather than passing defaults to this one.
			return uid
					.queryUserAllObjectRemote(userid, restype, attribute);
		}
	}
	
	/**
	 * 通过该方法设置用户的密码
	 * 
	 * @param userid 用户ID
	 * @param pwd 用户密码
	 * 
	 * @return 密码修改结果
	 */ 
	public static boolean setPwd(String userid, String pwd) {
		if (rbactypestr.equals(RbacConfig.getRBACTYPE())) {
			return PfPmiOperation.setPwd(userid,pwd);
		}else{
			UserInfoFactory uif = new UserInfoFactory();
			UserInfoDesc uid = uif.getInstance(getRbacType());
			return uid.setPwd(userid, pwd);
		}
	}

	/**
	 * 通过该方法获取用户权限资源类型
	 * 
	 * @param userid 用户ID
	 * @return 返回用户权限资源类型
	 */ 
	public static ObjectBTypePO[] getResType(String userid) {
		if (rbactypestr.equals(RbacConfig.getRBACTYPE())) {
			return PfPmiOperation.getResType(userid);
		}else{
			UserInfoFactory uif = new UserInfoFactory();
			UserInfoDesc uid = uif.getInstance(getRbacType());
			return uid
					.queryUserOwningResTypeRemote(userid);
		}
	}
	
	/**
	 * 获取拥有指定角色的组织
	 * 
	 * @param roleId 角色ID
	 */
	public static DeptPO[] getDeptWithRole(String roleId){
		if (rbactypestr.equals(RbacConfig.getRBACTYPE())) {
			return PfPmiOperation.getDeptWithRole(roleId);
		}else{
			UserInfoFactory uif = new UserInfoFactory();
			UserInfoDesc uid = uif.getInstance(getRbacType());
			return uid.getDeptWithRole(roleId);
		}
	}
	/**
	 * Users holding the given role, dispatched the same way as getDeptWithRole above.
	 */
	public static UserDetailPO[] getUserWithRole(String roleId){
		if (rbactypestr.equals(RbacConfig.getRBACTYPE())) {
			return PfPmiOperation.getUserWithRole(roleId);
		}else{
			UserInfoFactory uif = new UserInfoFactory();
			UserInfoDesc uid = uif.getInstance(getRbacType());
			return uid.getUserWithRole(roleId);
		}
	}

	public static void main(String[] args) {
	}
}
