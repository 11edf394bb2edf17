/*
 * Each method builds an insertion-ordered parameter map that includes a Unix timestamp in seconds.
 * It then adds a sign made by MD5-hashing ApiRequestUtil.buildSignSource of the entries put so
 * far. The map goes to the matching apiService call, and rx2Main is composed onto the result. The
 * login method repeats the one in YunshiModel, so the two should be changed together.
 */
package com.mm.calendar.model;

import com.mm.calendar.api.Api;
import com.mm.calendar.bean.CheckQiandao;
import com.mm.calendar.bean.CheckinBean;
import com.mm.calendar.bean.LoginBean;
import com.mm.calendar.bean.WxgetBean;
import com.mm.calendar.contract.CheckinContract;
import com.mm.calendar.shareutils.login.result.BaseUser;
import com.mm.common.rx.RxSchedulers;
import com.mm.common.util.ApiRequestUtil;
import com.mm.common.util.Md5Util;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.LinkedHashMap;

public class MeModel implements CheckinContract.Model {

    @Override
    public Observable<LoginBean> login(BaseUser user) {
        // Dividing by 1000 turns milliseconds into seconds, so 1700000000123 ms becomes
        // 1700000000.
        long timestamp = System.currentTimeMillis() / 1000;
        LinkedHashMap params = new LinkedHashMap();
        params.put("type", "wx");
        params.put("timestamp", timestamp);
        params.put("sex", user.getSex());
        params.put("openid", user.getOpenId());
        params.put("nickname", user.getNickname());
        params.put("headimgurl", user.getHeadImageUrl());
        // The sign is added last, so it is computed over all earlier entries. Adding a parameter
        // after this line would leave it out of the signed source.
        params.put("sign", Md5Util.md5(ApiRequestUtil.buildSignSource(params)));
        return Api.getInstance().apiService.login(params).compose(RxSchedulers.rx2Main());
    }

    @Override
    public Observable<WxgetBean> wxGet(String token) {
        long timestamp = System.currentTimeMillis() / 1000;
        LinkedHashMap params = new LinkedHashMap();
        params.put("token", token);
        params.put("timestamp", timestamp);
        params.put("sign", Md5Util.md5(ApiRequestUtil.buildSignSource(params)));
        // The response is changed in place: the token used in the request is copied into its data
        // before it reaches the subscriber.
        return Api.getInstance().apiService.wxGet(params).map(new Function<WxgetBean, WxgetBean>() {
            @Override
            public WxgetBean apply(WxgetBean bean) throws Exception {
                bean.getData().setToken(token);
                return bean;
            }
        }).compose(RxSchedulers.rx2Main());
    }

    @Override
    public Observable<CheckinBean> checkIn(String userToken, int isbuqian) {
        long timestamp = System.currentTimeMillis() / 1000;
        LinkedHashMap params = new LinkedHashMap();
        params.put("usertoken", userToken);
        params.put("timestamp", timestamp);
        params.put("sign", Md5Util.md5(ApiRequestUtil.buildSignSource(params)));
        return Api.getInstance().apiService.checkIn(params).compose(RxSchedulers.rx2Main());


    }

    @Override
    public Observable<CheckQiandao> checkQiandao(String userToken) {
        long timestamp = System.currentTimeMillis() / 1000;
        LinkedHashMap params = new LinkedHashMap();
        params.put("usertoken", userToken);
        params.put("timestamp", timestamp);
        params.put("sign", Md5Util.md5(ApiRequestUtil.buildSignSource(params)));
        return Api.getInstance().apiService.checkQiandao(params).compose(RxSchedulers.rx2Main());
    }
}
