/*
 * A TextView set to the bold font, taken from CustomFontView's shared cache.
 */
package com.mm.weather.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 专用于数字
 */
public class CustomNumFontView extends TextView {

    public CustomNumFontView(Context context, AttributeSet attrs) {
        super(context, attrs);

        applyTypeface(context);
    }

    private void applyTypeface(Context context) {
        setTypeface(CustomFontView.getBoldTypeface(context));
    }
}
