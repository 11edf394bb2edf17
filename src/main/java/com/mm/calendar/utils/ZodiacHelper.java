package com.mm.calendar.utils;

import android.icu.util.ChineseCalendar;

import java.util.GregorianCalendar;

/**
 * The stem and branch of the lunar year of a birth date (甲辰 for a day of 2024 after the Spring
 * Festival), shown before the zodiac animal.
 */
public class ZodiacHelper {
    private static final ZodiacHelper INSTANCE = new ZodiacHelper();
    private static final String GAN = "甲乙丙丁戊己庚辛壬癸";
    private static final String ZHI = "子丑寅卯辰巳午未申酉戌亥";
    private String prefix = "";

    public static ZodiacHelper getInstance() {
        return INSTANCE;
    }

    /** month is 1..12. */
    public void update(int year, int month, int day) {
        ChineseCalendar lunar = new ChineseCalendar(new GregorianCalendar(year, month - 1, day).getTime());
        // The year of the 60-year cycle, 1 = 甲子.
        int cycleYear = lunar.get(ChineseCalendar.YEAR) - 1;
        prefix = "" + GAN.charAt(cycleYear % 10) + ZHI.charAt(cycleYear % 12);
    }

    public String getPrefix() {
        return prefix;
    }
}
