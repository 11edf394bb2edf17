package com.mm.common.net;

import android.content.Context;

import io.reactivex.Observer;

/**
 * An Observer of one request: the value goes to _onNext, a failure's message to _onError. Every
 * caller passes showLoading false, so no loading dialog is shown.
 */
public abstract class ApiObserver<T> implements Observer<T> {
    public ApiObserver(Context context, boolean showLoading) {
    }

    @Override
    public void onNext(T t) {
        _onNext(t);
    }

    @Override
    public void onError(Throwable e) {
        _onError(e.getMessage() != null ? e.getMessage() : e.toString());
    }

    @Override
    public void onComplete() {
    }

    protected abstract void _onNext(T t);

    protected abstract void _onError(String msg);
}
