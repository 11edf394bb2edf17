/*
 * Lists hour entries from YellowBean3, each row showing its shichen label with "时", its shike
 * range and a ji or xiong icon, and colors rows whose positions are in the selection set from the
 * given AlmanacAdapter. On the first bind whose shike range contains the current time, that
 * position is added to the selection and, after the bind, reported to the listener as an automatic
 * highlight; taps report the position as a non-automatic action. setListener must be called before
 * either can fire.
 */
package com.mm.calendar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.mm.calendar.R;
import com.mm.calendar.bean.YellowBean3;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Set;

public class ShichenAdapter extends RecyclerView.Adapter {

    private List<YellowBean3.DataBean.ListBean.HoursBean> hours;
    private AlmanacAdapter selection;
    private OnShichenClickListener listener;
    private Context context;
    /**
     * Stays true until the first row covering the current time is found, so the automatic
     * highlight happens at most once per adapter instance.
     */
    private boolean pendingHighlight;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemViewHolder((ShichenViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public ShichenAdapter(AlmanacAdapter selection, List<YellowBean3.DataBean.ListBean.HoursBean> hours) {
        this.selection = selection;
        this.hours = hours;
        this.pendingHighlight = true;
    }

    public ShichenViewHolder createItemViewHolder(ViewGroup container, int itemType) {
        if (context==null) {
            // The context is taken from the first container and then reused in binding to look up
            // background colors.
            context = container.getContext();
        }
        View itemView = LayoutInflater.from(container.getContext()).inflate(R.layout.item_shichen,container,false);
        return new ShichenViewHolder(itemView);
    }

    public void bindItemViewHolder(ShichenViewHolder holder,int position) {
        YellowBean3.DataBean.ListBean.HoursBean hoursBean = hours.get(position);
        Set<Integer> selectedPositions = selection.getSelectedPositions();//当前选中的位置
        String shike = hoursBean.getShike();
        try {
            String[] fromto = shike.split("-");
            // The current time is formatted to HH:mm and parsed back, which drops date and
            // seconds, so it and both range ends parsed from shike fall on the same base day and
            // compare by time of day alone.
            boolean inTime  = isInTimeRange(new SimpleDateFormat("HH:mm").parse(new SimpleDateFormat("HH:mm").format(new Date())),new SimpleDateFormat("HH:mm").parse(fromto[0]),new SimpleDateFormat("HH:mm").parse(fromto[1]));
            if(inTime && pendingHighlight) {
                pendingHighlight = false;
                selectedPositions.add(position);
                // Posted to the row's view so the listener runs after this bind returns, not
                // inside it.
                holder.rootView.post(()->{
                    notifyHighlighted(position);
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if(selectedPositions.contains(position)){
            holder.rootView.setBackgroundColor(ContextCompat.getColor(context, R.color.ad_bg_color));
        }else{
            holder.rootView.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        }
        // A null jixiong, or one without 吉, gets the xiong icon.
        if (hoursBean.getJixiong()!=null&&hoursBean.getJixiong().contains("吉")) {
            holder.jixiongView.setBackgroundResource(R.drawable.ji);
        } else {
            holder.jixiongView.setBackgroundResource(R.drawable.xiong);
        }
        holder.shichenText.setText(hoursBean.getShichen()+"时");
        holder.shikeText.setText(hours.get(position).getShike());
        holder.itemView.setOnClickListener(v->{
            notifyClicked(position, v);
        });
    }

    private void notifyHighlighted(int position) {
        listener.onShichenAction(true, position);
    }

    private void notifyClicked(int position, View v) {
        listener.onShichenAction(false, position);
    }

    @Override
    public int getItemCount() {
        return hours.size();
    }

    /**
     * A now equal to the start or the end counts as inside. When the start is later than the end
     * the range wraps past midnight: for 23:00-01:00, 00:30 is inside because it is not after the
     * end, while 12:00 is after the end and before the start, so it is outside. Otherwise the
     * check is strict: for 09:00-11:00, 10:00 is inside.
     */
    public static boolean isInTimeRange(Date now, Date startTime, Date endTime) {
        if(now.getTime() == startTime.getTime() || now.getTime() == endTime.getTime()){
            return true;
        }
        Calendar date = Calendar.getInstance();
        date.setTime(now);
        //设置开始时间
        Calendar begin = Calendar.getInstance();
        begin.setTime(startTime);
        //设置结束时间
        Calendar end = Calendar.getInstance();
        end.setTime(endTime);
        if (begin.after(end)) {
            if (date.after(end) && date.before(begin)) {
                return false;  //处于结束时间之后，和开始时间之前的时段内
            } else {
                return true;
            }
        } else {
            return date.after(begin) && date.before(end);
        }
    }

    static class ShichenViewHolder extends RecyclerView.ViewHolder {
        TextView shichenText;
        TextView shikeText;
        ImageView jixiongView;
        ViewGroup rootView;

        public ShichenViewHolder(View itemView) {
            super(itemView);
            shichenText = itemView.findViewById(R.id.title);
            shikeText = itemView.findViewById(R.id.time);
            jixiongView = itemView.findViewById(R.id.xiongji);
            rootView = itemView.findViewById(R.id.rootView);
        }
    }

    public void setListener(OnShichenClickListener listener) {
        this.listener = listener;
    }

    public interface OnShichenClickListener {
        void onShichenAction(boolean isAutoHighlight, int position);
    }
}
