/*
 * Wraps an XHttp callback request in an RxJava Observable for the yunshi data, and provides a
 * signed login. The query map comes from the YunshiUser fields plus a fixed t of "1". Request
 * results are pushed into the emitter, and rx2Main is composed onto the stream.
 */
package com.mm.calendar.model;

import com.mm.calendar.api.Api;
import com.mm.calendar.bean.LoginBean;
import com.mm.calendar.bean.YellowBean3;
import com.mm.calendar.bean.YunshiBean;
import com.mm.calendar.bean.YunshiUser;
import com.mm.calendar.contract.YunshiContract;
import com.mm.calendar.shareutils.login.result.BaseUser;
import com.mm.common.rx.RxSchedulers;
import com.mm.common.util.ApiRequestUtil;
import com.mm.common.util.ConfigUtil;
import com.mm.common.util.Md5Util;
import com.xuexiang.xhttp2.XHttp;
import com.xuexiang.xhttp2.cache.model.CacheResult;
import com.xuexiang.xhttp2.callback.CallBackProxy;
import com.xuexiang.xhttp2.callback.SimpleCallBack;
import com.xuexiang.xhttp2.exception.ApiException;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.LinkedHashMap;

public class YunshiModel implements YunshiContract.Model {

    @Override
    public Observable<YunshiBean.DataBean> getYunshiData(YunshiUser yunshiUser) {
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("y", yunshiUser.getY());
        map.put("usertoken", yunshiUser.getToken());
        map.put("t", "1");
        map.put("s", yunshiUser.getGender());
        map.put("n", yunshiUser.getName());
        map.put("m", yunshiUser.getM());
        // "1" when the app is set to Traditional Chinese, otherwise "0".
        map.put("isfan", ConfigUtil.isTraditionalChinese() ? "1" : "0");
        map.put("d", yunshiUser.getD());
        // The map is captured by the subscribe callback, so each subscription sends a new request
        // with the same parameters.
        return Observable.create(new ObservableOnSubscribe<YunshiBean.DataBean>() {
            @Override
            public void subscribe(ObservableEmitter<YunshiBean.DataBean> emitter) throws Exception {
                // buildParams runs at subscribe time, not when getYunshiData is called. The
                // trailing {} creates an anonymous subclass of CallBackProxy.
                XHttp.get("/api/wnl/xzsx")
                        .params(ApiRequestUtil.buildParams(map))
                        .execute(new CallBackProxy<YellowBean3<CacheResult<YunshiBean.DataBean>>, CacheResult<YunshiBean.DataBean>>(new SimpleCallBack<CacheResult<YunshiBean.DataBean>>() {

                            @Override
                            public void onSuccess(CacheResult<YunshiBean.DataBean> cacheResult) throws Throwable {
                                // Success emits the data without calling onComplete, so
                                // subscribers get one value and the stream stays open.
                                emitter.onNext(cacheResult.data);
                            }

                            @Override
                            public void onError(ApiException exception) {
                                emitter.onError(exception);
                            }
                        }) {
                        });
            }

        }).compose(RxSchedulers.rx2Main());

    }

    @Override
    public Observable<LoginBean> login(BaseUser user) {

        // Built the same way as MeModel.login: the sign is the MD5 of the entries added before it,
        // so it must stay last.
        long timestamp = System.currentTimeMillis() / 1000;
        LinkedHashMap params = new LinkedHashMap();
        params.put("type", "wx");
        params.put("timestamp", timestamp);
        params.put("sex", user.getSex());
        params.put("openid", user.getOpenId());
        params.put("nickname", user.getNickname());
        params.put("headimgurl", user.getHeadImageUrl());
        params.put("sign", Md5Util.md5(ApiRequestUtil.buildSignSource(params)));
        return Api.getInstance().apiService.login(params).compose(RxSchedulers.rx2Main());
    }
}
