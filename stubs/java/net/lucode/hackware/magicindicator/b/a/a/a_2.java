// Stand-in for MagicIndicator's CommonNavigatorAdapter (obfuscated name; not served): the titles and the indicator.
package net.lucode.hackware.magicindicator.b.a.a;

import android.content.Context;

public abstract class a_2 {
    /** The number of titles. */
    public abstract int a();

    public abstract d a(Context context, int index);

    public abstract c a(Context context);
}
