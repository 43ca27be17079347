// Replacement for the addbean autils library (not served): told when an animation of AnimUtils is over.
package com.addbean.autils.utils;

import android.view.View;

public class AnimListener {
    public void onOver(View view) {
    }
}
