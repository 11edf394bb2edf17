/*
 * Lets the user edit a name, gender and Gregorian birth date, and saves the profile to the server.
 * It also shows the lunar date, Chinese zodiac and star sign derived from that date. initData
 * loads any stored profile into the year, month, day and gender fields. Every later change goes
 * through those fields and then showBirthdayDetails, which refreshes the derived labels. The
 * zodiac and star-sign rows open web pages keyed by the labels currently shown, and a successful
 * save posts an event and closes the screen.
 */
package com.mm.calendar.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.carbs.android.gregorianlunarcalendar.library.data.ChineseCalendar;

import com.haibin.calendarview.LunarUtil;
import com.mm.calendar.R;
import com.mm.calendar.bean.SetYunshiBean;
import com.mm.calendar.bean.WxgetBean;
import com.mm.calendar.event.CodeTextHolder;
import com.mm.calendar.shareutils.IUserSave;
import com.mm.calendar.utils.CalendarTextUtil;
import com.mm.calendar.view.SwitchBt;
import com.mm.common.util.ApiRequestUtil;
import com.mm.common.util.ToastUtils;
import com.xuexiang.xhttp2.XHttp;
import com.xuexiang.xhttp2.callback.CallBackProxy;
import com.xuexiang.xhttp2.callback.SimpleCallBack;
import com.xuexiang.xhttp2.exception.ApiException;

import java.util.Calendar;
import java.util.LinkedHashMap;

import org.greenrobot.eventbus.EventBus;

public class YunshiSetActivity extends BaseActivity implements View.OnClickListener {
    @BindView(com.mm.test.R.id.back)
    ImageView mBack;
    @BindView(R.id.save_bt)
    TextView mSaveBt;
    @BindView(R.id.name_et)
    EditText mNameEt;
    @BindView(R.id.switch_bt)
    SwitchBt mSwitchBt;
    @BindView(R.id.ys_set_bt2)
    LinearLayout mBt2;
    @BindView(R.id.birthday)
    TextView mBirthday;
    @BindView(R.id.nongli)
    TextView mNongli;
    @BindView(R.id.ys_set_bt3)
    LinearLayout mBt3;
    @BindView(R.id.sx)
    TextView mSx;
    @BindView(R.id.ys_set_bt4)
    LinearLayout mBt4;
    @BindView(R.id.xz)
    TextView mXz;

    /**
     * 0 means 男 and 1 means 女, matching the SwitchBt item index.
     */
    private int gender;
    /**
     * The birth date is Gregorian with a 1-based month; these defaults are shown when no stored
     * profile has a name.
     */
    private int year = 2000;
    private int month = 1;
    private int day = 15;
    private ChineseCalendar lunarCalendar;
    private WxgetBean user;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_yunshiset;
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initData() {
        TextView emptyTitle = findViewById(R.id.toolbar_left_img);
        TextView titleView = findViewById(R.id.title);
        emptyTitle.setText("");
        titleView.setCompoundDrawables(null, null, null, null);
        titleView.setText("个人信息");


        mBack.setOnClickListener(this);
        mSaveBt.setOnClickListener(this);
        mBt2.setOnClickListener(this);
        mBt3.setOnClickListener(this);
        mBt4.setOnClickListener(this);

        user = IUserSave.getUser(context);

        // A stored profile is applied only when its name is non-empty. Any parse or null failure
        // is caught, and fields assigned before it keep their new values. For example, a bad month
        // leaves the stored year with the default month 1 and day 15.
        if (user != null) {
            WxgetBean.DataBean.OtherBean otherBean = user.getData().getOther();
            try {
                if (!TextUtils.isEmpty(otherBean.getName())) {
                    year = Integer.parseInt(otherBean.getGy());
                    month = Integer.parseInt(otherBean.getGm());
                    day = Integer.parseInt(otherBean.getGd());

                    mNameEt.setText(otherBean.getName());
                    gender = "男".equals(otherBean.getSex()) ? 0 : 1;

                    mBirthday.setText(year + "年" + CalendarTextUtil.padZero(month) + "月" + CalendarTextUtil.padZero(day) + "日");

                }


            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        // Runs whether or not a profile was loaded, so the switch, lunar date, zodiac and star
        // sign always reflect the current fields.
        initGender(gender);
        // The ChineseCalendar is built from the Gregorian date here. showBirthdayDetails then
        // overwrites its lunar year, month and day from LunarUtil before reading any label.
        lunarCalendar = new ChineseCalendar(year, month, day);
        showBirthdayDetails();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.mm.test.R.id.back:
                YunshiSetActivity.this.finish();
                break;
            case R.id.save_bt:
                String nameStr = mNameEt.getText().toString();
                if (TextUtils.isEmpty(nameStr)) {
                    ToastUtils.show("请输入姓名");
                    return;
                }
                if (year == 0) {
                    ToastUtils.show("请选择出生年月日");
                    return;
                }
                // LinkedHashMap keeps insertion order, so the parameters reach
                // ApiRequestUtil.buildParams in the order written here. Gender is sent as the 男 or
                // 女 text rather than 0 or 1.
                LinkedHashMap<String, Object> map = new LinkedHashMap<>();
                map.put("y", year);
                map.put("usertoken", IUserSave.getToken(context));
                map.put("t", "1");
                map.put("s", gender == 0 ? "男" : "女");
                map.put("n", nameStr);
                map.put("m", month);
                map.put("d", day);

                XHttp.get("/api/wnl/setuserinfo")
                        .params(ApiRequestUtil.buildParams(map))
                        .execute(new CallBackProxy<SetYunshiBean<SetYunshiBean.DataBean>, SetYunshiBean.DataBean>(new SimpleCallBack() {
                            @Override
                            public void onSuccess(Object response) throws Throwable {
                                onSaveSuccess((SetYunshiBean.DataBean) response);
                            }

                            public void onSaveSuccess(SetYunshiBean.DataBean dataBean) throws Throwable {
                                // Posts a CodeTextHolder event with code 1 to the default
                                // EventBus. The screen then closes 500 ms later through a Handler
                                // on the current thread's looper.
                                EventBus.getDefault().post(new CodeTextHolder(1, ""));
                                ToastUtils.show("保存成功");
                                new Handler().postDelayed(this::finishActivity, 500);
                            }

                            private void finishActivity() {
                                YunshiSetActivity.this.finish();
                            }

                            @Override
                            public void onError(ApiException e) {
                                // On failure the screen stays open and shows the error's display
                                // message.
                                ToastUtils.show(e.getDisplayMessage());
                            }
                        }) {
                        });
                break;
            case R.id.ys_set_bt2:
                // Calendar months are 0-based, hence month - 1 here and + 1 on the way back; for
                // example, the default month 1 becomes Calendar.JANUARY (0).
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.DAY_OF_MONTH, day);
                calendar.set(Calendar.MONTH, month - 1);
                calendar.set(Calendar.YEAR, year);
                showCalendar(calendar, (isLunar, selected, lunar, dialog) -> {
                    // The picked date replaces the fields and the birthday label, and the lunar,
                    // zodiac and star-sign texts are recomputed from it.
                    year = selected.get(Calendar.YEAR);
                    month = selected.get(Calendar.MONTH) + 1;
                    day = selected.get(Calendar.DAY_OF_MONTH);
                    mBirthday.setText(year + "年" + CalendarTextUtil.padZero(month) + "月" + CalendarTextUtil.padZero(day) + "日");

                    showBirthdayDetails();
                });

                break;
            case R.id.ys_set_bt3:
                // The zodiac label on screen is mapped through CalendarTextUtil.zodiacMap to the
                // animal parameter of the fortune page.
                String pinyin = CalendarTextUtil.zodiacMap.get(mSx.getText());

                String url = "https://m.calendar.example/tools/shengxiaoyunshi2020/index.html?animal=" + pinyin;
                BrowserActivity.openUrl(context, url, "");
                break;
            case R.id.ys_set_bt4:
                // The search starts at index 1 and stops at the first constellation name equal to
                // the star sign shown; that index becomes the xzid parameter.
                int i = 1;
                for (; i < CalendarTextUtil.constellations.length; i++) {
                    if (CalendarTextUtil.constellations[i].contentEquals(mXz.getText())) {
                        break;
                    }
                }
                if (i > 0) {
                    String xzurl = "https://m.calendar.example/tools/xingzuo/index.html?xzid=" + i;
                    BrowserActivity.openUrl(context, xzurl, "");
                }

                break;
        }
    }

    private void showBirthdayDetails() {
        // LunarUtil returns the lunar year, month and day in slots 0, 1 and 2. These are copied
        // into lunarCalendar before its zodiac and lunar month and day names are read.
        int[] lunarDate = LunarUtil.solarToLunar(year, month, day);
        lunarCalendar.set(ChineseCalendar.CHINESE_YEAR, lunarDate[0]);
        lunarCalendar.set(ChineseCalendar.CHINESE_MONTH, lunarDate[1]);
        lunarCalendar.set(ChineseCalendar.CHINESE_DATE, lunarDate[2]);


        mSx.setText(lunarCalendar.getChinese(ChineseCalendar.CHINESE_ZODIAC));
        // The star sign uses the Gregorian month and day, not the lunar date.
        mXz.setText(CalendarTextUtil.getConstellation(month, day));
        String lunar = lunarCalendar.getChinese(ChineseCalendar.CHINESE_MONTH) + lunarCalendar.getChinese(ChineseCalendar.CHINESE_DATE);
        mNongli.setText(lunar);

    }

    /**
     * Sets the field and switch to the given index, then registers setGender so later taps update
     * the field.
     */
    private void initGender(int gender) {
        this.gender = gender;
        mSwitchBt.setSwitchedItem(gender);
        mSwitchBt.setListener(this::setGender);
    }

    private void setGender(int gender) {
        this.gender = gender;
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, YunshiSetActivity.class));
    }

}
