/*
 * Requests the day data for a date, yiid and type, and returns only the bean's data list. The
 * parameters go through ApiRequestUtil.buildParams.
 */
package com.mm.calendar.model;

import com.mm.calendar.api.Api;
import com.mm.calendar.bean.ZeJiFragmentBean;
import com.mm.calendar.contract.ZeJiFragmentContract;
import com.mm.common.rx.RxSchedulers;
import com.mm.common.util.ApiRequestUtil;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.LinkedHashMap;
import java.util.List;

public class ZeJiFragmentModel implements ZeJiFragmentContract.Model {

    @Override
    public Observable<List<ZeJiFragmentBean.DataBean>> getData(int year, int month, int day, int yiid, String type) {
        // The LinkedHashMap keeps this insertion order (yiid, year, type, month, day) when it is
        // passed to buildParams.
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("yiid",yiid);
        map.put("year", year);
        map.put("type", type);
        map.put("month", month);
        map.put("day", day);

        return Api.getInstance().apiService.getZeJiFragmentData(ApiRequestUtil.buildParams(map))
                .map(new Function<ZeJiFragmentBean, List<ZeJiFragmentBean.DataBean>>() {
                    @Override
                    public List<ZeJiFragmentBean.DataBean> apply(ZeJiFragmentBean bean) throws Exception {
                        // Only the list is passed on; any other fields of the response bean are
                        // dropped here.
                        return bean.getData();
                    }
                })
                .compose(RxSchedulers.rx2Main());
    }
}
