package com.mm.calendar.bean;

/**
 * The envelope of MonthBean (error, message, data) of the coin rewards; DataBean tells the
 * coins a read article earned.
 */
public class ShareResultBean<T> extends MonthBean<T> {

    public static class DataBean {
        private String usescore;

        public String getUsescore() {
            return usescore;
        }
    }
}
