package com.mm.calendar.giflib;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import com.bumptech.glide.b.h;
import com.bumptech.glide.b.m;
import com.bumptech.glide.e_2;
import com.bumptech.glide.k;
import com.bumptech.glide.l;

/**
 * Request manager whose loads return GifRequestBuilder. The base-class entry points a, f, g and h
 * below only forward to the named typed methods, so callers get the same builder whichever name
 * they use.
 */
public class GifRequestManager extends l {

    @Override
    @CheckResult
    @NonNull
    public k a(@NonNull Class clazz) {
        return asType(clazz);
    }

    @Override
    @CheckResult
    @NonNull
    public k a(@DrawableRes @Nullable @RawRes Integer resourceId) {
        // A null resourceId is passed on unchanged, as the Nullable annotation allows.
        return loadResource(resourceId);
    }

    @Override
    @CheckResult
    @NonNull
    public k a(@Nullable String url) {
        return loadString(url);
    }

    @Override
    @CheckResult
    @NonNull
    public k f() {
        return asBitmap();
    }

    @Override
    @CheckResult
    @NonNull
    public k g() {
        return asGif();
    }

    @Override
    @CheckResult
    @NonNull
    public k h() {
        return asDrawable();
    }

    public GifRequestManager(@NonNull e_2 glide, @NonNull h lifecycle, @NonNull m treeNode, @NonNull Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    /**
     * Creates a request builder for the given resource type.
     *
     * @param resourceClass The type of resource to decode (for example, {@link
     *     android.graphics.Bitmap} or {@link android.graphics.drawable.Drawable}).
     * @param <ResourceType> The type of resource to be decoded.
     */
    @CheckResult
    @NonNull
    public <ResourceType> GifRequestBuilder<ResourceType> asType(
        @NonNull Class<ResourceType> resourceClass) {
        // Each call creates a new builder; nothing is cached between calls.
        return new GifRequestBuilder<>(a, this, resourceClass, b);
    }

    /**
     * Creates a request builder that decodes to an {@link android.graphics.Bitmap}.
     */
    @CheckResult
    @NonNull
    public GifRequestBuilder<Bitmap> asBitmap() {
        // Must stay super.f(): f() in this class forwards back here and would recurse without end.
        // The cast needs the superclass to return a GifRequestBuilder, otherwise it throws
        // ClassCastException.
        return (GifRequestBuilder<Bitmap>) super.f();
    }

    @CheckResult
    @NonNull
    public GifRequestBuilder<com.bumptech.glide.load.d.e.c> asGif() {
        return (GifRequestBuilder<com.bumptech.glide.load.d.e.c>) super.g();
    }

    @CheckResult
    @NonNull
    public GifRequestBuilder<Drawable> asDrawable() {
        return (GifRequestBuilder<Drawable>) super.h();
    }

    /**
     * Performs a {@link #asDrawable()} load with the given model.
     *
     * @param url The model representing the image content.
     * @see #asDrawable()
     */
    @CheckResult
    @NonNull
    public GifRequestBuilder<Drawable> loadString(@Nullable String url) {
        return (GifRequestBuilder<Drawable>) super.a(url);
    }

    /**
     * Performs a {@link #asDrawable()} load with the given model.
     *
     * @param resourceId an Android Resource Id ({@link androidx.annotation.DrawableRes}) or {@link
     *     androidx.annotation.RawRes}
     * @see #asDrawable()
     */
    @CheckResult
    @NonNull
    public GifRequestBuilder<Drawable> loadResource(@DrawableRes @Nullable @RawRes Integer resourceId) {
        return (GifRequestBuilder<Drawable>) super.a(resourceId);
    }

    /**
     * Options that are not already GifRequestOptions go through new GifRequestOptions().b(options)
     * first, so the superclass only ever receives a GifRequestOptions instance.
     */
    @Override
    protected void a(@NonNull com.bumptech.glide.e.e options) {
        if (options instanceof GifRequestOptions) {
            super.a(options);
        } else {
            super.a(new GifRequestOptions().b(options));
        }
    }
}
