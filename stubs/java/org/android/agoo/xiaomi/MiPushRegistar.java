// Stands in for the Umeng push channel of Xiaomi phones: the vendor's push service is not
// rebuilt, so registering does nothing.
package org.android.agoo.xiaomi;

import android.content.Context;

public class MiPushRegistar {
    public static void register(Context context, String appId, String appKey) {
    }
}
