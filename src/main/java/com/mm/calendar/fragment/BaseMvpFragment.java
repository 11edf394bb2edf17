/*
 * Abstract fragment base for the MVP classes. onCreateView inflates the subclass layout only once
 * and keeps it in rootView, binds it with ButterKnife, and gets the presenter and model from
 * GenericUtils with indexes 0 and 1. It then calls initPresenter, then initViews, and finally
 * pushes a title_bar view below the status bar. The presenter and LifecycleHelper it sets up there
 * are released in onDestroyView. Subclasses also get a date picker dialog that each call toggles,
 * plus Intent-based openActivity helpers.
 */
package com.mm.calendar.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.gyf.immersionbar.ImmersionBar;
import com.mm.calendar.App;
import com.mm.calendar.R;
import com.mm.calendar.view.CalendarPickerDialog;
import com.mm.common.mvp.BaseModel;
import com.mm.common.mvp.BasePresenter;
import com.mm.common.mvp.LifecycleHelper;
import com.mm.common.util.CacheManager;
import com.mm.common.util.GenericUtils;

import java.util.Calendar;

/**
 * 支持MVP架构的Fragment基类
 * @param <T> Presenter类型
 * @param <E> Model类型（可选）
 */
public abstract class BaseMvpFragment<T extends BasePresenter, E extends BaseModel> extends Fragment {
	public CacheManager cacheManager;
	public LifecycleHelper lifecycleHelper;
	public T presenter;
	public E model;
	// 日期选择器（日历选择弹窗）
	protected CalendarPickerDialog datePickerDialog;
	protected View rootView;

	/**
	 * The lifecycle overrides from here down to onDestroy only delegate to Fragment.
	 */
	@Override
	public void onAttach(@NonNull Context context) {
		super.onAttach(context);
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The inflated view is kept in rootView and reused when the view is created again, but
		// getLayoutId (where subclasses register for events), the binding, helpers and presenter
		// below run on every call.
		int layoutId = getLayoutId();
		if (rootView == null) {
			rootView = inflater.inflate(layoutId, container, false);
		}
		cacheManager = CacheManager.getInstance(App.getAppContext());
		// A new helper is made on every view creation, and onDestroyView releases it, so
		// onDestroyView expects onCreateView to have run.
		lifecycleHelper = new LifecycleHelper();
		ButterKnife.bind(this, rootView);
		// 通过泛型反射创建Presenter和Model实例
		presenter = (T) GenericUtils.getGenericInstance(this, 0);
		model = (E) GenericUtils.getGenericInstance(this, 1);
		// GenericUtils may return null, so only a non-null presenter gets the hosting activity as
		// context, and this happens before initPresenter.
		if (presenter != null) {
			presenter.context = getActivity();
		}
		// Both hooks run after ButterKnife binding, with initPresenter first, so initViews can use
		// bound fields and an attached presenter.
		initPresenter();
		initViews();
		adjustTitleBarMargin();
		return rootView;
	}

	/**
	 * 给标题栏设置顶部间距
	 */
	private void adjustTitleBarMargin() {
		// Any exception while adjusting the margin is printed and ignored, and the view creation
		// still completes.
		try {
			View titleBar = rootView.findViewById(R.id.title_bar);
			if (titleBar != null) {
				ViewGroup.LayoutParams layoutParams = titleBar.getLayoutParams();
				// Only RelativeLayout and LinearLayout params get the status bar height as top
				// margin; other params types are passed back unchanged.
				if (layoutParams instanceof RelativeLayout.LayoutParams) {
					((RelativeLayout.LayoutParams)layoutParams).topMargin = ImmersionBar.getStatusBarHeight(this);
				} else if (layoutParams instanceof LinearLayout.LayoutParams) {
					((LinearLayout.LayoutParams)layoutParams).topMargin = ImmersionBar.getStatusBarHeight(this);
				}
				titleBar.setLayoutParams(layoutParams);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 布局资源ID
	protected abstract int getLayoutId();
	// 初始化控件
	protected abstract void initViews();
	// 初始化Presenter
	public abstract void initPresenter();

	/**
	 * 显示日期选择器
	 * @param calendar 当前选中日期
	 * @param onDateSelectListener 选择回调
	 */
	protected void showDatePicker(Calendar calendar, CalendarPickerDialog.OnDateSelectListener onDateSelectListener) {
		// The dialog and its listener are fixed on the first call; a listener passed on later
		// calls is not used.
		if (datePickerDialog == null) {
			datePickerDialog = new CalendarPickerDialog(getActivity(), onDateSelectListener);
		}
		// Each call toggles the dialog: a showing dialog is dismissed and the given date is
		// ignored, otherwise it opens cancelable and then takes the date.
		if (datePickerDialog.isShowing()) {
			datePickerDialog.dismiss();
		} else {
			datePickerDialog.setCancelable(true);
			datePickerDialog.setCanceledOnTouchOutside(true);
			datePickerDialog.show();
			datePickerDialog.setDate(calendar);
		}
	}

	// 页面跳转
	public void openActivity(Class<?> targetActivity) {
		openActivity(targetActivity, null);
	}

	public void openActivity(Class<?> targetActivity, Bundle bundle) {
		Intent intent = new Intent();
		intent.setClass(getActivity(), targetActivity);
		// A null bundle, which the one-argument overload always passes, adds no extras.
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		startActivity(intent);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The presenter may be null when GenericUtils returned none, so it is detached only if
		// present.
		if (presenter != null) {
			presenter.detach();
		}
		lifecycleHelper.release();
	}
}
