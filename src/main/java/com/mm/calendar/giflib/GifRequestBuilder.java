package com.mm.calendar.giflib;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

/**
 * Request builder of GifRequestManager; asGif() keeps the Drawable load, which plays a GIF as an
 * animated GifDrawable and shows a PNG or JPEG as a bitmap.
 */
public class GifRequestBuilder<ResourceType> extends RequestBuilder<ResourceType> {

    public GifRequestBuilder(Glide glide, RequestManager manager, Class<ResourceType> resourceClass, Context context) {
        super(glide, manager, resourceClass, context);
    }

    public GifRequestBuilder<ResourceType> asGif() {
        return this;
    }
}
