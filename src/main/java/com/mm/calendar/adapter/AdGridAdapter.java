/*
 * Backs a grid of ad entries: each cell shows a bean's title, an optional mark text and a logo
 * image, and a tap reports the cell's position to the listener given at construction. Cells are
 * inflated once and reused through a holder kept in the view's tag, so each bind must overwrite
 * every field it sets.
 */
package com.mm.calendar.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mm.calendar.R;
import com.mm.calendar.bean.RiLiAdBean;
import com.mm.calendar.utils.GifUtils;

import java.util.List;

public class AdGridAdapter extends BaseAdapter {

    private Context context;
    private List<RiLiAdBean.DataBean> items;
    private OnAdItemClickListener listener;

    public AdGridAdapter(Context context, List<RiLiAdBean.DataBean> items, OnAdItemClickListener listener) {
        super();
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // A null list yields zero cells, so getView is never asked for a row.
        if (items != null) {
            return items.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        RiLiAdBean.DataBean item = items.get(position);
        AdGridItemHolder holder;
        // On first use the cell layout is inflated and its child views are cached in a holder
        // stored as the view's tag, which the else branch reads back on reuse.
        if (convertView == null){
            convertView = View.inflate(this.context,R.layout.riliad_gridview_item,null);

            holder = new AdGridItemHolder();
            holder.titleView = convertView.findViewById(R.id.tv_item);
            holder.iconView = convertView.findViewById(R.id.iv_item);
            holder.markView = convertView.findViewById(R.id.mark);
            convertView.setTag(holder);
        } else {
            holder = (AdGridItemHolder)convertView.getTag();
        }
        holder.titleView.setText(item.getTitle());
        // The mark is cleared rather than left alone when the description is empty, because a
        // reused view would otherwise still show the previous ad's mark.
        if(!TextUtils.isEmpty(item.getDes())){
            holder.markView.setText(item.getDes());
        }else{
            holder.markView.setText("");
        }
        GifUtils.loadGif(context,item.getLogo(),holder.iconView,0,0);
        // The listener is replaced on every bind so the captured position matches the ad now
        // shown; the callback has no null check, so a listener must be supplied.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onItemClick(position);
            }
        });
        return convertView;
    }

    private static class AdGridItemHolder {
        private TextView titleView;
        private TextView markView;
        private ImageView iconView;
    }

    public interface OnAdItemClickListener {
        void onItemClick(int position);
    }
}
