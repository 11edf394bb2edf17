// Stands in for Glide's load.resource.gif.GifDrawable under the obfuscated name that
// giflib/GifRequestManager uses as a type argument: the real (served) GifDrawable.
package com.bumptech.glide.load.d.e;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.gif.GifDrawable;

public class c extends GifDrawable {
    public c(Context context, GifDecoder decoder, Transformation<Bitmap> transformation, int width, int height, Bitmap firstFrame) {
        super(context, decoder, transformation, width, height, firstFrame);
    }
}
