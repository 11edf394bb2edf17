// Stand-in for MagicIndicator's MagicIndicator (not served): hosts a navigator and hands it the page
// events of the ViewPager it is bound to.
package net.lucode.hackware.magicindicator;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MagicIndicator extends FrameLayout {
    private net.lucode.hackware.magicindicator.b.a.a_2 mNavigator;

    public MagicIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNavigator(net.lucode.hackware.magicindicator.b.a.a_2 navigator) {
        removeAllViews();
        mNavigator = navigator;
        addView(navigator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    void onPageScrolled(int position, float offset) {
        if (mNavigator != null) mNavigator.onPageScrolled(position, offset);
    }

    void onPageSelected(int position) {
        if (mNavigator != null) mNavigator.onPageSelected(position);
    }
}
