/*
 * Shows a category's title in the team_title text view of a section's title row.
 */
package com.mm.calendar.section;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mm.calendar.R;
import com.mm.calendar.bean.ZeJiListBean;

/** Title row of one activity category (item_team_title). */
public class ZeJiTitleHolder extends RecyclerView.ViewHolder {
    private final TextView title;

    public ZeJiTitleHolder(View itemView) {
        super(itemView);
        title = itemView.findViewById(R.id.team_title);
    }

    /**
     * Only the text is set, so binding a recycled holder to another category replaces it fully.
     */
    public void bind(ZeJiListBean.DataBean section) {
        title.setText(section.getTitle());
    }
}
