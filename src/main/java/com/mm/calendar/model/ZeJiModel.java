/*
 * Fetches the list of type "yi", with isfan set to "1" for Traditional Chinese and "0" otherwise.
 * The response is unwrapped to its data list, and rx2Main is composed onto the result.
 */
package com.mm.calendar.model;

import com.mm.calendar.api.Api;
import com.mm.calendar.bean.ZeJiListBean;
import com.mm.calendar.contract.ZeJiListContract;
import com.mm.common.rx.RxSchedulers;
import com.mm.common.util.ApiRequestUtil;
import com.mm.common.util.ConfigUtil;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.LinkedHashMap;
import java.util.List;

public class ZeJiModel implements ZeJiListContract.Model {

    @Override
    public Observable<List<ZeJiListBean.DataBean>> getListData() {
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        // The type is fixed, so this model never requests any other list type.
        map.put("type", "yi");
        map.put("isfan", ConfigUtil.isTraditionalChinese() ? "1" : "0");
        return Api.getInstance().apiService.getZeJiList(ApiRequestUtil.buildParams(map))
                .map(new Function<ZeJiListBean, List<ZeJiListBean.DataBean>>() {
                    @Override
                    public List<ZeJiListBean.DataBean> apply(ZeJiListBean bean) throws Exception {
                        // Subscribers receive the list itself, not the wrapping ZeJiListBean.
                        return bean.getData();
                    }
                })
                .compose(RxSchedulers.rx2Main());
    }
}
