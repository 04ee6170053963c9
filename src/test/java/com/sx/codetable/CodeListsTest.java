/*
 * Checks the fixed code list in CommCodeExam, the option builder CodeTools.getSelectorItems, and
 * SelectLinkCode, which turns a flat code list into nested array text by level. None of these
 * tests starts the webapp or touches the database.
 */
package com.sx.codetable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.sx.exam.CommCodeExam;

import org.junit.Test;

public class CodeListsTest {

    @Test
    public void commCodeLooksUpBothWays() {
        CommCodeExam code = new CommCodeExam();
        // Codes are trimmed before lookup. getNameCode looks up in reverse, from name to code.
        assertEquals("企业终止办理", code.getCodeName(" 02 "));
        assertEquals("99", code.getNameCode("其他"));
        assertEquals("", code.getCodeName("03"));
        assertEquals("<option value=\"01\" >材料不齐全</option><option value=\"02\" selected >企业终止办理</option>"
                + "<option value=\"99\" >其他</option>", code.getHtmlData("02"));
    }

    @Test
    public void selectorItemsWithoutSelection() {
        String[][] data = {{"1", "男"}, {"2", "女"}};
        assertEquals("<option value=\"1\" >男</option><option value=\"2\" >女</option>",
                new CodeTools().getSelectorItems(data, null));
        // A null data array yields an empty string rather than an exception.
        assertEquals("", new CodeTools().getSelectorItems(null, "1"));
    }

    @Test
    public void selectLinkCodeNestsByLevel() {
        String[][] data = {{"110000", "北京"}, {"110100", "市辖区"}, {"110101", "东城区"}, {"120000", "天津"}};
        // Each 00 in the third argument marks an empty two-digit level, so 110000 is top level,
        // 110100 its child and 110101 a grandchild. Only the code passed as selection gets
        // true,true.
        String str = new SelectLinkCode().getCodeStr(data, "110101", new String[] {"00", "00", "00"});
        assertEquals("[\"北京\",\"110000\",false,false,[\"市辖区\",\"110100\",false,false,"
                + "[\"东城区\",\"110101\",true,true,null]],\"天津\",\"120000\",false,false,null]", str);
        // A lone two-digit code yields null instead of array text.
        assertNull(new SelectLinkCode().getCodeStr(new String[][] {{"11", "x"}}, null, new String[] {"00", "00", "00"}));

        SelectLinkCode again = new SelectLinkCode();
        // The first call's result is discarded. The second must match a fresh run, with no entry
        // marked.
        again.getCodeStr(data, null, new String[] {"00", "00", "00"});
        assertEquals("a second call on the same instance", "[\"北京\",\"110000\",false,false,[\"市辖区\",\"110100\",false,false,"
                + "[\"东城区\",\"110101\",false,false,null]],\"天津\",\"120000\",false,false,null]",
                again.getCodeStr(data, null, new String[] {"00", "00", "00"}));
        // A top code starting with 10 still nests 100100 beneath it as sub-code 01.
        assertEquals("sub-code 01 of region 10", "[\"十\",\"100000\",false,false,[\"十一\",\"100100\",false,false,null]]",
                new SelectLinkCode().getCodeStr(new String[][] {{"100000", "十"}, {"100100", "十一"}}, null, new String[] {"00", "00", "00"}));
    }
}
