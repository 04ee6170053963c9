/*
 * Checks that starting the test webapp loads every configuration section into the static getters
 * of the conf classes. It also checks that BeanUtils then fills Date properties from text. The
 * webapp is started once for the class because every test only reads static state.
 */
package com.sx.conf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sx.TestWebapp;

import java.io.File;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

import org.apache.commons.beanutils.BeanUtils;
import org.junit.BeforeClass;
import org.junit.Test;

public class SxConfigLoadTest {

    @BeforeClass
    public static void start() throws Exception {
        TestWebapp.start();
    }

    @Test
    public void everySectionIsLoaded() {
        // The root path is the webapp directory plus a trailing separator.
        assertEquals(TestWebapp.ROOT.getPath() + File.separator, SysConfig.getROOT_REAL_PATH());
        assertFalse(LogConfig.getDEBUG());
        assertEquals("sx", LogConfig.getAPP());
        assertEquals(10, AppConfig.getPAGECOUNTBYH());
        assertEquals(20, AppConfig.getPAGECOUNTBYV());
        assertEquals("/sx", AppConfig.getAPPCONTEXT());
        // Sizes are compared in bytes: 2048 * 1024 for files and 512 * 1024 for loads.
        assertEquals(2048L * 1024, UploadConfig.getFILE_MAXSIZE());
        assertEquals(512 * 1024, UploadConfig.getLOAD_MAXSIZE());
        assertEquals("upload/files", UploadConfig.getFILE_PATH());
        assertEquals("pfpmi", RbacConfig.getRBACTYPE());
        assertEquals("000000", RbacConfig.getDEPTTREESID());
        assertEquals("SXDB", DbaConfig.getDBS());
        assertEquals("SXDB", CodeTableDbaConfig.getCodeTableDba_DBS());
        assertEquals("dbcfg.xml", MultiDbConfig.getCFGFILE());
        // Looking up SXDB in MultiDbConfig yields the same driver as DbaConfig.
        assertEquals(DbaConfig.getDRIVER(), MultiDbConfig.getDRIVER("SXDB"));
    }

    @Test
    public void emptyAbsolutePathFallsBackUnderTheWebapp() {
        // With the absolute path empty, the path is built as root, separator, relative path,
        // separator.
        assertEquals(SysConfig.getROOT_REAL_PATH() + File.separator + "upload/files" + File.separator,
                UploadConfig.getFILE_ABSOLUTE_PATH());
    }

    @Test
    public void uploadModularTypesSplitOnCommaAndSemicolon() {
        // The configured types are split on commas and semicolons, and the JSON forms quote each
        // entry.
        assertEquals(Arrays.asList("jpg", "gif", "png"), UploadModularConfig.getAllowFileType("photo"));
        assertEquals("[\"jpg\",\"gif\",\"png\"]", UploadModularConfig.getAllowFileTypeByJson("photo"));
        assertEquals(Arrays.asList("exe", "bat"), UploadModularConfig.getExludeFileType("photo"));
        assertEquals("[\"exe\",\"bat\"]", UploadModularConfig.getExludeFileTypeByJson("photo"));
        assertEquals(1048576L, UploadModularConfig.getMaxFileSize("photo"));
    }

    /**
     * A bare bean with one Date property for BeanUtils to fill.
     */
    public static class Form {
        private Date day;
        public Date getDay() { return day; }
        public void setDay(Date day) { this.day = day; }
    }

    @Test
    public void registeredDateConverterFillsBeans() throws Exception {
        Form form = new Form();
        // Date-only and date-time text both convert, and an empty string sets the property to null
        // without throwing.
        BeanUtils.setProperty(form, "day", "2024-03-01");
        Calendar c = Calendar.getInstance();
        c.setTime(form.getDay());
        assertEquals(2024, c.get(Calendar.YEAR));
        assertEquals(Calendar.MARCH, c.get(Calendar.MONTH));
        BeanUtils.setProperty(form, "day", "2024-03-01 08:30:00");
        c.setTime(form.getDay());
        assertEquals(8, c.get(Calendar.HOUR_OF_DAY));
        BeanUtils.setProperty(form, "day", "");
        assertTrue(form.getDay() == null);
    }
}
