/*
 * Abstract touch classifier: a view passes every MotionEvent to onTouched, which keeps state
 * across the event stream and calls overridable hooks for down, up, move, press feedback, click,
 * long click, four swipe directions, two-finger zoom and three-finger zoom. Each hook does nothing
 * by default and returns false; a true return from onUp or onClick stops any further
 * classification of that release. Long press is detected both by a delayed LongClickRunnable
 * posted on down and by elapsed time seen in move events, and the shared mbLongClickNotified flag
 * lets only one of them fire per press.
 */
package com.nd.module_im.im.util;

import android.os.Handler;
import android.view.MotionEvent;

/**
 * 触摸手势检测器，在onTouchEvent事件中监听手势分析监听手势
 *
 */
public abstract class TouchGestureDetector {

    /**
     * Distance in pixels from the down point beyond which the press stops being a click or
     * long-click candidate; e.g. a move from 0,0 to 30,30 is about 42.4 and cancels it.
     */
    private static final int CLICK_CRITICAL_VALUE = 35;
    /**
     * Fixed delay for the posted long-press task; setLongClickTime does not change it and affects
     * only the elapsed-time checks on up and move.
     */
    private static final int LONG_CLICK_TIME = 700;

	//参数
    // / 双击事件分析的第一个点的原距离
    private float mOriDistance;
    // 三指分析第一个点的面积
    private float mOriArea;
    // 双击缩放时源尺寸的原长度
    private float mSourceComputeValue;
    // 滑动判断临界值
    private float mCriticalXValue, mCriticalYValue;

    // 辅助变量
    private boolean mbIsDoubleTouch = false, mbIsTripleTouch = false;
    /**
     * Package-private so LongClickRunnable can read and set them. mbCanBeClick lasts until
     * movement passes CLICK_CRITICAL_VALUE or another finger lands; mbIsSingleDown lasts from down
     * until up or another pointer goes down.
     */
    boolean mbCanBeClick = false, mbLongClickNotified = false,
            mbIsSingleDown = false;
    /**
     * Set once press feedback via onPress has been shown for this press, so the matching onReStore
     * runs on release.
     */
    protected boolean mbChangeBackGroundNotified = false;
    /**
     * Milliseconds: press feedback starts after 100 ms of holding, and a long click needs more
     * than mLongClickTime.
     */
    private int mChangeBackGroundTime = 100, mLongClickTime = 700;
    float mStartX, mStartY, mNowX, mNowY;
    private float mNowArea, mTripleScale, mScale;
    /**
     * Incremented on every down; each posted long-press task carries the value from its own down.
     */
    int mPressId = 0;

    final void debug(String msg) {
    }

    // 计算面积
    private float getArea(float a, float b, float c) {
        // Heron's formula from the three side lengths; e.g. sides 3, 4, 5 give p = 6 and
        // sqrt(6*3*2*1) = 6.
        float p = (a + b + c) / 2;
        return (float) Math.sqrt(p * (p - a) * (p - b) * (p - c));
    }

    // 获取三指触碰的面积和
    private float getArea(MotionEvent event) {
        // Area of the triangle whose corners are the first three pointers, so the event must carry
        // at least three.
        float a = getDistance(event.getX(0), event.getY(0), event.getX(1),
                event.getY(1));
        float b = getDistance(event.getX(0), event.getY(0), event.getX(2),
                event.getY(2));
        float c = getDistance(event.getX(1), event.getY(1), event.getX(2),
                event.getY(2));
        return getArea(a, b, c);
    }

    // 计算两点间的距离
    private float getDistance(float x, float y, float x2, float y2) {
        return (float) Math.sqrt((x2 - x) * (x2 - x) + (y2 - y) * (y2 - y));
    }

    /**
     * 获得当前三指缩放的最终尺寸
     *
     * @return 缩放后的尺寸除以原始缩放源尺寸
     */
    public float getFinalTripleZoom() {
        // Ratio of the last measured three-finger area to the area recorded when the third finger
        // went down; a zero starting area gives an infinite or NaN float rather than an exception.
        return mNowArea / mOriArea;
    }

    /**
     * 点击（单指按下并弹起）响应事件
     */
    protected boolean onClick() {
        return false;
    }

    /**
     * 双触控事件
     */
    protected boolean onDoubleTouchTown() {
        return false;
    }

    /**
     * 手指放下事件
     *
     * @return 事件是否已经处理好
     */
    protected boolean onDown(float x, float y) {
        return false;
    }

    /**
     * 长按事件
     *
     * @return 事件是否已经处理好
     */
    protected boolean onLongClick(float x, float y) {
        return false;
    }

    protected boolean onMove(float lastX, float nowX, float lastY, float nowY) {
        return false;
    }

    /**
     * 手指按下事件(不弹起) 短按住事件通知，而非长按
     */
    protected void onPress(float x, float y) {
    }

    protected void onReStore(float x, float y) {
    }

    /**
     * 滑动事件监听(下滑)，为满足临界值之后并弹起
     *
     * @param xLength 滑动的长度
     * @return 事件是否已经处理好
     */
    protected boolean onSlipDown(float xLength) {
        return false;
    }

    /**
     * 滑动事件监听(左滑)，为满足临界值之后并弹起
     *
     * @param xLength 滑动的长度
     * @return 事件是否已经处理好
     */
    protected boolean onSlipLeft(float xLength) {
        return false;
    }

    /**
     * 滑动事件监听(右滑)，为满足临界值之后并弹起
     *
     * @param xLength 滑动的长度
     * @return 事件是否已经处理好
     */
    protected boolean onSlipRight(float xLength) {
        return false;
    }

    /**
     * 滑动事件监听(上滑)，为满足临界值之后并弹起
     *
     * @param xLength 滑动的长度
     * @return 事件是否已经处理好
     */
    protected boolean onSlipUp(float xLength) {
        return false;
    }

    protected void onTouch() {
    }

    public boolean onTouched(MotionEvent event) {
        onTouch();
        boolean rtn = false;
        // 单次单击需要计算一下起始点和当前位置关系
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mStartX = event.getX();// 记录一下按下时的值
                mStartY = event.getY();
                rtn = onDown(mStartX, mStartY);
                mbCanBeClick = true;
                mbIsSingleDown = true;
                mbChangeBackGroundNotified = false;
                // Bumping the id makes any long-press task still pending from an earlier press
                // stale.
                mPressId++;
                // A Handler made with no Looper argument binds to the calling thread's Looper, so
                // onTouched must run on a thread that has one, such as the UI thread.
                final LongPressHandler handler = new LongPressHandler();
                handler.setPressId(mPressId);
                handler.postDelayed(new LongClickRunnable(this, handler), LONG_CLICK_TIME);
                break;
            case MotionEvent.ACTION_UP:
                // Clearing this makes a long-press task that fires after release do nothing.
                mbIsSingleDown = false;
                mNowX = event.getX();// 记录一下弹起时的值
                mNowY = event.getY();
                // 重置长按已通知标志
                mbLongClickNotified = false;
                // The last finger lifted after a two-finger gesture that still had zoom active, so
                // this release returns false and is not treated as a click or swipe.
                if (mbIsDoubleTouch) {// 刚刚双击完毕，所以这里响应为false
                    mbIsDoubleTouch = false;
                    break;
                }
                // 首先响应onUp，然后响应onClick，最后响应滑动
                rtn = onUp(mNowX, mNowY);
                if (rtn) {// 如果响应消息返回为true，按下时改变颜色的状态还原
                    if (mbChangeBackGroundNotified) {
                        onReStore(mNowX, mNowY);
                    }
                    break;
                }
                // A click needs no large movement and a release before mLongClickTime; e.g. with
                // the default 700, a release 650 ms after down is a click and one at 750 ms is
                // not.
                if (mbCanBeClick && (float) (event.getEventTime() - event.getDownTime()) < mLongClickTime) {
                    rtn = onClick();// 由子类完成点击相应
                    // If feedback is already showing, undo it now; otherwise flash it and undo it
                    // 100 ms later through ReStoreRunnable.
                    if (mbChangeBackGroundNotified) {
                        onReStore(mNowX, mNowY);
                    } else {
                        onPress(mNowX, mNowY);
                        new Handler().postDelayed(new ReStoreRunnable(this), mChangeBackGroundTime);
                    }
                    if (rtn) {
                        break;
                    }
                }
                // e.g. a press from (10,10) released at (80,30) gives xLength 70 and yLength 20; x
                // dominates, so with an x threshold of 50, onSlipRight(70) is called.
                float xLength = mNowX - mStartX;
                float yLength = mNowY - mStartY;
                float absXLength = Math.abs(xLength);
                float absYLength = Math.abs(yLength);
                // Only the dominant axis is tested, and equal lengths go to the vertical branch.
                // Thresholds stay 0 until setCriticalValues is called. Lengths are passed on
                // signed, so left and up receive negative values.
                if (absXLength > absYLength) {// X移动大
                    if (absXLength > mCriticalXValue) { // 超过了临界值
                        if (xLength > 0) {// 为正：右滑
                            rtn = onSlipRight(xLength);
                        } else {// 否则左滑
                            rtn = onSlipLeft(xLength);
                        }
                    }
                } else if (absYLength > mCriticalYValue) {
                    if (yLength > 0) {// 为正：下滑
                        rtn = onSlipDown(yLength);
                    } else {// 否则上滑
                        rtn = onSlipUp(yLength);
                    }
                }
                if (mbChangeBackGroundNotified) {
                    onReStore(mNowX, mNowY);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                mNowX = event.getX();// 记录一下当前的值
                mNowY = event.getY();
                // Leaving the 35-pixel radius disqualifies this press from click and long click
                // for the rest of the gesture.
                if (getDistance(mNowX, mNowY, mStartX, mStartY) > CLICK_CRITICAL_VALUE) {
                    mbCanBeClick = false;
                }
                onMove(mStartX, mNowX, mStartY, mNowY);
                if (mbIsTripleTouch) {
                    if (event.getPointerCount() > 2) {
                        mNowArea = getArea(event);
                        // e.g. an area growing from 2000 to 3000 gives a scale of 1.5.
                        mTripleScale = mNowArea / mOriArea;
                        rtn = onTripleZoom(mTripleScale);
                    } else {
                        mbIsTripleTouch = false;// 如果触碰的手指少于3个了，表明不在分析三指触碰了
                    }
                } else if (mbIsDoubleTouch) {
                    if (event.getPointerCount() > 1) {
                        mScale = getDistance(event.getX(0), event.getY(0),
                                event.getX(1), event.getY(1)) / mOriDistance;
                        // The zoom hook's return value decides whether two-finger zoom tracking
                        // continues on later moves.
                        mbIsDoubleTouch = onZoom(mScale, mSourceComputeValue);
                    } else {
                        mbIsDoubleTouch = false;
                    }
                } else {// 在单点触屏中，如果按压时间超过长按时间，触发长按事件
                    if (mbCanBeClick) {
                        if (!mbLongClickNotified) {
                            float clickTime = event.getEventTime()
                                    - event.getDownTime();
                            // Move-driven long click uses the configurable mLongClickTime; press
                            // feedback via onPress starts after mChangeBackGroundTime and is shown
                            // only once per press.
                            if (clickTime > mLongClickTime) {
                                rtn = onLongClick(mNowX, mNowY);
                                mbLongClickNotified = true;
                            } else if (clickTime > mChangeBackGroundTime
                                    && !mbChangeBackGroundNotified) {
                                onPress(mNowX, mNowY);
                                mbChangeBackGroundNotified = true;
                            }
                        }
                    }
                }
                break;
            // getAction includes the pointer index bits, so these constants match only when the
            // pointer at index 0 or 1 goes up.
            case MotionEvent.ACTION_POINTER_1_UP:
            case MotionEvent.ACTION_POINTER_2_UP:
                mbIsDoubleTouch = false;
                break;
            // Matches the pointer at index 1 going down and records the starting finger distance
            // that later scales divide by; e.g. fingers 200 px apart that spread to 300 px give
            // onZoom a scale of 1.5.
            case MotionEvent.ACTION_POINTER_2_DOWN:
                // 如果是双击事件
                int count = event.getPointerCount();
                mbIsSingleDown = false;
                if (count > 1) {
                    mOriDistance = getDistance(event.getX(0), event.getY(0),
                            event.getX(1), event.getY(1));
                    rtn = onDoubleTouchTown();
                    mbIsDoubleTouch = true;
                    mbCanBeClick = false;
                } else {
                    mbIsDoubleTouch = false;
                }
                break;
            case MotionEvent.ACTION_POINTER_3_UP:
                mbIsTripleTouch = false;
                break;
            // Matches the pointer at index 2 going down; the starting area is recorded only when
            // three pointers are present, and double-touch mode gives way to three-finger
            // tracking.
            case MotionEvent.ACTION_POINTER_3_DOWN:
                int count3 = event.getPointerCount();
                mbIsSingleDown = false;
                if (count3 < 3) {// 如果少于3个点，直接进入取消状态
                    mbIsTripleTouch = false;
                    mbIsDoubleTouch = false;
                } else {
                    rtn = onTripleTouchTown();
                    mbIsDoubleTouch = false;
                    mbCanBeClick = false;
                    mbIsTripleTouch = true;
                    mOriArea = getArea(event);
                }
                break;

            default:
                break;
        }
        return rtn;
    }

    /**
     * 三指触碰事件
     *
     * @return 事件是否已经处理好
     */
    protected boolean onTripleTouchTown() {
        return false;
    }

    /**
     * 三指缩放事件
     *
     * @param fScale 触碰点放大的倍数
     * @return 事件是否已经处理好
     */
    protected boolean onTripleZoom(float fScale) {
        return false;
    }

    /**
     * 手指弹起事件
     *
     * @return 事件是否已经处理好
     */
    protected boolean onUp(float x2, float y2) {
        return false;
    }

    /**
     * 双触碰触屏事件 ，在手指双触屏且移动了距离进行比较的时候触发
     *
     * @param fScale       触碰点放大的倍数
     * @param ComputeValue 由setSourceComputeValue设置的源尺寸
     * @return 事件是否已经处理好
     */
    protected boolean onZoom(float fScale, float ComputeValue) {
        return false;
    }

    /**
     * 设置滑动判断的临界值
     *
     * @param x 横向临界值
     * @param y 纵向临界值
     */
    public void setCriticalValues(float x, float y) {
        mCriticalXValue = x;
        mCriticalYValue = y;
    }

    /**
     * 设置长按触发时长 不大于默认时长700毫秒时无效
     *
     * @param longtime 单位是毫秒
     */
    public void setLongClickTime(int longtime) {
        // Values of 700 or less are ignored and the previous time is kept.
        if (longtime > 700) {
            mLongClickTime = longtime;
        }
    }

    /**
     * 设置双指屏幕触碰的源尺寸
     *
     * @param v 源尺寸
     */
    public void setSourceComputeValue(float v) {
        mSourceComputeValue = v;
    }
    
    /**
     * Handler created on the detector's thread that remembers which press posted it;
     * LongClickRunnable compares that id with the detector's current one.
     */
    static class LongPressHandler extends Handler {
        private int mPressId;

        private LongPressHandler() {
        }

        public void setPressId(int pressId) {
            mPressId = pressId;
        }
        /**
         * True when a newer down has happened since this handler's press.
         */
        public boolean isStalePress(int pressId) {
            return mPressId != pressId;
        }
    }
}
