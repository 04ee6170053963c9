/*
 * Writes a workbook of two sheets, each with three rows of four text cells, then opens each sheet
 * again to read back sizes, values and a cell type. setCellValue names only a column, so writes
 * need createWorkbook, then createSheet, then createRow before each row's cells. Reads need open
 * first and close after.
 */
package com.sx.utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ExcelToolsTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void writesSheetsAndReadsThemBack() {
        String file = new File(tmp.getRoot(), "表.xls").getPath();
        ExcelTools et = new ExcelTools();
        assertTrue(et.createWorkbook(file));
        for (int s = 0; s < 2; s++) {
            et.createSheet(s, s + "豆腐干的");
            for (int i = 0; i < 3; i++) {
                et.createRow(i);
                for (int j = 0; j < 4; j++)
                    assertTrue(et.setCellValue(j, s + "中文" + i + "==" + j));
            }
        }
        assertTrue(et.open(file, 1));
        assertEquals(3, et.getRows());
        assertEquals(4, et.getCells(2));
        // getCellValue takes the row and then the column: row 2, column 3 of sheet 1 holds
        // 1中文2==3.
        assertEquals("1中文2==3", et.getCellValue(2, 3));
        assertEquals("Label", et.getCellType(0, 0));
        et.close();
        assertTrue(et.open(file, 0));
        assertEquals("0中文0==0", et.getCellValue(0, 0));
        et.close();
        assertFalse(new ExcelTools().open(new File(tmp.getRoot(), "none.xls").getPath(), 0));
        // A fresh instance with nothing open reports 0 rows.
        assertEquals(0, new ExcelTools().getRows());
    }
}
