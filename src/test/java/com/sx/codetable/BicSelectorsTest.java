/*
 * Checks the code-table lookups that feed HTML select boxes: BicOperation for generic category
 * tables, and RegionCode, SpecialtyCode and EducationalLevelCode for their hierarchies. Results
 * come as option tags, with the current value marked selected, or as nested array text. Each array
 * entry holds a name, a code segment and two flags that are true along the selected code's path
 * and false elsewhere. The test webapp is started before each test so the tables can be read.
 */
package com.sx.codetable;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sx.TestWebapp;
import com.sx.common.EducationalLevelCode;
import com.sx.common.RegionCode;
import com.sx.common.SpecialtyCode;

import org.junit.Before;
import org.junit.Test;

public class BicSelectorsTest {

    @Before
    public void start() throws Exception {
        TestWebapp.start();
    }

    @Test
    public void bicOperationKeepsOnlyAvailableCodes() {
        String[][] data = BicOperation.getCodeData("cdg_regioncode");
        // Rows not marked available, such as 河北省, are dropped, leaving 11.
        assertEquals("河北省 is not in use", 11, data.length);
        // Each row holds code, name, availability flag and a fourth column, empty here.
        assertArrayEquals(new String[] {"110000000000", "北京市", "1", ""}, data[0]);
        assertTrue(BicOperation.getHtmlData("cdg_educationallevel", "11")
                .startsWith("<option value=\"10\" >研究生教育</option><option value=\"11\" selected >博士研究生</option>"));
        // Spaces around the code are trimmed before lookup. An unknown code gives an empty name,
        // and an unknown category gives an empty array.
        assertEquals("东城区", BicOperation.getCodeName("cdg_regioncode", " 110101000000 "));
        assertEquals("", BicOperation.getCodeName("cdg_regioncode", "999999999999"));
        assertEquals(0, BicOperation.getCodeData("no_such_category").length);
    }

    @Test
    public void regionSelectors() {
        // The province selector takes a 12-digit code but emits 6-digit option values, selecting
        // the province the code belongs to.
        assertEquals("<option value=\"110000\" >北京市</option><option value=\"120000\" selected >天津市</option>",
                RegionCode.getProvinceHtmlData("120000000000"));
        // Every code under the city prefix 1101 is listed, 市辖区 included, which is why three
        // entries are counted below.
        assertEquals("<option value=\"110100000000\" >市辖区</option><option value=\"110101000000\" selected >东城区</option>"
                + "<option value=\"110102000000\" >西城区</option>", RegionCode.getSectionHtmlData("110101000000"));
        assertEquals(3, RegionCode.getSectionData("110101000000").length);
        assertEquals("<option value=\"110101001000\" selected >东华门街道</option>", RegionCode.getStreetHtmlData("110101001000"));
        assertEquals("<option value=\"110101001001\" selected >多福巷社区</option>", RegionCode.getHouseHtmlData("110101001001"));
        assertArrayEquals(new String[] {"北京市", "东城区", "东华门街道", "多福巷社区"}, RegionCode.getRegionName("110101001001"));
        assertEquals("东城区", RegionCode.getSectionName("110101001001"));
        assertEquals("01", RegionCode.getRegionLevel("110101001001"));
        String all = RegionCode.getAllHtmlData("110101001001");
        // The path 北京市, 东城区, 东华门街道, 多福巷社区 carries true,true, and the deepest entry ends with null.
        // Each code shows only its own level's segment, such as 11 for the province and 001 for
        // the house.
        assertTrue(all.contains("\"北京市\",\"11\",true,true") && all.contains("\"天津市\",\"12\",false,false")
                && all.contains("\"多福巷社区\",\"001\",true,true,null"));
        String[][][] sel = RegionCode.getSelvalueData("110101001001");
        // sel is indexed by level, then entry, then field. sel[1][2] is 东城区, its code shortened to
        // 0101, with its last field true.
        assertArrayEquals(new String[] {"0101", "东城区", "1", "true"}, sel[1][2]);
        assertEquals("多福巷社区", sel[3][1][1]);
        // Asks for the children of 北京市 with level argument 1, giving the three entries listed
        // above.
        assertEquals(3, RegionCode.getNextClassData("110000000000", "1").length);
    }

    @Test
    public void specialtySelectors() {
        // Specialty codes here have seven digits with trailing zeros at higher levels: 1000000 is
        // 哲学, and 1010101 is 逻辑学 at the end of the selected path.
        String all = SpecialtyCode.getAllHtmlData("1010101");
        assertTrue(all.contains("\"哲学\",\"1000000\",true,true") && all.contains("\"逻辑学\",\"1010101\",true,true,null")
                && all.contains("\"经济学\",\"2000000\",false,false"));
        assertTrue(SpecialtyCode.getAbilityHtmlData("1010100").contains("<option value=\"1010100\"  selected >哲学专业</option>"));
        assertEquals(4, SpecialtyCode.getAbilityData().length);
        // The F9 variants use nine-digit codes. The first child of 101000000 at level 2 is
        // 101010000.
        assertEquals("101010000", SpecialtyCode.getNextClassDataF9("101000000", "2")[0][0]);
        String[][][] sel = SpecialtyCode.getSelvalueDataF9("101010101");
        // At the top level only the entry on the selected path is flagged true. sel[4][0] reaches
        // 数理逻辑 at the fifth level.
        assertEquals("true", sel[0][0][3]);
        assertEquals("false", sel[0][1][3]);
        assertEquals("数理逻辑", sel[4][0][1]);
        assertEquals("逻辑学", SpecialtyCode.getCodeNameF9("101010100"));
        // Searching by the key LUOJI finds two specialties.
        assertEquals(2, SpecialtyCode.getNameByKeyF9("LUOJI").length);
        assertEquals(4, SpecialtyCode.getAbilityDataF9().length);
        assertEquals(4, SpecialtyCode.getCommonDataF9().length);
        assertEquals(2, SpecialtyCode.getPopDataF9().length);
    }

    @Test
    public void educationSelectors() {
        // Educational levels use two-digit codes, and the array text shows one digit per level, so
        // 14 appears as 1 and then 4.
        String all = EducationalLevelCode.getELAllHtmlData("14");
        assertTrue(all.contains("\"研究生教育\",\"1\",true,true") && all.contains("\"硕士研究生\",\"4\",true,true,null")
                && all.contains("\"大学本科教育\",\"2\",false,false"));
        // Only the top-level codes ending in 0 are listed, and none is selected even though 21 is
        // passed.
        assertEquals("<option value=\"10\">研究生教育</option><option value=\"20\">大学本科教育</option>"
                + "<option value=\"30\">大学专科教育</option>", EducationalLevelCode.getELBHtmlData("21"));
    }
}
