// Stand-in for ColorTrackTabLayout (not served): a material TabLayout with a horizontal tab padding and
// a listener told which tab was selected, by a tap or by swiping its pager.
package me.weyye.library.colortrackview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;

import com.google.android.material.tabs.TabLayout;

public class ColorTrackTabLayout extends TabLayout {
    private int mPaddingLeft = -1, mPaddingRight = -1;
    private b mListener;

    public ColorTrackTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The left and right padding of each tab, in px. */
    public void a(int left, int right) {
        mPaddingLeft = left;
        mPaddingRight = right;
        for (int i = 0; i < getTabCount(); i++) pad(getTabAt(i));
    }

    public void setItemClickListener(b listener) {
        mListener = listener;
    }

    @Override
    public void addTab(@NonNull Tab tab, int position, boolean setSelected) {
        super.addTab(tab, position, setSelected);
        pad(tab);
    }

    @Override
    public void selectTab(Tab tab, boolean updateIndicator) {
        super.selectTab(tab, updateIndicator);
        if (mListener != null && tab != null) mListener.a(tab.getPosition());
    }

    private void pad(Tab tab) {
        if (tab != null && mPaddingLeft >= 0) tab.view.setPadding(mPaddingLeft, tab.view.getPaddingTop(), mPaddingRight, tab.view.getPaddingBottom());
    }

    /** Tab selection listener (a tap on the selected tab too). */
    public interface b {
        void a(int position);
    }
}
