// Stands in for the bianxianmao floating icon ad: loading adds the same small placeholder as the
// button ad to the given container.
package com.bianxianmao.sdk;

import android.content.Context;
import android.view.ViewGroup;

public class BDAdvanceFloatIconAd extends BDAdvanceButtonAd {
    public BDAdvanceFloatIconAd(Context context, ViewGroup container, String slotId) {
        super(context, container, slotId);
    }
}
