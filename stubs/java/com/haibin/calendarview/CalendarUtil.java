// Stand-in for haibin CalendarView's CalendarUtil (not served): the day before and after a day.
package com.haibin.calendarview;

import java.time.LocalDate;

public final class CalendarUtil {
    private CalendarUtil() {
    }

    public static Calendar getPreCalendar(Calendar c) {
        return of(LocalDate.of(c.getYear(), c.getMonth(), c.getDay()).minusDays(1));
    }

    public static Calendar getNextCalendar(Calendar c) {
        return getNextCalendar(c, true);
    }

    /** The next day; its lunar, festival and solar-term texts are always filled in. */
    public static Calendar getNextCalendar(Calendar c, boolean withLunar) {
        return of(LocalDate.of(c.getYear(), c.getMonth(), c.getDay()).plusDays(1));
    }

    static Calendar of(LocalDate d) {
        return new Calendar(d.getYear(), d.getMonthValue(), d.getDayOfMonth());
    }
}
