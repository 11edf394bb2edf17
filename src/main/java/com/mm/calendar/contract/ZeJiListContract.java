package com.mm.calendar.contract;

import com.mm.calendar.bean.ZeJiListBean;
import com.mm.common.mvp.BaseModel;
import com.mm.common.mvp.BasePresenter;
import com.mm.common.mvp.BaseView;

import io.reactivex.n;

import java.util.List;

public interface ZeJiListContract {

    abstract class Presenter extends BasePresenter<View, Model> {

    }

    interface Model extends BaseModel {
        /**
         * Emits the unwrapped DataBean list, so the View never handles the ZeJiListBean wrapper.
         */
        n<List<ZeJiListBean.DataBean>> getListData();
    }

    interface View extends BaseView {
        void showListData(List<ZeJiListBean.DataBean> list);
    }

    interface View2 extends View {
    }
}
