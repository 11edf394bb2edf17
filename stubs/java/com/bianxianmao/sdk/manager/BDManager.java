// Stands in for the bianxianmao ad SDK's manager: init only records that it was initialised.
package com.bianxianmao.sdk.manager;

import android.content.Context;

public class BDManager {
    private static final BDManager INSTANCE = new BDManager();
    private boolean initialised;

    public static BDManager getStance() {
        return INSTANCE;
    }

    public void init(Context context, String appKey) {
        initialised = true;
    }

    public boolean issInit() {
        return initialised;
    }
}
