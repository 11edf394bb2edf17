/*
 * Builds the profile list and routes user actions through the presenter, whose answers come back
 * in the show* callbacks. Sign-in runs login, then presenter.login, then showLogin, which stores
 * the token and posts CodeTextHolder; Event then calls refresh, and fetchWxInfo answers in
 * showWxGet, which stores the profile and repaints the header. Check-in runs checkQiandao, then
 * checkIn, then showCheckin, which calls refresh again. The stored token and user in IUserSave are
 * the shared state that onClick, refresh and the event handlers read, and EventBus carries changes
 * both in and out.
 */
package com.mm.calendar.fragment;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cmcm.cmgame.gamedata.bean.GameInfo;
import com.mm.calendar.R;
import com.mm.calendar.activity.FeedbackActivity;
import com.mm.calendar.activity.MainActivity2;
import com.mm.calendar.activity.MyCoinRecordActivity;
import com.mm.calendar.activity.SettingActivity;
import com.mm.calendar.activity.WithdrawActivity;
import com.mm.calendar.adapter.MeAdapter;
import com.mm.calendar.bean.CheckQiandao;
import com.mm.calendar.bean.CheckinBean;
import com.mm.calendar.bean.LoginBean;
import com.mm.calendar.bean.MeItemBean;
import com.mm.calendar.bean.WxgetBean;
import com.mm.calendar.contract.CheckinContract;
import com.mm.calendar.event.CodeTextHolder;
import com.mm.calendar.event.EmptyHolder;
import com.mm.calendar.event.GameListHolder;
import com.mm.calendar.event.PlaceholderHolder;
import com.mm.calendar.model.MeModel;
import com.mm.calendar.news.RewardDialog;
import com.mm.calendar.presenter.LoginPresenter;
import com.mm.calendar.shareutils.IUserSave;
import com.mm.calendar.shareutils.LoginUtil;
import com.mm.calendar.shareutils.login.LoginListener;
import com.mm.calendar.shareutils.login.LoginResult;
import com.mm.calendar.shareutils.login.result.BaseToken;
import com.mm.common.util.CacheManager;
import com.mm.common.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * The Me tab: the profile header (sign-in, coins, withdraw) and the menu rows. It signs the user
 * in, keeps the stored profile in step with the backend after every login, coin change or logout,
 * and feeds the mini-game strip of the calendar tab.
 */
public class MeFragment extends BaseMvpFragment<LoginPresenter, MeModel> implements CheckinContract.View2, View.OnClickListener {
    /**
     * The adapter is created in initViews; row 0 is the header, which setWxgetBean plus
     * notifyItemChanged(0) repaint.
     */
    private MeAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_me;
    }

    @Override
    public void initPresenter() {
        presenter.attach(this, model);
    }

    @Override
    protected void initViews() {
        // Row 0 is type 0, the profile header with no icon or label; the four type-1 menu rows
        // follow in display order.
        List<MeItemBean> items = new ArrayList<>();
        items.add(new MeItemBean(0, 0, ""));
        items.add(new MeItemBean(1, R.drawable.me_coin, getString(R.string.me_coin)));
        items.add(new MeItemBean(1, R.drawable.me_withdraw, getString(R.string.me_withdraw)));
        items.add(new MeItemBean(1, R.drawable.me_feedback, getString(R.string.me_feedback)));
        items.add(new MeItemBean(1, R.drawable.me_setting, getString(R.string.me_setting)));
        // The stored user is read once here and may be null when signed out; later changes reach
        // the adapter through setWxgetBean.
        adapter = new MeAdapter(this, requireContext(), items, IUserSave.getUser(requireContext()), this);
        RecyclerView list = rootView.findViewById(R.id.me_list);
        list.setLayoutManager(new LinearLayoutManager(requireContext()));
        list.setAdapter(adapter);
        // EventBus rejects a second registration of the same subscriber, so the guard covers a
        // rebuilt view; onDestroyView unregisters.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
        // The game list arrives in showGameList, which forwards it over EventBus.
        presenter.loadGameList();
        refresh();
    }

    /** Reloads the signed-in user's profile from the backend; signed out, tells the other tabs so. */
    public void refresh() {
        // Both the presenter and a context are needed below, so before attach or after detach this
        // returns without doing anything.
        if (presenter == null || getContext() == null) return;
        String token = IUserSave.getToken(getContext());
        // A non-empty token starts fetchWxInfo, answered in showWxGet; a null or empty token
        // counts as signed out.
        if (token != null && !token.isEmpty()) presenter.fetchWxInfo(token);
        else EventBus.getDefault().post(new EmptyHolder());
    }

    /** Back on the calendar tab of a user who has not signed in today: ask before leaving. */
    public void onBackAtHome() {
        // This is a one-element array so the button lambdas, built before the dialog exists, can
        // still reach and dismiss it.
        RewardDialog[] dialog = new RewardDialog[1];
        dialog[0] = new RewardDialog(requireActivity(), getString(R.string.exit_title), getString(R.string.exit_message),
                getString(R.string.exit_stay), getString(R.string.exit_leave),
                v -> dialog[0].dismiss(),
                v -> {
                    dialog[0].dismiss();
                    ((MainActivity2) requireActivity()).exitApp();
                });
        dialog[0].show();
    }

    @Override
    public void onClick(View v) {
        // The user is read on every click, so a login or logout since the last click is seen.
        WxgetBean user = IUserSave.getUser(requireContext());
        int id = v.getId();
        // The first three branches work signed out; when the user is null, any other click goes to
        // login, and every later branch can rely on a stored user.
        if (id == R.id.deng_layout) {
            EventBus.getDefault().post("SwitchToFragment4");
        } else if (id == R.drawable.me_feedback) {
            startActivity(new Intent(requireContext(), FeedbackActivity.class));
        } else if (id == R.drawable.me_setting) {
            SettingActivity.Companion.start(requireContext());
        } else if (user == null) {
            login();
        } else if (id == R.id.qiandaoLayout) {
            // Check-in is two calls: checkQiandao here, then showCheckQiandao calls checkIn.
            presenter.checkQiandao(user.getData().getToken());
        } else if (id == R.id.score_layout || id == R.drawable.me_coin) {
            MyCoinRecordActivity.Companion.start(requireContext(), user.getData().getToken());
        } else if (id == R.id.withdraw || id == R.id.coin_layout || id == R.drawable.me_withdraw) {
            WithdrawActivity.Companion.start(requireContext());
        }
    }

    private void login() {
        // The argument 3 selects the platform; true asks for the user info that loginSuccess hands
        // to presenter.login, whose answer lands in showLogin.
        LoginUtil.login(requireActivity(), 3, new LoginListener() {
            @Override
            public void loginSuccess(LoginResult result) {
                presenter.login(result.getUserInfo());
            }

            @Override
            public void beforeFetchUserInfo(BaseToken token) {
            }

            @Override
            public void loginFailure(Exception e) {
                ToastUtils.show(e.getMessage());
            }

            @Override
            public void loginCancel() {
            }
        }, true);
    }

    @Override
    public void showLogin(LoginBean loginBean) {
        ToastUtils.show("登录成功");
        // Only the token is stored here; the CodeTextHolder post makes Event call refresh, which
        // fetches the full profile with this token.
        IUserSave.setToken(requireContext(), loginBean.getData().getToken());
        EventBus.getDefault().post(new CodeTextHolder(1, ""));
    }

    @Override
    public void showWxGet(WxgetBean wxgetBean) {
        // Storing the profile first lets onClick see a user; then the header row is repainted and
        // other tabs are told through EmptyHolder.
        IUserSave.setUser(requireContext(), wxgetBean);
        adapter.setWxgetBean(wxgetBean);
        adapter.notifyItemChanged(0);
        EventBus.getDefault().post(new EmptyHolder());
    }

    @Override
    public void showCheckin(CheckinBean bean) {
        ToastUtils.show("签到成功");
        refresh();
    }

    @Override
    public void showCheckQiandao(CheckQiandao bean) {
        // The checkQiandao answer is not read; any answer goes on to checkIn with the stored token
        // and 0.
        presenter.checkIn(IUserSave.getToken(requireContext()), 0);
    }

    @Override
    public void showGameList(List<GameInfo> games) {
        EventBus.getDefault().post(new GameListHolder(games));
    }

    /** A login or a coin change somewhere in the app. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(CodeTextHolder holder) {
        refresh();
    }

    /** Logout from the settings screen. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(PlaceholderHolder holder) {
        // The stored user and the cached "Deng" entry are removed before the header is cleared and
        // other tabs are told.
        IUserSave.removeUser(requireContext());
        CacheManager.getInstance(requireContext()).remove("Deng");
        adapter.setWxgetBean(null);
        adapter.notifyItemChanged(0);
        EventBus.getDefault().post(new EmptyHolder());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This pairs with the register in initViews, so no EventBus handler runs against the
        // destroyed view.
        EventBus.getDefault().unregister(this);
    }
}
