/*
 * Feeds a ViewPager with one news fragment per page, taking each page title from the channel at
 * the same index.
 */
package com.mm.calendar.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;

import com.mm.calendar.bean.Channel;
import com.mm.calendar.fragment.NewsFragment;

import java.util.ArrayList;
import java.util.List;

public class ChannelPagerAdapter extends FragmentStatePagerAdapter {

    private List<NewsFragment> fragments;
    private List<Channel> channels;

    public ChannelPagerAdapter(List<NewsFragment> fragments, List<Channel> channels, FragmentManager fm) {
        super(fm);
        // Null lists become empty ones, so the pager then shows zero pages instead of failing on
        // size.
        this.fragments = fragments==null?new ArrayList<>():fragments;
        this.channels = channels==null?new ArrayList<>():channels;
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
        Channel channel = channels.get(position);
        return channel.title;
    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting every page as POSITION_NONE makes the pager drop and rebuild its fragments on
        // each notifyDataSetChanged.
        return PagerAdapter.POSITION_NONE;
    }
}
