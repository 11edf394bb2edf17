// Stands in for the AnyThink (TopOn) ad SDK's request info for one ad network (obfuscated name).
package com.anythink.core.b;

public abstract class f {
    public void setAdSourceId(String adSourceId) {
    }
}
