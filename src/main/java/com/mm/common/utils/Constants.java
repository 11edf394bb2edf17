package com.mm.common.utils;

public class Constants {
    /** Posted and stored when the fortune section of the calendar tab is hidden or shown. */
    public static final String YUNSHI_HIDDEN = "YUNSHI_HIDDEN";
}
