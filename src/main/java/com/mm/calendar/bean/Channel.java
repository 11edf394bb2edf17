/*
 * Serializable holder pairing a title with an index and an integer channel code, all public and
 * mutable.
 */
package com.mm.calendar.bean;

import java.io.Serializable;

public class Channel implements Serializable {
    public int index;
    public String title;
    public int channelCode;

    public Channel(int index ,String title, int channelCode) {
        this.title = title;
        this.channelCode = channelCode;
        this.index = index;
    }
}
