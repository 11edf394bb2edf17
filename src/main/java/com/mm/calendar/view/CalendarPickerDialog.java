/*
 * Shows a dialog with year, month and day NumberPickers covering 1901 to 2099, plus a confirm
 * button. Changing the year or month sets the day wheel's maximum to that month's length.
 * Confirming builds a Calendar at midnight of the chosen date and converts it to the library's
 * ChineseCalendar. It then passes both to the listener with isLunar false and dismisses the
 * dialog. setCalendar and setDate move the wheels to a given date.
 */
package com.mm.calendar.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import cn.carbs.android.gregorianlunarcalendar.library.data.ChineseCalendar;

import java.util.Calendar;

/**
 * Date picker dialog: year, month and day wheels and a confirm button. Confirming hands the chosen
 * date, in Gregorian and in lunar form, to the listener and closes the dialog.
 */
public class CalendarPickerDialog extends Dialog {

    public interface OnDateSelectListener {
        void onTimeSelect(boolean isLunar, Calendar calendar, ChineseCalendar lunar, Dialog dialog);
    }

    private final NumberPicker year, month, day;

    public CalendarPickerDialog(Context context, OnDateSelectListener listener) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout wheels = new LinearLayout(context);
        wheels.setGravity(Gravity.CENTER);
        year = wheel(wheels, 1901, 2099);
        month = wheel(wheels, 1, 12);
        day = wheel(wheels, 1, 31);
        // Reads the wheels' current values. For example, year 2023 and month 2 give a maximum of
        // 28, and NumberPicker then lowers a chosen day of 31 to 28.
        NumberPicker.OnValueChangeListener fixDays = (picker, oldValue, newValue) -> day.setMaxValue(
                new java.util.GregorianCalendar(year.getValue(), month.getValue() - 1, 1).getActualMaximum(Calendar.DAY_OF_MONTH));
        year.setOnValueChangedListener(fixDays);
        month.setOnValueChangedListener(fixDays);
        root.addView(wheels);
        Button ok = new Button(context);
        ok.setText("确定");
        ok.setOnClickListener(v -> {
            Calendar c = Calendar.getInstance();
            // clear drops the current time of day, so the instant is midnight of the chosen date
            // in the default time zone.
            c.clear();
            c.set(year.getValue(), month.getValue() - 1, day.getValue());
            ChineseCalendar lunar = new ChineseCalendar();
            lunar.setTimeInMillis(c.getTimeInMillis());
            // isLunar is always false here, because the wheels only pick Gregorian dates.
            listener.onTimeSelect(false, c, lunar, this);
            dismiss();
        });
        root.addView(ok);
        setContentView(root);
    }

    /**
     * Adds a picker limited to min..max to the given row and returns it.
     */
    private static NumberPicker wheel(LinearLayout parent, int min, int max) {
        NumberPicker picker = new NumberPicker(parent.getContext());
        picker.setMinValue(min);
        picker.setMaxValue(max);
        parent.addView(picker);
        return picker;
    }

    /** Puts the wheels on the given date. */
    public void setCalendar(Calendar c) {
        year.setValue(c.get(Calendar.YEAR));
        month.setValue(c.get(Calendar.MONTH) + 1);
        // The day maximum is set before the value, so a day such as 31 is not clamped by a shorter
        // month the wheel held before.
        day.setMaxValue(c.getActualMaximum(Calendar.DAY_OF_MONTH));
        day.setValue(c.get(Calendar.DAY_OF_MONTH));
    }

    public void setDate(Calendar c) {
        setCalendar(c);
    }
}
