package com.taltarex.edittemp.edit_core.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.MotionEvent;
import android.view.View;

import com.addbean.autils.tools.ToolsUtils;
import com.google.gson.Gson;
import com.taltarex.edittemp.edit_core.config.MateBase;

/**
 * 画布上的基本元素（不是 View）：按 MateBase 的中心、缩放、角度把元素图片画到宿主画布上，
 * 选中时画出边框和四角的操作图标。角的类型：0 元素本身，1 左上，2 右上，3 右下，4 左下，其余为未点中。
 */
public abstract class EditBaseItem {

    private Context mContext;
    private View mView;
    protected MateBase mMateBase;
    protected int DP = 0;
    private boolean mSelected = false;
    /**
     * 四角图标，下标 1 左上，2 右上，3 右下，4 左下
     */
    private Bitmap[] mEditImages = new Bitmap[5];
    /**
     * 元素图片的一半宽高，即图片中心；由 setCenterAndRadius 计算
     */
    private float mCenterX = -1;
    private float mCenterY = -1;
    /**
     * 四角图标的点击半径
     */
    private float mRadius;
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private Paint mBorderPaint;

    /**
     * mMateBase 为 null 时使用默认配置：本类、画布中心、原始大小
     */
    public EditBaseItem(Context mContext, View mView, MateBase mMateBase) {
        this.mContext = mContext;
        this.mView = mView;
        DP = ToolsUtils.dpConvertToPx(mContext, 1);
        if (mMateBase == null) {
            mMateBase = new MateBase();
            mMateBase.setmClassName(getClass().getName());
            mMateBase.setmX(mView.getWidth() / 2);
            mMateBase.setmY(mView.getHeight() / 2);
            mMateBase.setmScale(1f);
        }
        this.mMateBase = mMateBase;
        mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBorderPaint.setColor(Color.WHITE);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setStrokeWidth(DP);
    }

    public Context getContext() {
        return mContext;
    }

    public MateBase getmMateBase() {
        return mMateBase;
    }

    public boolean isSelected() {
        return mSelected;
    }

    public void setSelected(boolean selected) {
        this.mSelected = selected;
    }

    /**
     * 设置四角图标，null 表示该角没有操作
     */
    public void setEditImage(Bitmap rightBottom, Bitmap leftTop, Bitmap rightTop, Bitmap leftBottom) {
        mEditImages[1] = leftTop;
        mEditImages[2] = rightTop;
        mEditImages[3] = rightBottom;
        mEditImages[4] = leftBottom;
        float r = 12 * DP;
        for (Bitmap b : mEditImages) {
            if (b != null) {
                r = Math.max(r, Math.max(b.getWidth(), b.getHeight()) / 2f);
            }
        }
        mRadius = r;
    }

    /**
     * 元素图片（元素自身坐标）
     */
    public abstract Bitmap getItemBitmap();

    /**
     * 元素自身的配置，序列化后存入 MateBase 的 mDeatils
     */
    protected abstract Object getItemConfig();

    /**
     * 配置或图片改变后刷新
     */
    public abstract void updateView();

    /**
     * 按元素图片重新计算中心
     */
    public void setCenterAndRadius() {
        Bitmap bitmap = getItemBitmap();
        mCenterX = bitmap.getWidth() / 2f;
        mCenterY = bitmap.getHeight() / 2f;
    }

    /**
     * 元素图片到画布的矩阵：图片中心移到 (mX, mY)，再缩放、旋转。每次返回新的矩阵。
     */
    public Matrix getMatrix() {
        if (mCenterX < 0) {
            setCenterAndRadius();
        }
        Matrix matrix = new Matrix();
        matrix.postTranslate(-mCenterX, -mCenterY);
        matrix.postScale(mMateBase.getmScale(), mMateBase.getmScale());
        matrix.postRotate(mMateBase.getmAngle());
        matrix.postTranslate(mMateBase.getmX(), mMateBase.getmY());
        return matrix;
    }

    public void draw(Canvas canvas) {
        canvas.drawBitmap(getItemBitmap(), getMatrix(), mPaint);
    }

    /**
     * 画布上的四个角：左上、右上、右下、左下
     */
    private float[] getCorners() {
        Matrix matrix = getMatrix();
        float[] pts = {0, 0, mCenterX * 2, 0, mCenterX * 2, mCenterY * 2, 0, mCenterY * 2};
        matrix.mapPoints(pts);
        return pts;
    }

    /**
     * 画选中边框和四角图标
     */
    public void drawEditIcons(Canvas canvas) {
        float[] pts = getCorners();
        Path path = new Path();
        path.moveTo(pts[0], pts[1]);
        for (int i = 2; i < 8; i += 2) {
            path.lineTo(pts[i], pts[i + 1]);
        }
        path.close();
        canvas.drawPath(path, mBorderPaint);
        for (int i = 1; i <= 4; i++) {
            Bitmap icon = mEditImages[i];
            if (icon != null) {
                canvas.drawBitmap(icon, pts[(i - 1) * 2] - icon.getWidth() / 2f,
                        pts[(i - 1) * 2 + 1] - icon.getHeight() / 2f, mPaint);
            }
        }
    }

    /**
     * 点中元素或它的某个操作图标
     */
    public boolean isClickMe(MotionEvent event) {
        int type = getPointType(event.getX(), event.getY());
        return type >= 0 && type <= 4;
    }

    /**
     * 画布坐标 (x, y) 落在哪里：1-4 有图标的角（优先），0 元素本身，-1 都不是
     */
    public int getPointType(float x, float y) {
        float[] pts = getCorners();
        for (int i = 1; i <= 4; i++) {
            if (mEditImages[i] != null) {
                float dx = x - pts[(i - 1) * 2];
                float dy = y - pts[(i - 1) * 2 + 1];
                if (dx * dx + dy * dy <= mRadius * mRadius) {
                    return i;
                }
            }
        }
        Matrix inverse = new Matrix();
        getMatrix().invert(inverse);
        float[] point = {x, y};
        inverse.mapPoints(point);
        if (point[0] >= 0 && point[0] <= mCenterX * 2 && point[1] >= 0 && point[1] <= mCenterY * 2) {
            return 0;
        }
        return -1;
    }

    public void moveBy(int dx, int dy) {
        mMateBase.setmX(mMateBase.getmX() + dx);
        mMateBase.setmY(mMateBase.getmY() + dy);
    }

    public void setScale(float scale) {
        mMateBase.setmScale(scale);
    }

    /**
     * 从 mDeatils 还原元素配置，没有时返回 null
     */
    public <T> T getConfig(Class<T> clazz) {
        if (mMateBase.getmDeatils() == null) {
            return null;
        }
        return new Gson().fromJson(mMateBase.getmDeatils(), clazz);
    }

    public String getSerializedConfig() {
        return new Gson().toJson(getItemConfig());
    }

    public void invalidate() {
        mView.invalidate();
    }
}
