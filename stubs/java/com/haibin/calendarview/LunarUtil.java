// Stand-in for haibin CalendarView's LunarUtil (not served): the Gregorian-to-lunar conversion, through the
// lunar-calendar stand-in, plus the festival and solar-term texts the month cells show.
package com.haibin.calendarview;

import cn.carbs.android.gregorianlunarcalendar.library.data.ChineseCalendar;

import java.time.LocalDate;

public final class LunarUtil {
    private static final String[] TERMS = {"春分", "清明", "谷雨", "立夏", "小满", "芒种", "夏至", "小暑", "大暑", "立秋", "处暑", "白露",
            "秋分", "寒露", "霜降", "立冬", "小雪", "大雪", "冬至", "小寒", "大寒", "立春", "雨水", "惊蛰"};
    private static final String[] SOLAR_FESTIVALS = {"0101元旦", "0214情人节", "0308妇女节", "0312植树节", "0401愚人节", "0501劳动节",
            "0504青年节", "0601儿童节", "0701建党节", "0801建军节", "0910教师节", "1001国庆节", "1224平安夜", "1225圣诞节"};
    private static final String[] LUNAR_FESTIVALS = {"0101春节", "0115元宵节", "0202龙抬头", "0505端午节", "0707七夕", "0715中元节",
            "0815中秋节", "0909重阳节", "1208腊八节", "1223小年"};

    private LunarUtil() {
    }

    /** {lunar year, lunar month (negative for a leap month), lunar day, 1 for a leap month else 0}. */
    public static int[] solarToLunar(int year, int month, int day) {
        int[] l = ChineseCalendar.solarToLunar(year, month, day);
        return new int[]{l[0], l[1], l[2], l[1] < 0 ? 1 : 0};
    }

    /** The solar term that begins on this date (China time), or "". */
    static String solarTerm(int year, int month, int day) {
        double jd = LocalDate.of(year, month, day).toEpochDay() + 2440587.5 - 8 / 24.0;
        double a = sunLongitude(jd), b = sunLongitude(jd + 1);
        if (b < a) b += 360;
        int k = (int) Math.floor(b / 15);
        return k * 15 > a ? TERMS[k % 24] : "";
    }

    /** The sun's apparent longitude in degrees at a Julian day (low-precision solar theory, about 0.01°). */
    private static double sunLongitude(double jd) {
        double t = (jd - 2451545) / 36525, r = Math.PI / 180;
        double l0 = 280.46646 + 36000.76983 * t + 0.0003032 * t * t;
        double m = (357.52911 + 35999.05029 * t - 0.0001537 * t * t) * r;
        double c = (1.914602 - 0.004817 * t - 0.000014 * t * t) * Math.sin(m) + (0.019993 - 0.000101 * t) * Math.sin(2 * m) + 0.000289 * Math.sin(3 * m);
        double omega = (125.04 - 1934.136 * t) * r;
        double lon = l0 + c - 0.00569 - 0.00478 * Math.sin(omega);
        return ((lon % 360) + 360) % 360;
    }

    static String gregorianFestival(int year, int month, int day) {
        String key = String.format("%02d%02d", month, day);
        for (String f : SOLAR_FESTIVALS) if (f.startsWith(key)) return f.substring(4);
        int dow = LocalDate.of(year, month, day).getDayOfWeek().getValue() % 7; // 0 = Sunday
        if (dow == 0 && month == 5 && day > 7 && day <= 14) return "母亲节";
        if (dow == 0 && month == 6 && day > 14 && day <= 21) return "父亲节";
        return "";
    }

    /** lunar = {year, month (negative for leap), day}. */
    static String traditionFestival(int[] lunar) {
        if (lunar[1] < 0) return "";
        if (lunar[1] == 12 && lunar[2] == ChineseCalendar.monthDays(lunar[0], 12, false)) return "除夕";
        String key = String.format("%02d%02d", lunar[1], lunar[2]);
        for (String f : LUNAR_FESTIVALS) if (f.startsWith(key)) return f.substring(4);
        return "";
    }
}
