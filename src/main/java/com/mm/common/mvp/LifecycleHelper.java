package com.mm.common.mvp;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/** Keeps the subscriptions made during a screen's life and disposes of them when it ends. */
public class LifecycleHelper {
    private final CompositeDisposable disposables = new CompositeDisposable();

    public void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    public void release() {
        disposables.clear();
    }
}
