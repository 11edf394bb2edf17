package com.mm.calendar.utils;

import java.time.LocalDate;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Date helpers of the calendar screen.
 */
public class DateUtil {
    /** The id of each solar term on the solar-term pages, 立春 = 1 to 大寒 = 24. */
    public static final Map<String, Integer> solarTermIds = new HashMap<>();

    static {
        String[] terms = {"立春", "雨水", "惊蛰", "春分", "清明", "谷雨", "立夏", "小满", "芒种", "夏至", "小暑", "大暑",
                "立秋", "处暑", "白露", "秋分", "寒露", "霜降", "立冬", "小雪", "大雪", "冬至", "小寒", "大寒"};
        for (int i = 0; i < terms.length; i++) {
            solarTermIds.put(terms[i], i + 1);
        }
    }

    public static String twoDigits(int n) {
        return String.format("%02d", n);
    }

    /** The week of the year, weeks starting on Monday and week 1 holding 1 January. */
    public static int getWeekOfYear(int year, int month, int day) {
        LocalDate date = LocalDate.of(year, month, day);
        int jan1 = date.withDayOfYear(1).getDayOfWeek().getValue() - 1;
        return (date.getDayOfYear() - 1 + jan1) / 7 + 1;
    }

    /** The indexes of the values, highest value first; equal values keep their order. */
    public static int[] sortIndexes(int[] values) {
        Integer[] indexes = new Integer[values.length];
        for (int i = 0; i < values.length; i++) {
            indexes[i] = i;
        }
        Arrays.sort(indexes, (a, b) -> Integer.compare(values[b], values[a]));
        return Arrays.stream(indexes).mapToInt(Integer::intValue).toArray();
    }
}
