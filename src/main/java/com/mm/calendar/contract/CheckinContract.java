package com.mm.calendar.contract;

import com.cmcm.cmgame.gamedata.bean.GameInfo;
import com.mm.calendar.bean.CheckQiandao;
import com.mm.calendar.bean.CheckinBean;
import com.mm.calendar.bean.LoginBean;
import com.mm.calendar.bean.WxgetBean;
import com.mm.calendar.shareutils.login.result.BaseUser;
import com.mm.common.mvp.BaseModel;
import com.mm.common.mvp.BasePresenter;
import com.mm.common.mvp.BaseView;

import io.reactivex.n;

import java.util.List;

public interface CheckinContract {
    /**
     * Binds this View and Model through BasePresenter's type parameters; concrete presenters
     * supply the logic.
     */
    abstract class Presenter extends BasePresenter<View, Model> {
    }

    interface Model extends BaseModel {
        n<CheckinBean> checkIn(String token, int isbuqian);
        n<CheckQiandao> checkQiandao(String token);
        n<LoginBean> login(BaseUser user);
        n<WxgetBean> wxGet(String code);
    }

    interface View extends BaseView {
        void showCheckin(CheckinBean bean);
        void showCheckQiandao(CheckQiandao bean);
        /**
         * No Model method returns GameInfo, so this list reaches the View from outside this Model.
         */
        void showGameList(List<GameInfo> gameListData);
        void showLogin(LoginBean loginBean);
        void showWxGet(WxgetBean wxgetBean);
    }

    interface View2 extends View {
    }
}
