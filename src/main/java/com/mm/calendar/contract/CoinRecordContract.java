package com.mm.calendar.contract;

import com.mm.calendar.bean.MyCoinRecordBean;
import com.mm.common.mvp.BaseModel;
import com.mm.common.mvp.BasePresenter;
import com.mm.common.mvp.BaseView;

import io.reactivex.n;

/**
 * One Model fetch keyed by token, and one View callback that displays its result.
 */
public interface CoinRecordContract {

    abstract class Presenter extends BasePresenter<View, Model> {
    }

    interface Model extends BaseModel {
        n<MyCoinRecordBean> getMyCoinRecord(String token);
    }

    interface View extends BaseView {
        void showMyCoinRecord(MyCoinRecordBean data);
    }

    interface View2 extends View {
    }
}
