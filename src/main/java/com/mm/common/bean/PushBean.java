/*
 * Holds one push message's fields so it can be passed on, for example inside a PushEvent. All
 * fields are public and mutable. Only title, text and extra have getters.
 */
package com.mm.common.bean;

import java.io.Serializable;
import java.util.Map;

/** A push message, copied from the push SDK's message. */
public class PushBean implements Serializable {
    public String msg_id;
    public String title;
    public String text;
    public String after_open;
    public String custom;
    public String url;
    public String img;
    public String icon;
    public String activity;
    public Map<String, String> extra;

    /**
     * Stores each argument as given. The extra map is kept by reference, so later changes to the
     * caller's map show here. Serializing the bean works only if that map's class is Serializable.
     */
    public PushBean(String msg_id, String title, String text, String after_open, String custom, String url,
                    String img, String icon, String activity, Map<String, String> extra) {
        this.msg_id = msg_id;
        this.title = title;
        this.text = text;
        this.after_open = after_open;
        this.custom = custom;
        this.url = url;
        this.img = img;
        this.icon = icon;
        this.activity = activity;
        this.extra = extra;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public Map<String, String> getExtra() {
        return extra;
    }
}
