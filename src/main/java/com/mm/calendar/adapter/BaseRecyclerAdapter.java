/*
 * Base RecyclerView adapter over a list of items: subclasses supply holder creation and binding,
 * while this class takes counts and items from the list and routes row clicks. One shared
 * ItemClickHandler is set on every created row; it recovers the row's holder from the view tag and
 * forwards position and id to the optional item listener.
 */
package com.mm.calendar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>描述：通用的Recycler Adapter, 某些通用Adapter也可以通过这个基类实现<p/>
 * 1. 封装ItemView的Root Click <br/>
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter {

    protected List<T> items = new ArrayList<>();

    private ItemClickHandler clickHandler;

    protected LayoutInflater inflater;

    private OnItemClickListener itemClickListener;

    public BaseRecyclerAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        clickHandler = new ItemClickHandler() {
            @Override
            public void dispatchItemClick(int position, long itemId) {
                // With no listener set, clicks are dropped.
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position, itemId);
                }
            }
        };
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = createItemViewHolder(parent,viewType);
        if (holder!=null) {
            // The tag links the row view back to its holder, which ItemClickHandler.onClick casts
            // it to; a null holder from a subclass is returned untouched.
            holder.itemView.setTag(holder);
            holder.itemView.setOnClickListener(clickHandler);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemViewHolder(holder,items.get(position),position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    protected abstract RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int itemType);

    protected abstract void bindItemViewHolder(RecyclerView.ViewHolder holder, T item, int position);

    interface OnItemClickListener {
        void onItemClick(int position, long itemId);
    }

    /**
     * 默认Item的Click处理
     */
    abstract static class ItemClickHandler implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            RecyclerView.ViewHolder holder = (RecyclerView.ViewHolder)v.getTag();
            // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while a change is waiting
            // for layout; the value is passed on as it is.
            int position = holder.getAdapterPosition();
            long itemId = holder.getItemId();
            dispatchItemClick(position,itemId);
        }

        public abstract void dispatchItemClick(int position, long itemId);
    }
}
