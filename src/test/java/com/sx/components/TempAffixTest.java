/*
 * Checks TempAffix, which numbers attachment rows per key and time slot in temp_affix. getMaxNum
 * returns the next four-digit number, which rises as rows are inserted. select filters by key,
 * slot and status, and update changes one row's status.
 */
package com.sx.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sx.TestWebapp;
import com.sx.db.DbCommon;

import org.junit.Test;

public class TempAffixTest {

    @Test
    public void numbersInsertsSelectsAndUpdates() throws Exception {
        TestWebapp.start();
        String rbs = "110101200001010";
        String day = "2024-03-01 08";
        new DbCommon("TempAffixTest").execSql("delete from temp_affix");
        TempAffix ta = new TempAffix();
        assertEquals("0001", ta.getMaxNum(rbs, day));
        assertTrue(ta.insert(new String[] {rbs, day, "0001", "a.doc", "s1.doc", "0", "it's"}));
        assertEquals("0002", ta.getMaxNum(rbs, day));
        assertTrue(ta.insert(new String[] {rbs, day, "0002", "b.doc", "s2.doc", "0", ""}));
        assertEquals("0003", ta.getMaxNum(rbs, day));
        // A key this short yields null instead of a number.
        assertNull("too short", ta.getMaxNum("1101", day));
        String[][] rows = ta.select(new String[] {rbs, day, "0"});
        assertEquals(2, rows.length);
        // The apostrophe inserted in the last field is read back unchanged.
        assertEquals("it's", rows[0][6]);
        assertTrue(ta.update(new String[] {rbs, day, "0002", "1"}));
        assertEquals(1, ta.select(new String[] {rbs, day, "1"}).length);
    }
}
