/*
 * Custom Android view that holds a list of editable items, draws them in list order with edit
 * icons on the selected one, and turns single-finger touches into selecting, dragging, or scaling
 * and rotating an item. addItem and the layer methods re-sort mItemList by ascending z value, so
 * the last entry is drawn on top and is hit-tested first. Selection is a flag on each item rather
 * than a field here. ACTION_DOWN picks the gesture mode and records start values that ACTION_MOVE
 * reads. The layout is loaded from preferences in the constructor and written back by
 * saveLayoutConfigToLocal.
 */
package com.taltarex.edittemp.edit_core.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.addbean.autils.tools.ToolsUtils;
import com.addbean.autils.utils.ALog;
import com.uq.utils.tools.PreferencesTools;
import com.taltarex.edittemp.edit_core.config.ConfigCanves;
import com.taltarex.edittemp.edit_core.config.MateBase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

/**
 * 编辑画布，编辑区域
 *
 */
public class EditCanves extends View {
    /**
     * Set on ACTION_DOWN when the body of the selected item is hit, so ACTION_MOVE drags it;
     * cleared on every down and up.
     */
    private boolean mMovedSinceDown = false;
    /**
     * Set on ACTION_DOWN when the right-bottom handle is hit, so ACTION_MOVE scales and rotates
     * from the values captured at that down.
     */
    private boolean mResizeAndRotateSinceDown = false;
    private float mDiff;
    private float mRot;
    /**
     * Finger-to-item distance at down; each move divides the current distance by it to get the
     * scale factor.
     */
    private float mStartDistance = 0.0f;
    private float mStartScale = 0.0f;
    private float mStartRot = 0.0f;
    /**
     * Touch angle in degrees at down; it is not updated while moving, so rotation is always
     * measured against the down position.
     */
    private float mPrevRot = 0.0f;
    /**
     * Pixels per dp, used to size the random clone offset.
     */
    private int DP = 0;
    /**
     * Later entries draw over earlier ones, so list order is stacking order once sortLayout has
     * run.
     */
    private List<EditBaseItem> mItemList = new ArrayList<EditBaseItem>();
    /**
     * Last drag position, so each move applies only the step since the previous event.
     */
    private Point mPreviousPos = new Point(0, 0);
    private boolean mTouchEnable = false;
    /**
     * Set in onMeasure from the measured size; onDraw clips to it.
     */
    private Rect mCanvasLimits;
    public static final double ZOOM_STEP = 0.01;
    public static final double ROTATION_STEP = 2.0;
    public static final float CANVAS_SCALE_MIN = 0.25f;
    public static final float CANVAS_SCALE_MAX = 3.f;
    /**
     * Key under which the layout is stored in preferences, and also the saved config's name.
     */
    public static final String CONFIG_NAME = "temp_layout";

    /**
     * 画布上图形的业务监听器
     *
     */
    public abstract class OnItemOperateListener {
        public void onItemClick(EditBaseItem baseItem) {
        }

        public void onLeftTopClick(EditBaseItem baseItem) {
        }

        public void onLeftBottomClick(EditBaseItem baseItem) {
        }

        public void onRightTopClick(EditBaseItem baseItem) {
        }

        public void onRightBottomClick(EditBaseItem baseItem) {
        }

        public void onCanvesClick() {
        }
    }

    OnItemOperateListener mItemOperateListener;

    public EditCanves(Context context, AttributeSet attrs) {
        super(context, attrs);
        DP = ToolsUtils.dpConvertToPx(context, 1);
        // Loads any saved layout as soon as the view is built, replacing the empty list.
        readAndLayoutFromLocalConifg();
    }

    public void addItem(EditBaseItem imgObj) {
        if (imgObj != null) {
            imgObj.setSelected(true);
            // getZOrder sorts the list first, so the new item gets a z value one above the current
            // top.
            imgObj.getmMateBase().setmZOrder(getZOrder());
            mItemList.add(imgObj);
            clearAllSelected();
            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, final int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int w = getMeasuredWidth();
        int h = getMeasuredHeight();
        mCanvasLimits = new Rect(0, 0, w, h);
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        // The saved state is restored at the end so the clip does not carry over to other drawing
        // on this canvas.
        int saveCount = canvas.save();
        canvas.clipRect(mCanvasLimits);
        // Icons are drawn after every item so they sit above all of them.
        dispachDrawByZorder(canvas);

        // DrawEdit Func
        for (EditBaseItem baseItem : mItemList) {
            if (baseItem != null && baseItem.isSelected()) {
                baseItem.drawEditIcons(canvas);
            }
        }

        canvas.restoreToCount(saveCount);
    }

    private void dispachDrawByZorder(Canvas canvas) {
        for (EditBaseItem item : mItemList) {
            if (item != null) {
                item.draw(canvas);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every touch goes to the single-pointer handler.
        return handleSingleTouchManipulateEvent(event);
    }

    public void setTouchEnable(boolean touchEnable) {
        this.mTouchEnable = touchEnable;
    }

    @SuppressWarnings("unused")
    private void handleMultiTouchManipulateEvent(MotionEvent event) {
        final int action = event.getAction() & MotionEvent.ACTION_MASK;
        switch (action) {
            case MotionEvent.ACTION_POINTER_DOWN:
                final float xPoint0 = event.getX(0);
                final float xPoint1 = event.getX(1);
                final float yPoint0 = event.getY(0);
                final float yPoint1 = event.getY(1);
                final float delX = xPoint1 - xPoint0;
                final float delY = yPoint1 - yPoint0;
                mDiff = (float) Math.sqrt(delX * delX + delY * delY);
                mStartDistance = mDiff;
                mPrevRot = (float) Math.toDegrees(Math.atan2(delX, delY));
                Iterator<EditBaseItem> its = mItemList.iterator();
                while (its.hasNext()) {
                    EditBaseItem item = its.next();
                    if (item.isSelected()) {
                        mStartScale = item.getmMateBase().getmScale();
                        mStartRot = item.getmMateBase().getmAngle();
                        break;
                    }
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                break;
            case MotionEvent.ACTION_MOVE:
                final float xPoint2 = event.getX(0);
                final float xPoint3 = event.getX(1);
                final float yPoint2 = event.getY(0);
                final float yPoint3 = event.getY(1);
                final float delX2 = xPoint3 - xPoint2;
                final float delY2 = yPoint3 - yPoint2;
                mDiff = (float) Math.sqrt(delX2 * delX2 + delY2 * delY2);
                float scale = mDiff / mStartDistance;
                float newscale = mStartScale * scale;
                mRot = (float) Math.toDegrees(Math.atan2(delX2, delY2));
                float rotdiff = mPrevRot - mRot;
                Iterator<EditBaseItem> it = mItemList.iterator();
                while (it.hasNext()) {
                    EditBaseItem item = it.next();
                    if (item.isSelected()) {
                        if (newscale < 10.0f) {
                            if (newscale > 0.1f) {
                                float newrot = mStartRot + rotdiff;
                                newrot = Math.round(newrot);
                                item.setScale(newscale);
                                item.getmMateBase().setmAngle(newrot % 360);
                                break;
                            }
                        }
                    }
                }
                break;
        }
    }

    /**
     * Returns false for a down that hits no item or an unrecognised part of the selected one;
     * Android then sends this view no further events of that gesture.
     */
    private boolean handleSingleTouchManipulateEvent(MotionEvent event) {
        boolean handled = true;
        // The raw action is compared without masking, so secondary-pointer actions fall to the
        // default branch and only trigger a redraw.
        final int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                mMovedSinceDown = false;
                mResizeAndRotateSinceDown = false;
                // A touch on the already selected item keeps it selected; otherwise selection
                // moves to the hit item or to none.
                boolean touchOnSelectedItem = getSelectedItem() != null ? getSelectedItem().isClickMe(
                        event)
                        : false;
                if (!touchOnSelectedItem) {
                    for (int i = 0; i < mItemList.size(); i++) {
                        EditBaseItem item = mItemList.get(i);
                        item.setSelected(false);
                    }
                    // Searching from the end picks the topmost item where several overlap, since
                    // later entries are drawn last.
                    for (int i = mItemList.size() - 1; i >= 0; i--) {
                        EditBaseItem item = mItemList.get(i);
                        if (item.isClickMe(event)) {
                            item.setSelected(true);
                            break;
                        }
                    }
                }
                final EditBaseItem selectedItem = getSelectedItem();
                if (selectedItem != null) {
                    if (mItemOperateListener != null) {
                        mItemOperateListener.onItemClick(selectedItem);
                    }
                    // getPointType reports which part of the item was hit; each handle reports to
                    // its own listener callback, and only 0 and 3 start a gesture that ACTION_MOVE
                    // continues.
                    switch (selectedItem.getPointType(event.getX(), event.getY())) {
                        case 0:
                            handled = true;
                            mMovedSinceDown = true;
                            mPreviousPos.x = (int) event.getX();
                            mPreviousPos.y = (int) event.getY();
                            break;
                        case 1:
                            if (mItemOperateListener != null) {
                                mItemOperateListener.onLeftTopClick(selectedItem);
                            }
                            break;
                        case 2:
                            if (mItemOperateListener != null) {
                                mItemOperateListener.onRightTopClick(selectedItem);
                            }
                            break;
                        case 3:
                            handled = true;
                            mResizeAndRotateSinceDown = true;
                            final float xPoint = event.getX();
                            final float yPoint = event.getY();
                            // Distance and angle are measured from the item's stored x,y to the
                            // finger, so pulling the handle farther out enlarges the item and
                            // circling it turns it.
                            float delX = xPoint - selectedItem.getmMateBase().getmX();
                            float delY = yPoint - selectedItem.getmMateBase().getmY();
                            mDiff = (float) Math.sqrt(delX * delX + delY * delY);
                            mStartDistance = mDiff;
                            // atan2 gets (x, y) swapped, giving an angle from the positive y axis:
                            // a point straight right of the item gives 90, straight below gives 0.
                            mPrevRot = (float) Math.toDegrees(Math.atan2(delX, delY));
                            mStartScale = selectedItem.getmMateBase().getmScale();
                            mStartRot = selectedItem.getmMateBase().getmAngle();
                            if (mItemOperateListener != null) {
                                mItemOperateListener.onRightBottomClick(selectedItem);
                            }
                            break;
                        case 4:
                            if (mItemOperateListener != null) {
                                mItemOperateListener.onLeftBottomClick(selectedItem);
                            }
                            break;
                        default:
                            handled = false;
                            break;
                    }
                } else {
                    handled = false;
                    if (mItemOperateListener != null) {
                        mItemOperateListener.onCanvesClick();
                    }
                }
                break;
            }
            // Ends any drag or resize; later moves do nothing until a new down sets a mode.
            case MotionEvent.ACTION_UP:
                mMovedSinceDown = false;
                mResizeAndRotateSinceDown = false;
                break;
            case MotionEvent.ACTION_MOVE:
                handled = true;
                // Example: previous (100,100), now (105,98) gives moveBy(5,-2), and (105,98)
                // becomes the new previous point; truncating to int drops sub-pixel motion on each
                // event.
                if (mMovedSinceDown) {
                    final int curX = (int) event.getX();
                    final int curY = (int) event.getY();
                    final int diffY = curY - mPreviousPos.y;
                    final int diffX = curX - mPreviousPos.x;
                    mPreviousPos.x = curX;
                    mPreviousPos.y = curY;
                    EditBaseItem selectedItem = getSelectedItem();
                    selectedItem.moveBy(diffX, diffY);
                }
                if (mResizeAndRotateSinceDown) {
                    EditBaseItem selectedItem = getSelectedItem();
                    final float xPoint = event.getX();
                    final float yPoint = event.getY();
                    float delX = xPoint - selectedItem.getmMateBase().getmX();
                    float delY = yPoint - selectedItem.getmMateBase().getmY();
                    mDiff = (float) Math.sqrt(delX * delX + delY * delY);
                    // Example: down 100 px from the item at scale 1.0, now 150 px away, gives
                    // scale 1.5. A start distance of zero yields an infinite or NaN scale, which
                    // fails the range check below.
                    float scale = mDiff / mStartDistance;
                    float newscale = mStartScale * scale;
                    mRot = (float) Math.toDegrees(Math.atan2(delX, delY));
                    // Example: item at 30 degrees, finger moves from straight right (90) to
                    // straight below (0): rotdiff is 90 and the new angle 120.
                    float rotdiff = mPrevRot - mRot;
                    // Scale and angle change only while the new scale is strictly between 0.1 and
                    // 10; outside that range the item keeps its last accepted values.
                    if (newscale < 10.0f) {
                        if (newscale > 0.1f) {
                            float newrot = mStartRot + rotdiff;
                            newrot = Math.round(newrot);
                            selectedItem.setScale(newscale);
                            // Java's % keeps the sign, so the angle stays within (-360, 360)
                            // rather than wrapping to 0..360, e.g. -400 becomes -40.
                            selectedItem.getmMateBase().setmAngle(newrot % 360);
                        }
                    }
                }
                break;
            default:
                break;
        }
        // Redraws after every event, including downs that hit nothing.
        postInvalidate();
        return handled;
    }

    /**
     * An empty list gives 0; otherwise the list is sorted and the last z plus one is returned,
     * e.g. z values 0, 1, 4 give 5, leaving gaps unfilled.
     */
    private int getZOrder() {
        int zOrder = 0;
        if (mItemList.size() == 0) {
            zOrder = 0;
        } else {
            sortLayout();
            zOrder = mItemList.get(mItemList.size() - 1).getmMateBase().getmZOrder() + 1;
        }
        return zOrder;
    }

    public void sortLayout() {
        if (mItemList.size() == 0)
            return;
        // Ascending z; Collections.sort is stable, so items with equal z keep their current list
        // order.
        Collections.sort(mItemList, new Comparator() {

            @SuppressWarnings({
                    "unchecked", "rawtypes"
            })
            @Override
            public int compare(Object left, Object right) {
                EditBaseItem mb1 = (EditBaseItem) left;
                EditBaseItem mb2 = (EditBaseItem) right;
                return new Integer(mb1.getmMateBase().getmZOrder()).compareTo(new Integer(mb2
                        .getmMateBase().getmZOrder()));
            }
        });
    }

    /**
     * Returns the first selected item in list order, or null when none is selected.
     */
    public EditBaseItem getSelectedItem() {
        for (EditBaseItem c : mItemList) {
            if (c.isSelected()) {
                return c;
            }
        }
        return null;
    }

    /**
     * Returns the list itself, so outside changes affect drawing and hit-testing directly.
     */
    public List<EditBaseItem> getmItemList() {
        return mItemList;
    }

    public void setOnItemOperateListener(OnItemOperateListener myListener) {
        this.mItemOperateListener = myListener;
    }

    /**
     * 使当前选中的上移一层
     * 
     */
    public boolean doSetItemUpper(EditBaseItem selectedItem) {
        // Returns true for any non-null item, even one already on top or not in the list.
        if (selectedItem == null)
            return false;
        sortLayout();
        for (int i = 0; i < mItemList.size(); i++) {
            if (mItemList.get(i).equals(selectedItem)) {
                // The topmost entry has no neighbour above and is left as is; if both neighbours
                // share a z value the swap changes nothing.
                if (i < mItemList.size() - 1) {
                    // The z values of the two neighbours are swapped, then the list is sorted
                    // again so drawing and touches follow the new order.
                    int temp = mItemList.get(i).mMateBase.getmZOrder();
                    mItemList.get(i).mMateBase.setmZOrder(mItemList.get(i + 1).mMateBase.getmZOrder());
                    mItemList.get(i + 1).mMateBase.setmZOrder(temp);
                }
            }
        }
        sortLayout();
        invalidate();
        return true;
    }

    /**
     * 下移一层
     * 
     * @param selectedItem
     */
    public boolean doSetItemLower(EditBaseItem selectedItem) {
        if (selectedItem == null)
            return false;
        sortLayout();
        for (int i = 0; i < mItemList.size(); i++) {
            if (mItemList.get(i).equals(selectedItem)) {
                // The bottom entry has no neighbour below and is left as is; otherwise this
                // mirrors doSetItemUpper with the neighbour below.
                if (i > 0) {
                    int temp = mItemList.get(i).mMateBase.getmZOrder();
                    mItemList.get(i).mMateBase.setmZOrder(mItemList.get(i - 1).mMateBase.getmZOrder());
                    mItemList.get(i - 1).mMateBase.setmZOrder(temp);
                }
            }
        }
        sortLayout();
        invalidate();
        return true;
    }

    /**
     * 删除当前选中的元素
     * 
     * @param selectedItem
     */
    public void doDeletItem(EditBaseItem selectedItem) {
        if (selectedItem != null) {
            // Removal matches by equals; the remaining z values keep their gaps, and getZOrder
            // still works from the highest one.
            mItemList.remove(selectedItem);
            invalidate();
        }
    }

    /**
     * 复制元素，复制的元素X,Y轴随机偏移
     * 
     * @param selectedItem
     */
    public EditBaseItem cloneItem(EditBaseItem selectedItem) {
        MateBase mateClone = null;
        try {
            mateClone = (MateBase) selectedItem.getmMateBase().clone();
            Random r = new Random();
            // Each axis shifts by a random 0 to 10 dp minus one pixel, e.g. 0..29 px when DP is 3,
            // so the copy does not land exactly on the original.
            mateClone.setmX(mateClone.getmX() + (r.nextInt(10 * DP)));
            mateClone.setmY(mateClone.getmY() + (r.nextInt(10 * DP)));
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        // If cloning failed, mateClone is null and the factory catches the resulting exception and
        // returns null; a returned copy is not yet on the canvas, so callers must pass it to
        // addItem.
        return ViewFactory.getItemByMate(getContext(), this, mateClone);
    }

    public void clearAllSelected() {
        for (EditBaseItem item : mItemList) {
            item.setSelected(false);
        }
        this.invalidate();
    }

    /**
     * 从本地配置读取并布局元素
     */
    public void readAndLayoutFromLocalConifg() {
        // A missing config leaves the current items untouched.
        ConfigCanves config = PreferencesTools.getObj(getContext(), CONFIG_NAME, ConfigCanves.class,
                false);
        if (config != null) {
            mItemList.clear(); // 清空当前元素
            List<MateBase> itemList = config.getmItems();
            for (MateBase mate : itemList) {
                // Items whose class cannot be built come back null and are skipped.
                EditBaseItem item = ViewFactory.getItemByMate(getContext(), this, mate);
                if (item != null) {
                    // addItem renumbers z from 0 in saved list order, so that order, not the saved
                    // z values, decides stacking after a reload.
                    addItem(item);
                }
            }
            clearAllSelected();
            this.invalidate();
        }
    }

    /**
     * 保存布局配置到本地
     */
    public void saveLayoutConfigToLocal() {
        ConfigCanves config = new ConfigCanves();
        config.setmName(CONFIG_NAME);
        List<MateBase> mateList = new ArrayList<MateBase>();
        for (EditBaseItem item : mItemList) {
            // Each item's serialized state is copied into its mate so it is stored along with the
            // rest of the mate.
            item.mMateBase.setmDeatils(item.getSerializedConfig());
            mateList.add(item.getmMateBase());
        }
        config.setmItems(mateList);
        ALog.e(config);
        PreferencesTools.saveObj(getContext(), CONFIG_NAME, config, false);
    }

    public void clear() {
        mItemList.clear();
        // Writes the empty layout at once, so the next load also starts empty.
        saveLayoutConfigToLocal();
        this.invalidate();
    }
}
