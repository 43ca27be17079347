/*
 * Curves that map elapsed time within duration to a value starting at beginValue and changing by
 * changeValue.
 */
package com.taltarex.imagezoom.easing;

public interface Easing {
	double easeIn(double time, double beginValue, double changeValue, double duration);

	double easeOut(double time, double beginValue, double changeValue, double duration);

	double easeInOut(double time, double beginValue, double changeValue, double duration);
}
