/*
 * Lists withdrawal records as one ungrouped section: each row shows the status text as its title,
 * the add time, and the amount followed by 元.
 */
package com.mm.calendar.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mm.calendar.R;
import com.mm.calendar.bean.WdRecordBean;
import com.mm.calendar.group.GroupedAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

/**
 *  类描述：提现列表适配器<br/>
 */
public class WithdrawRecordAdapter extends GroupedAdapter<String,WdRecordBean.DataBean> {

    public WithdrawRecordAdapter(Context context) {
        super(context);
    }

    /**
     * All records go under a single empty-string header, so setData gets a one-entry map.
     */
    public void setRecords(List<WdRecordBean.DataBean> items) {
        LinkedHashMap<String,List<WdRecordBean.DataBean>> sortedItems = new LinkedHashMap<>();
        List<String> headers = new ArrayList();
        sortedItems.put("",items);
        headers.add("");
        setData(sortedItems,headers);
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup container, int itemType) {
        // Uses the same layout and view ids as the coin record rows, so both lists look alike.
        return new WithdrawViewHolder(inflater.inflate(R.layout.item_list_coinrecord,container,false));
    }

    @Override
    protected void bindItemViewHolder(RecyclerView.ViewHolder holder, WdRecordBean.DataBean item, int position) {
        WithdrawViewHolder viewHolder = (WithdrawViewHolder)holder;
        viewHolder.titleText.setText(item.getStatus_explain());
        // addtime is in seconds and is scaled by 1000 into the milliseconds Date expects, with the
        // long literal keeping the product in long; 60 becomes 60000 ms.
        viewHolder.timeText.setText(formatTime(new Date(item.getAddtime()*1000l)));
        viewHolder.amountText.setText(item.getRmb()+"元");
    }

    public static String formatTime(Date date) {
        // A fresh formatter is made on each call in the default locale and time zone, so no
        // SimpleDateFormat instance is shared between calls.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return formatter.format(date);
    }

    private static class WithdrawViewHolder extends RecyclerView.ViewHolder {

        private TextView stateText;
        private TextView timeText;
        private TextView titleText;
        private TextView amountText;

        private WithdrawViewHolder(View itemView) {
            super(itemView);
            stateText = itemView.findViewById(R.id.state);
            amountText = itemView.findViewById(R.id.amount);
            titleText = itemView.findViewById(R.id.title);
            timeText = itemView.findViewById(R.id.time);
        }
    }
}
