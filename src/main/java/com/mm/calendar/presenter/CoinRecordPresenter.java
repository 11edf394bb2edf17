package com.mm.calendar.presenter;

import com.mm.calendar.R;
import com.mm.calendar.bean.MyCoinRecordBean;
import com.mm.calendar.contract.CoinRecordContract;
import com.mm.common.net.ApiObserver;

import io.reactivex.disposables.Disposable;

public class CoinRecordPresenter extends CoinRecordContract.Presenter {
    /**
     * Shows the loading indicator on subscribe. On success the record is forwarded to the view
     * and the indicator hidden, and errors go to showError.
     */
    public void loadCoinRecord(String token) {
        mModel.getMyCoinRecord(token).subscribe(new ApiObserver(mActivity, false) {
            @Override
            public void onSubscribe(Disposable disposable) {
                baseView.showLoading(mActivity.getString(R.string.loading));
                compositeDisposable.addDisposable(disposable);
            }

            @Override
            protected void _onNext(Object o) {
                handleCoinRecord((MyCoinRecordBean) o);
            }

            protected void handleCoinRecord(MyCoinRecordBean coinRecord){
                baseView.showMyCoinRecord(coinRecord);
                baseView.hideLoading();
            }

            @Override
            protected void _onError(String msg) {
                baseView.showError(msg);
            }
        });
    }
}
