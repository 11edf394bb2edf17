package com.mm.calendar.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A two-item switch. The item labels are the view's android:text split at "|" (for example
 * "周日|周一"); the switched item is drawn filled, and tapping the other item switches to it and
 * tells the listener its position.
 */
public class SwitchBt extends View {

    public interface OnItemSwitchListener {
        void onItemSwitch(int position);
    }

    private final Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG), label = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final String[] items;
    private int switched, tapped = -1;
    private OnItemSwitchListener listener;

    public SwitchBt(Context context, AttributeSet attrs) {
        super(context, attrs);
        String text = attrs == null ? null : attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "text");
        if (text != null && text.startsWith("@")) text = context.getString(Integer.parseInt(text.substring(1)));
        items = (text == null ? "|" : text).split("\\|", 2);
        fill.setColor(0xFFE04E4B);
        label.setTextAlign(Paint.Align.CENTER);
        label.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setSwitchedItem(int position) {
        switched = position;
        invalidate();
    }

    public void setListener(OnItemSwitchListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            tapped = event.getX() < getWidth() / 2f ? 0 : 1;
            performClick();
        }
        return true;
    }

    /** A click switches to the tapped item, or to the other item when not from a touch. */
    @Override
    public boolean performClick() {
        int position = tapped >= 0 ? tapped : 1 - switched;
        tapped = -1;
        if (position != switched) {
            setSwitchedItem(position);
            if (listener != null) listener.onItemSwitch(position);
        }
        return super.performClick();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float half = getWidth() / 2f, r = getHeight() / 2f;
        fill.setAlpha(40);
        canvas.drawRoundRect(0, 0, getWidth(), getHeight(), r, r, fill);
        fill.setAlpha(255);
        canvas.drawRoundRect(switched * half, 0, switched * half + half, getHeight(), r, r, fill);
        for (int i = 0; i < 2; i++) {
            label.setColor(i == switched ? 0xFFFFFFFF : 0xFF333333);
            canvas.drawText(i < items.length ? items[i] : "", half * i + half / 2, r - (label.ascent() + label.descent()) / 2, label);
        }
    }
}
