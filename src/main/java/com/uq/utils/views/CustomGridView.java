/*
 * Lays out its children as a fixed four-column grid whose height fits all rows, and reports taps
 * on children by position. onMeasure gives each child an exact cell width and a free height, and
 * adds up the tallest height of each row. onLayout then places the children in the same cells,
 * stacking rows by those heights. addView gives each child added through it a click listener that
 * reports to the item listener.
 */
package com.uq.utils.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * A grid that does not scroll: its children in rows of NUM_COLUMNS equal cells, each row as high as
 * its tallest cell. A tap on a child reaches the item listener with the child's index.
 */
public class CustomGridView extends ViewGroup {

    private static final int NUM_COLUMNS = 4;

    private IOnItemClickListener mOnItemClickListener;

    public CustomGridView(Context context) {
        super(context);
    }

    public CustomGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnItemClick(IOnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @Override
    public void addView(View child, int index, LayoutParams params) {
        super.addView(child, index, params);
        child.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    // The position is looked up at tap time, so it stays correct after children
                    // before this one are added or removed.
                    mOnItemClickListener.onItemClick(v, indexOfChild(v));
                }
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Example: a width of 403 with padding 10 on each side gives cells of 383 / 4 = 95, and
        // the remainder of 3 stays empty at the right.
        int cellSpec = MeasureSpec.makeMeasureSpec((width - getPaddingLeft() - getPaddingRight()) / NUM_COLUMNS, MeasureSpec.EXACTLY);
        int height = getPaddingTop() + getPaddingBottom();
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(cellSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
            // A row closes at its fourth child or at the last child, so a partial last row still
            // adds its height; 6 children, for example, make two rows.
            if (i % NUM_COLUMNS == NUM_COLUMNS - 1 || i == getChildCount() - 1) {
                height += rowHeight;
                rowHeight = 0;
            }
        }
        // The width is taken from the spec as it is; resolveSize clamps the content height to an
        // AT_MOST limit or replaces it with an EXACTLY size.
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cellWidth = (getWidth() - getPaddingLeft() - getPaddingRight()) / NUM_COLUMNS;
        int top = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int left = getPaddingLeft() + (i % NUM_COLUMNS) * cellWidth;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
            // Unlike onMeasure, nothing is needed here for the last row, because nothing is placed
            // below it.
            if (i % NUM_COLUMNS == NUM_COLUMNS - 1) {
                top += rowHeight;
                rowHeight = 0;
            }
        }
    }

    public interface IOnItemClickListener {
        void onItemClick(View view, int position);
    }
}
