/*
 * Detects the end of a scroll in NDHorizontalScrollView by polling. Each message compares the
 * current scroll offset with the one stored last time, and when they match it reports the end
 * along with the message's MotionEvent.
 */
package com.nd.social.component.news.views;

import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;

class ScrollHandler extends Handler {
    
    final NDHorizontalScrollView scrollView;
    
    ScrollHandler(NDHorizontalScrollView scrollView) {
        this.scrollView = scrollView;
    }
    
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if ((msg.what == scrollView.messageWhat)) {
            // An offset unchanged since the last check means scrolling has stopped; for example,
            // 120 followed by 120 ends it.
            if (scrollView.state == scrollView.getScrollX()) {
                if (scrollView.scrollEndListener != null) {
                    scrollView.scrollEndListener.onScrollEnd(scrollView, (MotionEvent) msg.obj);
                }
            } else {
                // Still moving: the same event is checked again 1ms later, and the current offset
                // is recorded for the next comparison.
                scrollView.handler.sendMessageDelayed(scrollView.handler.obtainMessage(scrollView.messageWhat, msg.obj), 1);
                scrollView.state = scrollView.getScrollX();
            }
        }
    }
}
