package com.taltarex.sweetsheetlib.entity;

import android.graphics.drawable.Drawable;

/**
 * One entry of a SweetSheet menu: the title and icon of a menu resource's item.
 */
public class MenuEntity {
    public CharSequence title;
    public Drawable icon;
}
