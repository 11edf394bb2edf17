package com.mm.calendar.giflib;

/** Request options of GifRequestManager. */
public class GifRequestOptions extends com.bumptech.glide.e.e {

    /** Takes over all of the given options. */
    public GifRequestOptions b(com.bumptech.glide.e.e options) {
        apply(options);
        return this;
    }
}
