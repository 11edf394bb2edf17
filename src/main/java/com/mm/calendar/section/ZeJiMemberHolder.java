/*
 * Fills one member row's team_members container with a padded text label per matter. The date
 * given at construction is sent, with the matter's id and title, to ZeJiNew2Activity when a label
 * is tapped.
 */
package com.mm.calendar.section;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mm.calendar.R;
import com.mm.calendar.activity.ZeJiNew2Activity;
import com.mm.calendar.bean.ZeJiListBean;

import java.util.List;

/**
 * The activities of one category (item_team_member), one label each; tapping an activity opens
 * the list of days good for it, counted from the date the search started at.
 */
public class ZeJiMemberHolder extends RecyclerView.ViewHolder {
    private final Context context;
    private final ViewGroup members;
    /**
     * The search date is fixed for this holder's life, so a different date needs new holders.
     */
    private final int year, month, day;

    public ZeJiMemberHolder(Context context, View itemView, int year, int month, int day) {
        super(itemView);
        this.context = context;
        this.year = year;
        this.month = month;
        this.day = day;
        members = itemView.findViewById(R.id.team_members);
    }

    public void bind(List<ZeJiListBean.DataBean.SubBean> subs) {
        // Holders are recycled, so labels from an earlier bind are removed before the new ones are
        // added.
        members.removeAllViews();
        for (ZeJiListBean.DataBean.SubBean sub : subs) {
            TextView label = new TextView(context);
            // This converts 10 dp to pixels; for example, 30 px at density 3.0.
            int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
            label.setPadding(pad, pad, pad, pad);
            label.setText(sub.getTitle());
            // The lambda captures this sub, so each label opens its own matter.
            label.setOnClickListener(v -> ZeJiNew2Activity.start(context, year, month, day, sub.getId(), sub.getTitle()));
            members.addView(label);
        }
    }
}
