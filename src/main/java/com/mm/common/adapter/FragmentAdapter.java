/*
 * Supplies a ViewPager with a list of fragments. setFragments replaces that list and tells the
 * pager to refresh.
 */
package com.mm.common.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Pages of fixed fragments; only the current page is resumed. */
public class FragmentAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments = new ArrayList<>();

    public FragmentAdapter(FragmentManager fm) {
        // With this behavior, off-screen pages stay at STARTED, and only the visible page reaches
        // onResume.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    public void setFragments(Fragment... pages) {
        fragments.clear();
        fragments.addAll(Arrays.asList(pages));
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // position must lie in 0..getCount()-1.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
