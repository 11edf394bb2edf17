/*
 * Fetches a list for the given date, itemId and type through mModel, showing the loading indicator
 * on subscribe and hiding it after the list reaches the view.
 */
package com.mm.calendar.presenter;

import com.mm.calendar.R;
import com.mm.calendar.bean.ZeJiFragmentBean;
import com.mm.calendar.contract.ZeJiFragmentContract;
import com.mm.common.net.ApiObserver;

import java.util.List;

import io.reactivex.disposables.Disposable;

public class ZeJiFragmentPresenter extends ZeJiFragmentContract.Presenter {
    public void loadZeJiData(int year, int month, int day, int itemId, String type) {
        // All five arguments go to the model unchanged; no range check is done here.
        mModel.getData(year, month, day, itemId, type).subscribe(new ApiObserver(mActivity,false) {
            @Override
            public void onSubscribe(Disposable disposable) {
                baseView.showLoading(mActivity.getString(R.string.loading));
                compositeDisposable.addDisposable(disposable);
            }

            @Override
            protected void _onNext(Object o) {
                handleData((List<ZeJiFragmentBean.DataBean>) o);
            }

            // baseView must implement View2 to receive showData; the loading indicator is hidden
            // only after that call returns.
            protected void handleData(List<ZeJiFragmentBean.DataBean> data) {
                ((ZeJiFragmentContract.View2)baseView).showData(data);
                baseView.hideLoading();
            }

            @Override
            protected void _onError(String msg) {
                baseView.showError(msg);
            }
        });
    }
}
