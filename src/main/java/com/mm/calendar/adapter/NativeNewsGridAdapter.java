/*
 * Backs a grid of app entries: each cell shows the entry's app name, an optional label and an
 * image, and a tap forwards the cell position to the listener through onGridClick. Views are
 * reused through a holder kept in the view tag, so every bind rewrites the title, the label state
 * and the image.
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
import com.mm.calendar.bean.NativeNewsBean;
import com.mm.calendar.utils.GifUtils;

import java.util.List;

public class NativeNewsGridAdapter extends BaseAdapter {

    private Context context;
    private List<NativeNewsBean.DataBean.ListBean> items;
    private OnGridItemClickListener listener;

    public NativeNewsGridAdapter(Context context, List<NativeNewsBean.DataBean.ListBean> items, OnGridItemClickListener listener) {
        super();
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // A null list gives zero cells.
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
        NativeNewsBean.DataBean.ListBean item = items.get(position);
        GridItemHolder holder;
        if (convertView == null){
            convertView = View.inflate(this.context,R.layout.fourth_gridview_item,null);

            holder = new GridItemHolder();
            holder.titleView = convertView.findViewById(R.id.tv_item);
            holder.labelView = convertView.findViewById(R.id.lable);
            holder.iconView = convertView.findViewById(R.id.iv_item);
            convertView.setTag(holder);
        } else {
            holder = (GridItemHolder)convertView.getTag();
        }
        holder.titleView.setText(item.getAppname());
        // The label text is the value returned by getBgcolor; when it is empty the label becomes
        // INVISIBLE, which keeps its layout space, and a non-empty value makes it visible again on
        // a reused view.
        String label = item.getBgcolor();
        if(!TextUtils.isEmpty(label)){
            holder.labelView.setVisibility(View.VISIBLE);
            holder.labelView.setText(label);
        }else{
            holder.labelView.setVisibility(View.INVISIBLE);
        }
        GifUtils.loadGif(context,item.getImages(),holder.iconView,0,0);
        // Set on each bind so the captured position is the one now shown.
        convertView.setOnClickListener(view -> onGridClick(position, view));
        return convertView;
    }

    private void onGridClick(int position, View view) {
        // There is no null check here, so a listener must be given to the constructor before any
        // cell is tapped.
        listener.onItemClick(position);
    }

    private static class GridItemHolder {
        private TextView titleView;
        private TextView labelView;
        private ImageView iconView;
    }

    public interface OnGridItemClickListener {
        void onItemClick(int position);
    }
}
