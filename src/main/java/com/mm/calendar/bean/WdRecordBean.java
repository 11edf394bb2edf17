package com.mm.calendar.bean;

/**
 * The envelope of MonthBean (error, message, data). Its DataBean is one withdrawal of
 * /api/bx/get: state text, time (seconds since the epoch) and amount in yuan.
 */
public class WdRecordBean<T> extends MonthBean<T> {

    public static class DataBean {
        private String status_explain;
        private long addtime;
        private String rmb;

        public String getStatus_explain() {
            return status_explain;
        }

        public long getAddtime() {
            return addtime;
        }

        public String getRmb() {
            return rmb;
        }
    }
}
