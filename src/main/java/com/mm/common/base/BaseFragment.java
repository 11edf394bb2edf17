package com.mm.common.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.mm.common.util.GenericUtils;

/**
 * A fragment that inflates getLayoutId() once and keeps the view. On view creation it builds the
 * presenter and model from the generic arguments, then calls initPresenter, initTabTitles,
 * initView and initUpdate; when first shown (resumed and not hidden) it calls initData and loadChannelUrl.
 */
public abstract class BaseFragment<P extends com.mm.common.mvp.BasePresenter, M extends com.mm.common.mvp.BaseModel> extends Fragment {
    protected View rootView;
    protected View mRootView;
    protected Activity context;
    protected Activity mActivity;
    protected Activity hostActivity;
    protected P presenter;
    protected M model;
    protected boolean loginState;
    protected View overlayView;
    private boolean firstResume = true;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = mActivity = hostActivity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView != null) {
            if (rootView.getParent() instanceof ViewGroup) {
                ((ViewGroup) rootView.getParent()).removeView(rootView);
            }
            return rootView;
        }
        rootView = mRootView = inflater.inflate(getLayoutId(), container, false);
        presenter = (P) GenericUtils.getGenericInstance(this, 0);
        model = (M) GenericUtils.getGenericInstance(this, 1);
        if (presenter != null) {
            presenter.context = context;
        }
        initPresenter();
        initTabTitles();
        initView();
        initUpdate();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden()) firstShown();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && isResumed()) firstShown();
    }

    private void firstShown() {
        if (firstResume) {
            firstResume = false;
            // After the fragment transaction that resumed this page: pages may start their own.
            rootView.post(() -> {
                initData();
                loadChannelUrl();
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detach();
        }
    }

    protected abstract int getLayoutId();

    public void initPresenter() {
    }

    public void initTabTitles() {
    }

    protected void initView() {
    }

    protected void initUpdate() {
    }

    protected void initData() {
    }

    protected void loadChannelUrl() {
    }
}
