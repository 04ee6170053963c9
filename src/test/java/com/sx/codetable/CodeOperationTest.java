package com.sx.codetable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sx.TestWebapp;
import com.sx.db.DbCommon;

import org.junit.Before;
import org.junit.Test;

public class CodeOperationTest {

    @Before
    public void start() throws Exception {
        TestWebapp.start();
        new DbCommon("CodeOperationTest").execSql(new String[] {"delete from cd_marriage where cd_marriage_1 in ('50','60')",
                "update cd_marriage set cd_marriage_2='丧偶' where cd_marriage_1='30'"});
        CodeOperation.remove("cd_marriage");
    }

    @Test
    public void readsCodesNamesAndOptions() {
        String[][] data = CodeOperation.getCodeData("cd_marriage");
        assertEquals(5, data.length);
        assertEquals("10", data[0][0]);
        assertEquals("90", data[4][0]);
        assertEquals("已婚", CodeOperation.getCodeName("cd_marriage", "20"));
        assertEquals("", CodeOperation.getCodeName("cd_marriage", "77"));
        assertEquals("回族", CodeOperation.getCodeName("cd_nation", "03"));
        String html = CodeOperation.getHtmlCodeData("cd_marriage", "20");
        assertTrue(html.contains("<option value=\"20\" selected >已婚</option>\r\n"));
        assertTrue(html.contains("<option value=\"10\" >未婚</option>\r\n"));
        assertFalse("status 0 is hidden", html.contains("未说明"));
        String unselected = CodeOperation.getHtmlCodeData("cd_marriage", null, "10");
        assertFalse(unselected.contains("未婚"));
        assertFalse(unselected.contains("selected"));
        assertTrue(unselected.startsWith("<option value=\"20\" >已婚</option>"));
        assertEquals("<option value=cd_marriage>婚姻状况</option>\r\n<option value=cd_nation>民族</option>\r\n",
                CodeOperation.getHtmlTableData());
        assertTrue(CodeOperation.isExistStatus("cd_nation"));
        assertTrue(CodeOperation.isExistIndex("cd_marriage"));
        assertFalse(CodeOperation.isExistIndex("cd_unknown"));
    }

    @Test
    public void updateAllCodesUpdatesAndInsertsThenRefreshes() {
        assertFalse("the order must be a number", CodeOperation.UpdateAllCodes("cd_marriage",
                new String[][] {{"60", "x", "1", "six"}}));
        assertTrue(CodeOperation.UpdateAllCodes("cd_marriage",
                new String[][] {{"30", "丧偶'", "1", "3"}, {"50", "再婚", "1", "5"}}));
        assertEquals("丧偶'", CodeOperation.getCodeName("cd_marriage", "30"));
        assertEquals("再婚", CodeOperation.getCodeName("cd_marriage", "50"));
        new DbCommon("CodeOperationTest").execSql("update cd_marriage set cd_marriage_2='丧偶' where cd_marriage_1='30'");
        assertEquals("丧偶'", CodeOperation.getCodeName("cd_marriage", "30"));
        CodeOperation.remove("cd_marriage");
        CodeOperation.refresh();
        assertEquals("丧偶", CodeOperation.getCodeName("cd_marriage", "30"));
    }
}
