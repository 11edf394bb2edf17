/*
 * Lists the days suited to one item, given by id and title, for a week, month or year range based
 * on a date passed in. start puts the date, id and title into extras; initData reads them, titles
 * the page "宜" plus the title and asks the presenter for the "week" range. Tapping a range button
 * recolours the three buttons and reloads with "week", "month" or "year", and the presenter
 * answers through showData. The activity joins ActivityStack in onCreate and leaves it in finish.
 */
package com.mm.calendar.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.mm.calendar.R;
import com.mm.calendar.adapter.ZejiAdapter;
import com.mm.calendar.bean.ZeJiFragmentBean;
import com.mm.calendar.contract.ZeJiFragmentContract;
import com.mm.calendar.model.ZeJiFragmentModel;
import com.mm.calendar.presenter.ZeJiFragmentPresenter;
import com.mm.calendar.utils.ActivityStack;

import java.util.List;

/**
 * 择日
 */
public class ZeJiNew2Activity extends BaseActivity<ZeJiFragmentPresenter, ZeJiFragmentModel> implements View.OnClickListener, ZeJiFragmentContract.View2 {

    @BindView(R.id.week_bt)
    TextView mWeekBt;
    @BindView(R.id.month_bt)
    TextView mMonthBt;
    @BindView(R.id.year_bt)
    TextView mYearBt;
    @BindView(R.id.day_count)
    TextView day_count;

    @BindView(R.id.lv_home)

    ListView mLvHome;
    private ZejiAdapter adapter;
    private int year;
    private int month;
    private int day;
    private String type;
    private int itemId;

    public int getLayoutId() {
        return R.layout.activity_zeji_new2;
    }

    @Override
    public void initViews() {

        // Links the presenter to this activity as its view and to the model.
        presenter.attach(this, model);
    }


    public void initData() {
        // Missing int extras default to 0 and a missing type is null, which makes the title read
        // "宜null".
        itemId = getIntent().getIntExtra("id", 0);
        year = getIntent().getIntExtra("year", 0);
        month = getIntent().getIntExtra("month", 0);
        day = getIntent().getIntExtra("day", 0);
        type = getIntent().getStringExtra("type");
        findViewById(com.mm.test.R.id.back).setOnClickListener(this);

        TextView title2 = findViewById(R.id.title2);
        title2.setText("");

        TextView titleView = findViewById(R.id.title);
        titleView.setCompoundDrawables(null, null, null, null);
        titleView.setText("宜" + type);

        // The first load uses "week", matching the week button coloured blue_bg just below.
        presenter.loadZeJiData(year, month, day, itemId, "week");

        mWeekBt.setOnClickListener(this);
        mMonthBt.setOnClickListener(this);
        mYearBt.setOnClickListener(this);
        mWeekBt.setTextColor(getResources().getColor(R.color.blue_bg));
        mLvHome = findViewById(R.id.lv_home);


    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStack.getInstance().add(this);


    }


    @Override
    public void finish() {
        super.finish();
        // Removed from ActivityStack after super.finish, so it leaves the stack however finish is
        // reached, including the back button in onClick.
        ActivityStack.getInstance().remove(this);
    }


    @Override
    public void showData(List<ZeJiFragmentBean.DataBean> dataBeans) {
        // The count line fills shiyi_day with the title and the number of results, e.g. 9 returned
        // days give 9; each call builds a new ZejiAdapter, replacing the previous range's list.
        day_count.setText(String.format(getString(R.string.shiyi_day), type, dataBeans.size()));

        adapter = new ZejiAdapter(this, dataBeans);
        mLvHome.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        // Each range button sets itself to blue_bg and the other two to item_black_bg, then
        // reloads with its range word; the back id comes from com.mm.test.R.
        int id = v.getId();
        if (id == com.mm.test.R.id.back) {
            finish();
        } else if (id == R.id.week_bt) {
            mWeekBt.setTextColor(getResources().getColor(R.color.blue_bg));
            mMonthBt.setTextColor(getResources().getColor(R.color.item_black_bg));
            mYearBt.setTextColor(getResources().getColor(R.color.item_black_bg));
            presenter.loadZeJiData(year, month, day, itemId, "week");
        } else if (id == R.id.month_bt) {
            mWeekBt.setTextColor(getResources().getColor(R.color.item_black_bg));
            mMonthBt.setTextColor(getResources().getColor(R.color.blue_bg));
            mYearBt.setTextColor(getResources().getColor(R.color.item_black_bg));
            presenter.loadZeJiData(year, month, day, itemId, "month");
        } else if (id == R.id.year_bt) {
            mWeekBt.setTextColor(getResources().getColor(R.color.item_black_bg));
            mMonthBt.setTextColor(getResources().getColor(R.color.item_black_bg));
            mYearBt.setTextColor(getResources().getColor(R.color.blue_bg));
            presenter.loadZeJiData(year, month, day, itemId, "year");
        }
    }

    @Override
    public void showLoading(String title) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showError(String errorMsg) {

    }

    /**
     * id and title are stored under the "id" and "type" extras that initData reads.
     */
    public static void start(Context context, int year, int month, int day, int id, String title) {
        Intent intent = new Intent(context, ZeJiNew2Activity.class);
        intent.putExtra("year", year);
        intent.putExtra("month", month);
        intent.putExtra("day", day);
        intent.putExtra("id", id);
        intent.putExtra("type", title);
        context.startActivity(intent);
    }
}
