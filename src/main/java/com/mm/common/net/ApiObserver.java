package com.mm.common.net;

import android.content.Context;

import com.mm.common.dialog.LoadingDialog;

import io.reactivex.Observer;

/**
 * An Observer of one request: the value goes to _onNext, a failure's message to _onError. With
 * showLoading a progress dialog is shown from subscribe until the request ends.
 */
public abstract class ApiObserver<T> implements Observer<T> {
    private LoadingDialog loading;

    public ApiObserver(Context context, boolean showLoading) {
        if (showLoading && context != null) {
            loading = new LoadingDialog(context, LoadingDialog.TYPE_PROGRESS).setCancelable(false);
            loading.show();
        }
    }

    @Override
    public void onNext(T t) {
        _onNext(t);
    }

    @Override
    public void onError(Throwable e) {
        hide();
        _onError(e.getMessage() != null ? e.getMessage() : e.toString());
    }

    @Override
    public void onComplete() {
        hide();
    }

    private void hide() {
        if (loading != null && loading.isShowing()) {
            loading.dismiss();
        }
    }

    protected abstract void _onNext(T t);

    protected abstract void _onError(String msg);
}
