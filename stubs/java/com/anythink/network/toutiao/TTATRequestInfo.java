// Stands in for the AnyThink (TopOn) adapter's request info for the Pangle (toutiao) network.
package com.anythink.network.toutiao;

import com.anythink.core.b.f;

public class TTATRequestInfo extends f {
    public TTATRequestInfo(String appId, String slotId, boolean flag) {
    }
}
