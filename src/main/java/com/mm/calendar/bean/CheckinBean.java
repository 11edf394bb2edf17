package com.mm.calendar.bean;

/**
 * Answer of the daily sign-in (wxqiandao); the app reads nothing from it beyond its arrival.
 */
public class CheckinBean {
}
