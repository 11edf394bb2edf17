// Stand-in for haibin CalendarView's Calendar bean (not served): one day with its lunar, festival,
// solar-term and scheme texts.
package com.haibin.calendarview;

import android.text.TextUtils;

import cn.carbs.android.gregorianlunarcalendar.library.data.ChineseCalendar;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;

public class Calendar {
    private static final String WEEK = "日一二三四五六";
    private int year, month, day, week, schemeColor;
    private boolean currentMonth = true, currentDay;
    private String lunar = "", solarTerm = "", gregorianFestival = "", traditionFestival = "", scheme;
    private Calendar lunarCalendar;

    public Calendar() {
    }

    /** A day with its lunar date, festivals and solar term filled in. */
    public Calendar(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
        LocalDate d = LocalDate.of(year, month, day);
        week = d.getDayOfWeek().getValue() % 7;
        currentDay = d.equals(LocalDate.now());
        if (year < 1901 || year > 2099) return; // beyond the lunar table
        int[] l = ChineseCalendar.solarToLunar(year, month, day);
        lunarCalendar = new Calendar();
        lunarCalendar.year = l[0];
        lunarCalendar.month = Math.abs(l[1]);
        lunarCalendar.day = l[2];
        solarTerm = LunarUtil.solarTerm(year, month, day);
        gregorianFestival = LunarUtil.gregorianFestival(year, month, day);
        traditionFestival = LunarUtil.traditionFestival(l);
        String text = l[2] == 1 ? (l[1] < 0 ? "闰" : "") + "正二三四五六七八九十冬腊".charAt(Math.abs(l[1]) - 1) + "月" : ChineseCalendar.dayText(l[2]);
        lunar = !traditionFestival.isEmpty() ? traditionFestival : !gregorianFestival.isEmpty() ? gregorianFestival : !solarTerm.isEmpty() ? solarTerm : text;
    }

    public int getYear() { return year; }
    public void setYear(int year) { this.year = year; }
    public int getMonth() { return month; }
    public void setMonth(int month) { this.month = month; }
    public int getDay() { return day; }
    public void setDay(int day) { this.day = day; }
    public int getSchemeColor() { return schemeColor; }
    public void setSchemeColor(int schemeColor) { this.schemeColor = schemeColor; }
    public String getScheme() { return scheme; }
    public void setScheme(String scheme) { this.scheme = scheme; }
    public boolean isCurrentMonth() { return currentMonth; }
    void setCurrentMonth(boolean currentMonth) { this.currentMonth = currentMonth; }
    public boolean isCurrentDay() { return currentDay; }
    public boolean isWeekend() { return week == 0 || week == 6; }
    /** 0 = Sunday .. 6 = Saturday. */
    int getWeek() { return week; }
    public String getWeekStr() { return "星期" + WEEK.charAt(week); }
    /** The text under the day number: a festival, else the solar term, else the lunar day (the month's name on its first day). */
    public String getLunar() { return lunar; }
    public String getSolarTerm() { return solarTerm; }
    public String getGregorianFestival() { return gregorianFestival; }
    public String getTraditionFestival() { return traditionFestival; }
    /** The lunar date as a Calendar (year, month 1..12, day). */
    public Calendar getLunarCalendar() { return lunarCalendar; }

    /** The festivals and solar term of this day, when there is more than one to show. */
    public ArrayList<String> getDoubleHoliday() {
        ArrayList<String> list = new ArrayList<>();
        for (String s : new String[]{traditionFestival, gregorianFestival, solarTerm})
            if (!TextUtils.isEmpty(s) && !list.contains(s)) list.add(s);
        return list;
    }

    /** Extra schemes of a day: nothing reads them, so none is kept. */
    public void addScheme(Scheme s) {
    }

    public void addScheme(int color, String text) {
    }

    boolean hasScheme() {
        return !TextUtils.isEmpty(scheme);
    }

    /** Takes over the marks of a scheme day (null clears them). */
    void mergeScheme(Calendar c) {
        scheme = c == null ? null : c.scheme;
        schemeColor = c == null ? 0 : c.schemeColor;
    }

    public long getTimeInMillis() {
        return LocalDate.of(year, month, day).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Calendar && ((Calendar) o).year == year && ((Calendar) o).month == month && ((Calendar) o).day == day;
    }

    @Override
    public int hashCode() {
        return (year * 100 + month) * 100 + day;
    }

    /** yyyyMMdd, the key of setSchemeDate's map. */
    @Override
    public String toString() {
        return String.format("%d%02d%02d", year, month, day);
    }

    public static final class Scheme {
        public Scheme() {
        }
    }
}
