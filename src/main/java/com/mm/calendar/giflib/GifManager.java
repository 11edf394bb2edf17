package com.mm.calendar.giflib;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.LifecycleListener;

import java.util.Collections;

/**
 * Entry point of the image loader: with(context).load(url).asGif().placeholder(..).error(..)
 * .into(view). One GifRequestManager serves the whole app.
 */
public class GifManager {
    private static GifManager instance;
    private final GifRequestManager manager;

    private GifManager(Context app) {
        manager = new GifRequestManager(Glide.get(app), new AppLifecycle(), Collections::emptySet, app);
    }

    public static synchronized GifManager with(Context context) {
        if (instance == null) instance = new GifManager(context.getApplicationContext());
        return instance;
    }

    public GifRequestBuilder<Drawable> load(String url) {
        return manager.loadString(url);
    }

    /** The whole app's lifecycle: started from the first listener on and never stopped. */
    private static class AppLifecycle implements Lifecycle {
        @Override
        public void addListener(LifecycleListener listener) {
            listener.onStart();
        }

        @Override
        public void removeListener(LifecycleListener listener) {
        }
    }
}
