/*
 * Draws group headers above the items of a RecyclerView. groupsByPosition marks each position
 * where a group begins and holds that group, whose toString() is the header text. getItemOffsets
 * reserves headerHeight above those items, onDraw paints a header band and its text into that gap,
 * and onDrawOver, when sticky, paints the current group's header pinned to the top. When the next
 * group's first item comes near the top, the pinned header is pushed up by it. textBaseline
 * depends on both headerHeight and the text size, so it is recomputed whenever either one changes.
 */
package com.mm.calendar.group;

import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.Map;

public class GroupItemDecoration<Group, Child> extends RecyclerView.ItemDecoration {

    /**
     * Keys are positions that start a group. Nothing in this class fills the map; it is protected
     * so subclasses can.
     */
    @SuppressLint("UseSparseArrays")
    protected Map<Integer, Group> groupsByPosition = new HashMap<>();
    protected Paint headerPaint;
    protected Paint textPaint;

    protected int headerHeight;
    protected int textOffsetX, textOffsetY;
    /**
     * Distance from a header's top edge down to the text baseline, set by setTextSize and
     * setHeaderHeight.
     */
    protected float textBaseline;

    protected boolean centerText;
    /**
     * Pinned headers are drawn unless setSticky(false) is called.
     */
    protected boolean sticky = true;

    protected int offsetHeight;

    public GroupItemDecoration() {
        initPaints();
    }

    private void initPaints() {
        headerPaint = new Paint();
        headerPaint.setColor(0xFFF5F7F8);
        headerPaint.setStyle(Paint.Style.FILL);
        headerPaint.setAntiAlias(true);
        textPaint = new Paint();
        textPaint.setColor(0xFF353535);
        textPaint.setAntiAlias(true);
    }


    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        drawHeaders(c, parent);
    }

    protected void drawHeaders(Canvas c, RecyclerView parent) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        int end = parent.getChildCount();
        // Only attached children are visited, so headers are painted just for groups whose first
        // item is on screen.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View view = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();

            int position = params.getViewLayoutPosition();
            float top = 0;
            if (groupsByPosition.containsKey(position)) {
                // The band sits in the gap that setItemOffsets reserved above the view. A view top
                // of 300 with no margin and headerHeight 120 gives a band from 180 to 300.
                top = view.getTop() - params.topMargin - headerHeight;
                c.drawRect(left, top, right, top + headerHeight, headerPaint);

                String str = groupsByPosition.get(params.getViewLayoutPosition()).toString();
                float bottom = top + textBaseline;
                // halfTextWidth returns half the text width, so the text starts half its width left
                // of centre. Width 1080 and text 200 wide give x = 440.
                float offsetX = centerText ? (parent.getMeasuredWidth() / 2) - halfTextWidth(str) : textOffsetX;
                c.drawText(str, offsetX, bottom, textPaint);
            }
        }
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(canvas, parent, state);
        if (sticky) drawFloatingHeader(canvas, parent);
    }

    protected void drawFloatingHeader(Canvas c, RecyclerView parent) {
        // The layout manager must be a LinearLayoutManager, otherwise this cast throws
        // ClassCastException.
        int pos = ((LinearLayoutManager) parent.getLayoutManager()).findFirstVisibleItemPosition();
        if (pos == RecyclerView.NO_POSITION) return;
        // findGroup walks backwards, so an item that is not the first of its group still gets its
        // group's header.
        Group group = findGroup(pos);
        if (group == null) return;
        String str = group.toString();
        if (TextUtils.isEmpty(str)) return;
        boolean atBottom = false;
        Group nextGroup = findGroup(pos + 1);
        // This only applies when the item after the first visible one starts a different group,
        // which is when the pinned header must give way.
        if (nextGroup != null && !group.equals(nextGroup)) {
            RecyclerView.ViewHolder bottomHolder = parent.findViewHolderForAdapterPosition(pos);
            View bottomView = bottomHolder.itemView;
            // If the first visible item's bottom is at 80 and headerHeight is 120, the translation
            // is 80 - 120 = -40, so the header's bottom edge meets the item's bottom as it scrolls
            // away.
            if (bottomView.getTop() + bottomView.getMeasuredHeight() < headerHeight) {
                // The save is matched by the restore at the end, which runs only when atBottom is
                // true, so the translation does not leak into later drawing.
                c.save();
                atBottom = true;
                c.translate(0, bottomView.getTop() + bottomView.getMeasuredHeight() - headerHeight);
            }
        }

        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        int top = parent.getPaddingTop();
        int bottom = top + headerHeight;
        c.drawRect(left, top, right, bottom, headerPaint);
        float bottomTextPos = top + textBaseline;
        float offsetX = centerText ? (parent.getMeasuredWidth() / 2) - halfTextWidth(str) : textOffsetX;
        c.drawText(str, offsetX, bottomTextPos, textPaint);
        if (atBottom) c.restore();

    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        RecyclerView.ViewHolder holder = parent.getChildViewHolder(view);
        setItemOffsets(outRect, view, parent, holder.getAdapterPosition());
    }

    /**
     * Positions that start a group get headerHeight of top space and every other item gets none.
     * This must agree with the band drawn in drawHeaders.
     */
    protected void setItemOffsets(Rect outRect, View view, RecyclerView parent, int adapterPos) {
        if (groupsByPosition.containsKey(adapterPos)) {
            outRect.set(0, headerHeight, 0, 0);
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }

    /**
     * Scans from pos down to 0 for the nearest group start and returns null if none is found.
     * Worst-case cost grows with pos.
     */
    protected Group findGroup(int pos) {
        Group group = null;
        for (int i = pos; i >= 0; i--) {
            if (groupsByPosition.containsKey(i)) {
                group = groupsByPosition.get(i);
                break;
            }
        }
        return group;
    }

    public void setHeaderOffset(int offset) {
        this.offsetHeight = offset;
    }

    public void setHeaderBackgroundColor(int backgroundColor) {
        headerPaint.setColor(backgroundColor);
    }

    public void setTextColor(int textColor) {
        this.textPaint.setColor(textColor);
    }

    public void setTextSize(float textSize) {
        this.textPaint.setTextSize(textSize);
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        // The half-height uses integer division. With headerHeight 100, descent 5, top -30 and
        // bottom 8 the result is 50 - 5 + 19 = 64. Both setters recompute this value, so they can
        // be called in either order.
        textBaseline = headerHeight / 2 - metrics.descent + (metrics.bottom - metrics.top) / 2;
    }

    public void setHeaderHeight(int height) {
        headerHeight = height;
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        textBaseline = headerHeight / 2 - metrics.descent + (metrics.bottom - metrics.top) / 2;
    }

    public void setTextOffset(int x, int y) {
        textOffsetX = x;
        textOffsetY = y;
    }

    public void setCenterText(boolean center) {
        centerText = center;
    }

    public void setSticky(boolean sticky) {
        this.sticky = sticky;
    }

    /**
     * Both the rect width and the division by 2 are integers, so odd widths round down, for
     * example 201 gives 100.
     */
    protected float halfTextWidth(String str) {
        Rect bounds = new Rect();
        textPaint.getTextBounds(str, 0, str.length(), bounds);
        return bounds.width() / 2;
    }
}
