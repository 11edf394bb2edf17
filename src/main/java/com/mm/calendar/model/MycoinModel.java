/*
 * Fetches the coin record for a user token, passing a single usertoken entry through
 * ApiRequestUtil.buildParams. No timestamp or sign is added here, unlike MeModel.
 */
package com.mm.calendar.model;

import com.mm.calendar.api.Api;
import com.mm.calendar.bean.MyCoinRecordBean;
import com.mm.calendar.contract.CoinRecordContract;
import com.mm.common.rx.RxSchedulers;
import com.mm.common.util.ApiRequestUtil;

import io.reactivex.Observable;

import java.util.LinkedHashMap;

public class MycoinModel implements CoinRecordContract.Model {

    @Override
    public Observable<MyCoinRecordBean> getMyCoinRecord(String usertoken) {
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("usertoken", usertoken);

        return Api.getInstance().apiService.getMyCoinRecord(ApiRequestUtil.buildParams(map)).compose(RxSchedulers.rx2Main());
    }
}
