/*
 * Arranges child views in wrapping rows, with a 10 dp gap between items and between rows, and
 * reports taps by child index. onMeasure and onLayout apply the same wrapping rule, so the
 * laid-out rows match the measured size. Both skip GONE children, which take no space. Every child
 * that is added gets a click listener that forwards to the single listener set here.
 */
package com.taltarex.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.addbean.autils.tools.ToolsUtils;

/**
 * 流式标签: lays its children out left to right, wrapping to a new row where one does not fit, and
 * reports a tap on a child with the child's index.
 */
public class CustomFlowTables extends ViewGroup {

    /**
     * The gap in pixels is 10 dp, so 30 px at density 3. It is used both between items in a row
     * and between rows.
     */
    private int mSpacing;
    private OnItemClickListener mOnItemClickListener;

    public CustomFlowTables(Context context) {
        super(context);
        mSpacing = 10 * ToolsUtils.dpConvertToPx(context, 1);
    }

    public CustomFlowTables(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSpacing = 10 * ToolsUtils.dpConvertToPx(context, 1);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // With no width limit, all children go on a single row.
        int maxWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int lineWidth = 0;
        int lineHeight = 0;
        int usedWidth = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // A row breaks only when it already holds something, so a child wider than the limit
            // still gets a row of its own, with no empty row before it. Example with a 300 px
            // limit and a 30 px gap: children of 120, 120 and 120 give widths of 120, then 270,
            // and the third would make 420, so it starts a second row.
            if (lineWidth > 0 && lineWidth + mSpacing + w > maxWidth) {
                height += lineHeight + mSpacing;
                lineWidth = 0;
                lineHeight = 0;
            }
            lineWidth += (lineWidth > 0 ? mSpacing : 0) + w;
            lineHeight = Math.max(lineHeight, h);
            usedWidth = Math.max(usedWidth, lineWidth);
        }
        // The last row's height is added after the loop; each earlier row was added, with the gap,
        // when it broke.
        height += lineHeight;
        setMeasuredDimension(
                resolveSize(usedWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // x already includes the gap after the previous child, so this matches the measure
            // pass. With no padding and the example above, the third child starts at x 300, and
            // 300 + 120 = 420 passes the 300 limit, so it wraps.
            if (x > getPaddingLeft() && x + w > maxRight) {
                x = getPaddingLeft();
                y += lineHeight + mSpacing;
                lineHeight = 0;
            }
            child.layout(x, y, x + w, y + h);
            x += w + mSpacing;
            lineHeight = Math.max(lineHeight, h);
        }
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        // This replaces any click listener the child already had. The index passed counts every
        // child in the order added, GONE ones included.
        child.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(view, indexOfChild(view));
                }
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
