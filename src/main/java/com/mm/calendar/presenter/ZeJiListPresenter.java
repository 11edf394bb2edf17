/*
 * Fetches the full list through mModel with no arguments, showing the loading indicator on
 * subscribe and passing errors to showError.
 */
package com.mm.calendar.presenter;

import com.mm.calendar.R;
import com.mm.calendar.bean.ZeJiListBean;
import com.mm.calendar.contract.ZeJiListContract;
import com.mm.common.net.ApiObserver;

import java.util.List;

import io.reactivex.disposables.Disposable;

public class ZeJiListPresenter extends ZeJiListContract.Presenter {
    public void loadZeJiList() {
        mModel.getListData().subscribe(new ApiObserver(mActivity,false) {
            @Override
            public void onSubscribe(Disposable disposable) {
                baseView.showLoading(mActivity.getString(R.string.loading));
                compositeDisposable.addDisposable(disposable);
            }

            @Override
            protected void _onNext(Object o) {
                // The unchecked cast to a List is not verified at runtime; element types are only
                // checked when the view reads them.
                handleList((List<ZeJiListBean.DataBean>) o);
            }

            // hideLoading runs only after showListData on the View2 cast returns.
            protected void handleList(List<ZeJiListBean.DataBean> data) {
                ((ZeJiListContract.View2)baseView).showListData(data);
                baseView.hideLoading();
            }

            @Override
            protected void _onError(String msg) {
                baseView.showError(msg);
            }
        });
    }
}
