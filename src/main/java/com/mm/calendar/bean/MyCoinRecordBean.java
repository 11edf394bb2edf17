package com.mm.calendar.bean;

import java.util.List;

/**
 * The coin records (wxactivitylog): what, when (seconds since the epoch) and how many coins.
 */
public class MyCoinRecordBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String typename;
        private long updtime;
        private String score;

        public String getTypename() {
            return typename;
        }

        public long getUpdtime() {
            return updtime;
        }

        public String getScore() {
            return score;
        }
    }
}
