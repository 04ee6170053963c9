/*
 * Checks IDcardTools, which derives birthday, sex, region and age from an ID card number. It also
 * checks AgeTools, which counts full years between two dates by year, month or day, and
 * IndustryCode, which maps an industry code's first letter to a group.
 */
package com.sx.common;

import static org.junit.Assert.assertEquals;

import com.sx.TestWebapp;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;

public class IDcardToolsTest {

    @Test
    public void readsTheCardNumber() throws Exception {
        TestWebapp.start();
        IDcardTools idt = new IDcardTools("110101200001010010");
        assertEquals("2000-01-01", idt.getBirthday());
        assertEquals("20000101000000", idt.getFmtBirthday());
        assertEquals("1", idt.getSexCode());
        assertEquals("男", idt.getSexName());
        assertEquals("110101000000", idt.getRegCode());
        // The expected age is the current year minus 2000. Because the birthday is 1 January, both
        // age methods agree all year.
        int years = Integer.parseInt(new SimpleDateFormat("yyyy").format(new Date())) - 2000;
        assertEquals(String.valueOf(years), idt.getAgeByYear());
        assertEquals(String.valueOf(years), idt.getAgeByDay());
        IDcardTools woman = new IDcardTools("320102199012310021");
        assertEquals("女", woman.getSexName());
        // Here the region keeps only 3201, padded with zeros to twelve digits.
        assertEquals("320100000000", woman.getRegCode());
    }

    @Test
    public void shortOrBadNumbersGiveEmptyValues() throws Exception {
        TestWebapp.start();
        // A 14-digit number has no usable birthday, so date and age fields are empty and the
        // region becomes twelve zeros.
        IDcardTools idt = new IDcardTools("11010120000101");
        assertEquals("", idt.getBirthday());
        assertEquals("", idt.getAgeByYear());
        assertEquals("000000000000", idt.getRegCode());
        // Month 13 is no valid date, so the birthday is empty.
        assertEquals("", new IDcardTools("110101200013450010").getBirthday());
    }

    @Test
    public void agesCountOnlyPassedBirthdays() {
        AgeTools at = new AgeTools();
        // getAgeByYear subtracts years only, 2024 − 1990 = 34. getAgeByMonth drops a year when the
        // birth month, August, is after March, giving 33.
        assertEquals("34", at.getAgeByYear("1990-08-15", "2024-03-01"));
        assertEquals("33", at.getAgeByMonth("1990-08-15", "2024-03-01"));
        assertEquals("34", at.getAgeByMonth("1990-03-15", "2024-03-01"));
        // getAgeByDay also compares days: 15 March is still ahead on 1 March, giving 33, while a
        // birthday falling on the day itself counts, giving 34.
        assertEquals("33", at.getAgeByDay("1990-03-15", "2024-03-01"));
        assertEquals("34", at.getAgeByDay("1990-03-01", "2024-03-01"));
        // The literal text null as the birth date gives an empty age.
        assertEquals("", at.getAgeByYear("null", "2024-03-01"));
    }

    @Test
    public void industryByFirstLetter() {
        // Leading spaces are ignored. A, C and F map to 1, 2 and 3, and null gives an empty
        // string.
        assertEquals("1", IndustryCode.getIndustryCode(" A0111"));
        assertEquals("2", IndustryCode.getIndustryCode("C13"));
        assertEquals("3", IndustryCode.getIndustryCode("F51"));
        assertEquals("", IndustryCode.getIndustryCode(null));
    }
}
