package com.mm.common.base;

/** The activities' name for {@link com.mm.common.mvp.LifecycleHelper}: clear ends what it holds. */
public class LifecycleHelper extends com.mm.common.mvp.LifecycleHelper {
    public void clear() {
        release();
    }
}
