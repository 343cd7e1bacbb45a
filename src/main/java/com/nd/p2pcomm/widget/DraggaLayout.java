/*
 * Lets a view be dragged around inside a parent RelativeLayout by rewriting its own margins, while
 * a single tap goes to a click listener. Each touch event goes first to a GestureDetector, and
 * what it does not consume drives the drag. The first press sets the bounds and one LayoutParams
 * object from the screen size and the view's size, and each later move shifts and clamps that
 * object's margins.
 */
package com.nd.p2pcomm.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.video.utils.DebugUtils;

/**
 * 可拖动的 布局
 *
 */
public class DraggaLayout extends RelativeLayout {

    private static final String TAG = "DraggaLayout";

    private Context mContext;
    /**
     * 最小距离
     */
    private int minX;
    /**
     * 最大距离
     */
    private int maxX;
    /**
     * 上一次触摸的点坐标
     */
    private int mLastX, mLastY;

    private int mScreenX, mScreenY;

    private int minY, maxY;

    /**
     * 布局参数
     */
    private LayoutParams layoutParams;

    public DraggaLayout(Context context) {
        super(context);
        initView(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public DraggaLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private GestureDetector mGestureTor;
    private View.OnClickListener mOnClickListener;

    private void initView(Context context) {
        mContext = context;
        mGestureTor = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener(){
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent event) {
                if(mOnClickListener != null){
                    mOnClickListener.onClick(DraggaLayout.this);
                    return  true;
                }
                return false;
            }
        });
        mScreenX = context.getResources().getDisplayMetrics().widthPixels;
        mScreenY = context.getResources().getDisplayMetrics().heightPixels;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When the detector reports the event as handled, the drag logic and the last-position
        // update below are both skipped.
        if (mGestureTor.onTouchEvent(event)){
            return true;
        }
        // 获取到点的坐标
        int x = (int) event.getRawX();
        int y = (int) event.getRawY();

        // 获取到不同类型的点击事件
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN://按下事件
                DebugUtils.logd(TAG,"  "+maxX+"  "+maxY+"  "+getWidth()+"   "+getHeight());
                // 记录最后一次触摸的位置 x , y
                mLastX = x;
                mLastY = y;

                // 只做一次初始化
                if (null == layoutParams && getParent() != null && getParent() instanceof RelativeLayout) {
                    minX = 0;
                    minY = 0;
                    maxX = mScreenX-getWidth();
                    maxY = mScreenY-getHeight();
                    layoutParams = new LayoutParams(getWidth(), getHeight());
                }

                // 消费按下事件，以便接收后续的移动事件
                return true;
            case MotionEvent.ACTION_MOVE://移动事件
                if (layoutParams != null) {
                    // 间距的改变量 : 比如 -1  1  10
                    int dx = x - mLastX;
                    int dy = y - mLastY;
                    // 增量 +
                    layoutParams.leftMargin = layoutParams.leftMargin + dx;
                    layoutParams.topMargin = layoutParams.topMargin + dy;
                    // 不能超出范围(最大距离)
                    layoutParams.leftMargin = Math.max(minX, Math.min(layoutParams.leftMargin, maxX));
                    layoutParams.topMargin = Math.max(minY, Math.min(layoutParams.topMargin, maxY));
                    // 重新设置
                    DebugUtils.logd(TAG,"1  "+ layoutParams.leftMargin+"  "+layoutParams.topMargin);
                    setLayoutParams(layoutParams);
                }
                break;
            case MotionEvent.ACTION_UP://抬起事件
                break;
        }

        // 记录本次触摸的位置
        mLastX = x;
        mLastY = y;

        return super.onTouchEvent(event);
    }

    @Override
    public void setOnClickListener(OnClickListener onClickListener){
        mOnClickListener = onClickListener;
    }

}
