/*
 * Keeps the given array without copying, so getValues returns the caller's own array;
 * inverseMatrix loads it into an android Matrix, inverts it and wraps a fresh nine-value array.
 */
package com.taltarex.edittemp.utils;

import android.graphics.Matrix;

/**
 * 3x3 矩阵的 9 个值（Matrix.getValues 的顺序），可求逆矩阵
 */
public class MatrixHelper {

    private float[] mValues;

    public MatrixHelper(float[] values) {
        this.mValues = values;
    }

    /**
     * 逆矩阵；不可逆时为单位矩阵
     */
    public MatrixHelper inverseMatrix() {
        Matrix matrix = new Matrix();
        matrix.setValues(mValues);
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        float[] values = new float[9];
        inverse.getValues(values);
        return new MatrixHelper(values);
    }

    public float[] getValues() {
        return mValues;
    }
}
