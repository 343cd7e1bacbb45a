/*
 * Handles link taps in a TextView. On touch down it selects the tapped link's text, and on touch
 * up it runs the link's click. It flags the view through LinkHitable when a link was hit. Touches
 * that miss a link, and all other actions, go to Touch for scrolling.
 */
package com.velsavan.android.rt.getter;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.Touch;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

import com.nd.sdp.imapp.fix.Hack;
import com.velsavan.android.rt.base.LinkHitable;

/**
 * @brief override LinkMovementMethod
 *
 * @description marks LinkHitable views when a link is hit.
 *
 */
public class LocalLinkMovementMethod extends LinkMovementMethod {

    /**
     * Shared instance, created on the first getInstance call and reused after that.
     */
    static LocalLinkMovementMethod sInstance;

    public LocalLinkMovementMethod() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static LocalLinkMovementMethod getInstance() {
        if (sInstance == null) {
            sInstance = new LocalLinkMovementMethod();
        }
        return sInstance;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();
        boolean ret = false;
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
            // Converts view coordinates to layout coordinates by removing the padding and adding
            // the scroll. For example, x=50 with 10 of left padding and scrollX 20 gives 60.
            int x = (int) event.getX();
            int y = (int) event.getY();
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();
            x += widget.getScrollX();
            y += widget.getScrollY();

            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);
            // A zero-length range returns the spans that cover this character; only the first one
            // is used.
            ClickableSpan[] link = buffer.getSpans(off, off, ClickableSpan.class);
            if (link.length != 0) {
                if (action == MotionEvent.ACTION_UP) {
                    link[0].onClick(widget);
                } else if (action == MotionEvent.ACTION_DOWN) {
                    // The down event only highlights the link, and its click waits for the up
                    // event.
                    Selection.setSelection(buffer, buffer.getSpanStart(link[0]),
                            buffer.getSpanEnd(link[0]));
                }
                // Consuming the event here keeps Touch from also handling it.
                ret = true;
                if (widget instanceof LinkHitable) {
                    ((LinkHitable)widget).setLinkHit(true);
                }
            } else {
                // On a miss the selection is cleared and Touch may still scroll, but false is
                // returned so the event is not consumed.
                Selection.removeSelection(buffer);
                Touch.onTouchEvent(widget, buffer, event);
                ret = false;
            }
        } else {
            // Move, cancel and other actions are left to Touch, and its result is returned.
            ret = Touch.onTouchEvent(widget, buffer, event);
        }
        return ret;
    }
}
