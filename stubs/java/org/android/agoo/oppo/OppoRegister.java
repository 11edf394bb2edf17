// Stands in for the Umeng push channel of OPPO phones: the vendor's push service is not rebuilt,
// so registering does nothing.
package org.android.agoo.oppo;

import android.content.Context;

public class OppoRegister {
    public static void register(Context context, String appKey, String appSecret) {
    }
}
