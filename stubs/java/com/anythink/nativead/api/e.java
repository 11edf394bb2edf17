// Stands in for the AnyThink (TopOn) native ad load listener (obfuscated name): loaded, failed.
package com.anythink.nativead.api;

import com.anythink.core.b.j;

public abstract class e {
    public abstract void a();

    public abstract void a(j error);
}
