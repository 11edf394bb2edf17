package com.mm.common.mvp;

import android.content.Context;

import androidx.fragment.app.Fragment;

/**
 * A presenter bound to its view and model by attach/attachView. Its subscriptions go into
 * compositeDisposable and end with detach.
 */
public abstract class BasePresenter<V, M> {
    /** The host screen; BaseActivity sets it before the host attaches. */
    public V view;
    /** The host's Activity; BaseMvpFragment sets it before the host attaches. */
    public Context context;
    protected V baseView;
    protected M mModel;
    protected Context mActivity;
    protected LifecycleHelper compositeDisposable = new LifecycleHelper();

    public void attach(V view, M model) {
        this.view = view;
        baseView = view;
        mModel = model;
        if (view instanceof Context) {
            mActivity = (Context) view;
        } else if (view instanceof Fragment && ((Fragment) view).getActivity() != null) {
            mActivity = ((Fragment) view).getActivity();
        } else {
            mActivity = context;
        }
    }

    public void attachView(V view, M model) {
        attach(view, model);
    }

    public void detach() {
        compositeDisposable.release();
        view = null;
        baseView = null;
        mModel = null;
    }
}
