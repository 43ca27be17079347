package com.taltarex.utils;

import android.graphics.Color;

/**
 * 颜色工具类
 */
public class ColorUtils {

    /**
     * "#RRGGBB" or "#AARRGGBB", with or without the '#', to a colour int. Throws
     * IllegalArgumentException for anything else.
     */
    public static int getColorFromHexString(String hex) {
        String color = hex.trim();
        if (!color.startsWith("#")) {
            color = "#" + color;
        }
        return Color.parseColor(color);
    }
}
