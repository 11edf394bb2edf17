/*
 * Shows one page of fortune data from a YunshiPagerBean. Most pages use a daily layout with an
 * overall score ring, four progress bars and a lucky color, number and direction. Page index 3
 * uses a year layout with only color, number and direction. setPagerBean stores the bean and calls
 * updateSummary, which does nothing until the bound views exist, so initViews renders any bean set
 * earlier. initViews also subscribes to news records from the activity-scoped FragmentViewModel
 * and fills three lamp cards from the cached "Deng" object. Page 0 also owns a NativeAdManager
 * whose resume, pause and release follow the fragment lifecycle.
 */
package com.mm.calendar.fragment;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.mm.calendar.App;
import com.mm.calendar.R;
import com.mm.calendar.adapter.ArticleAdapter;
import com.mm.calendar.activity.BrowserActivity;
import com.mm.calendar.bean.NewsBean;
import com.mm.calendar.bean.WxgetBean;
import com.mm.calendar.bean.YunshiPagerBean;
import com.mm.calendar.group.GroupItemDecoration;
import com.mm.calendar.group.GroupRecyclerView;
import com.mm.calendar.model.FragmentViewModel;
import com.mm.calendar.view.CirclePercentView;
import com.mm.common.util.CacheManager;
import com.mm.common.util.ConfigUtil;
import com.mm.common.util.NativeAdManager;

import java.util.ArrayList;
import java.util.List;

public class YunshiPagerFragment extends BaseMvpFragment {

    @BindView(R.id.summary)
    TextView mSummary;
    @BindView(R.id.zongheyunshi)
    TextView mZongheyunshi;
    @BindView(R.id.zongheyunshi_icon)
    TextView mZongheyunshiIcon;
    @BindView(R.id.progressbar1)
    ProgressBar mProgressbar1;
    @BindView(R.id.pbar1_score)
    TextView mPbar1Score;
    @BindView(R.id.pbar1_str)
    TextView mPbar1Str;
    @BindView(R.id.progressbar2)
    ProgressBar mProgressbar2;
    @BindView(R.id.pbar2_score)
    TextView mPbar2Score;
    @BindView(R.id.pbar2_str)
    TextView mPbar2Str;
    @BindView(R.id.progressbar3)
    ProgressBar mProgressbar3;
    @BindView(R.id.pbar3_score)
    TextView mPbar3Score;
    @BindView(R.id.pbar3_str)
    TextView mPbar3Str;
    @BindView(R.id.progressbar4)
    ProgressBar mProgressbar4;
    @BindView(R.id.pbar4_score)
    TextView mPbar4Score;
    @BindView(R.id.pbar4_str)
    TextView mPbar4Str;
    @BindView(R.id.ArticleRecyclerView)
    GroupRecyclerView mArticleRecyclerView;
    @BindView(R.id.yanse)
    TextView mYanse;
    @BindView(R.id.shuzi)
    TextView mShuzi;
    @BindView(R.id.fangwei)
    TextView mFangwei;
    @BindView(R.id.day_layout1)
    RelativeLayout mDayLayout1;
    @BindView(R.id.day_layout2)
    RelativeLayout mDayLayout2;
    @BindView(R.id.day_layout3)
    LinearLayout mDayLayout3;
    @BindView(R.id.year_color_tx)
    TextView mYearColorTx;
    @BindView(R.id.year_number_tx)
    TextView mYearNumberTx;
    @BindView(R.id.year_fangwei_tx)
    TextView mYearFangweiTx;
    @BindView(R.id.year_layout1)
    RelativeLayout mYearLayout1;
    @BindView(R.id.deng_layout1)
    LinearLayout mDengLayout1;
    @BindView(R.id.deng_layout2)
    LinearLayout mDengLayout2;
    @BindView(R.id.deng_layout3)
    LinearLayout mDengLayout3;
    @BindView(R.id.deng_title1)
    TextView mDengTitle1;
    @BindView(R.id.deng_bt1)
    TextView mDengBt1;
    @BindView(R.id.deng_title2)
    TextView mDengTitle2;
    @BindView(R.id.deng_bt2)
    TextView mDengBt2;
    @BindView(R.id.deng_title3)
    TextView mDengTitle3;
    @BindView(R.id.deng_bt3)
    TextView mDengBt3;
    @BindView(R.id.deng_icon1)
    ImageView mDengIcon1;
    @BindView(R.id.deng_icon2)
    ImageView mDengIcon2;
    @BindView(R.id.deng_icon3)
    ImageView mDengIcon3;

    @BindView(R.id.container)
    ViewGroup mAdContainer;
    @BindView(R.id.adLine)
    View      adLine;

    @BindView(R.id.circle)
    CirclePercentView circle;
    /**
     * Page data; it may be set before the view exists, and is then rendered when initViews calls
     * updateSummary.
     */
    private YunshiPagerBean pagerBean;
    private ArticleAdapter  adapter;
    private Context         context;
    private NativeAdManager adBanner;
    /**
     * True while page 0's current view has no ad manager yet. It is cleared when the manager is
     * created and set again in onDestroyView only if a manager was released.
     */
    private boolean         adPending = true;
    private FragmentViewModel viewModel;

    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView; unbinding nulls
     * every bound view field.
     */
    Unbinder unbinder;

    /**
     * Besides returning the layout, this assigns context and the view model that initViews,
     * updateSummary and onViewClick read, so it must run before them. Because ViewModelProvider is
     * given the activity, the same FragmentViewModel instance is shared with other fragments of
     * that activity.
     */
    @Override
    protected int getLayoutId() {
        context = getActivity();
        viewModel = new ViewModelProvider(getActivity()).get(FragmentViewModel.class);
        return R.layout.fragment_yunshi_pager;
    }

    @Override
    public void initPresenter() {

    }

    /**
     * Applies the number font to the five score views, renders any bean already set, configures
     * the article list, then starts observing news and draws the lamp states.
     */
    @Override
    protected void initViews() {
        Typeface numberTypeface = Typeface.createFromAsset(getContext().getAssets(), "number.ttf");
        mZongheyunshi.setTypeface(numberTypeface);
        mPbar1Score.setTypeface(numberTypeface);
        mPbar2Score.setTypeface(numberTypeface);
        mPbar3Score.setTypeface(numberTypeface);
        mPbar4Score.setTypeface(numberTypeface);
        updateSummary();
        //更新资讯内容
        //设置布局管理器
        mArticleRecyclerView.setLayoutManager(new LinearLayoutManager(context) {
            // Vertical scrolling is turned off, so the article list never scrolls on its own.
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        mArticleRecyclerView.addItemDecoration(new GroupItemDecoration());
        //设置适配器
        adapter = new ArticleAdapter(context);
        mArticleRecyclerView.setAdapter(adapter);

        // Observing with the view lifecycle owner stops delivery when this view is destroyed, and
        // a recreated view registers its own observer instead of stacking a second one on the old
        // view.
        viewModel.getGetNewsLD().observe(getViewLifecycleOwner(),article ->{showNews(article);});
        showLampStates();
    }

    /**
     * The news section is shown only when there are at least two records and the first record's
     * type id is "45". For null, empty or one-element lists, or any other type id, nothing changes
     * and the section keeps its layout visibility.
     */
    private void showNews(ArrayList records) {
        if (records != null && records.size() > 1) {
            NewsBean.DataBean record = (NewsBean.DataBean) records.get(0);
            if (record.getTypeid().equals("45")) {
                rootView.findViewById(R.id.news_layout).setVisibility(View.VISIBLE);
                adapter.setRecords(records);
            }
        }
    }

    /**
     * 显示运势数据
     */
    private void updateSummary() {
        // Returns early when no bean is set or the views are not bound, which covers both before
        // onCreateView and after unbind nulls mSummary. In those states setPagerBean only stores
        // the bean.
        if (pagerBean != null && mSummary != null) {
            mSummary.setText(pagerBean.getSummary());
            // Index 3 hides the three daily layouts and shows only color, number and direction;
            // the score ring and bars are left as they were.
            if (pagerBean.getIndex()==3) {
                mDayLayout1.setVisibility(View.GONE);
                mDayLayout2.setVisibility(View.GONE);
                mDayLayout3.setVisibility(View.GONE);
                mYearLayout1.setVisibility(View.VISIBLE);
                mYearColorTx.setText(pagerBean.getColor());
                mYearNumberTx.setText(pagerBean.getNumber());
                mYearFangweiTx.setText(pagerBean.getFangwei());
            } else {
                // The overall score is parsed as an int; a non-numeric string throws
                // NumberFormatException here, and nothing in this method catches it.
                final int score = Integer.parseInt(pagerBean.getZongheyunshi());
                circle.setPercentage(score);
                // Scores are bucketed in steps of ten: below 60, 60–69, 70–79, 80–89, and 90 or
                // more each get their own label. For example, 75 fails the first two tests and
                // gets the third label.
                if (score < 60) {
                    mZongheyunshiIcon.setText("小凶");
                } else if (score >= 60 && score < 70) {
                    mZongheyunshiIcon.setText("低迷");
                } else if (score >= 70 && score < 80) {
                    mZongheyunshiIcon.setText("平淡");
                } else if (score >= 80 && score < 90) {
                    mZongheyunshiIcon.setText("小吉");
                } else {
                    mZongheyunshiIcon.setText("大吉");
                }
                mZongheyunshi.setText(pagerBean.getZongheyunshi());
                // Each of the four sub-scores drives its progress bar as a parsed int and is also
                // shown beside the bar as its raw string.
                mProgressbar1.setProgress(Integer.parseInt(pagerBean.getLicaitouzi()));
                mProgressbar2.setProgress(Integer.parseInt(pagerBean.getJiankangzhishu()));
                mProgressbar3.setProgress(Integer.parseInt(pagerBean.getGongzuozhuangkuang()));
                mProgressbar4.setProgress(Integer.parseInt(pagerBean.getAiqingyunshi()));
                mPbar1Score.setText(pagerBean.getLicaitouzi());
                mPbar2Score.setText(pagerBean.getJiankangzhishu());
                mPbar3Score.setText(pagerBean.getGongzuozhuangkuang());
                mPbar4Score.setText(pagerBean.getAiqingyunshi());
                mPbar1Str.setText(pagerBean.getMoney());
                mPbar2Str.setText(pagerBean.getHealth());
                mPbar3Str.setText(pagerBean.getWork());
                mPbar4Str.setText(pagerBean.getLove());
                mYanse.setText(pagerBean.getColor());
                mShuzi.setText(pagerBean.getNumber());
                // An empty direction leaves the previous text in mFangwei instead of blanking it.
                if (!TextUtils.isEmpty(pagerBean.getFangwei())){
                    mFangwei.setText(pagerBean.getFangwei());
                }

            }
            // Lamp cards are hidden for beans flagged as temporary and shown otherwise; this is
            // re-evaluated on every update.
            if (pagerBean.isTemp()){
                mDengLayout1.setVisibility(View.GONE);
                mDengLayout2.setVisibility(View.GONE);
                mDengLayout3.setVisibility(View.GONE);
            }else {
                mDengLayout1.setVisibility(View.VISIBLE);
                mDengLayout2.setVisibility(View.VISIBLE);
                mDengLayout3.setVisibility(View.VISIBLE);
            }
            try {
                // For pages 0 and 1 the direction is overridden from the "fangwei" config string,
                // split at commas and indexed by page. Page 0 takes the first entry and page 1 the
                // second. If the config has fewer entries, or the index is negative, the exception
                // is caught here and the direction set above stays.
                if (pagerBean.getIndex() <= 1) {
                    String chaoxiangs = ConfigUtil.getString("fangwei", "西北,正东");
                    String[] fang = chaoxiangs.split(",");
                    mFangwei.setText(fang[pagerBean.getIndex()]);

                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Only page 0 creates an ad, once per view: repeated setPagerBean calls do not build a
            // second manager, and onDestroyView sets adPending back for a recreated view.
            if (pagerBean.getIndex() == 0 && adPending) {
                adPending = false;
                //广告
                adBanner = new NativeAdManager(context, mAdContainer, adLine, "YOUR_AD_PLACEMENT_ID", 0);

            }
        }
    }


    //ButterKnife防抖
    @OnClick({R.id.deng_layout1, R.id.deng_layout2, R.id.deng_layout3})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.deng_layout1:
                BrowserActivity.openUrl(context, "https://m.calendar-tools.example/tools/light/zhaocaideng.html", "");
                break;
            case R.id.deng_layout2:
                BrowserActivity.openUrl(context, "https://m.calendar-tools.example/tools/light/xuyuandeng.html", "");
                break;
            case R.id.deng_layout3:
                BrowserActivity.openUrl(context, "https://m.calendar-tools.example/tools/light/pingandeng.html", "");

                break;
        }
    }



    /**
     * First resets all three cards to their default button text, icon and description, then lights
     * cards from the cached "Deng" object. Resetting first means a lamp absent from the cache
     * shows its default state. Any exception, such as a null lamp list, is printed and leaves
     * whatever was already set.
     */
    public void showLampStates() {
        try {
            mDengBt1.setText("请灯");
            mDengBt2.setText("请灯");
            mDengBt3.setText("请灯");
            mDengIcon1.setImageResource(R.drawable.deng_cai);
            mDengIcon2.setImageResource(R.drawable.deng_xu);
            mDengIcon3.setImageResource(R.drawable.deng_ping);
            mDengTitle1.setText("点亮招财灯纳四方财，进八方宝 " +
                    "财库丰盈，招财进宝。 ");
            mDengTitle2.setText("点亮许愿灯心想事成圆美梦，财 " +
                    "源滚滚诸事顺，健康平安交好运。");
            mDengTitle3.setText("点亮平安灯出入平安，逢凶化吉 " +
                    "百毒不侵，诸事顺意。 ");
            //判断灯显示什么状态
            WxgetBean.DataBean deng = (WxgetBean.DataBean) CacheManager.get(App.getContext()).getObject("Deng");
            // With no cached object, only the defaults remain.
            if (deng != null) {
                List<WxgetBean.DataBean.DengsBean> dengsList = deng.getDengs();
                for (int i = 0;i < dengsList.size(); i++) {
                    WxgetBean.DataBean.DengsBean dengsBean = dengsList.get(i);
                    // Only entries whose stop time is not the string "0" change a card; a null
                    // stop time also passes this test.
                    if (!"0".equals(dengsList.get(i).getStoptime())) {
                        // Tag "3" maps to the first card, "4" to the second and "2" to the third.
                        // Other tags are ignored, and a repeated tag just sets the same values
                        // again.
                        if ("3".equals(dengsBean.getTag())) {
                            mDengBt1.setText("添油");
                            mDengIcon1.setImageResource(R.drawable.deng_cai_liang);
                        } else if ("4".equals(dengsBean.getTag())) {
                            mDengBt2.setText("添油");
                            mDengIcon2.setImageResource(R.drawable.deng_xu_liang);

                        } else if ("2".equals(dengsBean.getTag())) {
                            mDengBt3.setText("添油");
                            mDengIcon3.setImageResource(R.drawable.deng_ping_liang);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the bean and renders it at once if the views are bound; otherwise rendering waits for
     * initViews.
     */
    public void setPagerBean(YunshiPagerBean bean) {
        this.pagerBean = bean;
        updateSummary();
    }


    /**
     * Binds the annotated fields and click handlers to the view from the base class and keeps the
     * Unbinder for onDestroyView.
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle                savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind, every bound view field is null and updateSummary returns early. A second
        // unbind throws IllegalStateException, so this must stay paired with the single bind in
        // onCreateView.
        unbinder.unbind();

        // Releasing the ad and re-arming adPending lets page 0 create a fresh manager for its next
        // view. Pages without a manager leave adPending unchanged.
        if (adBanner != null) {
            adBanner.release();
            adBanner = null;
            adPending = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The null check is needed because only page 0 with a bean ever creates a manager, and the
        // field is null again after onDestroyView.
        if (adBanner != null) {
            adBanner.resume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Pauses the same manager that onResume resumes, under the same null check.
        if (adBanner != null) {
            adBanner.pause();
        }
    }

}
