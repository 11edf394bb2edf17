package com.mm.calendar.group;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/** The RecyclerView that grouped article lists (GroupedAdapter + GroupItemDecoration) are shown in. */
public class GroupRecyclerView extends RecyclerView {
    public GroupRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
