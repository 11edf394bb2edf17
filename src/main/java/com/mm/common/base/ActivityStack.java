package com.mm.common.base;

/** The app's one activity stack (com.mm.calendar.utils.ActivityStack) under the name BaseActivity uses. */
public class ActivityStack {
    public static com.mm.calendar.utils.ActivityStack getInstance() {
        return com.mm.calendar.utils.ActivityStack.getInstance();
    }
}
