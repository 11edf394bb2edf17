/*
 * A TextView set to the thin font, taken from CustomFontView's shared cache.
 */
package com.mm.weather.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class CustomRobotoFontView extends TextView {

    public CustomRobotoFontView(Context context, AttributeSet attrs) {
        super(context, attrs);

        applyTypeface(context);
    }

    private void applyTypeface(Context context) {
        setTypeface(CustomFontView.getThinTypeface(context));
    }
}
