/*
 * Builds an item by reflection from the mate's class name, calling its first public constructor
 * with context, view and mate; any failure is printed and yields null.
 */
package com.taltarex.edittemp.edit_core.core;

import android.content.Context;
import android.view.View;

import com.taltarex.edittemp.edit_core.config.MateBase;

import java.lang.reflect.Constructor;

public class ViewFactory {

    /**
     * 根据要创建元素的配置和实现类创建基本元素
     */
    public static EditBaseItem getItemByMate(Context context, View mView, MateBase mate) {
        EditBaseItem item = null;
        try {
            Class<?> mClass = Class.forName(mate.getmClassName());
            Constructor<?> cons[] = mClass.getConstructors();
            // getConstructors returns constructors in no set order, so this relies on the class
            // having one public constructor taking these three arguments.
            item = (EditBaseItem) cons[0].newInstance(context, mView, mate);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return item;
    }
}
