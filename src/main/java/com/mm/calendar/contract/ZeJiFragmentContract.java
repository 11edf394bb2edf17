package com.mm.calendar.contract;

import com.mm.calendar.bean.ZeJiFragmentBean;
import com.mm.common.mvp.BaseModel;
import com.mm.common.mvp.BasePresenter;
import com.mm.common.mvp.BaseView;

import io.reactivex.Observable;

import java.util.List;

public interface ZeJiFragmentContract {

    abstract class Presenter extends BasePresenter<View, Model> {

    }

    interface Model extends BaseModel {
        /**
         * Emits the unwrapped DataBean list; the date fields, item id and type go to the Model as
         * given.
         */
        Observable<List<ZeJiFragmentBean.DataBean>> getData(int year , int month , int day , int itemId , String type);
    }

    interface View extends BaseView {
        void showData(List<ZeJiFragmentBean.DataBean> list);
    }

    interface View2 extends View {
    }
}
