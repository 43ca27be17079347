/*
 * Callback pair notified when an animation starts and when it ends.
 */
package com.taltarex.widgets.smallHeart;

public interface SmallBangListener {

    void onAnimationStart();

    void onAnimationEnd();
}
