/*
 * Holds a parsed answer of the auspicious-day query: a list of days, each with its Gregorian date
 * as numbers, its lunar month and day as text, and a day count.
 */
package com.mm.calendar.bean;

import java.util.List;

/**
 * The auspicious days found for one matter (zeji); days counts from today.
 */
public class ZeJiFragmentBean {
    /**
     * This has no initializer, so it stays null unless the parser sets it, and getData hands that
     * null back as is.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * The Gregorian date parts are stored as parsed; nothing here checks their range.
         */
        private int gregorian_year;
        private int gregorian_month;
        private int gregorian_day;
        private String lunar_month;
        private String lunar_day;
        private int days;

        public int getGregorian_year() {
            return gregorian_year;
        }

        public int getGregorian_month() {
            return gregorian_month;
        }

        public int getGregorian_day() {
            return gregorian_day;
        }

        public String getLunar_month() {
            return lunar_month;
        }

        public String getLunar_day() {
            return lunar_day;
        }

        public int getDays() {
            return days;
        }
    }
}
