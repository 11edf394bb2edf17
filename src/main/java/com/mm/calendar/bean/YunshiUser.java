package com.mm.calendar.bean;

import java.io.Serializable;

/**
 * Whose fortune is asked for (xzsx): birth date, sex, name and token. Kept with the cached
 * fortune, so Serializable.
 */
public class YunshiUser implements Serializable {
    private final int y;
    private final int m;
    private final int d;
    private final String gender;
    private final String name;
    private final String token;

    /**
     * type and hour are taken as the callers pass them; the query sends t="1" itself and no hour.
     */
    public YunshiUser(int year, int month, int day, int type, String hour, String gender, String name, String token) {
        this.y = year;
        this.m = month;
        this.d = day;
        this.gender = gender;
        this.name = name;
        this.token = token;
    }

    public int getY() {
        return y;
    }

    public int getM() {
        return m;
    }

    public int getD() {
        return d;
    }

    public String getGender() {
        return gender;
    }

    public String getName() {
        return name;
    }

    public String getToken() {
        return token;
    }
}
