package com.mm.calendar.giflib;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.b.h;
import com.bumptech.glide.e_2;

import java.util.Collections;

/**
 * Entry point of the image loader: with(context).load(url).asGif().placeholder(..).error(..)
 * .into(view). One GifRequestManager serves the whole app.
 */
public class GifManager {
    private static GifManager instance;
    private final GifRequestManager manager;

    private GifManager(Context app) {
        manager = new GifRequestManager(new e_2(Glide.get(app)), new h(), Collections::emptySet, app);
    }

    public static synchronized GifManager with(Context context) {
        if (instance == null) instance = new GifManager(context.getApplicationContext());
        return instance;
    }

    public GifRequestBuilder<Drawable> load(String url) {
        return manager.loadString(url);
    }
}
