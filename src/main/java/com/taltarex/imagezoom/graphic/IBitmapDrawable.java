/*
 * Lets callers get the Bitmap behind an implementing drawable.
 */
package com.taltarex.imagezoom.graphic;

import android.graphics.Bitmap;

public interface IBitmapDrawable {
	Bitmap getBitmap();
}
