/*
 * One method through which implementers are told to dispose.
 */
package com.taltarex.imagezoom.utils;

public interface IDisposable {
	void dispose();
}
