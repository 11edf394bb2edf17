/*
 * Gives a ListView exactly one disabled text row with a fixed not-found message, whatever position
 * is asked for. It holds no data of its own.
 */
package com.mm.weather.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/** The one row shown when the city search finds nothing. */
public class EmptyCityAdapter extends BaseAdapter {
    private final Context context;

    public EmptyCityAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // There is always one row, so the list never falls back to its own empty view.
        return 1;
    }

    @Override
    public Object getItem(int position) {
        // No item stands behind the row, so callers of getItem get null.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean isEnabled(int position) {
        // A disabled row takes no clicks or selection, so tapping the message does nothing.
        return false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false));
        row.setText("没有找到该城市");
        return row;
    }
}
