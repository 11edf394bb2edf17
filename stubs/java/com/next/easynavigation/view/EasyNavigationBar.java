// Stand-in for EasyNavigation's EasyNavigationBar (not served; builder calls under their obfuscated
// names): a fragment container above a row of tabs (icon over title); it shows the tab fragments in the
// activity's FragmentManager and switches them on a tap (unless the listener returns true) or a call.
package com.next.easynavigation.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class EasyNavigationBar extends LinearLayout {
    private static final int SELECTED_COLOR = 0xffe04e4b, NORMAL_COLOR = 0xff666666;
    private List<String> mTitles = new ArrayList<>();
    private List<Integer> mSelectedIcons = new ArrayList<>(), mNormalIcons = new ArrayList<>();
    private List<Fragment> mFragments = new ArrayList<>();
    private final Set<Fragment> mAdded = new HashSet<>();
    private int mIconTextGap = 2, mTextSize = 12, mCurrent = -1;
    private com.next.easynavigation.b.a_2 mAnim;
    private FragmentActivity mActivity;
    private OnTabClickListener mListener;
    private final FrameLayout mContainer;
    private final LinearLayout mTabs;

    public EasyNavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mContainer = new FrameLayout(context);
        mContainer.setId(View.generateViewId());
        mTabs = new LinearLayout(context);
        mTabs.setBackgroundColor(Color.WHITE);
        addView(mContainer, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        addView(mTabs, new LayoutParams(LayoutParams.MATCH_PARENT, dp(52)));
    }

    private int dp(float v) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }

    /** Tab titles. */
    public EasyNavigationBar a(List<String> titles) { mTitles = titles; return this; }

    /** Icons of the selected tabs. */
    public EasyNavigationBar b(List<Integer> icons) { mSelectedIcons = icons; return this; }

    /** Icons of the unselected tabs. */
    public EasyNavigationBar c(List<Integer> icons) { mNormalIcons = icons; return this; }

    /** The fragment each tab shows. */
    public EasyNavigationBar d(List<Fragment> fragments) { mFragments = fragments; return this; }

    /** Whether switching fades the fragments; the one caller asks for no fade, so switches never fade. */
    public EasyNavigationBar a(boolean fade) { return this; }

    /** The gap between icon and title, in dp. */
    public EasyNavigationBar c(int dp) { mIconTextGap = dp; return this; }

    /** The title size, in sp. */
    public EasyNavigationBar d(int sp) { mTextSize = sp; return this; }

    /** The animation of a newly selected tab's icon. */
    public EasyNavigationBar a(com.next.easynavigation.b.a_2 anim) { mAnim = anim; return this; }

    /** The activity whose FragmentManager holds the fragments. */
    public EasyNavigationBar a(FragmentActivity activity) { mActivity = activity; return this; }

    public EasyNavigationBar a(OnTabClickListener listener) { mListener = listener; return this; }

    /** Builds the tabs and shows the first tab's fragment. */
    public EasyNavigationBar a() {
        mTabs.removeAllViews();
        for (int i = 0; i < mTitles.size(); i++) {
            LinearLayout tab = new LinearLayout(getContext());
            tab.setOrientation(VERTICAL);
            tab.setGravity(Gravity.CENTER);
            ImageView icon = new ImageView(getContext());
            tab.addView(icon, new LayoutParams(dp(24), dp(24)));
            TextView title = new TextView(getContext());
            title.setText(mTitles.get(i));
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, mTextSize);
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.topMargin = dp(mIconTextGap);
            tab.addView(title, lp);
            final int index = i;
            tab.setOnClickListener(v -> {
                if (mListener == null || !mListener.a(v, index)) b(index);
            });
            mTabs.addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        mCurrent = -1;
        b(0);
        return this;
    }

    /** Marks tab i as the current one (its icon and title colour). */
    public void setCurSelect(int i) {
        for (int t = 0; t < mTabs.getChildCount(); t++) {
            LinearLayout tab = (LinearLayout) mTabs.getChildAt(t);
            boolean selected = t == i;
            ImageView icon = (ImageView) tab.getChildAt(0);
            List<Integer> icons = selected ? mSelectedIcons : mNormalIcons;
            if (t < icons.size()) icon.setImageResource(icons.get(t));
            ((TextView) tab.getChildAt(1)).setTextColor(selected ? SELECTED_COLOR : NORMAL_COLOR);
            tab.setSelected(selected);
            if (selected && t != mCurrent && mAnim == com.next.easynavigation.b.a_2.ZoomIn) {
                ScaleAnimation zoom = new ScaleAnimation(0.7f, 1f, 0.7f, 1f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
                zoom.setDuration(200);
                icon.startAnimation(zoom);
            }
        }
        mCurrent = i;
    }

    public int getCurSelect() {
        return mCurrent;
    }

    /** Switches to tab i: shows its fragment, hides the others. */
    public void b(int i) {
        if (mActivity == null || i < 0 || i >= mFragments.size()) return;
        FragmentTransaction ft = mActivity.getSupportFragmentManager().beginTransaction();
        for (int t = 0; t < mFragments.size(); t++) {
            Fragment f = mFragments.get(t);
            if (f == null) continue;
            // Every tab's fragment is added on the first switch, so each is set up from the start.
            if (!f.isAdded() && mAdded.add(f)) ft.add(mContainer.getId(), f);
            if (t == i) ft.show(f); else ft.hide(f);
        }
        ft.commitAllowingStateLoss();
        setCurSelect(i);
    }

    /** Clears the hint point of tab i; this bar sets none, so there is nothing to clear. */
    public void a(int i) {
    }

    /** Tab tap listener: true keeps the current tab. */
    public interface OnTabClickListener {
        boolean a(View view, int position);
    }
}
