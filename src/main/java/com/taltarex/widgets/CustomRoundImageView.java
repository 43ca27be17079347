/*
 * Clips the ImageView's normal drawing to a circle centred in the view, whose diameter equals the
 * view's shorter side.
 */
package com.taltarex.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形图片: draws its image cut to the largest circle that fits the view.
 */
public class CustomRoundImageView extends ImageView {

    private final Path mPath = new Path();

    public CustomRoundImageView(Context context) {
        super(context);
    }

    public CustomRoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomRoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mPath.reset();
        // A 200 by 100 view gets a circle of radius 50 at (100, 50); none of the image is drawn
        // outside that circle.
        mPath.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        // save and restore limit the clip to the image drawing alone.
        canvas.save();
        canvas.clipPath(mPath);
        super.onDraw(canvas);
        canvas.restore();
    }
}
