/*
 * A touch listener that lets the user drag a view out as a stretchy shape drawn by MyShapeDrawable
 * in its own window. On ACTION_DOWN it hides the original view, initialises the drawable and adds
 * it to the window through GooViewManager. Every event after that is forwarded to the drawable
 * while the drawable is attached. The drawable then calls back either disappear, which shows a pop
 * frame animation at the drag point and removes it after 501 ms, or reset, which shows the
 * original view again. Subclasses learn the outcome through onDisappear and onReset.
 */
package com.nd.android.draggabletip;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.PointF;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.support.annotation.IntRange;
import android.support.v4.view.MotionEventCompat;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.nd.sdp.imapp.fix.Hack;

public abstract class GooViewListener implements View.OnTouchListener, MyShapeDrawable.OnDisappearListener {
    private final Context mContext;
    /**
     * Created once per listener and reused for every drag. It is added to and removed from the
     * window on each gesture.
     */
    private MyShapeDrawable mGooView;
    private View           point;
    /**
     * One params object is shared by the drag view and the pop bubble. Only the format is set, so
     * every other field keeps its WindowManager.LayoutParams default.
     */
    private WindowManager.LayoutParams mParams;
    /**
     * Bound to the main looper, so the delayed bubble removal runs on the UI thread.
     */
    private Handler mHandler;

    public GooViewListener(Context context, View view, int farestDragDistance) {

        if (context == null) {
            throw new IllegalArgumentException("context must not be null");
        }

        if (view == null) {
            throw new IllegalArgumentException("view must not be null");
        }

        mContext = context;
        point = view;
        mGooView = new MyShapeDrawable(mContext, view, farestDragDistance);

        // 用于控制粘性控件的展示
        mParams = new WindowManager.LayoutParams();
        mParams.format = PixelFormat.TRANSLUCENT;

        // 用于GooView消失的时候 显示动画.
        mHandler = new Handler(mContext.getMainLooper());

        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 消失的监听回调 --接着显示动画.
     */
    @Override
    public void disappear(PointF mDragCenter) {

        // 清理 清理
        GooViewManager.getInstance().clearGooViewsFromWindow(mContext, mGooView);

        // 动画就一个图片 帧动画
        ImageView iv = new ImageView(mContext);
        // 给iv设置帧动画的资源图片。
        iv.setImageResource(R.drawable.anim_bubble_pop);
        // 注意：这是drawable 一定注意，别给成ImageView

        AnimationDrawable ad = (AnimationDrawable)iv.getDrawable();

        final BubbleLayout bbl = new BubbleLayout(mContext);

        // 设置位置 需要减去状态高度
        bbl.setCenter((int)mDragCenter.x, (int)mDragCenter.y - Utils.getStatusBarHeight(point));

        // 让当前的界面 包含动画的ImageView
        bbl.addView(iv, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));

        // 把当前的布局添加到Window中去
        GooViewManager.getInstance().addBubbleToWindow(mContext, bbl, mParams);

        // The animation is started only after the bubble holding the ImageView has been added to
        // the window.
        ad.start();

        // 500毫秒 Handler消除气泡
        mHandler.postDelayed(new Runnable() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            // Removes the bubble captured as final, so each disappear call removes only the bubble
            // it created.
            @Override
            public void run() {
                // 从Window中把一开始添加的Bubble 干掉.
                GooViewManager.getInstance().clearBubblesFromWindow(mContext, bbl);
            }
        }, 500 + 1);

        // The subclass callback runs right away and does not wait for the 501 ms removal.
        onDisappear(mDragCenter);

    }

    /**
     * 当消失的时候.
     */
    public abstract void onDisappear(PointF mDragCenter);


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = MotionEventCompat.getActionMasked(event);
        if (action == MotionEvent.ACTION_DOWN) {
            //使 ScrollView 不拦截 touch.
            v.getParent().requestDisallowInterceptTouchEvent(true);

            //兼容多种情况的Touch事件处理 ，比如onTouch 返回true ,但并没有消费touch 事件

            // 获取当前控件的坐标
            Log.d("TAG", "rawX: " + event.getRawX() + " rawY: " + event.getRawY());
            // Called on every down press, passing the touched view and this listener, which
            // receives the disappear and reset callbacks.
            mGooView.init(v, this);

            // 将 粘性控件的容器 添加到window中.
            GooViewManager.getInstance().addGooViewToWindow(mContext, mGooView, mParams);

            // 控件隐藏
            point.setVisibility(View.INVISIBLE);
        }

        // View :ACTION_DOWN ACTION_MOVE ACTION_UP
        if (mGooView.getParent() != null) {
            // Events reach the drawable only while a window holds it. If the add failed, or after
            // the drawable has been removed, events are dropped.
            mGooView.onTouchEvent(event);
        }

        // Always consumes the event, so this listener keeps receiving the move and up events of
        // the same gesture.
        return true;

    }

    /**
     * 手指抬起后的事情
     */
    @Override
    public void reset(boolean success) {
        // 恢复显示原控件
        if (point != null) {
            // The original view was hidden on ACTION_DOWN and is shown again here, whether or not
            // the drag succeeded.
            point.setVisibility(View.VISIBLE);
        }
        // 释放view的资源 让他从内存中回归白板
        GooViewManager.getInstance().clearGooViewsFromWindow(mContext, mGooView);
        // The success flag is passed on as the isOutOfRange argument of onReset.
        onReset(success);
    }

    /**
     * 当reset的时候.
     */
    public abstract void onReset(boolean isOutOfRange);

    /**
     * Negative values throw IllegalArgumentException. The IntRange annotation alone does not
     * enforce this at runtime.
     */
    public void setFarestDragDistance(@IntRange(from = 0) int distance) {

        if (distance < 0) {
            throw new IllegalArgumentException("distance must not be negative");
        }
        if (mGooView != null)
            mGooView.setFarestDragDistance(distance);
    }

    /**
     * Forwards to the drawable without any range check.
     */
    public void setStickCircleRadiusDip(int stickCircleRadiusDip) {
        if (mGooView != null)
            mGooView.setStickCircleRadiusDip(stickCircleRadiusDip);
    }

    public void setStickCircleMinRadiusDip(int stickCircleMinRadiusDip) {
        if (mGooView != null)
            mGooView.setStickCircleMinRadiusDip(stickCircleMinRadiusDip);
    }

    public void setColorRes(int colorRes) {
        if (mGooView != null)
            mGooView.setColorRes(colorRes);
    }

    /**
     * Same negative check as setFarestDragDistance, then the value is forwarded to the drawable.
     */
    public void setResetDistance(@IntRange(from = 0) int distance) {
        if (distance < 0) {
            throw new IllegalArgumentException("distance must not be negative");
        }

        if (mGooView != null)
            mGooView.setResetDistance(distance);

    }
}
