package com.mm.calendar.giflib;

import android.content.Context;

import com.bumptech.glide.e_2;
import com.bumptech.glide.k;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestOptions;

/** Request builder of GifRequestManager; asGif() makes the loaded image decode as an animated GIF. */
public class GifRequestBuilder<ResourceType> extends k<ResourceType> {

    public GifRequestBuilder(e_2 glide, GifRequestManager manager, Class<ResourceType> resourceClass, Context context) {
        super(glide, manager, resourceClass, context);
    }

    public GifRequestBuilder<ResourceType> asGif() {
        return (GifRequestBuilder<ResourceType>) apply(RequestOptions.decodeTypeOf(GifDrawable.class));
    }
}
