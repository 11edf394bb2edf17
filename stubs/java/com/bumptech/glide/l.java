// Stands in for Glide's RequestManager under the obfuscated name that giflib/GifRequestManager
// extends: hands each call on to a real (served) RequestManager. It wraps rather than extends
// RequestManager because GifRequestManager's asGif() returns a builder of another type argument.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.b.h;
import com.bumptech.glide.b.m;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestOptions;

public class l {
    protected final e_2 a;
    protected final Context b;
    final RequestManager c;

    public l(e_2 glide, h lifecycle, m treeNode, Context context) {
        a = glide;
        b = context;
        c = new RequestManager(glide.a, lifecycle, treeNode, context);
        com.bumptech.glide.e.e options = new com.bumptech.glide.e.e();
        options.apply(c.getDefaultRequestOptions());
        a(options);
    }

    /** as(Class) */
    public k a(Class clazz) {
        return new k<>(a, this, clazz, b);
    }

    /** load(Integer) */
    public k a(Integer num) {
        return (k) h().load(num);
    }

    /** load(String) */
    public k a(String str) {
        return (k) h().load(str);
    }

    /** asBitmap() */
    public k f() {
        return (k) a(Bitmap.class).apply(RequestOptions.decodeTypeOf(Bitmap.class));
    }

    /** asGif() */
    public k g() {
        return (k) a(GifDrawable.class).apply(RequestOptions.decodeTypeOf(GifDrawable.class));
    }

    /** asDrawable() */
    public k h() {
        return a(Drawable.class);
    }

    /** setRequestOptions(RequestOptions) */
    protected void a(com.bumptech.glide.e.e options) {
        c.setRequestOptions(options);
    }
}
