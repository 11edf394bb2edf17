/*
 * Wraps one GifManager builder chain in a static call, so callers can load an animated image from
 * a path into an ImageView with its placeholder and error resources at once.
 */
package com.mm.calendar.utils;

import android.content.Context;
import android.widget.ImageView;

import com.mm.calendar.giflib.GifManager;

public class GifUtils {

    public static void loadGif(Context context, String url, ImageView imageView, int placeholder, int error) {
        GifManager.with(context)
                .load(url)   //gif图片的路径
                .asGif()
                .placeholder(placeholder)   //load过程中展示的图片
                .error(error)   //加载失败展示的图片
                .into(imageView);   //载体view
    }
}
