/*
 * Finds title rows through the adapter's isSection and skips position 0. getItemOffsets reserves
 * the drawable's height above each such row, and onDraw paints into that gap across the list's
 * width inside its padding.
 */
package com.mm.calendar.section;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/** Puts the divider drawable (its intrinsic height) above every section but the first. */
public class DividerDecoration extends RecyclerView.ItemDecoration {
    private final ZeJiSectionAdapter adapter;
    /**
     * The divider stays null until setDivider; while it is null, no space is reserved and nothing
     * is drawn.
     */
    private Drawable divider;

    public DividerDecoration(ZeJiSectionAdapter adapter) {
        this.adapter = adapter;
    }

    public void setDivider(Drawable divider) {
        this.divider = divider;
    }

    private boolean dividerAbove(View view, RecyclerView parent) {
        int position = parent.getChildAdapterPosition(view);
        // getChildAdapterPosition gives -1 for a view being removed; position > 0 excludes that as
        // well as the first section.
        return divider != null && position > 0 && adapter.isSection(position);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (dividerAbove(view, parent)) outRect.top = divider.getIntrinsicHeight();
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (dividerAbove(child, parent)) {
                // The bounds run from the child's top minus the divider height down to the child's
                // top, which is exactly the gap getItemOffsets left.
                divider.setBounds(parent.getPaddingLeft(), child.getTop() - divider.getIntrinsicHeight(), parent.getWidth() - parent.getPaddingRight(), child.getTop());
                divider.draw(c);
            }
        }
    }
}
