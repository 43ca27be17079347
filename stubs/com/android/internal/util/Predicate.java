// Stand-in for the platform interface that Android removed and Fresco 0.9.0 still uses.
package com.android.internal.util;

public interface Predicate<T> {
    boolean apply(T t);
}
