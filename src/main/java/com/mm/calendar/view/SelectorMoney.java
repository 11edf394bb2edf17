/*
 * A text view in a SelectorGroup that holds an amount string. Its text is the amount followed by
 * 元, and onDraw frames it with a rounded outline, red while selected and grey otherwise.
 */
package com.mm.calendar.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/** One withdraw amount (in yuan) in a SelectorGroup, framed in red while selected. */
public class SelectorMoney extends AppCompatTextView {
    final Paint frame = new Paint(Paint.ANTI_ALIAS_FLAG);
    String money;

    public SelectorMoney(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        frame.setStyle(Paint.Style.STROKE);
        frame.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        // The amount is the layout text with 元 removed, so "10元" gives "10"; empty text falls back
        // to "1".
        money = getText().toString().replace("元", "").trim();
        if (money.isEmpty()) money = "1";
        setMoney(money);
    }

    public void setMoney(String money) {
        this.money = money;
        setText(money + "元");
    }

    public void bind(String key, SelectorGroup group) {
        // The group installs this view's click listener, so clicks select or toggle it through the
        // group.
        group.add(key, this);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        frame.setColor(isSelected() ? 0xFFE12C52 : 0xFFDDDDDD);
        // Insetting by half the stroke keeps the whole outline inside the view's bounds.
        float w = frame.getStrokeWidth() / 2;
        canvas.drawRoundRect(w, w, getWidth() - w, getHeight() - w, 4 * w, 4 * w, frame);
    }
}
