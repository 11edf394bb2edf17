// Stands in for Glide's RequestBuilder under the obfuscated name that giflib/GifRequestManager
// returns: a real (served) RequestBuilder.
package com.bumptech.glide;

import android.content.Context;

public class k<T> extends RequestBuilder<T> {
    public k(e_2 glide, l manager, Class<T> transcodeClass, Context context) {
        super(glide.a, manager.c, transcodeClass, context);
    }
}
