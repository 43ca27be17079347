/*
 * Paints a rounded rectangle in a settable color behind the text, filling the measured bounds with
 * a 2 dp corner radius; the default color is the app's white resource.
 */
package com.taltarex.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.TextView;

import com.addbean.autils.tools.ToolsUtils;
import com.taltarex.expressionhouse.R;

/**
 * 带圆角背景色的TextView
 */
public class CustomColorTextView extends TextView {

    private float DP = 1.0f;

    public CustomColorTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Pixels per dp, used to scale the corner radius.
        DP = ToolsUtils.dpConvertToPx(getContext(), 1);
        mColor = getResources().getColor(R.color.color_white);
    }

    private int mColor;

    @Override
    protected void onDraw(Canvas canvas) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(mColor);

        // Drawn before super.onDraw so the text lands on top of the background.
        canvas.drawRoundRect(new RectF(0, 0, getMeasuredWidth(), getMeasuredHeight()), 2 * DP, 2 * DP, paint);
        super.onDraw(canvas);
    }

    public void setColor(int color) {
        mColor = color;
        invalidate();
    }
}
