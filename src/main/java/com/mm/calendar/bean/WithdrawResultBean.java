package com.mm.calendar.bean;

/**
 * The envelope of MonthBean (error, message, data) of /api/bx/sent; result is "ok" when the
 * withdrawal was taken.
 */
public class WithdrawResultBean<T> extends MonthBean<T> {

    public static class DataBean {
        private String result;

        public String getResult() {
            return result;
        }
    }
}
