/*
 * Cubic easing: the value moves from beginValue by changeValue along the cube of the elapsed
 * fraction. easeIn is slow at the start, easeOut is slow at the end, and easeInOut is slow at
 * both.
 */
package com.taltarex.imagezoom.easing;

public class Cubic implements Easing {
	
	@Override
	public double easeIn(double time, double beginValue, double changeValue, double duration) {
		return (changeValue * (time /= duration) * time * time + beginValue);
	}

	@Override
	public double easeInOut(double time, double beginValue, double changeValue, double duration) {		
		// Example: at half the duration, easeInOut gives beginValue + changeValue/2.
		if ((time /= duration / 2) < 1) return changeValue / 2 * time * time * time + beginValue;
		return changeValue / 2 * ((time -= 2) * time * time + 2) + beginValue;
	}

	@Override
	public double easeOut(double time, double beginValue, double changeValue, double duration) {
		return changeValue * ((time = time / duration - 1) * time * time + 1) + beginValue;
	}
}
