/*
 * Loads Yunshi data through mModel and keeps the last successful result in the cache under
 * YunshiCache, so a failed request can still show the previous data. It also offers the same login
 * flow as LoginPresenter, with the loading indicator shown on subscribe and hidden after success.
 */
package com.mm.calendar.presenter;

import com.mm.calendar.R;
import com.mm.calendar.bean.LoginBean;
import com.mm.calendar.bean.YunshiBean;
import com.mm.calendar.bean.YunshiUser;
import com.mm.calendar.contract.YunshiContract;
import com.mm.calendar.shareutils.login.result.BaseUser;
import com.mm.common.net.ApiObserver;
import com.mm.common.util.CacheManager;
import com.mm.common.util.LogUtils;

import io.reactivex.disposables.Disposable;

public class YunshiPresenter extends YunshiContract.Presenter {

    /**
     * No loading indicator is used here, so neither the success path nor the error path calls
     * hideLoading.
     */
    public void loadYunshi(YunshiUser yunshiUser) {
        mModel.getYunshiData(yunshiUser).subscribe(new ApiObserver(mActivity,false) {
            @Override
            public void onSubscribe(Disposable disposable) {
                compositeDisposable.addDisposable(disposable);
            }

            @Override
            protected void _onNext(Object o) {
                handleYunshi((YunshiBean.DataBean) o);
            }

            protected void handleYunshi(YunshiBean.DataBean data) {
                // The view receives the data before yunshiUser is attached, and both the success
                // path and the cache path pass false.
                baseView.showYunshiData(data,false);
                //缓存一份数据
                data.setYunshiUser(yunshiUser);
                CacheManager.getInstance(mActivity).put("YunshiCache", data);
            }

            @Override
            protected void _onError(String msg) {
                // The cast requires the cached object to be a YunshiBean.DataBean, as handleYunshi
                // stores it.
                YunshiBean.DataBean yunshiBean = (YunshiBean.DataBean) CacheManager.getInstance(mActivity).getObject("YunshiCache");
                LogUtils.print("获取运势失败了-------->" + msg + "---->" + yunshiBean);
                // Only when nothing was cached does the error message reach showError.
                if(yunshiBean != null){
                    baseView.showYunshiData(yunshiBean, false);
                } else {
                    baseView.showError(msg);
                }
            }
        });
    }

    /**
     * Shows the loading indicator on subscribe; the success path calls hideLoading after showLogin,
     * an error ends it through showError.
     */
    public void login(BaseUser baseUser) {
        mModel.login(baseUser).subscribe(new ApiObserver(mActivity,false) {
            @Override
            public void onSubscribe(Disposable disposable) {
                baseView.showLoading(mActivity.getString(R.string.loading));
                compositeDisposable.addDisposable(disposable);
            }

            @Override
            protected void _onNext(Object o) {
                handleLogin((LoginBean) o);
            }

            protected void handleLogin(LoginBean loginBean) {
                baseView.showLogin(loginBean);
                baseView.hideLoading();
            }

            @Override
            protected void _onError(String msg) {
                baseView.showError(msg);
            }
        });
    }
}
