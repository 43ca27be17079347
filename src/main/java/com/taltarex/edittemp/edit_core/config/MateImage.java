/*
 * Bean for an image element's settings, holding only its source string.
 */
package com.taltarex.edittemp.edit_core.config;

/**
 * 图片元素配置：图片地址
 */
public class MateImage {

    private String mSrc;

    public String getmSrc() {
        return mSrc;
    }

    public void setmSrc(String mSrc) {
        this.mSrc = mSrc;
    }
}
