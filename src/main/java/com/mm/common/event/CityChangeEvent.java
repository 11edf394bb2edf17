package com.mm.common.event;

/** Posted to show a date in the almanac tab. */
public class CityChangeEvent {
    public int year;
    public int month;
    public int day;

    public CityChangeEvent(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }
}
