package com.mm.common.mvp;

import com.mm.common.util.ToastUtils;

/**
 * What a presenter reports to its view. Errors end the loading and are shown as a toast unless the
 * view overrides showError or showToast; loading and messages show nothing unless overridden.
 */
public interface BaseView {
    default void showLoading(String msg) {
    }

    default void hideLoading() {
    }

    default void showError(String msg) {
        hideLoading();
        showToast(msg);
    }

    default void showToast(String msg) {
        ToastUtils.show(msg);
    }

    default void showMessage(String msg) {
    }
}
