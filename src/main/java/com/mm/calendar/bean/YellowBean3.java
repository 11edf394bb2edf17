package com.mm.calendar.bean;

import java.util.List;

/**
 * The envelope of MonthBean (error, message, data). Its DataBean is the almanac answer of
 * /api/wnl/main with yellow=1: the days of MonthBean with the gods' directions, the day's gods
 * and its twelve double hours.
 */
public class YellowBean3<T> extends MonthBean<T> {

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean extends MonthBean.DataBean.ListBean {
            private String caishen;
            private String xishen;
            private String fushen;
            private String taishen;
            private String hdjr;
            private String jishenyiqu;
            private String xiongshen;
            private List<HoursBean> hours;

            public String getCaishen() {
                return caishen;
            }

            public String getXishen() {
                return xishen;
            }

            public String getFushen() {
                return fushen;
            }

            public String getTaishen() {
                return taishen;
            }

            public String getHdjr() {
                return hdjr;
            }

            public String getJishenyiqu() {
                return jishenyiqu;
            }

            public String getXiongshen() {
                return xiongshen;
            }

            public List<HoursBean> getHours() {
                return hours;
            }

            /**
             * One double hour: name, span ("HH:mm-HH:mm"), good or bad, what suits it, its clash
             * and the direction of wealth and joy.
             */
            public static class HoursBean {
                private String shichen;
                private String shike;
                private String jixiong;
                private String yi;
                private String ji;
                private String shengxiao;
                private String shafang;
                private String caixi;

                public String getShichen() {
                    return shichen;
                }

                public String getShike() {
                    return shike;
                }

                public String getJixiong() {
                    return jixiong;
                }

                public String getYi() {
                    return yi;
                }

                public String getJi() {
                    return ji;
                }

                public String getShengxiao() {
                    return shengxiao;
                }

                public String getShafang() {
                    return shafang;
                }

                public String getCaixi() {
                    return caixi;
                }
            }
        }
    }
}
