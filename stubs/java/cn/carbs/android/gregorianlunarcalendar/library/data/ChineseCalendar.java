// Stand-in for GregorianLunarCalendar's ChineseCalendar (cn.carbs, not served): a GregorianCalendar
// that also reads and sets the Chinese lunar date (1900-01-31 .. 2101), with its Chinese texts.
package cn.carbs.android.gregorianlunarcalendar.library.data;

import java.time.LocalDate;
import java.util.GregorianCalendar;

public class ChineseCalendar extends GregorianCalendar {
    public static final int CHINESE_YEAR = 801, CHINESE_MONTH = 802, CHINESE_DATE = 803, CHINESE_ZODIAC = 808;

    /** One int a lunar year from 1900: bits 15..4 = months 1..12 have 30 days, bits 3..0 = leap month (0: none), bit 16 = the leap month has 30 days. */
    private static final int[] INFO = {
        0x04bd8, 0x04ae0, 0x0a570, 0x054d5, 0x0d260, 0x0d950, 0x16554, 0x056a0, 0x09ad0, 0x055d2,
        0x04ae0, 0x0a5b6, 0x0a4d0, 0x0d250, 0x1d255, 0x0b540, 0x0d6a0, 0x0ada2, 0x095b0, 0x14977,
        0x04970, 0x0a4b0, 0x0b4b5, 0x06a50, 0x06d40, 0x1ab54, 0x02b60, 0x09570, 0x052f2, 0x04970,
        0x06566, 0x0d4a0, 0x0ea50, 0x16a95, 0x05ad0, 0x02b60, 0x186e3, 0x092e0, 0x1c8d7, 0x0c950,
        0x0d4a0, 0x1d8a6, 0x0b550, 0x056a0, 0x1a5b4, 0x025d0, 0x092d0, 0x0d2b2, 0x0a950, 0x0b557,
        0x06ca0, 0x0b550, 0x15355, 0x04da0, 0x0a5b0, 0x14573, 0x052b0, 0x0a9a8, 0x0e950, 0x06aa0,
        0x0aea6, 0x0ab50, 0x04b60, 0x0aae4, 0x0a570, 0x05260, 0x0f263, 0x0d950, 0x05b57, 0x056a0,
        0x096d0, 0x04dd5, 0x04ad0, 0x0a4d0, 0x0d4d4, 0x0d250, 0x0d558, 0x0b540, 0x0b6a0, 0x195a6,
        0x095b0, 0x049b0, 0x0a974, 0x0a4b0, 0x0b27a, 0x06a50, 0x06d40, 0x0af46, 0x0ab60, 0x09570,
        0x04af5, 0x04970, 0x064b0, 0x074a3, 0x0ea50, 0x06b58, 0x05ac0, 0x0ab60, 0x096d5, 0x092e0,
        0x0c960, 0x0d954, 0x0d4a0, 0x0da50, 0x07552, 0x056a0, 0x0abb7, 0x025d0, 0x092d0, 0x0cab5,
        0x0a950, 0x0b4a0, 0x0baa4, 0x0ad50, 0x055d9, 0x04ba0, 0x0a5b0, 0x15176, 0x052b0, 0x0a930,
        0x07954, 0x06aa0, 0x0ad50, 0x05b52, 0x04b60, 0x0a6e6, 0x0a4e0, 0x0d260, 0x0ea65, 0x0d530,
        0x05aa0, 0x076a3, 0x096d0, 0x04afb, 0x04ad0, 0x0a4d0, 0x1d0b6, 0x0d250, 0x0d520, 0x0dd45,
        0x0b5a0, 0x056d0, 0x055b2, 0x049b0, 0x0a577, 0x0a4b0, 0x0aa50, 0x1b255, 0x06d20, 0x0ada0,
        0x14b63, 0x09370, 0x049f8, 0x04970, 0x064b0, 0x168a6, 0x0ea50, 0x06b20, 0x1a6c4, 0x0aae0,
        0x092e0, 0x0d2e3, 0x0c960, 0x0d557, 0x0d4a0, 0x0da50, 0x05d55, 0x056a0, 0x0a6d0, 0x055d4,
        0x052d0, 0x0a9b8, 0x0a950, 0x0b4a0, 0x0b6a6, 0x0ad50, 0x055a0, 0x0aba4, 0x0a5b0, 0x052b0,
        0x0b273, 0x06930, 0x07337, 0x06aa0, 0x0ad50, 0x14b55, 0x04b60, 0x0a570, 0x054e4, 0x0d160,
        0x0e968, 0x0d520, 0x0daa0, 0x16aa6, 0x056d0, 0x04ae0, 0x0a9d4, 0x0a2d0, 0x0d150, 0x0f252,
        0x0d520};
    private static final long BASE = LocalDate.of(1900, 1, 31).toEpochDay(); // 正月初一 of lunar 1900
    static final String GAN = "甲乙丙丁戊己庚辛壬癸", ZHI = "子丑寅卯辰巳午未申酉戌亥", ZODIAC = "鼠牛虎兔龙蛇马羊猴鸡狗猪";
    private static final String[] MONTHS = {"正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊"};
    private static final String[] TENS = {"初", "十", "廿", "三"};

    public ChineseCalendar() {
    }

    /** A Gregorian date, month 1..12. */
    public ChineseCalendar(int year, int month, int day) {
        super(year, month - 1, day);
    }

    /** Days in lunar month m (1..12) of year y; leap = the leap month after it. */
    public static int monthDays(int y, int m, boolean leap) {
        int info = INFO[y - 1900];
        if (leap) return (info & 0x10000) != 0 ? 30 : 29;
        return (info & (0x10000 >> m)) != 0 ? 30 : 29;
    }

    public static int leapMonth(int y) {
        return INFO[y - 1900] & 0xf;
    }

    private static int yearDays(int y) {
        int n = leapMonth(y) == 0 ? 0 : monthDays(y, 0, true);
        for (int m = 1; m <= 12; m++) n += monthDays(y, m, false);
        return n;
    }

    /** {lunar year, month (negative for a leap month), day} of a Gregorian date (month 1..12). */
    public static int[] solarToLunar(int year, int month, int day) {
        int off = (int) (LocalDate.of(year, month, day).toEpochDay() - BASE), y = 1900;
        for (int n; off >= (n = yearDays(y)); y++) off -= n;
        int leap = leapMonth(y);
        for (int m = 1; ; m++) {
            int n = monthDays(y, m, false);
            if (off < n) return new int[]{y, m, off + 1};
            off -= n;
            if (m == leap) {
                n = monthDays(y, m, true);
                if (off < n) return new int[]{y, -m, off + 1};
                off -= n;
            }
        }
    }

    /** The Gregorian date {year, month 1..12, day} of a lunar date (month negative for a leap month). */
    public static int[] lunarToSolar(int y, int month, int day) {
        long off = 0;
        for (int i = 1900; i < y; i++) off += yearDays(i);
        int m = Math.abs(month), leap = leapMonth(y);
        for (int i = 1; i < m; i++) off += monthDays(y, i, false) + (i == leap ? monthDays(y, i, true) : 0);
        if (month < 0) off += monthDays(y, m, false);
        LocalDate d = LocalDate.ofEpochDay(BASE + off + day - 1);
        return new int[]{d.getYear(), d.getMonthValue(), d.getDayOfMonth()};
    }

    private int[] lunar() {
        return solarToLunar(super.get(YEAR), super.get(MONTH) + 1, super.get(DAY_OF_MONTH));
    }

    @Override
    public int get(int field) {
        if (field < CHINESE_YEAR) return super.get(field);
        int[] l = lunar();
        return field == CHINESE_YEAR ? l[0] : field == CHINESE_MONTH ? l[1] : field == CHINESE_DATE ? l[2] : (l[0] - 4) % 12;
    }

    /** Sets a lunar field, keeping the other two (a leap month the year lacks becomes the plain one, a day past the month's end its last day). */
    @Override
    public void set(int field, int value) {
        if (field < CHINESE_YEAR) {
            super.set(field, value);
            return;
        }
        int[] l = lunar();
        l[field - CHINESE_YEAR] = value;
        if (l[1] < 0 && leapMonth(l[0]) != -l[1]) l[1] = -l[1];
        l[2] = Math.min(l[2], monthDays(l[0], Math.abs(l[1]), l[1] < 0));
        int[] s = lunarToSolar(l[0], l[1], l[2]);
        super.set(YEAR, s[0]);
        super.set(MONTH, s[1] - 1);
        super.set(DAY_OF_MONTH, s[2]);
    }

    /** 甲辰年, 闰二月, 初一, 龙; the plain Calendar fields as digits. */
    public String getChinese(int field) {
        int v = get(field);
        switch (field) {
            case CHINESE_YEAR: return ganzhi(v - 4) + "年";
            case CHINESE_MONTH: return (v < 0 ? "闰" : "") + MONTHS[Math.abs(v) - 1] + "月";
            case CHINESE_DATE: return dayText(v);
            case CHINESE_ZODIAC: return String.valueOf(ZODIAC.charAt(v));
            default: return String.valueOf(v);
        }
    }

    /** The stem-branch name of a 60-cycle index (0 = 甲子). */
    public static String ganzhi(int i) {
        i = ((i % 60) + 60) % 60;
        return "" + GAN.charAt(i % 10) + ZHI.charAt(i % 12);
    }

    /** 初一..初十, 十一..十九, 二十, 廿一..廿九, 三十. */
    public static String dayText(int d) {
        if (d == 10) return "初十";
        if (d == 20) return "二十";
        if (d == 30) return "三十";
        return TENS[d / 10] + "一二三四五六七八九".charAt(d % 10 - 1);
    }
}
