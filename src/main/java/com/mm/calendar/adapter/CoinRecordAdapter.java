/*
 * Lists coin records as a single ungrouped section: setRecords puts all records under one empty
 * header, and each bound row shows the record's type name, update time and signed score.
 */
package com.mm.calendar.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mm.calendar.R;
import com.mm.calendar.bean.MyCoinRecordBean;
import com.mm.calendar.group.GroupedAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

/**
 *  类描述：金币记录列表适配器<br/>
 */
public class CoinRecordAdapter extends GroupedAdapter<String,MyCoinRecordBean.DataBean> {

    public CoinRecordAdapter(Context context) {
        super(context);
    }

    public void setRecords(List<MyCoinRecordBean.DataBean> items) {
        LinkedHashMap<String,List<MyCoinRecordBean.DataBean>> sortedItems = new LinkedHashMap<>();
        List<String> headers = new ArrayList();
        sortedItems.put("",items);
        headers.add("");
        setData(sortedItems,headers);
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup container, int itemType) {
        return new CoinRecordViewHolder(inflater.inflate(R.layout.item_list_coinrecord,container,false));
    }

    @Override
    protected void bindItemViewHolder(RecyclerView.ViewHolder holder, MyCoinRecordBean.DataBean item, int position) {
        CoinRecordViewHolder viewHolder = (CoinRecordViewHolder)holder;
        viewHolder.titleText.setText(item.getTypename());
        // updtime is in seconds while Date takes milliseconds, so it is scaled by 1000; 1500
        // becomes 1500000 ms. The long literal makes the multiplication run in long, so large
        // second counts do not overflow int.
        viewHolder.timeText.setText(formatTime(new Date(item.getUpdtime()*1000l)));
        // Scores without a leading minus get a plus sign: "5" shows as "+5", while "-3" is shown
        // unchanged.
        if(!item.getScore().startsWith("-")){
            viewHolder.amountText.setText("+"+item.getScore());
        }else{
            viewHolder.amountText.setText(item.getScore());
        }

    }

    public static String formatTime(Date date) {
        // A new formatter is made per call, using the default locale and time zone;
        // SimpleDateFormat keeps mutable state, so making one per call avoids sharing it.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return formatter.format(date);
    }

    private static class CoinRecordViewHolder extends RecyclerView.ViewHolder {

        private TextView stateText;
        private TextView timeText;
        private TextView titleText;
        private TextView amountText;

        private CoinRecordViewHolder(View itemView) {
            super(itemView);
            stateText = itemView.findViewById(R.id.state);
            amountText = itemView.findViewById(R.id.amount);
            titleText = itemView.findViewById(R.id.title);
            timeText = itemView.findViewById(R.id.time);
        }
    }
}
