package com.taltarex.sweetsheetlib.sweetpick;

/**
 * Darkens what lies behind a SweetSheet: 0 leaves it as it is, 1 makes it black.
 */
public class DimEffect {

    private final float mValue;

    public DimEffect(float value) {
        mValue = value;
    }

    /**
     * The colour laid over the background.
     */
    int getColor() {
        return ((int) (Math.max(0f, Math.min(1f, mValue)) * 255) << 24);
    }
}
