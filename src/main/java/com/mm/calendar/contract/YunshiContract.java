package com.mm.calendar.contract;

import com.mm.calendar.bean.LoginBean;
import com.mm.calendar.bean.YunshiBean;
import com.mm.calendar.bean.YunshiUser;
import com.mm.calendar.shareutils.login.result.BaseUser;
import com.mm.common.mvp.BaseModel;
import com.mm.common.mvp.BasePresenter;
import com.mm.common.mvp.BaseView;

import io.reactivex.n;

public interface YunshiContract {

    abstract class Presenter extends BasePresenter<View, Model> {
    }

    interface Model extends BaseModel {
        /**
         * Emits only the inner DataBean, so unwrapping YunshiBean is the Model's job.
         */
        n<YunshiBean.DataBean> getYunshiData(YunshiUser user);

        n<LoginBean> login(BaseUser user);
    }

    interface View extends BaseView {
        /**
         * needToast comes from the caller; the data alone does not decide whether to toast.
         */
        void showYunshiData(YunshiBean.DataBean bean, boolean needToast);

        void showLogin(LoginBean loginBean);

    }

    interface View2 extends View {
    }
}
