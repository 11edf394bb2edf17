/*
 * getListData returns null instead of an Observable, so this class makes no request.
 */
package com.mm.calendar.model;

import com.mm.calendar.bean.FirstBean;
import com.mm.calendar.contract.ContractBase;

import io.reactivex.Observable;

import java.util.List;

public class FirstModel implements ContractBase {

    public Observable<List<FirstBean>> getListData(final int page, final int limit) {
        return null;
    }


}
