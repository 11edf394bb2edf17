/*
 * Binds eleven views of YunshiSetActivity from a source view into its fields and clears them again
 * on unbind. The constructor looks up each id with Utils.findRequiredViewAsType, which fails when
 * the view is missing or of another type and names the quoted field in the error; unbind may run
 * only once.
 */
package com.mm.calendar.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mm.calendar.R;
import com.mm.calendar.view.SwitchBt;

public class YunshiSetActivity_ViewBinding implements Unbinder {
    private YunshiSetActivity target;

    @UiThread
    public YunshiSetActivity_ViewBinding(YunshiSetActivity target, View source) {
        this.target = target;

        target.mSwitchBt = Utils.findRequiredViewAsType(source, R.id.switch_bt, "field 'mSwitchBt'", SwitchBt.class);
        target.mSaveBt = Utils.findRequiredViewAsType(source, R.id.save_bt, "field 'mSaveBt'", TextView.class);
        target.mNameEt = Utils.findRequiredViewAsType(source, R.id.name_et, "field 'mNameEt'", EditText.class);
        target.mBirthday = Utils.findRequiredViewAsType(source, R.id.birthday, "field 'mBirthday'", TextView.class);
        target.mNongli = Utils.findRequiredViewAsType(source, R.id.nongli, "field 'mNongli'", TextView.class);
        target.mSx = Utils.findRequiredViewAsType(source, R.id.sx, "field 'mSx'", TextView.class);
        target.mXz = Utils.findRequiredViewAsType(source, R.id.xz, "field 'mXz'", TextView.class);
        // mBack's id comes from com.mm.test.R, not from the com.mm.calendar.R used by the other
        // lookups.
        target.mBack = Utils.findRequiredViewAsType(source, com.mm.test.R.id.back, "field 'mBack'", ImageView.class);
        target.mBt2 = Utils.findRequiredViewAsType(source, R.id.ys_set_bt2, "field 'mBt2'", LinearLayout.class);
        target.mBt3 = Utils.findRequiredViewAsType(source, R.id.ys_set_bt3, "field 'mBt3'", LinearLayout.class);
        target.mBt4 = Utils.findRequiredViewAsType(source, R.id.ys_set_bt4, "field 'mBt4'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        YunshiSetActivity target = this.target;
        // The stored target is cleared before the fields are nulled, so a second unbind call
        // throws instead of touching an already released activity.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSwitchBt = null;
        target.mSaveBt = null;
        target.mNameEt = null;
        target.mBirthday = null;
        target.mNongli = null;
        target.mSx = null;
        target.mXz = null;
        target.mBack = null;
        target.mBt2 = null;
        target.mBt3 = null;
        target.mBt4 = null;
    }
}
