package com.mm.calendar.bean;

import java.util.List;

/**
 * The matters one can pick an auspicious day for (yijilist2), in titled groups; each matter has
 * the id that the zeji query takes as yiid.
 */
public class ZeJiListBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String title;
        private List<SubBean> sub;

        public String getTitle() {
            return title;
        }

        public List<SubBean> getSub() {
            return sub;
        }

        public static class SubBean {
            private int id;
            private String title;

            public int getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }
        }
    }
}
