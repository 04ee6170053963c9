/*
 * Tests DbCommon, FileToDb, TextToDb and DbaExam on the "DbCommonTest" connection. Before each
 * test the exam_table rows whose id starts with "dc" and all rows of file_store and text_store are
 * deleted, so the row counts asserted below cover only rows a test wrote itself. Parameters come
 * in three shapes: a plain String[] of values, a String[][] of type name and value pairs, and a
 * List holding one such array for each statement of a batch. Paging results are read back through
 * getters on the same DbCommon after querySqlPage.
 */
package com.sx.db;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sx.TestWebapp;
import com.sx.exam.DbaExam;
import com.sx.support.dba.dbSQLResult;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DbCommonTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Rebuilt before every test; the paging getters report on the most recent querySqlPage call
     * made on this instance.
     */
    private DbCommon db;

    @Before
    public void clean() throws Exception {
        TestWebapp.start();
        db = new DbCommon("DbCommonTest");
        assertTrue(db.execSql(new String[] {"delete from exam_table where exam_id like 'dc%'",
                "delete from file_store", "delete from text_store"}));
    }

    @Test
    public void execAndQuerySingleBatchAndWithParameters() {
        assertTrue(db.execSql("insert into exam_table values ('dc01','甲',20)"));
        assertTrue(db.execSql(new String[] {"insert into exam_table values ('dc02','乙',21)",
                "insert into exam_table values ('dc03','丙',22)"}));
        // Each pair is a type name and a value; the apostrophe in "it's" is stored as given
        // because it travels as a bound value, not as SQL text.
        assertTrue(db.execSql("insert into exam_table values (?,?,?)",
                new String[][] {{"STRING", "dc04"}, {"STRING", "it's"}, {"INT", "23"}}));
        assertTrue(db.execSql("update exam_table set exam_name=? where exam_id=?", new String[] {"丁", "dc04"}));
        // Entry i of the list holds the parameters for statement i of the batch, and the two
        // entries show that plain and typed arrays can be mixed.
        List par = new ArrayList();
        par.add(new String[] {"dc05", "戊"});
        par.add(new String[][] {{"STRING", "dc05"}});
        assertTrue(db.execSql(new String[] {"insert into exam_table (exam_id,exam_name) values (?,?)",
                "update exam_table set exam_age=30 where exam_id=?"}, par));

        dbSQLResult rs = db.querySql("select exam_id,exam_name,exam_age from exam_table where exam_id like 'dc%' order by exam_id");
        // dc01 to dc05, five rows, one from each insert above.
        assertEquals(5, rs.getRows());
        assertEquals(3, rs.getCols());
        assertArrayEquals(new String[] {"dc04", "丁", "23"}, rs.getData()[3]);
        // The age 30 comes from the second statement of the list batch, which updated the row the
        // first statement inserted.
        assertArrayEquals(new String[] {"dc05", "戊", "30"}, rs.getData()[4]);
        dbSQLResult[] both = db.querySql(new String[] {"select count(*) from exam_table where exam_id like 'dc%'",
                "select exam_name from exam_table where exam_id='dc01'"});
        // The count comes back as the text "5": every value in getData is a String.
        assertEquals("5", both[0].getData()[0][0]);
        assertEquals("甲", both[1].getData()[0][0]);
        assertEquals("乙", db.querySql("select exam_name from exam_table where exam_id=?", new String[] {"dc02"}).getData()[0][0]);
        // A DATE value is passed as epoch milliseconds in a string, and the cast returns the same
        // moment formatted as text.
        assertEquals("2024-03-01 08:00:00", db.querySql("select cast(? as datetime)",
                new String[][] {{"DATE", String.valueOf(java.sql.Timestamp.valueOf("2024-03-01 08:00:00").getTime())}}).getData()[0][0]);
        List qpar = new ArrayList();
        qpar.add(new String[] {"dc03"});
        assertEquals("丙", db.querySql(new String[] {"select exam_name from exam_table where exam_id=?"}, qpar)[0].getData()[0][0]);
    }

    @Test
    public void failingStatementRollsBackTheBatch() {
        // The first insert succeeds before the second fails, and the empty result below shows it
        // was rolled back with the batch.
        assertFalse(db.execSql(new String[] {"insert into exam_table values ('dc06','x',1)",
                "insert into no_such_table values (1)"}));
        assertEquals(0, db.querySql("select * from exam_table where exam_id='dc06'").getRows());
        // A failing query returns null instead of throwing.
        assertNull(db.querySql("select * from no_such_table"));
        // parameterised SQL may hold no literal text, and needs one value per placeholder
        assertFalse(db.execSql("insert into exam_table values ('dc07','x',?)", new String[] {"1"}));
        assertFalse(db.execSql("insert into exam_table values (?,?,?)", new String[] {"dc08"}));
        assertEquals(0, db.querySql("select * from exam_table where exam_id in ('dc07','dc08')").getRows());
    }

    @Test
    public void querySqlPageReadsALaterPageThroughTheCursor() {
        // Seven rows, dc11 to dc17, each with an age equal to its index.
        for (int i = 1; i <= 7; i++)
            assertTrue(db.execSql("insert into exam_table values (?,?,?)",
                    new String[][] {{"STRING", "dc1" + i}, {"STRING", "n" + i}, {"INT", String.valueOf(i)}}));
        // The arguments are page size 3 and page 2: 7 rows give 3 pages, the page starts at row
        // (2-1)*3+1 = 4, and that row is dc14.
        dbSQLResult page = db.querySqlPage("select exam_id from exam_table where exam_id like 'dc1%' order by exam_id", 3, 2);
        assertEquals(7, db.getIntRowsCount());
        assertEquals(3, db.getIntPageCount());
        assertEquals(4, db.getIntStartNum());
        assertEquals(3, page.getRows());
        assertEquals("dc14", page.getData()[0][0]);
        // Page 3 of size 3 begins at row 7, the only one left, so it holds just dc17.
        page = db.querySqlPage("select exam_id from exam_table where exam_id like ? order by exam_id", 3, 3, new String[] {"dc1%"});
        assertEquals(1, page.getRows());
        assertEquals("dc17", page.getData()[0][0]);
        assertEquals("1", db.querySqlPage("select exam_age from exam_table where exam_id like 'dc1%' order by exam_id", 3, 1)
                .getData()[0][0]);
    }

    @Test
    public void fileToDbStoresABlobAndReadsItBack() throws Exception {
        assertTrue(db.execSql("insert into file_store (fs_id) values ('f1')"));
        byte[] bytes = new byte[50000];
        new Random(3).nextBytes(bytes);
        File f = tmp.newFile();
        Files.write(f.toPath(), bytes);
        // The first row names the key columns and the second holds SQL literals, so each value
        // carries its own quotes.
        String[][] key = {{"fs_id"}, {"'f1'"}};
        FileToDb ftd = new FileToDb("DbCommonTest");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The row exists but has no content yet: the select still succeeds and writes nothing.
        assertTrue(ftd.sqlBlobSelect("file_store", "fs_content", key, out));
        assertEquals(0, out.size());
        // Storing from a path deletes the source file afterwards, as the next assertion checks.
        assertTrue(ftd.sqlBlobUpdate("file_store", "fs_content", key, f.getPath()));
        assertFalse("the stored file is removed", f.exists());
        assertTrue(ftd.sqlBlobSelect("file_store", "fs_content", key, out));
        assertArrayEquals(bytes, out.toByteArray());

        File g = tmp.newFile();
        Files.write(g.toPath(), "second".getBytes());
        // This overload runs its pre-SQL first to create row f2, then writes the stream into that
        // new row.
        assertTrue(ftd.sqlBlobUpdate(new String[] {"insert into file_store (fs_id) values ('f2')"}, "file_store",
                "fs_content", new String[][] {{"fs_id"}, {"'f2'"}}, new FileInputStream(g)));
        out.reset();
        assertTrue(ftd.sqlBlobSelect("file_store", "fs_content", new String[][] {{"fs_id"}, {"'f2'"}}, out));
        assertEquals("second", out.toString());
        // With no matching row, both select and update return false.
        assertFalse(ftd.sqlBlobSelect("file_store", "fs_content", new String[][] {{"fs_id"}, {"'none'"}}, out));
        assertFalse(ftd.sqlBlobUpdate("file_store", "fs_content", new String[][] {{"fs_id"}, {"'none'"}},
                new FileInputStream(g)));
    }

    @Test
    public void textToDbStoresTextAfterItsPreSql() {
        TextToDb ttd = new TextToDb("DbCommonTest");
        String[][] key = {{"ts_id"}, {"'t1'"}};
        // The pre-SQL inserts row t1 and the text is then written into it; the apostrophe is kept
        // intact.
        assertTrue(ttd.sqlTextUpdate(new String[] {"insert into text_store (ts_id) values ('t1')"}, "text_store",
                "ts_text", key, "长文本 it's"));
        assertEquals("长文本 it's", db.querySql("select ts_text from text_store where ts_id='t1'").getData()[0][0]);
        // A failing pre-SQL statement makes the call return false, and row t2 from the first
        // statement does not survive.
        assertFalse(ttd.sqlTextUpdate(new String[] {"insert into text_store (ts_id) values ('t2')",
                "insert into no_such_table values (1)"}, "text_store", "ts_text", new String[][] {{"ts_id"}, {"'t2'"}}, "x"));
        assertEquals(0, db.querySql("select * from text_store where ts_id='t2'").getRows());
        // The six-argument overload names the database to use, so an unknown name fails and t1
        // keeps its text.
        assertFalse("the database named by the call is used", ttd.sqlTextUpdate(null, "text_store", "ts_text", key,
                "x", "NO_SUCH_DB"));
        assertEquals("长文本 it's", db.querySql("select ts_text from text_store where ts_id='t1'").getData()[0][0]);
    }

    @Test
    public void dbaExamSelectsTheRoles() {
        // selSmaTest returns the seeded roles: two rows of two columns, with the role name in the
        // second column.
        dbSQLResult rs = new DbaExam().selSmaTest();
        assertEquals(2, rs.getRows());
        assertEquals(2, rs.getCols());
        assertEquals("管理员", rs.getData()[0][1]);
    }
}
