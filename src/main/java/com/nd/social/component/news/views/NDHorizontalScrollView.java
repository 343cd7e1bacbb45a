/*
 * Scrolls content horizontally but steps aside for mostly vertical gestures, so children can still
 * receive them. Horizontal and vertical finger movement is summed from each down event, and
 * interception is refused once the vertical total exceeds the horizontal one. setCanScroll(false)
 * disables interception altogether. On each finger lift, the event is wrapped in a message and
 * queued on a handler built around this view.
 */
package com.nd.social.component.news.views;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;

import com.nd.sdp.imapp.fix.Hack;

public class NDHorizontalScrollView extends HorizontalScrollView {
    /**
     * Sums of absolute per-move distances since the last ACTION_DOWN; they keep growing even if
     * the finger reverses direction.
     */
    private float totalDeltaY;
    private float totalDeltaX;

    private float lastX;
    private float lastY;
    private boolean canScroll = true;


    public interface OnScrollEndListener {
        void onScrollEnd(View v, MotionEvent ev);
    }

    OnScrollEndListener scrollEndListener;

    int state = 0;
    /**
     * What-code of the message queued on ACTION_UP; the same value is passed to obtainMessage.
     */
    int messageWhat = -9983761;
    Handler  handler = new ScrollHandler(this);

    public NDHorizontalScrollView(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public NDHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull MotionEvent ev) {
        // With canScroll false this view never intercepts, so touches go to its children first.
        if (canScroll) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    totalDeltaY = 0;
                    totalDeltaX = 0;
                    lastX = ev.getX();
                    lastY = ev.getY();
                    break;

                case MotionEvent.ACTION_MOVE:
                    final float x = ev.getX();
                    final float y = ev.getY();
                    // Example: moves of (3,5) then (4,2) give totalX 7 and totalY 7; vertical is
                    // not greater, so the decision is left to the superclass.
                    float deltaX = Math.abs(x - lastX);
                    float deltaY = Math.abs(y - lastY);
                    totalDeltaX += deltaX;
                    totalDeltaY += deltaY;
                    lastX = x;
                    lastY = y;
                    // Returning here skips super for this move, so the superclass never starts a
                    // horizontal drag for a gesture that is mainly vertical.
                    if (totalDeltaY > totalDeltaX) {
                        return false;
                    }
                    break;
                default:
                    break;
            }
            return super.onInterceptTouchEvent(ev);
        } else {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(@NonNull MotionEvent ev) {
        if (ev.getAction() ==MotionEvent.ACTION_UP) {
            // The lift event travels as the message object and is queued rather than handled
            // inline, so it is processed after this call and the superclass handling below have
            // returned.
            Message message =handler.obtainMessage(messageWhat,ev);
            handler.sendMessageDelayed(message,1);
        }
        return super.onTouchEvent(ev);
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    public void setOnScrollEndListener(OnScrollEndListener listener) {
        this.scrollEndListener = listener;
    }
}
