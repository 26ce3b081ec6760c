/*
 * Turns a single tap on the list into a SimpleOnItemClick callback. A lazily built GestureDetector
 * recognises the tap, and the child under the finger is mapped to its adapter position. Only
 * positions inside the adapter's data list are reported.
 */
package com.solvalia.exam.widgets.recyclePullRefresh;

import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Calls SimpleOnItemClick when a data row of the list is tapped; position indexes the adapter's data.
 * Load-more and footer rows are not data rows.
 */
public abstract class OnItemClickListener extends RecyclerView.SimpleOnItemTouchListener {

    private GestureDetector gestureDetector;

    public abstract void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position);

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        // The detector is built on the first intercepted event because it needs a Context, which
        // comes from the RecyclerView.
        if (gestureDetector == null) {
            gestureDetector = new GestureDetector(rv.getContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    return true;
                }
            });
        }
        if (gestureDetector.onTouchEvent(e)) {
            View child = rv.findChildViewUnder(e.getX(), e.getY());
            BaseQuickAdapter adapter = (BaseQuickAdapter) rv.getAdapter();
            int position = child == null ? RecyclerView.NO_POSITION : rv.getChildAdapterPosition(child);
            // NO_POSITION (-1), used when no child lies under the tap, is dropped, and so is any
            // position at or past the data size. For example, with 2 data rows the trailing row at
            // position 2 is ignored.
            if (position >= 0 && adapter.getData() != null && position < adapter.getData().size()) {
                SimpleOnItemClick(adapter, child, position);
            }
        }
        // Returning false never consumes the gesture, so scrolling and the rows' own click
        // handling still receive every event.
        return false;
    }
}
