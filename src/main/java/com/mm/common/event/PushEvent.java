package com.mm.common.event;

import com.mm.common.bean.PushBean;

/** Posted when a push message is handed to the weather tab. */
public class PushEvent {
    private final PushBean pushBean;

    public PushEvent(PushBean pushBean) {
        this.pushBean = pushBean;
    }

    public PushBean getPushBean() {
        return pushBean;
    }
}
