/*
 * Renders an editable text item into a bitmap that the base item draws on the canvas.
 * getBitmapByText builds an embossed paint and hands it to the horizontal or vertical layout
 * method, as the config says. That method recycles the previous bitmap and returns a new one sized
 * to the text. Every draw calls updateView, so bitmap and geometry are rebuilt from the current
 * config before each paint. The config comes from getConfig or, when absent, a default black
 * horizontal text whose creation also halves the base scale.
 */
package com.taltarex.edittemp.edit_core.items.text;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.EmbossMaskFilter;
import android.graphics.Paint;
import android.graphics.Typeface;

import com.taltarex.edittemp.edit_core.config.MateBase;
import com.taltarex.edittemp.edit_core.config.MateText;
import com.taltarex.edittemp.edit_core.core.EditBaseItem;
import com.taltarex.edittemp.edit_core.core.EditCanves;
import com.taltarex.expressionhouse.R;

public class ItemText extends EditBaseItem {

    public Bitmap mBitmap;
    public Typeface mTypeface;
    private MateText mMateText;

    public ItemText(Context mContext, EditCanves mView, MateBase mMateBase) {
        super(mContext, mView, mMateBase);
        Bitmap mImageDelet = BitmapFactory.decodeResource(getContext().getResources(),
                R.mipmap.icon_close).copy(Bitmap.Config.ARGB_8888, true);
        Bitmap mImageZoom = BitmapFactory.decodeResource(getContext().getResources(),
                R.mipmap.presence_invisible).copy(Bitmap.Config.ARGB_8888, true);
        setEditImage(mImageZoom, mImageDelet, null, null);
        // Starts the item a sixth of the canvas height down, e.g. a 1200 px tall view gives 200;
        // an unmeasured view reports 0.
        this.mMateBase.setmY(mView.getMeasuredHeight() / 6);
    }


    @Override
    public MateText getItemConfig() {
        if (mMateText == null) {
            mMateText = getConfig(MateText.class);
        }
        if (mMateText == null) {
            mMateText = new MateText();
            mMateText.setmColor(Color.BLACK);
            mMateText.setmFontRes("fonts/" + TextConst.FACE_BYGF + ".ttf");
            mMateText.setmFonts(TextConst.FACE_BYGF);
            mMateText.setmSize(50 * DP);
            mMateText.setmHorizontal(true);
            mMateText.setmText("请输入文字");
            // The half scale is applied only when the default config is created, not when one is
            // supplied.
            mMateBase.setmScale(0.5f);
        }
        return mMateText;
    }

    @Override
    public Bitmap getItemBitmap() {
        if (mBitmap == null) {
            mBitmap = getBitmapByText();
        }
        return mBitmap;
    }

    public Typeface getTypeface() {
        // Loads the fixed default font once; setTextFont replaces it with the font named in the
        // config.
        if (mTypeface == null) {
            mTypeface = Typeface.createFromAsset(getContext().getAssets(),
                    "fonts/" + TextConst.FACE_BY + ".ttf");
        }
        return mTypeface;
    }

    public Bitmap generateTextHorizontalBitmap(Paint mPaint) {
        // split drops trailing empty strings, so trailing newlines add no lines, while empty text
        // still gives one empty line.
        String[] strings = getItemConfig().getmText().split("\n");
        int maxWidth = 0;
        for (String str : strings) {
            int len = (int) mPaint.measureText(str);
            if (len > maxWidth) {
                maxWidth = len;
            }
        }
        // Bitmap.createBitmap rejects a zero size, so empty text still gets a 1 px wide bitmap.
        maxWidth = maxWidth < 1 ? 1 : maxWidth;
        // The previous bitmap is recycled here, so nothing may draw it afterwards; getBitmapByText
        // stores the new one.
        if (mBitmap != null) {
            mBitmap.recycle();
        }
        Bitmap textBitmap = Bitmap
                .createBitmap(maxWidth,
                        getItemConfig().getmSize()
                                * strings.length + 16 * DP,
                        Bitmap.Config.ARGB_8888);
        Canvas textCanvas = new Canvas(textBitmap);
        textCanvas.drawARGB(0, 0, 0, 0);
        // Baselines sit one text size apart starting at one size, e.g. size 100 with three lines
        // puts them at 100, 200 and 300 in a bitmap 300 + 16 DP tall. Each line is drawn first as
        // an outline with the stroke width and colour, then with zero stroke in the fill colour on
        // top.
        for (int i = 1; i <= strings.length; i++) {
            mPaint.setStrokeWidth(getItemConfig().getmStrokeWidth());
            mPaint.setColor(getItemConfig().getmStrokeColor());
            textCanvas.drawText(strings[i - 1],
                    0,
                    getItemConfig().getmSize()
                            * i, mPaint);
            mPaint.setStrokeWidth(0);
            mPaint.setColor(getItemConfig().getmColor());
            textCanvas.drawText(strings[i - 1],
                    0, getItemConfig().getmSize()
                            * i, mPaint);
        }
        return textBitmap;
    }

    /**
     * Vertical layout: width is size per line plus 8 DP, height is size per character of the
     * longest line, as the characters stack one size apart.
     */
    public Bitmap generateTextVerticalBitmap(Paint mPaint) {
        String[] strings = getItemConfig().getmText().split("\n");
        int maxHeight = 0;
        for (String str : strings) {
            int len = getItemConfig().getmSize() * str.length();
            if (len > maxHeight) {
                maxHeight = len;
            }
        }
        maxHeight = maxHeight < 1 ? 1 : maxHeight;
        if (mBitmap != null) {
            mBitmap.recycle();
        }
        Bitmap textBitmap = Bitmap
                .createBitmap(getItemConfig().getmSize()
                                * strings.length + 8 * DP,
                        maxHeight,
                        Bitmap.Config.ARGB_8888);
        Canvas textCanvas = new Canvas(textBitmap);
        textCanvas.drawARGB(0, 0, 0, 0);
        for (int i = 0; i < strings.length; i++) {
            // Line i becomes a column at x = 2 DP + size * i and character j sits at baseline size
            // * (j + 1). For size 40 and lines "ab" and "cde" the bitmap is 80 + 8 DP wide and 120
            // tall, drawn with the paint as given and no outline pass.
            for (int j = 0; j < strings[i].length(); j++) {
                char[] cs = strings[i].toCharArray();
                textCanvas.drawText(String.valueOf(cs[j]), 2 * DP + getItemConfig().getmSize()
                                * i,
                        getItemConfig().getmSize()
                                * (j + 1), mPaint);
            }
        }
        return textBitmap;
    }

    public Bitmap getBitmapByText() {
        Paint mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setTypeface(Typeface.DEFAULT_BOLD);
        mPaint.setTextSize(getItemConfig().getmSize());
        mPaint.setTypeface(getTypeface());
        mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mPaint.setFilterBitmap(true);
        // The emboss is lit from direction (1, 1, 1) with ambient 0.4, specular 6 and blur radius
        // 3.5.
        EmbossMaskFilter embossMaskFilter = new EmbossMaskFilter(new float[]{
                1f, 1f, 1f}, 0.4f, 6f, 3.5f);
        mPaint.setMaskFilter(embossMaskFilter);
        mPaint.setDither(true);
        mPaint.setFlags(Paint.SUBPIXEL_TEXT_FLAG);
        Bitmap result;
        if (getItemConfig().ismHorizontal()) {
            result = generateTextHorizontalBitmap(mPaint);
        } else {
            result = generateTextVerticalBitmap(mPaint);
        }
        this.mBitmap = result;
        return result;
    }

    @Override
    public void updateView() {
        getBitmapByText();
        setCenterAndRadius();
        invalidate();
    }

    public void setTextFont() {
        mTypeface = Typeface.createFromAsset(getContext().getAssets(), getItemConfig().getmFontRes());
    }

    @Override
    public void draw(Canvas canvas) {
        // Rebuilds the text bitmap before every draw, so config edits show without an explicit
        // update.
        updateView();
        super.draw(canvas);
    }

}
