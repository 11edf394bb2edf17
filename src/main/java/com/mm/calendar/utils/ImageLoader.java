package com.mm.calendar.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Loads an image URL into an ImageView through Glide; 0 means no placeholder or error image.
 */
public class ImageLoader {

    public static void load(Context context, String url, ImageView view, int placeholder, int error) {
        if (context == null || view == null) {
            return;
        }
        Glide.with(context).load(url).placeholder(placeholder).error(error).into(view);
    }
}
