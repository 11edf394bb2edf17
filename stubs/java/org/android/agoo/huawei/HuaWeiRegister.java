// Stands in for the Umeng push channel of Huawei phones: the vendor's push service is not
// rebuilt, so registering does nothing.
package org.android.agoo.huawei;

import android.app.Application;

public class HuaWeiRegister {
    public static void register(Application application) {
    }
}
