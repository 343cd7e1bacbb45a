/*
 * A GIF view in its own window that follows the finger by rewriting the window's layout x/y, and
 * treats a short touch as a click. On down it records the raw touch point and the window origin.
 * Each move and the up set the origin to that recorded origin plus the finger's displacement, then
 * push it through the window manager. The click listener is kept here and fired on up when the
 * finger moved less than 10 pixels on both axes.
 */
package com.nd.pbl.pblcomponent.base.widget;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import pl.droidsonroids.gif.GifImageView;

/**
 * 悬浮框的管理类.<br>
 * 里面实现的拖拽效果.
 *
 */
public class FloatGifImageView extends GifImageView {

    private WindowManager.LayoutParams mWindowManagerParams;

    //定义浮动窗口布局
    private float mParamsX;
    private float mParamsY;

    //记录手机触摸点坐标
    private float mStartX;
    private float mStartY;

    //记录最终停止的坐标
    private float mTargetX;
    private float mTargetY;

    private View.OnClickListener mClickListener;

    public FloatGifImageView(Context context) {
        super(context);
    }

    public FloatGifImageView(Context context, WindowManager.LayoutParams mParams) {
        super(context);
        mWindowManagerParams = mParams;
    }

    /** 更新view位置 */
    private void updateViewPosition() {
        // For example, origin 100, down at raw 150 and now at raw 180 give x = 130.
        mWindowManagerParams.x=(int) (mParamsX+mTargetX-mStartX);
        mWindowManagerParams.y=(int) (mParamsY+mTargetY-mStartY);

        Context applicationContext = getContext().getApplicationContext();

        WindowManager wm = (WindowManager) applicationContext.getSystemService(Context.WINDOW_SERVICE);
        wm.updateViewLayout(this, mWindowManagerParams);
    }

    public WindowManager.LayoutParams getmWindowManagerParams() {
        return mWindowManagerParams;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        //获取相对屏幕的坐标，即以屏幕左上角为原点
        mTargetX = event.getRawX();
        mTargetY = event.getRawY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:

                //屏蔽下边和右边斜对
                if(mWindowManagerParams.x < 0 || mWindowManagerParams.x > mTargetX-event.getX()) {
                    mParamsX = mTargetX - event.getX();
                } else {
                    mParamsX = mWindowManagerParams.x;
                }

                if(mWindowManagerParams.y < 0 || mWindowManagerParams.y > mTargetY-event.getY()) {
                    mParamsY = mTargetY - event.getY();
                } else {
                    mParamsY = mWindowManagerParams.y;
                }

                mStartX = mTargetX;
                mStartY = mTargetY;
                break;
            case MotionEvent.ACTION_MOVE:
                updateViewPosition();
                break;
            case MotionEvent.ACTION_UP:
                updateViewPosition();
                // A movement under 10 pixels on each axis counts as a tap. The window is still
                // moved by that small amount first.
                if(Math.abs(mTargetX-mStartX) < 10 && Math.abs(mTargetY-mStartY) < 10
                        && null != mClickListener) {
                    mClickListener.onClick(this);
                }
                break;
        }
        return false;
    }

    /**
     * Storing the listener here keeps it out of View's own click handling, so only onTouchEvent's
     * tap check calls it.
     */
    @Override
    public void setOnClickListener(OnClickListener l) {
        this.mClickListener = l;
    }

    public void setmWindowManagerParams(WindowManager.LayoutParams mWindowManagerParams) {
        this.mWindowManagerParams = mWindowManagerParams;
    }
}
