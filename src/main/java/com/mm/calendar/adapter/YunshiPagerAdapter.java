/*
 * Feeds a ViewPager with the given fragments, titling each page from the string array at the same
 * index.
 */
package com.mm.calendar.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;

import com.mm.calendar.fragment.YunshiPagerFragment;

import java.util.List;

public class YunshiPagerAdapter extends FragmentStatePagerAdapter {

    private List<YunshiPagerFragment> fragments;
    private String[] titles;

    public YunshiPagerAdapter(List<YunshiPagerFragment> fragments, String[] titles, FragmentManager fm) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are read by page index, so the array must have an entry for every fragment.
        return titles[position];
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE on every page makes the pager recreate its fragments after
        // notifyDataSetChanged.
        return PagerAdapter.POSITION_NONE;
    }
}
