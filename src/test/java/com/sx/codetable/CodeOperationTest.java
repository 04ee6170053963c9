/*
 * Checks CodeOperation, which reads the code tables described in WEB-INF/code_table.xml and keeps
 * them cached by table name. Before each test, the webapp starts, cd_marriage rows 50 and 60 are
 * deleted, row 30 is reset to 丧偶, and the cached cd_marriage is dropped with remove so the next
 * read sees the database. The tests cover lookups and option HTML, bulk updates with cache
 * refresh, and a table registered at runtime by rewriting the XML.
 */
package com.sx.codetable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sx.TestWebapp;
import com.sx.db.DbCommon;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Before;
import org.junit.Test;

public class CodeOperationTest {

    @Before
    public void start() throws Exception {
        TestWebapp.start();
        // Undoes what the update test changes, so each test starts from the same five cd_marriage
        // codes.
        new DbCommon("CodeOperationTest").execSql(new String[] {"delete from cd_marriage where cd_marriage_1 in ('50','60')",
                "update cd_marriage set cd_marriage_2='丧偶' where cd_marriage_1='30'"});
        CodeOperation.remove("cd_marriage");
    }

    @Test
    public void readsCodesNamesAndOptions() {
        String[][] data = CodeOperation.getCodeData("cd_marriage");
        // Five rows come back, with 10 first and 90 last.
        assertEquals(5, data.length);
        assertEquals("10", data[0][0]);
        assertEquals("90", data[4][0]);
        assertEquals("已婚", CodeOperation.getCodeName("cd_marriage", "20"));
        assertEquals("", CodeOperation.getCodeName("cd_marriage", "77"));
        assertEquals("回族", CodeOperation.getCodeName("cd_nation", "03"));
        String html = CodeOperation.getHtmlCodeData("cd_marriage", "20");
        // Each option ends with CRLF, and only the given code carries selected.
        assertTrue(html.contains("<option value=\"20\" selected >已婚</option>\r\n"));
        assertTrue(html.contains("<option value=\"10\" >未婚</option>\r\n"));
        assertFalse("status 0 is hidden", html.contains("未说明"));
        // With a null selection and 10 as the third argument, 未婚 is left out and nothing is marked
        // selected.
        String unselected = CodeOperation.getHtmlCodeData("cd_marriage", null, "10");
        assertFalse(unselected.contains("未婚"));
        assertFalse(unselected.contains("selected"));
        assertTrue(unselected.startsWith("<option value=\"20\" >已婚</option>"));
        // Lists each configured table as an unquoted option value with its description as the
        // label.
        assertEquals("<option value=cd_marriage>婚姻状况</option>\r\n<option value=cd_nation>民族</option>\r\n",
                CodeOperation.getHtmlTableData());
        assertTrue(CodeOperation.isExistStatus("cd_nation"));
        assertTrue(CodeOperation.isExistIndex("cd_marriage"));
        // A table absent from the configuration reports no index column.
        assertFalse(CodeOperation.isExistIndex("cd_unknown"));
    }

    @Test
    public void updateAllCodesUpdatesAndInsertsThenRefreshes() {
        // Rows are code, name, status and order. A non-numeric order such as six makes the call
        // return false.
        assertFalse("the order must be a number", CodeOperation.UpdateAllCodes("cd_marriage",
                new String[][] {{"60", "x", "1", "six"}}));
        // Existing code 30 is updated and new code 50 is inserted. The trailing quote in 丧偶' is
        // stored as given.
        assertTrue(CodeOperation.UpdateAllCodes("cd_marriage",
                new String[][] {{"30", "丧偶'", "1", "3"}, {"50", "再婚", "1", "5"}}));
        assertEquals("丧偶'", CodeOperation.getCodeName("cd_marriage", "30"));
        assertEquals("再婚", CodeOperation.getCodeName("cd_marriage", "50"));
        // Changing the row directly does not touch the cache, so 丧偶' is still returned.
        new DbCommon("CodeOperationTest").execSql("update cd_marriage set cd_marriage_2='丧偶' where cd_marriage_1='30'");
        assertEquals("丧偶'", CodeOperation.getCodeName("cd_marriage", "30"));
        // Dropping the entry and refreshing reloads it from the database, which exposes the direct
        // change.
        CodeOperation.remove("cd_marriage");
        CodeOperation.refresh();
        assertEquals("丧偶", CodeOperation.getCodeName("cd_marriage", "30"));
    }

    @Test
    public void tableWithAnIndexButNoStatusListsEveryRow() throws Exception {
        DbCommon db = new DbCommon("CodeOperationTest");
        // cd_order has an index column but no status column, so both rows are expected in the
        // options.
        db.execSql(new String[] {"drop table if exists cd_order",
                "create table cd_order (o_code varchar(10), o_name varchar(20), o_order int)",
                "insert into cd_order values ('a','one',1),('b','two',2)"});
        // The XML on disk is edited to register cd_order. The original bytes are kept and written
        // back in finally so later tests read the usual configuration.
        Path xml = new File(TestWebapp.ROOT, "WEB-INF/code_table.xml").toPath();
        byte[] given = Files.readAllBytes(xml);
        try {
            Files.write(xml, new String(given, StandardCharsets.UTF_8).replace("</code_table>",
                    "<table_type><table_type_name>order</table_type_name><table_col_code>o_code</table_col_code>"
                    + "<table_col_name>o_name</table_col_name><table_col_index>o_order</table_col_index></table_type>"
                    + "<table><table_name>cd_order</table_name><table_type_name>order</table_type_name></table></code_table>")
                    .getBytes(StandardCharsets.UTF_8));
            // refresh rereads the XML so the new table type and table are known.
            CodeOperation.refresh();
            // Rows appear in o_order order, with b selected.
            assertEquals("<option value=\"a\" >one</option>\r\n<option value=\"b\" selected >two</option>\r\n",
                    CodeOperation.getHtmlCodeData("cd_order", "b"));
        } finally {
            Files.write(xml, given);
            // Refreshes again after restoring the file so cd_order is no longer configured when
            // its table is dropped.
            CodeOperation.refresh();
            db.execSql("drop table cd_order");
        }
    }
}
