package com.mm.calendar.bean;

/**
 * The envelope of MonthBean (error, message, data) for /api/wnl/setuserinfo, whose data the app
 * does not read.
 */
public class SetYunshiBean<T> extends MonthBean<T> {

    public static class DataBean {
    }
}
