package com.mm.calendar.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

/**
 * One account type (its text, e.g. 微信 or 支付宝, is the value) in a SelectorGroup, with an
 * optional tip drawn in its top right corner.
 */
public class SelectorType extends SelectorMoney {
    private final Paint tipPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String tip;

    public SelectorType(Context context, AttributeSet attrs) {
        super(context, attrs);
        tipPaint.setColor(0xFFE12C52);
        tipPaint.setTextAlign(Paint.Align.RIGHT);
        tipPaint.setTextSize(getTextSize() * 0.6f);
    }

    @Override
    public void setMoney(String money) {
        this.money = money;
    }

    public void setTip(String tip) {
        this.tip = tip;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (tip != null) canvas.drawText(tip, getWidth() - frame.getStrokeWidth() * 2, tipPaint.getTextSize() + frame.getStrokeWidth(), tipPaint);
    }
}
