package com.taltarex.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.addbean.autils.core.utils.ABitmapUtils;
import com.taltarex.expressionhouse.R;

/**
 * 图片加载与压缩
 */
public class BitmapHelper {

    /**
     * The longest side comp leaves a picture.
     */
    private static final int MAX_SIDE = 800;

    /**
     * A loader showing pictures_no while loading and for a failed or empty address. Each call gives its own config,
     * so a screen's placeholder does not reach the others; the caches are shared.
     */
    public static ABitmapUtils getBitmapUtils(Context context) {
        ABitmapUtils bitmapUtils = new ABitmapUtils(context);
        bitmapUtils.getBitmapConfig().setLoadingImage(R.drawable.pictures_no);
        bitmapUtils.getBitmapConfig().setLoadingFailedImage(R.drawable.pictures_no);
        bitmapUtils.getBitmapConfig().setLoadingEmptyImage(R.drawable.pictures_no);
        return bitmapUtils;
    }

    /**
     * 压缩图片: scales the picture so that its longest side is at most MAX_SIDE pixels; a smaller
     * picture is returned as it is.
     */
    public static Bitmap comp(Bitmap image) {
        int width = image.getWidth();
        int height = image.getHeight();
        int max = Math.max(width, height);
        if (max <= MAX_SIDE) {
            return image;
        }
        float scale = (float) MAX_SIDE / max;
        return Bitmap.createScaledBitmap(image, Math.max(1, Math.round(width * scale)),
                Math.max(1, Math.round(height * scale)), true);
    }
}
