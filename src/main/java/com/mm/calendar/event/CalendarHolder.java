/*
 * Wraps one Calendar reference given to the constructor and returns that same reference from
 * getCalendar.
 */
package com.mm.calendar.event;

import com.haibin.calendarview.Calendar;

/**
 * 日期传递holder
 */
public class CalendarHolder {

    private Calendar calendar;

    public CalendarHolder(Calendar calendar) {
        this.calendar = calendar;
    }

    public Calendar getCalendar() {
        return calendar;
    }
}
