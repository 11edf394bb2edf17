// Stand-in for MagicIndicator's UIUtil (obfuscated name; not served).
package net.lucode.hackware.magicindicator.b;

import android.content.Context;

public class b {
    /** dp to px. */
    public static int a(Context context, double dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5);
    }
}
