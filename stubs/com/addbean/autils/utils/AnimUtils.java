// Replacement for the addbean autils library (not served): the short press-scale of a tapped view.
package com.addbean.autils.utils;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

public class AnimUtils {
    private static final long DURATION = 150;

    public static void ScaleAnim(View view) {
        ScaleAnim(view, null);
    }

    /**
     * Shrinks the view a little and back, then tells the listener.
     */
    public static void ScaleAnim(final View view, final AnimListener listener) {
        ScaleAnimation anim = new ScaleAnimation(1f, 0.9f, 1f, 0.9f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(DURATION / 2);
        anim.setRepeatCount(1);
        anim.setRepeatMode(Animation.REVERSE);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (listener != null) {
                    listener.onOver(view);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        view.startAnimation(anim);
    }
}
