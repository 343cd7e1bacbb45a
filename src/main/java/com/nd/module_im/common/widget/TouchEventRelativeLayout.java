/*
 * Reports every touch event that reaches this layout to an optional listener, before the normal
 * dispatch to its children.
 */
package com.nd.module_im.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.nd.sdp.imapp.fix.Hack;

public class TouchEventRelativeLayout extends RelativeLayout {

    /**
     * Public, so it can also be assigned directly instead of through setOnTouch.
     */
    public OnTouchEventListener touchListener;

    public TouchEventRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (touchListener != null){
            // The listener only observes: it returns nothing, so it cannot consume the event. It
            // sees each event even when a child goes on to handle it.
            touchListener.onTouch(this, ev);
        }
        return super.dispatchTouchEvent(ev);
    }


    public void setOnTouch(OnTouchEventListener listener){
        touchListener = listener;
    }

    public interface OnTouchEventListener{
        void onTouch(View view, MotionEvent ev);
    }


}
