/* Stand-in for EventBus under its obfuscated name: c.a() is the default bus, d(event) posts through EventBus.getDefault(). */
package org.greenrobot.eventbus;

public class c {
    private static final c DEFAULT = new c();

    public static c a() {
        return DEFAULT;
    }

    public void d(Object event) {
        EventBus.getDefault().post(event);
    }
}
