/*
 * Reads the seeded directory through PfPmiOperation's static methods with the rbac type set to
 * "pfpmi". The expected users, departments, resources and resource types are fixed seed data.
 * Department ids are ten-digit strings under a root "00" whose parent is "0", and resource ids
 * grow by two digits for each level. The last test checks menu rights through PfPmiOperationNew.
 */
package com.sx.rbac;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sx.TestWebapp;
import com.sx.support.rbac.po.DeptPO;
import com.sx.support.rbac.po.DeptUserPO;
import com.sx.support.rbac.po.ObjectBTypePO;
import com.sx.support.rbac.po.ObjectPO;
import com.sx.support.rbac.po.UserDetailPO;

import org.junit.Before;
import org.junit.Test;

public class PfPmiOperationTest {

    @Before
    public void start() throws Exception {
        TestWebapp.start();
        // Set before every test so the results do not depend on the rbac type another test class
        // left behind.
        TestWebapp.setRbacType("pfpmi");
    }

    @Test
    public void loginFindsTheUserAndDepartment() {
        UserDetailPO u = PfPmiOperation.login("zhangsan", "zs123");
        assertEquals("u01", u.getUserId());
        assertEquals("张三", u.getUserName());
        assertEquals("0000000001", u.getUserDId());
        assertEquals("办公室", u.getUserDName());
        assertEquals("0000000001", PfPmiOperation.login("admin", "admin123").getUserDId());
        // An unknown login name gives null rather than an empty user.
        assertNull(PfPmiOperation.login("nobody", "x"));
    }

    @Test
    public void namesOfUsersAndDepartments() {
        assertEquals("李四", PfPmiOperation.getUserName("u02"));
        assertArrayEquals(new String[] {"张三", "王五"}, PfPmiOperation.getUserName(new String[] {"u01", "u03"}));
        // A blank id yields an empty string, not null.
        assertEquals("", PfPmiOperation.getUserName(" "));
        assertEquals("财务处", PfPmiOperation.getDeptName("0000000002"));
        assertArrayEquals(new String[] {"办公室", "文秘科"}, PfPmiOperation.getDeptName(new String[] {"0000000001", "0000000011"}));
        UserDetailPO[] all = PfPmiOperation.getAllUser();
        assertEquals(4, all.length);
        // getAllUser lists the four seeded users, u02 second, and fills the nickname with the
        // display name.
        assertEquals("u02", all[1].getUserId());
        assertEquals("李四", all[1].getUserNickname());
        // A certificate key maps back to the user's login name.
        assertEquals("zhangsan", PfPmiOperation.getKeyName("CERT-ZS"));
    }

    @Test
    public void departmentTrees() {
        DeptPO[] all = PfPmiOperation.getAllDept();
        assertEquals(4, all.length);
        // The root comes first with parent "0"; entry 2 is 0000000011, a child of 0000000001.
        assertEquals("00", all[0].getD_id());
        assertEquals("0", all[0].getDD_Superdid());
        assertEquals("0000000011", all[2].getD_id());
        assertEquals("0000000001", all[2].getDD_Superdid());
        // Given an id, getAllDept returns that department followed by its descendants: the office
        // and its one sub-department.
        DeptPO[] office = PfPmiOperation.getAllDept("0000000001");
        assertEquals(2, office.length);
        assertEquals("文秘科", office[1].getD_name());
        // Only the direct children of "00" are returned: two departments, the finance department
        // second.
        DeptPO[] direct = PfPmiOperation.getChilddept("00", "00000000");
        assertEquals(2, direct.length);
        assertEquals("财务处", direct[1].getD_name());
        assertEquals(2, PfPmiOperation.getAllChilddept(new String[] {"00", "0000000001"}, "00000000").length);

        // The result is indexed first by requested department and then by each department in its
        // subtree, with that department's users attached.
        DeptUserPO[][] withUsers = PfPmiOperation.getAllChilddeptWithUser(new String[] {"0000000001"}, "00000000");
        assertEquals("u01", withUsers[0][0].getMyUserInfoPO()[0].getU_id());
        assertEquals("张三", withUsers[0][0].getMyUserInfoPO()[0].getU_name());
        assertEquals("李四", withUsers[0][1].getMyUserInfoPO()[0].getU_name());
        // An unknown parent yields null instead of an empty array.
        assertNull(PfPmiOperation.getChilddept("9999999999", "00000000"));
    }

    @Test
    public void permissionsAndResources() {
        assertTrue(PfPmiOperation.checkUser("s", "u01", null, "010101"));
        // u01 holds rights on 0101 and, as the single check above shows, on 010101 beneath it, but
        // not on the sibling 0102 or the parent 01.
        assertArrayEquals(new boolean[] {true, false, false}, PfPmiOperation.checkUser("s", "u01", null, new String[] {"0101", "0102", "01"}));
        assertFalse(PfPmiOperation.checkUser("s", "u02", null, "010101"));

        ObjectPO[] objects = PfPmiOperation.getAllObject("u01");
        // The list starts with 0101, a top resource (parent "0") of type "01", followed by
        // resources whose parent is 0101.
        assertEquals("0101 and what is under it", 3, objects.length);
        assertEquals("0101", objects[0].getOB_id());
        assertEquals("0", objects[0].getOB_obid());
        assertEquals("01", objects[0].getOB_btid());
        assertEquals("0101", objects[1].getOB_obid());
        assertEquals(6, PfPmiOperation.getAllObject("admin").length);
        // Filtering by type "02" leaves one button for admin, while u01 has none and gets null
        // instead of an empty array.
        ObjectPO[] buttons = PfPmiOperation.getAllObject("admin", "02", null);
        assertEquals(1, buttons.length);
        assertEquals("保存", buttons[0].getOB_name());
        assertEquals("02", buttons[0].getOB_btid());
        assertNull(PfPmiOperation.getAllObject("u01", "02", null));

        // u01 sees two resource types; the second is the button type, with its comment.
        ObjectBTypePO[] types = PfPmiOperation.getResType("u01");
        assertEquals(2, types.length);
        assertEquals("按钮", types[1].getOBT_name());
        assertEquals("按钮资源", types[1].getOBT_comment1());
    }

    @Test
    public void newServiceChecksMenuRights() {
        // u01 may open 010102 but not 010201, which only u02 holds.
        assertTrue(PfPmiOperationNew.checkUser("s", "u01", "op", "010102"));
        assertFalse(PfPmiOperationNew.checkUser("s", "u01", "op", "010201"));
        assertTrue(PfPmiOperationNew.checkUser("s", "u02", "op", "010201"));
    }
}
