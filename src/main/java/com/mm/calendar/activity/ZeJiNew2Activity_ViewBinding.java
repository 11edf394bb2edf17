/*
 * Binds five views of ZeJiNew2Activity from a source view into its fields, each through
 * Utils.findRequiredViewAsType, which fails if the id is missing or the view has another type.
 * unbind clears the stored target first and then nulls the fields, so calling it twice throws
 * IllegalStateException.
 */
package com.mm.calendar.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mm.calendar.R;

public class ZeJiNew2Activity_ViewBinding implements Unbinder {
    private ZeJiNew2Activity target;

    @UiThread
    public ZeJiNew2Activity_ViewBinding(ZeJiNew2Activity target, View source) {
        this.target = target;

        target.mWeekBt = Utils.findRequiredViewAsType(source, R.id.week_bt, "field 'mWeekBt'", TextView.class);
        target.mMonthBt = Utils.findRequiredViewAsType(source, R.id.month_bt, "field 'mMonthBt'", TextView.class);
        target.mYearBt = Utils.findRequiredViewAsType(source, R.id.year_bt, "field 'mYearBt'", TextView.class);
        target.day_count = Utils.findRequiredViewAsType(source, R.id.day_count, "field 'day_count'", TextView.class);
        target.mLvHome = Utils.findRequiredViewAsType(source, R.id.lv_home, "field 'mLvHome'", ListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ZeJiNew2Activity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mWeekBt = null;
        target.mMonthBt = null;
        target.mYearBt = null;
        target.day_count = null;
        target.mLvHome = null;
    }
}
