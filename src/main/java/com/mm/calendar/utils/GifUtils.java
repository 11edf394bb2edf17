package com.mm.calendar.utils;

import android.content.Context;
import android.widget.ImageView;

import com.mm.calendar.giflib.GifManager;

public class GifUtils {

    public static void loadGif(Context context, String gif, ImageView mIvGifLoad, int placeholder, int err) {
        GifManager.with(context)
                .load(gif)   //gif图片的路径
                .asGif()
                .placeholder(placeholder)   //load过程中展示的图片
                .error(err)   //加载失败展示的图片
                .into(mIvGifLoad);   //载体view
    }
}
