package com.mm.calendar.giflib;

import android.content.Context;

import com.bumptech.glide.e_2;
import com.bumptech.glide.k;

/**
 * Request builder of GifRequestManager; asGif() keeps the Drawable load, which plays a GIF as an
 * animated GifDrawable and shows a PNG or JPEG as a bitmap.
 */
public class GifRequestBuilder<ResourceType> extends k<ResourceType> {

    public GifRequestBuilder(e_2 glide, GifRequestManager manager, Class<ResourceType> resourceClass, Context context) {
        super(glide, manager, resourceClass, context);
    }

    public GifRequestBuilder<ResourceType> asGif() {
        return this;
    }
}
