/*
 * Adapter that keeps children grouped under parents but shows them as one flat list. setData
 * copies both collections and rebuilds the inherited items list from the map.
 */
package com.mm.calendar.group;

import android.content.Context;

import com.mm.calendar.adapter.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public abstract class GroupedAdapter<Parent, Child> extends BaseRecyclerAdapter<Child> {

    private LinkedHashMap<Parent, List<Child>> childrenByParent = new LinkedHashMap<>();
    private List<Parent> parents = new ArrayList<>();

    /**
     * A null argument leaves the data unchanged. Items follow the map's insertion order, parent by
     * parent. The parents list is kept but does not affect that order.
     */
    protected void setData(LinkedHashMap<Parent, List<Child>> childrenByParent, List<Parent> parents) {
        if (childrenByParent == null || parents == null) return;
        this.childrenByParent.clear();
        this.parents.clear();
        this.childrenByParent.putAll(childrenByParent);
        this.parents.addAll(parents);
        items.clear();
        for (Parent p : this.childrenByParent.keySet()) {
            items.addAll(this.childrenByParent.get(p));
        }
        notifyDataSetChanged();
    }

    public GroupedAdapter(Context context) {
        super(context);
    }

}
