/*
 * A Dialog base class whose setContentView(int) inflates the layout into the protected contentView
 * field first, so subclasses can find child views through contentView right after calling it.
 */
package com.mm.calendar.news;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

public class BaseDialog extends Dialog {
    protected View contentView;

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void setContentView(int layoutResID) {
        contentView = View.inflate(getContext(), layoutResID, null);
        setContentView(contentView);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
    }

    @Override
    public void show() {
        super.show();
    }
}
