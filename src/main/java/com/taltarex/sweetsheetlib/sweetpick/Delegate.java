package com.taltarex.sweetsheetlib.sweetpick;

import android.content.Context;
import android.view.View;
import android.view.animation.Interpolator;

import com.taltarex.sweetsheetlib.entity.MenuEntity;

import java.util.List;

/**
 * What a SweetSheet shows and how it rises: the sheet asks its delegate for the content view.
 */
public abstract class Delegate {

    /**
     * @param sheet receives the taps on menu entries through {@link SweetSheet#onItemClick}
     */
    protected abstract View createView(Context context, List<MenuEntity> menuEntities, SweetSheet sheet);

    protected abstract Interpolator getShowInterpolator();
}
