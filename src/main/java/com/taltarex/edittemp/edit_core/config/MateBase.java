/*
 * Placement record for one canvas element, which EditBaseItem reads to draw and writes when the
 * element moves or scales: mX and mY are where the image center lands, and mScale and mAngle apply
 * around that center.
 */
package com.taltarex.edittemp.edit_core.config;

/**
 * 画布元素的基本配置：实现类、中心位置、缩放、角度、层级，以及元素自身配置的 JSON
 */
public class MateBase implements Cloneable {

    private String mClassName;
    private float mX;
    private float mY;
    /**
     * Defaults to 1 so a new record draws at original size.
     */
    private float mScale = 1f;
    private float mAngle;
    private int mZOrder;
    private String mDeatils;

    public String getmClassName() {
        return mClassName;
    }

    public void setmClassName(String mClassName) {
        this.mClassName = mClassName;
    }

    public float getmX() {
        return mX;
    }

    public void setmX(float mX) {
        this.mX = mX;
    }

    public float getmY() {
        return mY;
    }

    public void setmY(float mY) {
        this.mY = mY;
    }

    public float getmScale() {
        return mScale;
    }

    public void setmScale(float mScale) {
        this.mScale = mScale;
    }

    public float getmAngle() {
        return mAngle;
    }

    public void setmAngle(float mAngle) {
        this.mAngle = mAngle;
    }

    public int getmZOrder() {
        return mZOrder;
    }

    public void setmZOrder(int mZOrder) {
        this.mZOrder = mZOrder;
    }

    public String getmDeatils() {
        return mDeatils;
    }

    public void setmDeatils(String mDeatils) {
        this.mDeatils = mDeatils;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
