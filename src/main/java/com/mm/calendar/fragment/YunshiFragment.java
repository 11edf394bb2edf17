/*
 * Fortune page fragment: it shows the stored user's name, birth date and zodiac, and fills day,
 * week, month and year pager pages with fortune data. loadUserInfo reads the user from IUserSave.
 * When a name is present it builds a YunshiUser and calls presenter.loadYunshi. Otherwise it may
 * show default data with placeholder person details and a login prompt. showYunshiData, the
 * contract callback, caches fresh data, posts it as a YunshiHolder and hands one YunshiPagerBean
 * to each page. EventBus links the fragment to the rest of the app: an EmptyHolder (a login
 * change) triggers a reload, and the login button flows through LoginUtil and presenter.login to
 * showLogin.
 */
package com.mm.calendar.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import cn.carbs.android.gregorianlunarcalendar.library.data.ChineseCalendar;
import com.bianxianmao.sdk.BDAdvanceButtonAd;
import com.bianxianmao.sdk.manager.BDManager;
import com.donkingliang.consecutivescroller.ConsecutiveViewPager;
import com.haibin.calendarview.LunarUtil;
import com.mm.calendar.R;
import com.mm.calendar.activity.YunshiSetActivity;
import com.mm.calendar.adapter.YunshiPagerAdapter;
import com.mm.calendar.bean.LoginBean;
import com.mm.calendar.bean.WxgetBean;
import com.mm.calendar.bean.YunshiBean;
import com.mm.calendar.bean.YunshiPagerBean;
import com.mm.calendar.bean.YunshiUser;
import com.mm.calendar.contract.YunshiContract;
import com.mm.calendar.event.CodeTextHolder;
import com.mm.calendar.event.EmptyHolder;
import com.mm.calendar.event.NewsListHolder;
import com.mm.calendar.event.YunshiHolder;
import com.mm.calendar.model.YunshiModel;
import com.mm.calendar.presenter.YunshiPresenter;
import com.mm.calendar.shareutils.IUserSave;
import com.mm.calendar.shareutils.LoginUtil;
import com.mm.calendar.shareutils.login.LoginListener;
import com.mm.calendar.shareutils.login.LoginResult;
import com.mm.calendar.shareutils.login.result.BaseToken;
import com.mm.calendar.utils.CalendarTextUtil;
import com.mm.calendar.utils.DefaultDateUtils;
import com.mm.calendar.utils.ZodiacHelper;
import com.mm.common.base.BaseFragment;
import com.mm.common.dialog.LoadingDialog;
import com.mm.common.util.LogUtils;
import com.mm.common.util.ToastUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 运势页
 */
public class YunshiFragment extends BaseFragment<YunshiPresenter, YunshiModel> implements View.OnClickListener,
		YunshiContract.View2 {
	// 运势tab
	private static final String[] tabTitles = {"今日", "本周", "本月", Calendar.getInstance().get(Calendar.YEAR) + "年"};
	/**
	 * Made visible in initView and given to the ad loader in initData.
	 */
	private ViewGroup adContainer;
	// 标题栏
	private TextView titleView;
	// 昵称
	private TextView nameView;
	// 生肖
	private TextView zodiacView;
	// 生肖图片
	private ImageView zodiacImage;
	// 出生日期
	private TextView dateView;
	// 无人员数据布局
	private LinearLayout noPersonLayout;
	// 无人员数据文字
	private TextView noPersonText;
	// Tab指示器
	private MagicIndicator indicator;
	// ViewPager（ConsecutiveViewPager：支持嵌套滚动）
	private ConsecutiveViewPager viewPager;

	private YunshiPagerAdapter pagerAdapter;
	/**
	 * The pages are created in initData; showYunshiData returns early while dayPage is null, so
	 * data arriving earlier is only cached.
	 */
	YunshiPagerFragment dayPage;
	YunshiPagerFragment weekPage;
	YunshiPagerFragment monthPage;
	YunshiPagerFragment yearPage;

	/**
	 * showLoading replaces it with a new dialog each time, unless the current one is still
	 * showing.
	 */
	public LoadingDialog loadingDialog;
	// 缓存的运势数据
	private YunshiBean.DataBean dataBean;
	private Activity activity;
	private YunshiUser yunshiUser;
	/**
	 * Created lazily in showDate and reused for every later zodiac lookup.
	 */
	private ChineseCalendar gcalendar;
	/**
	 * Order is day, week, month, year, matching tabTitles and the page index in each
	 * YunshiPagerBean.
	 */
	private List<YunshiPagerFragment> pagerFragments = new ArrayList<>();
	/**
	 * Set when the login button starts a login; loadUserInfo clears it and opens the settings
	 * screen once, if the stored user then has no name.
	 */
	private boolean reLogin = false;

	@Override
	protected int getLayoutId() {
		// Besides naming the layout, caches the hosting activity used throughout and registers
		// this fragment for the @Subscribe handlers below.
		activity = getActivity();
		EventBus.getDefault().register(this);
		return R.layout.fragment_yunshi;
	}

	@Override
	public void initPresenter() {
		presenter.attachView(this, model);
	}

	@Override
	protected void initView() {
		adContainer = rootView.findViewById(R.id.ad_container);
		adContainer.setVisibility(View.VISIBLE);
		rootView.findViewById(R.id.title).setVisibility(View.GONE);
		titleView = rootView.findViewById(R.id.content_title);
		titleView.setText(getString(R.string.yunshi));
		titleView.setCompoundDrawables(null, null, null, null);
		nameView = rootView.findViewById(R.id.name);
		zodiacView = rootView.findViewById(R.id.sx_tv);
		zodiacImage = rootView.findViewById(R.id.sx_iv);
		dateView = rootView.findViewById(R.id.name_date);
		noPersonLayout = rootView.findViewById(R.id.no_person_data);
		noPersonText = rootView.findViewById(R.id.no_person_data_tv);
		indicator = rootView.findViewById(R.id.magic_indicator);
		viewPager = rootView.findViewById(R.id.vp_content);

		rootView.findViewById(R.id.pick).setOnClickListener(this);
		rootView.findViewById(R.id.calendar_pick).setOnClickListener(this);
		rootView.findViewById(R.id.no_person_data_bt).setOnClickListener(this);

		// The one-second-later reload passes tryLogin false, so with no usable user it leaves the
		// views as they are instead of showing placeholder data.
		new Handler().postDelayed(() -> reloadData(), 1000L);
	}

	private void reloadData() {
		loadUserInfo(false);
	}

	@Override
	protected void initData() {
		LogUtils.log("运势onFragmentFirstVisible");
		// New page fragments and list entries are added on each initData call.
		dayPage = new YunshiPagerFragment();
		weekPage = new YunshiPagerFragment();
		monthPage = new YunshiPagerFragment();
		yearPage = new YunshiPagerFragment();

		pagerFragments.add(dayPage);
		pagerFragments.add(weekPage);
		pagerFragments.add(monthPage);
		pagerFragments.add(yearPage);

		pagerAdapter = new YunshiPagerAdapter(pagerFragments, tabTitles, ((FragmentActivity) activity).getSupportFragmentManager());

		viewPager.setAdapter(pagerAdapter);
		// 设置缓存页面数量
		viewPager.setOffscreenPageLimit(tabTitles.length);
		initIndicator();

		// 无用户或无缓存时重新加载
		LogUtils.log("运势页面哈哈------->" + IUserSave.getUser(activity) + "--->" + dataBean);
		// With no cached data or no stored user, the fragment reloads with the placeholder
		// allowed. Otherwise the cached data is shown as fresh (isCache false), which stores it
		// again and reposts YunshiHolder.
		if (dataBean == null || IUserSave.getUser(activity) == null) {
			loadUserInfo(true);
		} else {
			showYunshiData(dataBean, false);
		}
		// 初始化广告
		if (BDManager.getStance().issInit()) {
			// 加载广告
			BDAdvanceButtonAd bdFlowAd = new BDAdvanceButtonAd(context, adContainer, "YOUR_AD_SLOT_ID");
			bdFlowAd.loadAd();
		}
	}

	/**
	 * 从本地加载缓存的用户信息
	 *
	 * @param tryLogin 是否尝试登录
	 */
	private void loadUserInfo(boolean tryLogin) {
		WxgetBean info = IUserSave.getUser(activity);
		if (info == null) {
			showDefaultUser(tryLogin);
			return;
		}
		// Read outside the try, so only failures while building the user below fall back to
		// showDefaultUser.
		WxgetBean.DataBean.OtherBean other = info.getData().getOther();
		try {
			// A non-empty name marks the birth data as usable. For example gy "1990", gm "5", gd
			// "12" give YunshiUser(1990, 5, 12, 1, "", sex, name, token), while a non-numeric
			// field throws NumberFormatException and goes to the catch.
			if (!TextUtils.isEmpty(other.getName())) {
				yunshiUser = new YunshiUser(Integer.parseInt(other.getGy()),
						Integer.parseInt(other.getGm()),
						Integer.parseInt(other.getGd()),
						1,
						"",
						other.getSex(),
						other.getName(),
						info.getData().getToken());
				showDate(yunshiUser.getY(), yunshiUser.getM(), yunshiUser.getD(), yunshiUser.getName());
				presenter.loadYunshi(yunshiUser);
			} else {
				showDefaultUser(tryLogin);
				// 等待重新登录，并打开Setting
				if (reLogin) {
					reLogin = false;
					YunshiSetActivity.start(activity);
				}
			}
		} catch (Exception e) {
			showDefaultUser(tryLogin);
			e.printStackTrace();
		}
	}

	/**
	 * 显示用户出生信息
	 */
	private void showDate(int year, int month, int day, String name) {
		try {
			noPersonLayout.setVisibility(View.GONE);
			noPersonText.setVisibility(View.GONE);
			nameView.setText(name);
			dateView.setText(year + "年" + CalendarTextUtil.toChinese(month) + "月" + CalendarTextUtil.toChinese(day) + "日");
			// The first three entries of the lunar array are used as lunar year, month and day to
			// set the calendar the zodiac is read from.
			int[] lunar = LunarUtil.solarToLunar(year, month, day);
			if (gcalendar == null) {
				gcalendar = new ChineseCalendar();
			}
			gcalendar.set(ChineseCalendar.CHINESE_YEAR, lunar[0]);
			gcalendar.set(ChineseCalendar.CHINESE_MONTH, lunar[1]);
			gcalendar.set(ChineseCalendar.CHINESE_DATE, lunar[2]);
			// 获取生肖
			String zodiacStr = gcalendar.getChinese(ChineseCalendar.CHINESE_ZODIAC);
			// The zodiac name maps to a pinyin key that getZodiacResId turns into the drawable
			// name sx_<key>.
			String zodiacPinyin = CalendarTextUtil.zodiacNameMap.get(zodiacStr);
			zodiacImage.setBackgroundResource(getZodiacResId(zodiacPinyin));
			// ZodiacHelper is updated with the solar birth date before its prefix is read for the
			// zodiac label.
			ZodiacHelper.getInstance().update(year, month, day);
			zodiacView.setText(ZodiacHelper.getInstance().getPrefix() + zodiacStr + "年");
		} catch (Exception e) {
			// A failure midway leaves the views partly updated, and the no-person layout already
			// hidden.
			e.printStackTrace();
		}
	}

	/**
	 * 获取生肖图片资源ID
	 */
	private int getZodiacResId(String zodiacPinyin) {
		// getIdentifier returns 0 when no drawable of that name exists, and
		// setBackgroundResource(0) then clears the background.
		return getResources().getIdentifier("sx_" + zodiacPinyin, "drawable", activity.getPackageName());
	}

	/**
	 * 显示默认用户数据
	 */
	private void showDefaultUser(boolean tryLogin) {
		// With tryLogin false nothing changes, so the current views stay.
		if (tryLogin) {
			noPersonLayout.setVisibility(View.VISIBLE);
			// The default data is passed as cache, so it is neither stored in dataBean nor posted
			// as a YunshiHolder.
			showYunshiData(DefaultDateUtils.getDefaultData(activity), true);
			noPersonText.setVisibility(View.VISIBLE);
			nameView.setText("张三");
			dateView.setText("1997年01月30日");
		}
	}

	/**
	 * 【粘性事件订阅】监听NewsListHolder
	 */
	@Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
	public void Event(NewsListHolder newsListHolder) {
		
	}

	/**
	 * 监听EmptyHolder（登录状态变化）
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void Event(EmptyHolder emptyHolder) {
		LogUtils.log("--运势页面 登录状态改变了-->" + loginState);
		// A login state change reloads with the placeholder allowed, then every page redoes its
		// lamp states.
		loadUserInfo(true);

		// After the reload, every page is asked to refresh its lamp states.
		for (int i = 0; i < pagerFragments.size(); i++) {
			pagerFragments.get(i).showLampStates();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.calendar_pick: {
				// 返回日历
				EventBus.getDefault().post("SwitchToCalendar");
			} break;
			case R.id.no_person_data_bt:
				// 执行登录逻辑
				if (IUserSave.getUser(activity) == null) {
					LoginUtil.login(activity, 3, new LoginListener() {
						@Override
						public void loginSuccess(LoginResult result) {
							presenter.login(result.getUserInfo());
						}

						@Override
						public void beforeFetchUserInfo(BaseToken baseToken) {

						}

						@Override
						public void loginFailure(Exception e) {

						}

						@Override
						public void loginCancel() {

						}
					}, true);
					// 登录后若无出生信息则打开运势设置
					reLogin = true;
					// Returns without opening settings; reLogin makes loadUserInfo open them if
					// the logged-in user has no name.
					return;
				}
				YunshiSetActivity.start(activity);
				break;
			case R.id.pick: {
				// Picking is ignored while the no-person layout is visible, so the placeholder
				// person cannot be edited.
				if (noPersonLayout.getVisibility() == View.VISIBLE) {
					return;
				}
				YunshiSetActivity.start(activity);
			}
			break;
		}
	}

	@Override
	public void showLogin(LoginBean loginBean) {
		ToastUtils.show("登录成功");
		// The token is saved before CodeTextHolder(1, "") is posted, so anything that handles the
		// event can already read it.
		IUserSave.setToken(activity, loginBean.getData().getToken());
		EventBus.getDefault().post(new CodeTextHolder(1, ""));
	}

	/**
	 * 显示具体数据到全部Fragment
	 */
	@Override
	public void showYunshiData(YunshiBean.DataBean dataBean, boolean isCache) {
		LogUtils.log("showYunshiData-------->" + dataBean + "----" + isCache + "---->" + dayPage);
		// A null result is ignored and the current data stays on screen.
		if (dataBean == null) {
			return;
		}
		// Only fresh data replaces the cache; it is tagged with the name currently shown, so
		// showDate must have run first to give the real name.
		if (!isCache) {  // 如果是新数据，更新缓存
			this.dataBean = dataBean;
			dataBean.setUserName(nameView.getText().toString());
			EventBus.getDefault().post(new YunshiHolder(dataBean));
		}
		if (dayPage == null) {
			return;
		}
		// 设置数据到每个Fragment
		YunshiBean.DataBean.TodayBean todayBean = dataBean.getToday();
		// The last argument is the page index, 0 for today up to 3 for the year, matching the
		// order of pagerFragments.
		YunshiPagerBean pagerBean = new YunshiPagerBean(todayBean.getZongheyunshi(),
				todayBean.getSummary(), todayBean.getLicaitouzi(), todayBean.getMoney(),
				todayBean.getJiankangzhishu(), todayBean.getHealth(),
				todayBean.getGongzuozhuangkuang(), todayBean.getWork(),
				todayBean.getAiqingyunshi(), todayBean.getLove(), todayBean.getColor(),
				todayBean.getNumber(), todayBean.getFangwei(), isCache,
				0);
		YunshiBean.DataBean.WeekBean weekBean = dataBean.getWeek();
		YunshiPagerBean weekPagerBean = new YunshiPagerBean(weekBean.getZongheyunshi(),
				weekBean.getSummary(), weekBean.getLicaitouzi(), weekBean.getMoney(),
				weekBean.getJiankangzhishu(), weekBean.getHealth(),
				weekBean.getGongzuozhuangkuang(), weekBean.getWork(),
				weekBean.getAiqingyunshi(), weekBean.getLove(), weekBean.getColor(),
				weekBean.getNumber(), weekBean.getFangwei(), isCache,
				1);
		YunshiBean.DataBean.MonthBean monthBean = dataBean.getMonth();
		YunshiPagerBean monthPagerBean = new YunshiPagerBean(monthBean.getZongheyunshi(),
				monthBean.getSummary(), monthBean.getLicaitouzi(), monthBean.getMoney(),
				monthBean.getJiankangzhishu(), monthBean.getHealth(),
				monthBean.getGongzuozhuangkuang(), monthBean.getWork(),
				monthBean.getAiqingyunshi(), monthBean.getLove(), monthBean.getColor(),
				monthBean.getNumber(), monthBean.getFangwei(), isCache,
				2);
		YunshiBean.DataBean.YearBean yearBean = dataBean.getYear();
		// Year data has only the info text and the lucky colour, number and direction; all other
		// fields are empty strings.
		YunshiPagerBean yearPagerBean = new YunshiPagerBean("", yearBean.getInfo(),
				"", "", "", "", "", "", "", "",
				yearBean.getJise(), yearBean.getJishu(), yearBean.getJifang(), isCache,
				3);
		// 设置数据到当前的Fragment
		dayPage.setPagerBean(pagerBean);
		weekPage.setPagerBean(weekPagerBean);
		monthPage.setPagerBean(monthPagerBean);
		yearPage.setPagerBean(yearPagerBean);
		// 遮罩可见时延迟隐藏
		if (overlayView != null && overlayView.getVisibility() == View.VISIBLE) {
			// A visible overlay is hidden 500 ms after the pages receive their data.
			overlayView.postDelayed(() -> hideOverlay(), 500L);
		}
	}

	/**
	 * 隐藏遮罩
	 */
	private void hideOverlay() {
		overlayView.setVisibility(View.GONE);
	}

	/**
	 * 初始化ViewPager指示器
	 */
	private void initIndicator() {
		// 设置指示器背景颜色为白色
		indicator.setBackgroundColor(Color.WHITE);
		// 创建导航器
		net.lucode.hackware.magicindicator.b.a.a_2 commonNavigator = new net.lucode.hackware.magicindicator.b.a.a_2(activity);
		commonNavigator.setAdjustMode(true);
		// 设置自定义适配器（tab标题）
		commonNavigator.setAdapter(new net.lucode.hackware.magicindicator.b.a.a.a_2() {
			// 标题数量
			@Override
			public int a() {
				// Returns the tab count, 4, one per page.
				return tabTitles.length;
			}

			/**
			 * 单个tab标题
			 */
			@Override
			public net.lucode.hackware.magicindicator.b.a.a.d a(Context context, int index) {
				net.lucode.hackware.magicindicator.b.a.d.a_2 simplePagerTitleView = new net.lucode.hackware.magicindicator.b.a.d.a_2(context);
				simplePagerTitleView.setText(tabTitles[index]);
				simplePagerTitleView.setTextSize(13);
				// 标题加粗
				simplePagerTitleView.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
				simplePagerTitleView.setNormalColor(Color.parseColor("#323232"));
				simplePagerTitleView.setSelectedColor(Color.parseColor("#E25754"));
				// Tapping a title moves the pager to that tab's index.
				simplePagerTitleView.setOnClickListener(v -> selectPage(index, v));
				return simplePagerTitleView;
			}

			// 设置页面显示
			private void selectPage(int pageIndex, View view) {
				viewPager.setCurrentItem(pageIndex);
			}

			@Override
			public net.lucode.hackware.magicindicator.b.a.a.c a(Context context) {
				net.lucode.hackware.magicindicator.b.a.b.a_2 lineIndicator = new net.lucode.hackware.magicindicator.b.a.b.a_2(context);
				lineIndicator.setLineHeight(net.lucode.hackware.magicindicator.b.b.a(context, 0.0));
				return lineIndicator;
			}
		});
		indicator.setNavigator(commonNavigator);
		// 指示器与ViewPager联动
		net.lucode.hackware.magicindicator.c.a(indicator, viewPager);
	}

	@Override
	public void showLoading(String tag) {
		// A dialog already showing is kept, so repeated calls do not stack dialogs.
		if (loadingDialog != null && loadingDialog.isShowing()) {
			return;
		}
		loadingDialog = new LoadingDialog(activity, LoadingDialog.TYPE_PROGRESS);
		loadingDialog.getLoadingView().setColor(Color.parseColor("#A5DC86"));
		loadingDialog.setMessage(tag);
		// Not cancelable by the user; only hideLoading, or showError through it, closes the
		// dialog.
		loadingDialog.setCancelable(false);
		loadingDialog.show();
	}

	@Override
	public void hideLoading() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

	@Override
	public void showError(String msg) {
		// Errors only close the loading dialog; the message is not shown.
		hideLoading();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}
}
