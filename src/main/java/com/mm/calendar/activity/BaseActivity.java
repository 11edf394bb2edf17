/*
 * Base activity that configures the window, starts the push agent, sets a white status bar,
 * inflates and binds the subclass layout, then builds the presenter and model from the class's
 * first and second type arguments and links the presenter back to this view. Only after that does
 * it call the subclass hooks in a fixed order: initViews, then initData. On destroy it detaches
 * the presenter, clears the lifecycle helper and takes the activity off the shared ActivityStack.
 * It also offers a reusable date picker dialog.
 */
package com.mm.calendar.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.Window;

import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;

import com.mm.calendar.R;
import com.mm.calendar.view.CalendarPickerDialog;
import com.mm.common.base.ActivityStack;
import com.mm.common.mvp.BasePresenter;
import com.mm.common.mvp.BaseModel;
import com.mm.common.base.LifecycleHelper;
import com.mm.common.util.GenericUtils;
import com.mm.common.util.StatusBarUtils;
import com.umeng.message.PushAgent;

import java.util.Calendar;

/**
 * 描述： 基类
 */
public abstract class BaseActivity<T extends BasePresenter, E extends BaseModel> extends FragmentActivity{
    public T presenter;
    public E model;
    public Context context;
    public LifecycleHelper helper;
    protected CalendarPickerDialog calendarDialog;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        //配置窗口 全屏之类的
        setupWindow();
        super.onCreate(savedInstanceState);
        PushAgent.getInstance(this).onAppStart();
        helper = new LifecycleHelper();
        //状态栏颜色
        StatusBarUtils.setColor(this, R.color.white);
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        context = this;
        //获取泛型
        presenter = (T) GenericUtils.getInstance(this, 0);
        model = (E) GenericUtils.getInstance(this, 1);
        //P和V建立关系
        if (presenter != null){
            presenter.view = this;
        }

        // Both hooks run after the layout is bound and the presenter has its view, so subclasses
        // can touch views and the presenter here.
        initViews();
        initData();
    }
    private void setupWindow()
    {
        ActivityStack.getInstance().addActivity(this);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /**
     * 获取布局ID
     * @return 布局
     */
    public abstract int getLayoutId();

    /**
     * 初始化控件
     */
    public abstract void initViews();

    /**
     * 数据初始化
     */
    public abstract void initData();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Presenter detaches before the activity leaves the stack, so late presenter callbacks no
        // longer reach this view.
        if (presenter != null){
            presenter.detach();
        }
        helper.clear();
        ActivityStack.getInstance().removeActivity(this);

    }

    /**
     * The dialog is created once with the listener from the first call and then reused, so
     * listeners passed later are ignored. Calling while it is showing closes it; otherwise it is
     * shown and then given the calendar.
     */
    protected void showCalendar(final Calendar calendar, final CalendarPickerDialog.OnDateSelectListener listener) {
        if (calendarDialog == null)
            calendarDialog = new CalendarPickerDialog(this, listener);
        if (calendarDialog.isShowing()) {
            calendarDialog.dismiss();
        } else {
            calendarDialog.setCancelable(true);
            calendarDialog.setCanceledOnTouchOutside(true);
            calendarDialog.show();
            calendarDialog.setCalendar(calendar);
        }
    }
}
