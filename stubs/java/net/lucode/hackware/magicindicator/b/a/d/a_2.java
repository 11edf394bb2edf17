// Stand-in for MagicIndicator's SimplePagerTitleView (obfuscated name; not served): a title in the normal or selected colour.
package net.lucode.hackware.magicindicator.b.a.d;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Selection switches both the selected state and the text colour.
 */
public class a_2 extends TextView implements net.lucode.hackware.magicindicator.b.a.a.d {
    private int mNormalColor, mSelectedColor;

    public a_2(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setSingleLine();
    }

    public void setNormalColor(int color) {
        mNormalColor = color;
        if (!isSelected()) setTextColor(color);
    }

    public void setSelectedColor(int color) {
        mSelectedColor = color;
    }

    @Override
    public void a(boolean selected) {
        setSelected(selected);
        setTextColor(selected ? mSelectedColor : mNormalColor);
    }
}
