// Stands in for the AnyThink (TopOn) native ad's dislike (close) listener (obfuscated name).
package com.anythink.nativead.api;

public abstract class c {
    public abstract void a(ATNativeAdView view, com.anythink.core.b.a_2 info);
}
