// Stands in for Glide's manager.Lifecycle under the obfuscated name that giflib/GifRequestManager
// takes: the application-wide lifecycle, started from the first listener on and never stopped.
package com.bumptech.glide.b;

import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.LifecycleListener;

public class h implements Lifecycle {
    @Override
    public void addListener(LifecycleListener listener) {
        listener.onStart();
    }

    @Override
    public void removeListener(LifecycleListener listener) {
    }
}
