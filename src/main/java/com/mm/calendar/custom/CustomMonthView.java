/*
 * Draws each day cell of a calendar MonthView: the day number, a lunar or festival line beneath
 * it, a one-character scheme marker in the top-right corner, and rounded backgrounds for the
 * selected day and today. onPreviewHook sizes things per layout, and onDrawSelected and onDrawText
 * draw at the cell's top-left x and y. The paints are fields reused for every cell, so onDrawText
 * recolours them on each call before drawing. drawDoubleHoliday restores the text size of the
 * paint it is handed.
 */
package com.mm.calendar.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.MonthView;
import com.mm.common.util.DensityUtil;

import java.util.ArrayList;

public class CustomMonthView extends MonthView {

    private Paint mTextPaint = new Paint();
    private int mRadius;
    private Context context;
    private Paint mSolarTermTextPaint = new Paint();
    private Paint mPointPaint = new Paint();
    private Paint mCurrentDayPaint = new Paint();
    private Paint mSchemeBasicPaint = new Paint();
    /**
     * Offset from a cell's top padding edge to the marker baseline: circle radius, minus descent,
     * plus half the full font height, plus 1dp, from mSchemeBasicPaint's metrics as the
     * constructor reads them.
     */
    private float mSchemeBaseLine;

    private float mCircleRadius;
    private float mPointRadius;
    /**
     * The 3dp inset used by the rounded backgrounds and the marker.
     */
    private int mPadding;

    public CustomMonthView(Context context) {
        super(context);
        this.context = context;


        mTextPaint.setTextSize(dipToPx(context, 8));
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setAntiAlias(true);
        mTextPaint.setFakeBoldText(true);

        mSolarTermTextPaint.setColor(0xff54a154);
        mSolarTermTextPaint.setAntiAlias(true);
        mSolarTermTextPaint.setTextAlign(Paint.Align.CENTER);

        mSchemeBasicPaint.setAntiAlias(true);
        mSchemeBasicPaint.setStyle(Paint.Style.FILL);
        mSchemeBasicPaint.setTextAlign(Paint.Align.CENTER);
        mSchemeBasicPaint.setFakeBoldText(true);
        mSchemeBasicPaint.setColor(Color.WHITE);

        mCurrentDayPaint.setAntiAlias(true);
        mCurrentDayPaint.setStyle(Paint.Style.FILL);
        mCurrentDayPaint.setColor(0xffeaeaea);

        mPointPaint.setAntiAlias(true);
        mPointPaint.setStyle(Paint.Style.FILL);
        mPointPaint.setTextAlign(Paint.Align.CENTER);
        mPointPaint.setColor(Color.RED);

        mCircleRadius = dipToPx(getContext(), 8);
        mPadding = dipToPx(getContext(), 3);
        mPointRadius = dipToPx(context, 2);

        Paint.FontMetrics metrics = mSchemeBasicPaint.getFontMetrics();
        mSchemeBaseLine = mCircleRadius - metrics.descent + (metrics.bottom - metrics.top) / 2 + dipToPx(getContext(), 1);

        setLayerType(View.LAYER_TYPE_SOFTWARE, mSelectedPaint);

        // Only the five day-number paints get this face; the lunar and solar-term paints keep
        // their default one.
        Typeface typeface = Typeface.createFromAsset(getContext().getAssets() , "number.ttf");
        mCurMonthTextPaint.setTypeface(typeface);
        mSelectTextPaint.setTypeface(typeface);
        mCurDayTextPaint.setTypeface(typeface);
        mSchemeTextPaint.setTypeface(typeface);
        mOtherMonthTextPaint.setTypeface(typeface);
    }

    @Override
    protected void onPreviewHook() {
        mSolarTermTextPaint.setTextSize(mCurMonthLunarTextPaint.getTextSize());
        // Integer division comes first: a 100x120 cell gives 100 / 11 = 9, times 5 = 45.
        mRadius = Math.min(mItemWidth, mItemHeight) / 11 * 5;
    }

    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
        mSelectedPaint.setStyle(Paint.Style.FILL);
        // Inset by mPadding on left, top and right; the bottom is y + mItemHeight + 5 - 2 *
        // mPadding, so with a 9px padding it ends 13px above the cell's bottom.
        RectF rectF = new RectF(x + mPadding, (y + mPadding), x + mItemWidth - mPadding, y + mItemHeight + 5 - (2 * mPadding));

        mSelectedPaint.setStyle(Paint.Style.STROKE);
        mSelectedPaint.setStrokeWidth(6);
        canvas.drawRoundRect(rectF, 20, 20, mSelectedPaint);
        return true;
    }

    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y) {
        if(isSelected(calendar)){
            mPointPaint.setColor(Color.WHITE);
        }else{
            mPointPaint.setColor(Color.GRAY);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        int cx = x + mItemWidth / 2;
        int halfItemHeight = mItemHeight / 2;
        // Day numbers sit a sixth of the cell height above the text baseline: for a 120px cell cy
        // is y - 20, while the lunar line uses y + 120 / 20 = y + 6.
        int cy = y - mItemHeight / 6;

            // Today gets a filled box with the selection outline's bounds, drawn before any text
            // so the text lands on top: the selected colour with white text when selected, light
            // grey with selected-colour text otherwise.
            if (calendar.isCurrentDay()){
                if(isSelected){
                    mCurrentDayPaint.setColor(mSelectedPaint.getColor());
                    mCurDayTextPaint.setColor(Color.WHITE);
                    mCurDayLunarTextPaint.setColor(Color.WHITE);
                }else{
                    mCurrentDayPaint.setColor(0xffeaeaea);
                    mCurDayTextPaint.setColor(mSelectedPaint.getColor());
                    mCurDayLunarTextPaint.setColor(mSelectedPaint.getColor());
                }
                RectF rectF = new RectF(x + mPadding, (y + mPadding), x + mItemWidth - mPadding, y + mItemHeight + 5 - (2 * mPadding));
                canvas.drawRoundRect(rectF, 20, 20, mCurrentDayPaint);
            }

            // Each call resets all six text paints, undoing colours left on the shared paints by
            // the previous cell or by the scheme and festival branches below.
            if (calendar.isWeekend() && calendar.isCurrentMonth()){
                mCurMonthTextPaint.setColor(0xffe04e4b);
                mCurMonthLunarTextPaint.setColor(0xff333333);
                mSchemeTextPaint.setColor(0xffe04e4b);
                mSchemeLunarTextPaint.setColor(0xff333333);
                mOtherMonthLunarTextPaint.setColor(0xff489dff);
                mOtherMonthTextPaint.setColor(0xff489dff);
            }else {
                mCurMonthTextPaint.setColor(0xff333333);
                mCurMonthLunarTextPaint.setColor(0xff333333);
                mSchemeTextPaint.setColor(0xff333333);
                mSchemeLunarTextPaint.setColor(0xffcfcfcf);
                mOtherMonthTextPaint.setColor(0xffe1e1e1);
                mOtherMonthLunarTextPaint.setColor(0xffe1e1e1);
            }

            // Runs after the weekend block, so the scheme lunar colour depends only on whether the
            // day is in the shown month.
            if (calendar.isCurrentMonth()){
                mSolarTermTextPaint.setColor(0xff54a154);
                mSchemeLunarTextPaint.setColor(0xff333333);
            }else {
                mSolarTermTextPaint.setColor(0xffcfcfcf);
                mSchemeLunarTextPaint.setColor(0xffcfcfcf);
            }

            // getScheme() must be non-null and non-empty here, since contains and substring(0, 1)
            // need a string with at least one character.
            if(hasScheme){
                String scheme = calendar.getScheme();
                // Later rules win: red if the scheme contains 班, otherwise green; grey outside the
                // shown month; white on a selected today.
                if (scheme.contains("班")){
                    mSchemeBasicPaint.setColor(0xffe04e4b);
                }else{
                    mSchemeBasicPaint.setColor(0xff54a154);
                }

                if(!calendar.isCurrentMonth()){ //不在本月的日期
                    mSchemeBasicPaint.setColor(0xffcfcfcf);
                }

                if(calendar.isCurrentDay() && isSelected){
                    mSchemeBasicPaint.setColor(Color.WHITE);
                }

                mSchemeBasicPaint.setTextSize(mTextPaint.getTextSize());
                String marker = scheme.substring(0 , 1);
                // The paint is centre-aligned, so the first scheme character is centred
                // mCircleRadius left of the right padding edge.
                canvas.drawText(marker, x + mItemWidth - mPadding - mCircleRadius, y + mPadding + mSchemeBaseLine, mSchemeBasicPaint);
            }

        //是否有两个节日
        ArrayList<String> diffFestival = calendar.getDoubleHoliday();

        // Scheme days replace the colours set above with red, or white on a selected today, which
        // also whitens the solar-term paint.
        if(hasScheme){
            mSchemeLunarTextPaint.setColor(0xffe04e4b);
            mSchemeTextPaint.setColor(0xffe04e4b);
            if (calendar.isCurrentDay() && isSelected){
                mSchemeLunarTextPaint.setColor(Color.WHITE);
                mSchemeTextPaint.setColor(Color.WHITE);
                mSolarTermTextPaint.setColor(Color.WHITE);
            }
            canvas.drawText(String.valueOf(calendar.getDay()), cx, mTextBaseLine + cy,
                    calendar.isCurrentMonth() ? mSchemeTextPaint : mOtherMonthTextPaint);

            // Two or more festivals are stacked by drawDoubleHoliday in place of the lunar line; a
            // non-empty solar term switches either path to the solar-term paint.
            if(diffFestival != null && diffFestival.size() > 1){
                drawDoubleHoliday(canvas , y , cx , diffFestival , !TextUtils.isEmpty(calendar.getSolarTerm()) ? mSolarTermTextPaint : mSchemeLunarTextPaint);
            }else{
                canvas.drawText(calendar.getLunar(), cx, mTextBaseLine + y + mItemHeight / 20,
                        !TextUtils.isEmpty(calendar.getSolarTerm()) ? mSolarTermTextPaint : mSchemeLunarTextPaint);
            }
        }else {
            // Only the current-month paints turn red here; today and other-month days keep their
            // own paints, chosen below.
            if(!TextUtils.isEmpty(calendar.getGregorianFestival()) || !TextUtils.isEmpty(calendar.getTraditionFestival())){
                mCurMonthLunarTextPaint.setColor(0xffe04e4b);
                mCurMonthTextPaint.setColor(0xffe04e4b);
            }
            canvas.drawText(String.valueOf(calendar.getDay()), cx, mTextBaseLine + cy,
                    calendar.isCurrentDay() ? mCurDayTextPaint :
                            calendar.isCurrentMonth() ? mCurMonthTextPaint : mOtherMonthTextPaint);

            // Today uses its lunar paint; a shown-month day uses the solar-term paint when it has
            // a solar term, else the month lunar paint; other days use the other-month paint.
            Paint lunarPaint = calendar.isCurrentDay() ? mCurDayLunarTextPaint :
                    calendar.isCurrentMonth() ? !TextUtils.isEmpty(calendar.getSolarTerm()) ?
                            mSolarTermTextPaint : mCurMonthLunarTextPaint : mOtherMonthLunarTextPaint;
            if(diffFestival != null && diffFestival.size() > 1){
                drawDoubleHoliday(canvas , y , cx , diffFestival , lunarPaint);
            }else{
                canvas.drawText(calendar.getLunar(), cx, mTextBaseLine + y + mItemHeight / 20,
                        lunarPaint);
            }
        }
    }

    /**
     * Starts higher than the single lunar line (height / 30 instead of / 20) and advances each
     * line by the scheme lunar paint's height, whatever paint is passed. The second name is drawn
     * at 8dp over a pale yellow box sized from its text bounds plus mPadding; later names keep
     * 8dp. mCurrentDayPaint keeps the yellow until today's box recolours it.
     */
    private void drawDoubleHoliday(Canvas canvas , int y , int cx , ArrayList<String> diffFestival , Paint paint){
        float textY = mTextBaseLine + y + mItemHeight / 30;
        float textSize = paint.getTextSize();
        for (int i = 0 ; i < diffFestival.size() ; i++){
            if(i == 1){
                paint.setTextSize(DensityUtil.dpToPx(8.0F));
                String festival = diffFestival.get(i);
                Rect bound = new Rect();
                paint.getTextBounds(festival , 0 , festival.length() , bound);
                mCurrentDayPaint.setColor(0xffffec8b);
                canvas.drawRoundRect(new RectF(cx - bound.width() / 2 - mPadding , textY - bound.height() ,
                        cx + bound.width() / 2 + mPadding , textY + bound.height() / 2 - 2) , 6 , 6 , mCurrentDayPaint);
            }
            canvas.drawText(diffFestival.get(i), cx, textY, paint);
            textY += (mSchemeLunarTextPaint.descent() - mSchemeLunarTextPaint.ascent());
        }
        paint.setTextSize(textSize);
    }

    private static int dipToPx(Context context, float dip) {
        // Rounds to the nearest pixel: 3dp at density 2.5 gives 7.5 + 0.5 = 8.0, cast to 8.
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }

}
