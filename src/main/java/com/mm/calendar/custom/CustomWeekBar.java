/*
 * Week header row inflated from a layout whose children are TextViews; it highlights the selected
 * date's column and relabels every column when the week start changes. mPreSelectedIndex remembers
 * the last highlighted child, starting at 0, so the next selection can clear it first.
 */
package com.mm.calendar.custom;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.WeekBar;
import com.mm.calendar.R;

public class CustomWeekBar extends WeekBar {

    private int mPreSelectedIndex;


    public CustomWeekBar(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.custom_week_bar, this, true);
        setBackgroundColor(Color.WHITE);
    }

    @Override
    protected void onDateSelected(Calendar calendar, int weekStart, boolean isClick) {
        getChildAt(mPreSelectedIndex).setSelected(false);
        int index = getViewIndexByCalendar(calendar, weekStart);
        getChildAt(index).setSelected(true);
        mPreSelectedIndex = index;
    }

    @Override
    protected void onWeekStartChange(int weekStart) {
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setText(getWeekString(i, weekStart));
        }
    }

    /**
     * weekStart 1 indexes the array directly; 2 shifts by one, so column 6 wraps to entry 0; any
     * other value shifts back, so column 0 takes entry 6.
     */
    private String getWeekString(int index, int weekStart) {
        String[] weekString = getContext().getResources().getStringArray(R.array.chinese_week_string_array);
        if (weekStart == 1) {
            return weekString[index];
        } else if (weekStart == 2) {
            return weekString[index == 6 ? 0 : index + 1];
        } else {
            return weekString[index == 0 ? 6 : index - 1];
        }
    }
}
