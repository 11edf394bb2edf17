package com.mm.calendar.giflib;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

/**
 * Request manager whose loads return GifRequestBuilder. The base-class entry points as and load
 * below only forward to the named typed methods, so callers get the same builder whichever name
 * they use.
 */
public class GifRequestManager extends RequestManager {

    @Override
    @CheckResult
    @NonNull
    public RequestBuilder as(@NonNull Class clazz) {
        return asType(clazz);
    }

    @Override
    @CheckResult
    @NonNull
    public RequestBuilder load(@DrawableRes @Nullable @RawRes Integer resourceId) {
        // A null resourceId is passed on unchanged, as the Nullable annotation allows.
        return loadResource(resourceId);
    }

    @Override
    @CheckResult
    @NonNull
    public RequestBuilder load(@Nullable String url) {
        return loadString(url);
    }

    public GifRequestManager(@NonNull Glide glide, @NonNull Lifecycle lifecycle, @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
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
        return new GifRequestBuilder<>(glide, this, resourceClass, context);
    }

    /**
     * Creates a request builder that decodes to an {@link android.graphics.Bitmap}.
     */
    @Override
    @CheckResult
    @NonNull
    public GifRequestBuilder<Bitmap> asBitmap() {
        // Must stay super.asBitmap(): this method overrides it and would recurse without end.
        // The cast needs the superclass to return a GifRequestBuilder, otherwise it throws
        // ClassCastException.
        return (GifRequestBuilder<Bitmap>) super.asBitmap();
    }

    @Override
    @CheckResult
    @NonNull
    public GifRequestBuilder<GifDrawable> asGif() {
        return (GifRequestBuilder<GifDrawable>) super.asGif();
    }

    @Override
    @CheckResult
    @NonNull
    public GifRequestBuilder<Drawable> asDrawable() {
        return (GifRequestBuilder<Drawable>) super.asDrawable();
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
        return (GifRequestBuilder<Drawable>) super.load(url);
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
        return (GifRequestBuilder<Drawable>) super.load(resourceId);
    }

    /**
     * Options that are not already GifRequestOptions go through new GifRequestOptions().apply(options)
     * first, so the superclass only ever receives a GifRequestOptions instance.
     */
    @Override
    protected void setRequestOptions(@NonNull RequestOptions options) {
        if (options instanceof GifRequestOptions) {
            super.setRequestOptions(options);
        } else {
            super.setRequestOptions(new GifRequestOptions().apply(options));
        }
    }
}
