package com.mm.calendar.bean;

/**
 * Answer of the sign-in check (wxcheckqiandao); the app reads nothing from it beyond its arrival.
 */
public class CheckQiandao {
}
