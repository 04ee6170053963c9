/*
 * Checks BipCommon, BioCommon and BizCommon against the test database by storing records under
 * fixed ids and reading them back by id, by second key and by name. Each test starts the test
 * webapp and empties the bip and bio tables and the roles rows whose id starts with "bx", so fixed
 * ids from earlier runs cannot collide. The static helpers bip and bio fill only an id, a second
 * key and a name in o_base. Photos are small UTF-8 files in a JUnit temporary folder whose paths
 * go to insert and update, and come back through bipBlobSelect into a byte buffer.
 */
package com.sx.db;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sx.TestWebapp;
import com.sx.bean.CaoBean;
import com.sx.bix.bioObject;
import com.sx.bix.bipObject;
import com.sx.common.GenerateId;
import com.sx.conf.DbaConfig;
import com.sx.support.dba.dbModuleDescription;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Set;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class BixCommonTest {

    /**
     * JUnit makes a fresh directory before each test and deletes it afterwards, so photo files
     * never outlive the test that wrote them.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Before
    public void clean() throws Exception {
        TestWebapp.start();
        // The three deletes run as one execSql batch, and the assertion ends the test at once if
        // cleanup fails, so no test runs on leftover rows.
        assertTrue(new DbCommon("BixCommonTest").execSql(new String[] {"delete from bip", "delete from bio",
                "delete from roles where role_id like 'bx%'"}));
    }

    /**
     * Every other field of o_base is left unset; the tests pass records built with null second key
     * and name as the "old" record of an update, where the message at the p4 update states that
     * its id finds the row.
     */
    public static bipObject bip(String id, String citizenId, String name) {
        bipObject b = new bipObject();
        b.o_base.setId(id);
        b.o_base.setCitizenId(citizenId);
        b.o_base.setName(name);
        return b;
    }

    public static bioObject bio(String id, String lrid, String name) {
        bioObject b = new bioObject();
        b.o_base.setId(id);
        b.o_base.setLrId(lrid);
        b.o_base.setName(name);
        return b;
    }

    /**
     * The text is written as UTF-8 so the blob read back can be compared with
     * out.toString("UTF-8").
     */
    private File photo(String content) throws Exception {
        File f = tmp.newFile();
        Files.write(f.toPath(), content.getBytes("UTF-8"));
        return f;
    }

    @Test
    public void bipCommonStoresRecordsWithAndWithoutPhotos() throws Exception {
        BipCommon bc = new BipCommon(new CaoBean(), null);
        assertTrue(bc.insesrt(bip("p1", "110101200001010010", "张三"), photo("photo-1").getPath()));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        assertTrue(bc.bipBlobSelect("p1", out));
        assertEquals("photo-1", out.toString("UTF-8"));
        assertTrue(bc.insert(bip("p2", "110101200001010010", "李四")));
        assertTrue(bc.insert(new bipObject[] {bip("p3", "x3", "王五"), bip("p4", "x4", "王五")}));
        // The batch inserts p5 and then a second p1; the false result, plus queryById("p5")
        // returning null afterwards, shows the whole batch is rolled back, not just the failing
        // row.
        assertFalse("a repeated id fails and rolls back", bc.insert(new bipObject[] {bip("p5", "x5", "n"), bip("p1", "x", "n")}));
        assertTrue("the failure code outlives the rollback", bc.getReturnCode() != 0);
        // The message holds the text of the failing statement, so a caller can see which insert
        // broke.
        assertTrue(bc.getReturnMsg().contains("insert into bip"));
        assertNull(bc.queryById("p5"));
        // The old record carries id p4 and the new one id p9, so the key itself changes and p4 can
        // no longer be found.
        assertTrue("the old record's id finds the row", bc.update(bip("p4", null, null), bip("p9", "x4", "王五")));
        assertNull(bc.queryById("p4"));

        // With a null old record the new record's own id picks the row; an id with no row, "none",
        // makes the update return false.
        assertTrue(bc.update(null, bip("p2", "110101200001010010", "李四改")));
        // The three-argument update also replaces the stored photo, which is why the read below
        // returns "photo-2".
        assertTrue(bc.update(bip("p1", null, null), bip("p1", "110101200001010010", "张三"), photo("photo-2").getPath()));
        assertFalse(bc.update(null, bip("none", "x", "x")));
        out.reset();
        // bipBlobSelect takes either an id string or a record; here the record's id selects p1.
        assertTrue(bc.bipBlobSelect(bip("p1", null, null), out));
        assertEquals("photo-2", out.toString("UTF-8"));

        assertEquals("李四改", bc.queryById("p2").o_base.getName());
        bipObject[] byCitizen = bc.queryByCitizenId("110101200001010010");
        // p1 and p2 were stored with the same citizen id, so two records come back, p1 first.
        assertEquals(2, byCitizen.length);
        assertEquals("p1", byCitizen[0].o_base.getId());
        assertEquals(2, bc.queryByName("王五").length);
        assertEquals(0, bc.queryByName("nobody").length);
        // The earlier rollback left a non-zero code, so these checks show that later successful
        // calls reset the code to 0 and the message to empty.
        assertEquals(0, bc.getReturnCode());
        assertEquals("", bc.getReturnMsg());
    }

    @Test
    public void bioCommonStoresAndQueriesImages() {
        BioCommon bc = new BioCommon(new CaoBean(), null);
        assertTrue(bc.insert(bio("i1", "lr1", "正面")));
        assertTrue(bc.insert(new bioObject[] {bio("i2", "lr1", "侧面"), bio("i3", "lr2", "侧面")}));
        assertTrue(bc.update(bio("i1", "lr1", "正面"), bio("i1", "lr2", "正面照")));
        assertTrue(bc.update(new bioObject[] {bio("i2", null, null)}, new bioObject[] {bio("i2", "lr2", "左侧")}));
        assertFalse(bc.update(null, bio("none", "x", "x")));
        assertEquals("正面照", bc.queryById("i1").o_base.getName());
        // Three rows: i1 and i2 were both moved to lr2 by the updates above, and i3 was inserted
        // there.
        assertEquals(3, bc.queryByLrid("lr2").length);
        // i2 was renamed by the array update, so i3 is the only record still carrying this name.
        assertEquals("i3", bc.queryByName("侧面")[0].o_base.getId());
        assertNull(bc.queryById("none"));
        assertTrue(bc.update(bio("i3", null, null), bio("i9", "lr2", "侧面")));
        assertNull(bc.queryById("i3"));
        assertEquals("lr2", bc.queryById("i9").o_base.getLrId());
    }

    @Test
    public void bizCommonCommitsBixBeforeItsOwnSqlBatch() throws Exception {
        // BizCommon gets a module description and the connection settings from DbaConfig, then
        // pairs each bip or bio change with extra SQL against the roles table.
        BizCommon biz = new BizCommon(new CaoBean(), null,
                new dbModuleDescription("sx", "javabean", "BizCommonTest", "v1"), DbaConfig.getDBS(),
                DbaConfig.getCFGFILE(), DbaConfig.getDRIVER());
        assertTrue(biz.insert(bip("b1", "c1", "甲"), "insert into roles values ('bx1','r1')"));
        assertTrue(biz.insert(bip("b2", "c2", "乙"), new String[] {"insert into roles values ('bx2','r2')"},
                photo("biz-photo").getPath()));
        assertTrue(biz.update(bip("b1", null, null), bip("b1", "c1", "甲改"), "update roles set role_name='r1x' where role_id='bx1'"));
        // bipIbioU inserts the bip array, gets null for its second argument and an empty bio
        // array, and then runs the SQL.
        assertTrue(biz.bipIbioU(new bipObject[] {bip("b3", "c3", "丙")}, null, new bioObject[0],
                new String[] {"insert into roles values ('bx3','r3')"}));
        assertTrue(biz.insert(bio("o1", "lr", "像"), "insert into roles values ('bx4','r4')"));
        // bipUbioI gets null for its first argument, updates b3, inserts o2 and runs both
        // statements in order; the update sees the row just inserted, which is why bx5 ends up as
        // "r5x".
        assertTrue(biz.bipUbioI(null, new bipObject[] {bip("b3", "c3", "丙改")}, new bioObject[] {bio("o2", "lr", "像2")},
                new String[] {"insert into roles values ('bx5','r5')", "update roles set role_name='r5x' where role_id='bx5'"}));

        // The second statement hits a missing table, so the call returns false; the checks below
        // show b6 was already committed while the roles insert for bx6 was undone.
        assertFalse(biz.insert(bip("b6", "c6", "丁"), new String[] {"insert into roles values ('bx6','r6')",
                "insert into no_such_table values (1)"}));
        DbCommon db = new DbCommon("BixCommonTest");
        // A separate BipCommon reads b6, so the row is visible outside BizCommon.
        assertEquals("the bix part stays committed", "丁", new BipCommon(null, null).queryById("b6").o_base.getName());
        assertEquals("only the SQL batch is rolled back", 0, db.querySql("select * from roles where role_id='bx6'").getRows());
        assertEquals("r1x", db.querySql("select role_name from roles where role_id='bx1'").getData()[0][0]);
        assertEquals("r5x", db.querySql("select role_name from roles where role_id='bx5'").getData()[0][0]);
        assertEquals("丙改", new BipCommon(null, null).queryById("b3").o_base.getName());
        assertEquals("像2", new BioCommon(null, null).queryById("o2").o_base.getName());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        assertTrue(new BipCommon(null, null).bipBlobSelect("b2", out));
        assertEquals("biz-photo", out.toString("UTF-8"));
    }

    @Test
    public void generatedIdsAreDistinct() {
        // Set.add returns false for an id already present, so any repeat among the 1000 generated
        // ids fails the test.
        Set ids = new HashSet();
        for (int i = 0; i < 1000; i++)
            assertTrue(ids.add(GenerateId.getGenerateId()));
    }
}
