/*
 * Lays out clickable tag chips that wrap onto new lines. setTags rebuilds one TextView per string.
 * Both onMeasure and onLayout call flow, which walks the children with the same wrapping rule:
 * measuring keeps only the height, and layout runs it again to place each child. A click passes
 * the tag string to the listener if one is set.
 */
package com.solvalia.exam.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvalia.exam.R;

import java.util.List;

/**
 * 标签组：每个标签一个可点击的文字，排不下时换行
 */
public class TagGroup extends ViewGroup {

    public interface OnTagClickListener {
        void onTagClick(String tag);
    }

    private OnTagClickListener onTagClickListener;
    private final int spacing;

    public TagGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 8dp converted to pixels, for example 16px at density 2; the same value spaces tags,
        // separates lines and pads each tag.
        spacing = (int) (8 * getResources().getDisplayMetrics().density);
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        onTagClickListener = listener;
    }

    public void setTags(List<String> tags) {
        removeAllViews();
        // Each click handler captures its own tag string and reads the listener field at click
        // time, so the listener can be set before or after setTags.
        for (final String tag : tags) {
            TextView tagView = new TextView(getContext());
            tagView.setText(tag);
            tagView.setGravity(Gravity.CENTER);
            tagView.setPadding(spacing, spacing / 2, spacing, spacing / 2);
            tagView.setBackgroundResource(R.drawable.bg_tag);
            tagView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onTagClickListener != null) {
                        onTagClickListener.onTagClick(tag);
                    }
                }
            });
            addView(tagView);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // The width comes straight from the spec, so the group fills the width it is offered; the
        // height is the wrapped total.
        setMeasuredDimension(width, flow(width, false));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        flow(r - l, true);
    }

    /**
     * Lines the measured tags up, wrapping at width, and places them when place is set; returns the
     * height they take.
     */
    private int flow(int width, boolean place) {
        int x = 0, y = 0, lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // A tag wraps only when it is not first on its line, so a tag wider than the group
            // gets a line of its own with no empty line before it. Example: width 300, spacing 16,
            // tags 120 wide: the second tag sits at 136, then 272 + 120 > 300 sends the third tag
            // to a new line.
            if (x > 0 && x + child.getMeasuredWidth() > width) {
                x = 0;
                y += lineHeight + spacing;
                lineHeight = 0;
            }
            if (place) {
                child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
            }
            x += child.getMeasuredWidth() + spacing;
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
        // No spacing follows the last line, and with no children the height is 0.
        return y + lineHeight;
    }
}
