package com.mm.calendar.giflib;

import com.bumptech.glide.request.RequestOptions;

/** Request options of GifRequestManager. */
public class GifRequestOptions extends RequestOptions {
}
