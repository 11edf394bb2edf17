/*
 * Shows a sectioned list of day-choice categories for a date passed in through start. initData
 * reads year, month and day, sets the title and asks the presenter for the list. The presenter
 * answers through showListData, which builds a RecyclerView whose section holders bind each
 * DataBean as a title and whose single member per section binds its getSub() value together with
 * the date. Messages come through showToast. The activity joins ActivityStack in onCreate and
 * leaves it in finish.
 */
package com.mm.calendar.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.mm.calendar.bean.ZeJiListBean;
import com.mm.calendar.contract.ZeJiListContract;
import com.mm.calendar.model.ZeJiModel;
import com.mm.calendar.presenter.ZeJiListPresenter;
import com.mm.calendar.section.DividerDecoration;
import com.mm.calendar.section.ZeJiMemberHolder;
import com.mm.calendar.section.ZeJiSectionAdapter;
import com.mm.calendar.section.ZeJiTitleHolder;
import com.mm.calendar.utils.ActivityStack;
import com.mm.common.util.ToastUtils;
import com.mm.test.R;

import java.util.List;

/**
 * 择日列表
 */
public class ZeJiNewActivity extends BaseActivity<ZeJiListPresenter, ZeJiModel> implements View.OnClickListener, ZeJiListContract.View2 {


    /**
     * Zero when the extra is missing; each member holder reads these values when it is created.
     */
    private int year;
    private int month;
    private int day;

    public int getLayoutId() {
        return com.mm.calendar.R.layout.activity_zeji_new;
    }

    public void initData() {
        year = getIntent().getIntExtra("year", 0);
        month = getIntent().getIntExtra("month", 0);
        day = getIntent().getIntExtra("day", 0);
        findViewById(R.id.back).setOnClickListener(this);

        TextView title2 = findViewById(com.mm.calendar.R.id.title2);
        title2.setText("");

        TextView titleView = findViewById(com.mm.calendar.R.id.title);
        titleView.setCompoundDrawables(null, null, null, null);
        titleView.setText("择吉日");

        // The result arrives in showListData, which builds the whole list.
        presenter.loadZeJiList();
    }

    @Override
    public void initViews() {
        presenter.attach(this, model);

    }

    @Override
    public void showListData(List<ZeJiListBean.DataBean> data) {
        // Captured by the anonymous adapter below to inflate both row layouts.
        LayoutInflater inflater = LayoutInflater.from(this);
        RecyclerView recyclerView = findViewById(com.mm.calendar.R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        ZeJiSectionAdapter adapter = new ZeJiSectionAdapter(data) {
            @Override
            protected int getMemberCount(Object section) {
                // Every section reports exactly one member, and that member holder binds the
                // section's whole getSub() value, so memberIndex is not needed when binding.
                return 1;
            }

            @Override
            protected void onBindSectionViewHolder(RecyclerView.ViewHolder holder, int position) {
                ((ZeJiTitleHolder) holder).bind((ZeJiListBean.DataBean) getSection(position));
            }

            @Override
            protected void onBindMemberViewHolder(RecyclerView.ViewHolder holder, int sectionIndex, int memberIndex) {
                ((ZeJiMemberHolder) holder).bind(((ZeJiListBean.DataBean) getSection(sectionIndex)).getSub());
            }

            @Override
            protected RecyclerView.ViewHolder onCreateMemberViewHolder(ViewGroup parent) {
                // The holder gets this activity and the year, month and day fields as they stand
                // when the row is created.
                return new ZeJiMemberHolder(ZeJiNewActivity.this, inflater.inflate(com.mm.calendar.R.layout.item_team_member, parent, false),
                        ZeJiNewActivity.this.year, ZeJiNewActivity.this.month, ZeJiNewActivity.this.day);
            }

            @Override
            protected RecyclerView.ViewHolder onCreateSectionViewHolder(ViewGroup parent) {
                return new ZeJiTitleHolder(inflater.inflate(com.mm.calendar.R.layout.item_team_title, parent, false));
            }
        };
        recyclerView.setAdapter(adapter);

        // The decoration is built from the adapter and draws divider_height_16_dp.
        DividerDecoration decoration = new DividerDecoration(adapter);
        decoration.setDivider(ResourcesCompat.getDrawable(getResources(), com.mm.calendar.R.drawable.divider_height_16_dp, null));
        recyclerView.addItemDecoration(decoration);

    }

    @Override
    public void showLoading(String title) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showToast(String msg) {
        ToastUtils.show(msg, Toast.LENGTH_SHORT);
    }

    public static void start(Context context, int year, int month, int day) {
        Intent intent = new Intent(context, ZeJiNewActivity.class);
        intent.putExtra("year", year);
        intent.putExtra("month", month);
        intent.putExtra("day", day);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        ActivityStack.getInstance().add(this);
    }

    @Override
    public void finish() {
        super.finish();
        ActivityStack.getInstance().remove(this);
    }

    @Override
    public void onClick(View v) {
        // R here is the imported com.mm.test.R, which is why calendar resources elsewhere in this
        // class are written as com.mm.calendar.R.
        if (v.getId() == R.id.back) {
            finish();
        }
    }


}
