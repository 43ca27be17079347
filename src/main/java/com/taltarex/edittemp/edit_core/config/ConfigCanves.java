/*
 * Mutable holder for a canvas layout; the setter keeps the given list itself, so later changes to
 * that list show through getmItems.
 */
package com.taltarex.edittemp.edit_core.config;

import java.util.List;

/**
 * 画布布局配置：名称与全部元素的配置
 */
public class ConfigCanves {

    private String mName;
    private List<MateBase> mItems;

    public String getmName() {
        return mName;
    }

    public void setmName(String mName) {
        this.mName = mName;
    }

    public List<MateBase> getmItems() {
        return mItems;
    }

    public void setmItems(List<MateBase> mItems) {
        this.mItems = mItems;
    }
}
