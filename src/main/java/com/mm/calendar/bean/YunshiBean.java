/*
 * Gson model of a fortune answer: the outer class only names the payload type, and DataBean holds
 * the day, week, month and year parts. WeekBean and MonthBean reuse TodayBean's fields by
 * inheritance, so all three parse the same keys. DataBean is cached, so every part it refers to,
 * YunshiUser included, has to stay Serializable.
 */
package com.mm.calendar.bean;

import java.io.Serializable;

/**
 * A fortune (xzsx payload): today, this week and month as scores and texts, the year as texts.
 * DataBean is cached ("YunshiCache"), so it and its parts are Serializable.
 */
public class YunshiBean {

    /**
     * Without a serialVersionUID the JVM derives one from the class shape, so adding or removing a
     * field here or in a part can make an older cached copy fail to load.
     */
    public static class DataBean implements Serializable {
        private TodayBean today;
        private WeekBean week;
        /**
         * Inside DataBean the name MonthBean means the nested class below, not the envelope
         * MonthBean of this package.
         */
        private MonthBean month;
        private YearBean year;
        /**
         * userName and yunshiUser have setters, so they can be filled in after parsing and are
         * stored with the cached copy.
         */
        private String userName;
        private YunshiUser yunshiUser;

        /**
         * Each getter returns null when the answer lacked that key, as Gson leaves absent fields
         * unset.
         */
        public TodayBean getToday() {
            return today;
        }

        public WeekBean getWeek() {
            return week;
        }

        public MonthBean getMonth() {
            return month;
        }

        public YearBean getYear() {
            return year;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public void setYunshiUser(YunshiUser yunshiUser) {
            this.yunshiUser = yunshiUser;
        }

        /**
         * Scores (0..100, as text) with their texts, and the lucky colour, number and direction.
         */
        public static class TodayBean implements Serializable {
            /**
             * Scores arrive as text, so a caller turning one into a number must allow for null or
             * non-numeric values.
             */
            private String zongheyunshi;
            private String summary;
            private String licaitouzi;
            private String money;
            private String jiankangzhishu;
            private String health;
            private String gongzuozhuangkuang;
            private String work;
            private String aiqingyunshi;
            private String love;
            private String color;
            private String number;
            private String fangwei;

            public String getZongheyunshi() {
                return zongheyunshi;
            }

            public String getSummary() {
                return summary;
            }

            public String getLicaitouzi() {
                return licaitouzi;
            }

            public String getMoney() {
                return money;
            }

            public String getJiankangzhishu() {
                return jiankangzhishu;
            }

            public String getHealth() {
                return health;
            }

            public String getGongzuozhuangkuang() {
                return gongzuozhuangkuang;
            }

            public String getWork() {
                return work;
            }

            public String getAiqingyunshi() {
                return aiqingyunshi;
            }

            public String getLove() {
                return love;
            }

            public String getColor() {
                return color;
            }

            public String getNumber() {
                return number;
            }

            public String getFangwei() {
                return fangwei;
            }
        }

        /** The week has the same parts as the day. */
        public static class WeekBean extends TodayBean {
        }

        /** The month has the same parts as the day. */
        public static class MonthBean extends TodayBean {
        }

        /**
         * The year has no scores: only text fields, none of them shared with TodayBean.
         */
        public static class YearBean implements Serializable {
            private String info;
            private String jise;
            private String jishu;
            private String jifang;

            public String getInfo() {
                return info;
            }

            public String getJise() {
                return jise;
            }

            public String getJishu() {
                return jishu;
            }

            public String getJifang() {
                return jifang;
            }
        }
    }
}
