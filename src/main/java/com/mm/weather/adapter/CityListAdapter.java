/*
 * Backs a ListView with city search results. Each row is the platform's one-line text item showing
 * the name, two spaces and the province. setData swaps the whole list and asks the view to redraw.
 */
package com.mm.weather.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mm.weather.data.CityItem;

import java.util.List;

/** City search results, one "name  province" row each. */
public class CityListAdapter extends BaseAdapter {
    private List<CityItem> cities;
    private final Context context;

    public CityListAdapter(List<CityItem> cities, Context context) {
        this.cities = cities;
        this.context = context;
    }

    /**
     * The list is kept by reference, so later changes to it show after the next
     * notifyDataSetChanged.
     */
    public void setData(List<CityItem> cities) {
        this.cities = cities;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The list must not be null, because its size is read directly.
        return cities.size();
    }

    @Override
    public Object getItem(int position) {
        return cities.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not follow a city when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is; the cast holds because simple_list_item_1 is a single
        // TextView.
        TextView row = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false));
        CityItem city = cities.get(position);
        // For example, name 杭州 and province 浙江 give "杭州  浙江".
        row.setText(city.getName() + "  " + city.getProvince());
        return row;
    }
}
