package com.uq.utils.views.menu;

/**
 * Told by BaseDrawView when a slide is over: the AnimListener of AnimUtils under this package's name.
 */
public class AnimListener extends com.addbean.autils.utils.AnimListener {
}
