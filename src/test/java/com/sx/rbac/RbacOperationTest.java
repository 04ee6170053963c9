/*
 * Checks that RbacOperation gives the same answers whatever rbac type TestWebapp selects. readings
 * turns one pass of queries into a list of text lines, and the list read under "pfpmi" is compared
 * line by line with the list from each factory type. The other tests cover login, password and
 * role lookups per type, directory changes made through the "rbac" type, the trees built by
 * DeptTree, and the code and token flow against a local OAuth server started on a free port. The
 * @After method switches back to "pfpmi" so a failing test cannot leave another type in place.
 */
package com.sx.rbac;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sx.TestWebapp;
import com.sx.support.rbac.po.DeptPO;
import com.sx.support.rbac.po.DeptUserPO;
import com.sx.support.rbac.po.ObjectPO;
import com.sx.support.rbac.po.UserDetailPO;
import com.sx.tag.treetag.bean.Branch;
import com.sx.tag.treetag.bean.Leaf;
import com.sx.tag.treetag.bean.TreeData;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class RbacOperationTest {

    private static final String[] FACTORY_TYPES = {"rbac", "rbacforlocal", "rbacforoauth"};

    @Before
    public void start() throws Exception {
        TestWebapp.start();
    }

    @After
    public void back() throws Exception {
        // Runs even when a test fails, so later tests start from "pfpmi".
        TestWebapp.setRbacType("pfpmi");
    }

    /** The readings of one rbactype, as text, to compare the types with each other. */
    private static List<String> readings() {
        // The lines are compared with List.equals, so their order and exact formatting both
        // matter.
        List<String> r = new ArrayList<String>();
        r.add(RbacOperation.getUserName("u02") + "|" + String.join(",", RbacOperation.getUserName(new String[] {"u01", "u03"})));
        r.add(RbacOperation.getDeptName("0000000002") + "|" + String.join(",", RbacOperation.getDeptName(new String[] {"0000000001", "0000000011"})));
        r.add(depts(RbacOperation.getAllDept()) + "|" + depts(RbacOperation.getAllDept("0000000001")));
        r.add(depts(RbacOperation.getChilddept("00", "00000000")));
        DeptPO[][] all = RbacOperation.getAllChilddept(new String[] {"00", "0000000001"}, "00000000");
        r.add(depts(all[0]) + "|" + depts(all[1]));
        StringBuilder users = new StringBuilder();
        // Element [0] is the tree under "00"; departments whose user array is null are skipped,
        // and each user is written as "deptId:userIdName,".
        for (DeptUserPO d : RbacOperation.getAllChilddeptWithUser(new String[] {"00"}, "00000000")[0])
            for (int i = 0; d.getMyUserInfoPO() != null && i < d.getMyUserInfoPO().length; i++)
                users.append(d.getD_id()).append(':').append(d.getMyUserInfoPO()[i].getU_id()).append(d.getMyUserInfoPO()[i].getU_name()).append(',');
        r.add(users.toString());
        StringBuilder everyone = new StringBuilder();
        for (UserDetailPO u : RbacOperation.getAllUser())
            everyone.append(u.getUserId()).append(u.getUserNickname()).append(',');
        r.add(everyone.toString());
        UserDetailPO me = RbacOperation.login("zhangsan", "zs123");
        r.add(me.getUserId() + me.getUserName() + me.getUserDId() + me.getUserDName());
        r.add(RbacOperation.checkUser("s", "u01", null, "010101") + "|"
                + java.util.Arrays.toString(RbacOperation.checkUser("s", "u01", null, new String[] {"0101", "0102"})));
        // objects writes "null" for a null array, so a type that returns an empty array where
        // pfpmi returns null shows up as a difference.
        r.add(objects(RbacOperation.getAllObject("u01")) + "|" + objects(RbacOperation.getAllObject("admin", "02", null))
                + "|" + objects(RbacOperation.getAllObject("u02", "02", null)));
        r.add(RbacOperation.getResType("u01")[1].getOBT_id() + RbacOperation.getResType("u01")[1].getOBT_name());
        return r;
    }

    private static String depts(DeptPO[] list) {
        StringBuilder sb = new StringBuilder();
        for (DeptPO d : list)
            sb.append(d.getD_id()).append('<').append(d.getDD_Superdid()).append(d.getD_name()).append(d.getD_desc()).append(',');
        return sb.toString();
    }

    private static String objects(ObjectPO[] list) {
        if (list == null)
            return "null";
        StringBuilder sb = new StringBuilder();
        for (ObjectPO o : list)
            sb.append(o.getOB_id()).append(o.getOB_name()).append(o.getOB_desc()).append(o.getOB_obid()).append(o.getOB_btid()).append(',');
        return sb.toString();
    }

    @Test
    public void everyRbacTypeReadsTheSameDirectory() throws Exception {
        TestWebapp.setRbacType("pfpmi");
        List<String> pfpmi = readings();
        // Anchors the pfpmi reading to known names, so every type agreeing on the same wrong
        // output cannot pass.
        assertTrue(pfpmi.get(0), pfpmi.get(0).startsWith("李四|张三,王五"));
        for (String type : FACTORY_TYPES) {
            TestWebapp.setRbacType(type);
            // The type name is the assertion message, so a failure shows which factory type
            // differs.
            assertEquals(type, pfpmi, readings());
        }
    }

    @Test
    public void factoryTypesCheckPasswordsAndRoles() throws Exception {
        for (String type : FACTORY_TYPES) {
            TestWebapp.setRbacType(type);
            assertNull(type, RbacOperation.login("zhangsan", "wrong"));
            assertNull(RbacOperation.login("nobody", "zs123"));
            // Logout for session "s" runs before the password change, which takes effect at once:
            // the old password is refused and the new one accepted.
            RbacOperation.logout("s");
            assertTrue(RbacOperation.setPwd("u03", "new-" + type));
            assertNull(RbacOperation.login("wangwu", "ww123"));
            assertEquals("u03", RbacOperation.login("wangwu", "new-" + type).getUserId());
            // The original password is restored so the next loop pass and other tests can still
            // log in as this user.
            assertTrue(RbacOperation.setPwd("u03", "ww123"));
            // Seed data assigns role r01 to the office department and role r02 to u02.
            assertEquals("办公室", RbacOperation.getDeptWithRole("r01")[0].getD_name());
            assertEquals("u02", RbacOperation.getUserWithRole("r02")[0].getUserId());
        }
    }

    @Test
    public void administrationChangesTheDirectory() throws Exception {
        TestWebapp.setRbacType("rbac");
        // Directory changes take a JSON string and return "success" on success; this one adds a
        // department under the root.
        assertEquals("success", RbacOperation.addDept("{\"deptId\":\"0000000003\",\"deptName\":\"人事处\",\"parentId\":\"00\"}"));
        assertEquals("人事处", RbacOperation.getDeptName("0000000003"));
        assertTrue(RbacOperation.addRoleTypeForDept("0000000003", new String[] {"02"}, null));
        assertEquals("success", RbacOperation.addUser("{\"userId\":\"u09\",\"userName\":\"zhaoliu\",\"displayName\":\"赵六\","
                + "\"password\":\"zl123\",\"deptId\":\"0000000003\"}"));
        assertEquals("0000000003", RbacOperation.login("zhaoliu", "zl123").getUserDId());
        assertEquals("success", RbacOperation.addRole("{\"roleId\":\"r09\",\"roleName\":\"统计员\",\"description\":\"统计\"}"));
        assertTrue(RbacOperation.addRoleForDept("0000000003", new String[] {"r09"}, null));
        assertTrue(RbacOperation.addRoleForUser("u09", new String[] {"r09"}, null));
        // An unknown role id makes the assignment return false.
        assertFalse(RbacOperation.addRoleForUser("u09", new String[] {"no-such-role"}, null));
        assertEquals("u09", RbacOperation.getUserWithRole("r09")[0].getUserId());
        assertEquals("0000000003", RbacOperation.getDeptWithRole("r09")[0].getD_id());
        // The second array adds roles and the third removes them, so this call takes r09 away from
        // u09 again.
        assertTrue(RbacOperation.addRoleForUser("u09", null, new String[] {"r09"}));
        assertEquals(0, RbacOperation.getUserWithRole("r09").length);
        TestWebapp.setRbacType("pfpmi");
        // After switching to "pfpmi", the user added through "rbac" is found, so both types read
        // the same data.
        assertEquals("the SOAP stand-in reads the same data", "赵六", RbacOperation.getUserName("u09"));
        TestWebapp.setRbacType("rbac");

        assertEquals("success", RbacOperation.delRole("r09"));
        // Deleting the role also removes its department assignment.
        assertEquals(0, RbacOperation.getDeptWithRole("r09").length);
        assertEquals("success", RbacOperation.delUser("u09"));
        // A deleted user's name comes back as an empty string, as for any unknown id.
        assertEquals("", RbacOperation.getUserName("u09"));
        assertEquals("success", RbacOperation.delDept("0000000003"));
        assertEquals("", RbacOperation.getDeptName("0000000003"));
        // A second delete of the same department returns text starting with "error" instead of
        // "success".
        assertTrue(RbacOperation.delDept("0000000003").startsWith("error"));
    }

    @Test
    public void deptTreesForPfpmiAndAFactoryType() throws Exception {
        for (String type : new String[] {"pfpmi", "rbacforlocal"}) {
            TestWebapp.setRbacType(type);
            // Each department becomes a Branch; a department with no sub-departments has an empty
            // child list.
            TreeData td = new DeptTree().getAllChilddeptTree(new String[] {"0000000001"}, "00000000");
            Branch office = (Branch) td.getListData().get(0);
            assertEquals(type, "办公室", office.getText());
            Branch secretaries = (Branch) office.getListData().get(0);
            assertEquals("0000000011", secretaries.getId());
            assertEquals(0, secretaries.getListData().size());

            TreeData withUsers = new DeptTree().getAllChilddeptWithUserTree(new String[] {"0000000001"}, "00000000");
            office = (Branch) withUsers.getListData().get(0);
            // With users included, a department's users come first as Leaf entries whose id is the
            // department id followed by the user id, so the sub-department Branch is at index 2,
            // after the office's two users.
            Leaf zhang = (Leaf) office.getListData().get(0);
            assertEquals("0000000001u01", zhang.getId());
            assertEquals("张三", zhang.getText());
            secretaries = (Branch) office.getListData().get(2);
            assertEquals("李四", ((Leaf) secretaries.getListData().get(0)).getText());
            // The full tree from the root builds without returning null.
            assertNotNull(new DeptTree().getAllChilddeptTree(new String[] {"00"}, "00000000"));
        }
    }

    @Test
    public void oauthCodesTokensAndScopes() throws Exception {
        // The configured URL is saved so the finally block can put it back.
        String soap = com.sx.conf.RbacConfig.getRBACURL();
        // Port 0 makes the server bind a free port, which getPort then reports.
        standin.OAuthServer oauth = new standin.OAuthServer(0, standin.Directory.shared()).start();
        try {
            TestWebapp.setRbacUrl("http://127.0.0.1:" + oauth.getPort() + "/oauth/");
            // The code is requested for client "sxapp" with scope "user", so the token from it
            // passes the "user" check but not the "dept" one.
            String code = RbacOperation.getCode("sxapp", "user");
            net.sf.json.JSONObject token = net.sf.json.JSONObject.fromObject(RbacOperation.getAccessTokenByPlat(code, "sxapp", "sxsecret"));
            String access = token.getString("access_token");
            assertEquals(3600, token.getInt("expires_in"));
            assertTrue(RbacOperation.checkAccessTokenScope(access, "user"));
            assertFalse(RbacOperation.checkAccessTokenScope(access, "dept"));
            assertFalse(RbacOperation.checkAccessTokenScope("forged", "user"));
            // The code is spent by the first exchange, so a second exchange gives an error.
            assertTrue("a used code is refused", RbacOperation.getAccessTokenByPlat(code, "sxapp", "sxsecret").contains("error"));

            // A code requested without a scope; the direct token from it passes the "dept" check.
            String code2 = RbacOperation.getCode("sxapp");
            assertTrue("a wrong secret is refused", RbacOperation.getAccessTokenByPlat(code2, "sxapp", "wrong").contains("error"));
            net.sf.json.JSONObject direct = net.sf.json.JSONObject.fromObject(RbacOperation.getAccessToken(code2, "sxapp", "sxsecret", "http://localhost/cb"));
            assertTrue(RbacOperation.checkAccessTokenScope(direct.getString("access_token"), "dept"));
            net.sf.json.JSONObject refreshed = net.sf.json.JSONObject.fromObject(
                    RbacOperation.getAccessTokenByRefreshToken(direct.getString("refresh_token"), "sxapp", "sxsecret"));
            assertTrue(RbacOperation.checkAccessTokenScope(refreshed.getString("access_token"), "user"));
            // A refresh token also works only once: the first refresh gives a token with the
            // "user" scope, the second an error.
            assertTrue(RbacOperation.getAccessTokenByRefreshToken(direct.getString("refresh_token"), "sxapp", "sxsecret").contains("error"));

            // The context is cleared first so the Map read below can only come from
            // setAccessToken.
            com.sx.common.SxAppContext.setCtxObj(null);
            assertTrue(RbacOperation.setAccessToken(access));
            assertEquals(access, ((java.util.Map) com.sx.common.SxAppContext.getCtxObj()).get("access_token"));
        } finally {
            // Stopping the server and restoring the URL in finally keeps later tests on the
            // original service even when an assertion fails.
            oauth.stop();
            TestWebapp.setRbacUrl(soap);
        }
    }
}
