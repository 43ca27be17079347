/*
 * Bean for a text element's settings. EditBaseItem moves element settings to and from JSON with
 * Gson, which by default maps objects by field name, so renaming a field here changes the JSON
 * keys and older strings would no longer fill it.
 */
package com.taltarex.edittemp.edit_core.config;

/**
 * 文字元素配置：文字、填充色、描边色与宽度、字号、字体（assets 路径）、横排或竖排
 */
public class MateText {

    private String mText;
    private int mColor;
    private int mStrokeColor;
    private float mStrokeWidth;
    private int mSize;
    private String mFontRes;
    private String mFonts;
    /**
     * A new object has false here, and Gson leaves a field at its default when the JSON lacks it.
     */
    private boolean mHorizontal;

    public String getmText() {
        return mText;
    }

    public void setmText(String mText) {
        this.mText = mText;
    }

    public int getmColor() {
        return mColor;
    }

    public void setmColor(int mColor) {
        this.mColor = mColor;
    }

    public int getmStrokeColor() {
        return mStrokeColor;
    }

    public void setmStrokeColor(int mStrokeColor) {
        this.mStrokeColor = mStrokeColor;
    }

    public float getmStrokeWidth() {
        return mStrokeWidth;
    }

    public void setmStrokeWidth(float mStrokeWidth) {
        this.mStrokeWidth = mStrokeWidth;
    }

    public int getmSize() {
        return mSize;
    }

    public void setmSize(int mSize) {
        this.mSize = mSize;
    }

    public String getmFontRes() {
        return mFontRes;
    }

    public void setmFontRes(String mFontRes) {
        this.mFontRes = mFontRes;
    }

    public String getmFonts() {
        return mFonts;
    }

    public void setmFonts(String mFonts) {
        this.mFonts = mFonts;
    }

    public boolean ismHorizontal() {
        return mHorizontal;
    }

    public void setmHorizontal(boolean mHorizontal) {
        this.mHorizontal = mHorizontal;
    }
}
