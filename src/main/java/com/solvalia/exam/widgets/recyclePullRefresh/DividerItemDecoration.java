/*
 * Item decoration for a vertical RecyclerView. getItemOffsets reserves the drawable's intrinsic
 * height below every row, and onDraw paints the drawable into that gap.
 */
package com.solvalia.exam.widgets.recyclePullRefresh;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws the given drawable under each row of a vertical list.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private final Drawable divider;

    public DividerItemDecoration(Drawable divider) {
        this.divider = divider;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // The divider starts at the child's bottom edge, where the reserved offset begins, and
            // spans the list width inside its left and right padding.
            int top = child.getBottom();
            divider.setBounds(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + divider.getIntrinsicHeight());
            divider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only the bottom inset is set, so a 2 px drawable gives each row 2 px of space beneath it
        // and none on the other sides.
        outRect.set(0, 0, 0, divider.getIntrinsicHeight());
    }
}
