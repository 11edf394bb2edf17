/*
 * Lists days from ZeJiFragmentBean, each row showing its Gregorian date, lunar date and how many
 * days away it is, with a detail area that can be expanded. A per-position flag array records
 * which rows are expanded; tapping a row flips its flag and, when the row is expanded,
 * loadDayDetail requests that day from /api/wnl/main with a signed query and fills in the detail
 * text once the response arrives. Tapping the filled detail finishes the current activity and
 * posts a CityChangeEvent on EventBus carrying the day's date.
 */
package com.mm.calendar.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mm.calendar.R;
import com.mm.calendar.bean.MonthBean;
import com.mm.calendar.bean.ZeJiFragmentBean;
import com.mm.calendar.utils.ActivityStack;
import com.mm.common.event.CityChangeEvent;
import com.mm.common.util.ApiRequestUtil;
import com.mm.common.util.ConfigUtil;
import com.mm.common.util.Md5Util;
import com.xuexiang.xhttp2.XHttp;
import com.xuexiang.xhttp2.callback.CallBackProxy;
import com.xuexiang.xhttp2.callback.SimpleCallBack;
import com.xuexiang.xhttp2.exception.ApiException;

import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ZejiAdapter extends BaseAdapter {

    private Activity activity;
    private List<ZeJiFragmentBean.DataBean> items;
    /**
     * Holds one expanded flag per item, sized from the list at construction and indexed by row
     * position; the flags outlive the recycled views, which only mirror them.
     */
    private boolean[] checkedStates;

    public ZejiAdapter(Activity activity, List<ZeJiFragmentBean.DataBean> items) {
        super();
        this.activity = activity;
        this.items = items;
        checkedStates = new boolean[items.size()];
    }

    @Override
    public int getCount() {
        if (items != null) {
            return items.size();
        } else {
            return 10;
        }
    }

    @Override
    public Object getItem(int position) {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ZeJiFragmentBean.DataBean item = items.get(position);
        ZejiViewHolder holder;
        if (convertView == null){
            convertView = View.inflate(activity, R.layout.item_zejifragment,null);

            holder = new ZejiViewHolder();
            holder.dateText = convertView.findViewById(R.id.time);
            holder.luckyHourText = convertView.findViewById(R.id.jishi);
            holder.goodText = convertView.findViewById(R.id.shen);
            holder.badText = convertView.findViewById(R.id.ji);
            holder.rowView = convertView.findViewById(R.id.day_bar);
            holder.detailContainer = convertView.findViewById(R.id.detail_container);
            holder.dayCountText = convertView.findViewById(R.id.day_count);
            holder.lunarText = convertView.findViewById(R.id.riqi);
            convertView.setTag(holder);
        } else {
            holder = (ZejiViewHolder) convertView.getTag();
        }
        holder.dateText.setText(item.getGregorian_year()+"/"+item.getGregorian_month()+"/"+item.getGregorian_day());
        holder.lunarText.setText(activity.getString(R.string.nongli)+"　"+item.getLunar_month()+item.getLunar_day());
        // A day count of 0 reads 今天; any other count is followed by the tianhou string, so 3 shows
        // as 3 plus that text.
        holder.dayCountText.setText(item.getDays()==0?"今天":item.getDays()+activity.getString(R.string.tianhou));
        // The position tag tells the row's click listener and the response check which position
        // this view shows now.
        holder.rowView.setTag(position);
        // Visibility is restored from the flag on every bind, because views are recycled. A
        // recycled view holds another day's detail, so an expanded row fetches its own again.
        if (checkedStates[position]) {
            holder.detailContainer.setVisibility(View.GONE);
            loadDayDetail(holder, position, item.getGregorian_year(), item.getGregorian_month(), item.getGregorian_day());
        } else {
            holder.detailContainer.setVisibility(View.GONE);
        }
        bindRowActions(item, holder);
        return convertView;
    }

    /**
     * A new listener is set on every bind so the captured item and holder match the row now
     * displayed; the position itself is read from the tag.
     */
    private void bindRowActions(ZeJiFragmentBean.DataBean item,ZejiViewHolder holder) {
        holder.rowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = (Integer)v.getTag();
                if (checkedStates[position]) {
                    checkedStates[position] = false;
                } else {
                    checkedStates[position] = true;
                }
                // Expanding starts a fetch and leaves the detail hidden until the response fills
                // it; collapsing hides it at once, and any reply still in flight is then ignored
                // by the flag check.
                if (checkedStates[position]) {
                    loadDayDetail(holder, position, item.getGregorian_year(), item.getGregorian_month(), item.getGregorian_day());
                } else {
                    holder.detailContainer.setVisibility(View.GONE);
                }

            }
        });
    }

    private void loadDayDetail(ZejiViewHolder holder, int position, int year, int month, int day) {
        // Seconds since the epoch, sent as the timestamp parameter and covered by the signature.
        long timestamp = System.currentTimeMillis()/1000;
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("yellow", "1");
        params.put("year", year);
        params.put("timestamp", timestamp);
        params.put("month", month);
        params.put("isfan", ConfigUtil.isTraditional()?"1":"0");
        params.put("day",day);
        // The sign text is built from the parameters in insertion order, which LinkedHashMap
        // keeps, before sign itself is added; so sign is appended last and left out of its own
        // input.
        String signTxt = ApiRequestUtil.buildSignText(params);
        String sign = Md5Util.md5(signTxt);
        params.put("sign", sign);
        // The trailing empty braces make an anonymous subclass of CallBackProxy, which keeps its
        // generic type arguments readable at runtime through reflection.
        XHttp.get("/api/wnl/main").params(params).execute(new CallBackProxy<MonthBean<MonthBean.DataBean>, MonthBean.DataBean>(new SimpleCallBack() {
            @Override
            public void onError(ApiException e) {
                // A failed request clears the flag, so the row counts as collapsed and the next
                // tap expands it again with a new request.
                checkedStates[position] = false;
            }

            @Override
            public void onSuccess(Object response) throws Throwable {
                showDayDetail((MonthBean.DataBean) response);
            }

            public void showDayDetail(MonthBean.DataBean dataBean) throws Throwable {
                // The row may be collapsed, or the view may show another row by now; either keeps
                // its own state.
                if (!checkedStates[position] || !Integer.valueOf(position).equals(holder.rowView.getTag())) return;
                // Only the first entry of the returned list is shown; empty good or bad text is
                // displayed as 无.
                holder.luckyHourText.setText(activity.getString(R.string.jishi)+dataBean.getList().get(0).getHours_good());
                String good = dataBean.getList().get(0).getGood_for();
                String bad = dataBean.getList().get(0).getBad_for();
                holder.goodText.setText("宜："+(TextUtils.isEmpty(good)?"无":good));
                holder.badText.setText("忌："+(TextUtils.isEmpty(bad)?"无":bad));
                holder.detailContainer.setVisibility(View.VISIBLE);
                holder.detailContainer.setOnClickListener((v)->openDetailPage(year, month, day, v));
            }

            private void openDetailPage(int year, int month, int day, View v) {
                // Calls finishCurrentActivity on ActivityStack, then posts the day's year, month
                // and day in a CityChangeEvent.
                ActivityStack.getInstance().finishCurrentActivity();
                EventBus.getDefault().post(new CityChangeEvent(year, month, day));
            }
        }) {
        });
    }

    private static class ZejiViewHolder {
        private TextView dateText;
        private TextView dayCountText;
        private TextView lunarText;
        private TextView luckyHourText;
        private TextView goodText;
        private TextView badText;
        private ViewGroup rowView;
        private ViewGroup detailContainer;
    }

}
