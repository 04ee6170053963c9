/*
 * Exercises BipDao and BioDao against the database on the connection bound to the current thread.
 * Before each test, the test webapp starts, rows whose ids begin with d are cleared, and bip row
 * d0 is seeded with a photo BLOB. After each test, DbCon.Disconnect drops the thread's connection.
 * Each DAO gets one pass over inserts, keyed and matched updates, lookups, a BLOB read, and
 * refused repeated or missing ids.
 */
package com.sx.bix;

import static com.sx.db.BixCommonTest.bio;
import static com.sx.db.BixCommonTest.bip;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sx.TestWebapp;
import com.sx.bix.dao.BioDao;
import com.sx.bix.dao.BipDao;
import com.sx.db.DbCommon;
import com.sx.db.DbCon;
import com.sx.exception.DbException;

import java.io.ByteArrayOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class BixDaoTest {

    @Before
    public void clean() throws Exception {
        TestWebapp.start();
        // Only ids starting with d are deleted, so other rows survive. d0 is reinserted each time
        // so that queryBlob has stored bytes to read.
        assertTrue(new DbCommon("BixDaoTest").execSql(new String[] {"delete from bip where bip_id like 'd%'",
                "delete from bio where bio_id like 'd%'", "insert into bip values ('d0','c0','照片','jpeg-bytes')"}));
    }

    @After
    public void disconnect() {
        // Runs after every test, pass or fail, to release the connection the DAOs used on this
        // thread.
        DbCon.Disconnect();
    }

    @Test
    public void bipDaoWorksOnTheThreadConnection() throws Exception {
        BipDao dao = new BipDao();
        dao.insert(bip("d1", "c1", "甲"));
        dao.insert(new bipObject[] {bip("d2", "c1", "乙"), bip("d3", "c3", "乙")}, null, null);
        // With a null old record, the update is keyed by the new object's id, d1 here.
        dao.update(null, bip("d1", "c1", "甲改"));
        assertTrue(dao.update(new bipObject[] {bip("d2", "c1", "乙")}, new bipObject[] {bip("d2", "c2", "乙")}));
        assertEquals("甲改", dao.queryById("d1").o_base.getName());
        // Only d1 still has citizen id c1, because the update above moved d2 to c2.
        assertEquals(1, dao.queryByCitizenId("c1").length);
        // d2 and d3 were both inserted with the name 乙.
        assertEquals(2, dao.queryByName("乙").length);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        dao.queryBlob("d0", out);
        assertEquals("jpeg-bytes", out.toString());
        try {
            // d1 was stored without a photo, so reading its BLOB throws DbException rather than
            // writing nothing.
            dao.queryBlob(bip("d1", null, null), out);
            fail("a record without a photo has no BLOB to read");
        } catch (DbException expected) {
        }
        try {
            dao.insert(bip("d1", "c1", "again"));
            fail("a repeated id is refused");
        } catch (DbException expected) {
        }
    }

    @Test
    public void bioDaoWorksOnTheThreadConnection() throws Exception {
        BioDao dao = new BioDao();
        dao.insert(bio("d1", "lr1", "像"));
        dao.insert(new bioObject[] {bio("d2", "lr1", "像2"), bio("d3", "lr3", "像2")});
        dao.update(null, bio("d1", "lr3", "像1"));
        dao.update(new bioObject[] {bio("d2", null, null)}, new bioObject[] {bio("d2", "lr2", "像2")});
        assertEquals("像1", dao.queryById("d1").o_base.getName());
        // d1 was updated to lr3 and joins d3, so two records match.
        assertEquals(2, dao.queryByLrid("lr3").length);
        assertEquals("d2", dao.queryByName("像2")[0].o_base.getId());
        // A missing id gives null from the query, while updating a missing id throws.
        assertNull(dao.queryById("none"));
        try {
            dao.update(null, bio("none", "x", "x"));
            fail("updating a missing record fails");
        } catch (DbException expected) {
        }
    }
}
