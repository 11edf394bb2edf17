// Stand-in for MagicIndicator's CommonNavigator (obfuscated name; not served): a row of the adapter's
// titles (equal widths, as in adjust mode) with its indicator drawn over them.
package net.lucode.hackware.magicindicator.b.a;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * setAdapter rebuilds the row from the adapter's titles, lays the indicator over it and reselects
 * the stored position; scroll and layout passes then feed the indicator the title views with the
 * last position and offset.
 */
public class a_2 extends FrameLayout {
    private final List<View> mTitles = new ArrayList<>();
    private net.lucode.hackware.magicindicator.b.a.a.c mIndicator;
    private int mPosition;
    private float mOffset;

    public a_2(Context context) {
        super(context);
    }

    /** Only adjust mode is laid out: the one caller sets it. */
    public void setAdjustMode(boolean adjustMode) {
    }

    public void setAdapter(net.lucode.hackware.magicindicator.b.a.a.a_2 adapter) {
        removeAllViews();
        mTitles.clear();
        LinearLayout row = new LinearLayout(getContext());
        for (int i = 0; i < adapter.a(); i++) {
            View title = (View) adapter.a(getContext(), i);
            mTitles.add(title);
            row.addView(title, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        mIndicator = adapter.a(getContext());
        FrameLayout content = new FrameLayout(getContext());
        content.addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        content.addView((View) mIndicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        onPageSelected(mPosition);
    }

    public void onPageScrolled(int position, float offset) {
        mPosition = position;
        mOffset = offset;
        if (mIndicator != null) mIndicator.a(mTitles, position, offset);
    }

    public void onPageSelected(int position) {
        for (int i = 0; i < mTitles.size(); i++) ((net.lucode.hackware.magicindicator.b.a.a.d) mTitles.get(i)).a(i == position);
        onPageScrolled(position, 0);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mIndicator != null) mIndicator.a(mTitles, mPosition, mOffset);
    }
}
