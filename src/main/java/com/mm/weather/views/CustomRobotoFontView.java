package com.mm.weather.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class CustomRobotoFontView extends TextView {

    public CustomRobotoFontView(Context context, AttributeSet attrs) {
        super(context, attrs);

        applyTypeface(context);
    }

    /**
     * Uses the thin face from CustomFontView's shared cache.
     */
    private void applyTypeface(Context context) {
        Typeface thinTf = CustomFontView.getThinTypeface(context);

        setTypeface(thinTf);
    }
}
