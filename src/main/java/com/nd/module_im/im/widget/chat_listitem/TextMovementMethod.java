/*
 * Replaces the link movement method of chat text views. A down posts a delayed long-press runnable
 * on the main thread. An up or cancel removes it and clicks the link under the finger, unless the
 * long press has fired or the gesture was cancelled. The long-press flag and the runnable are
 * shared fields, reset on each down.
 */
package com.nd.module_im.im.widget.chat_listitem;

import android.os.Handler;
import android.os.Looper;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Link handling for chat texts: a tap on a link opens it, a long press anywhere in the text goes to
 * the long-click listener (and then no link opens), other touches pass to the item.
 */
class TextMovementMethod extends LinkMovementMethod {

    /**
     * May be null; a long press then only blocks the link click.
     */
    private final View.OnLongClickListener mLongClickListener;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Set by the runnable when the timeout passes, and read on up to swallow the link click.
     */
    private boolean mLongPressed;
    private Runnable mLongPressRunnable;

    TextMovementMethod(View.OnLongClickListener longClickListener) {
        mLongClickListener = longClickListener;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean onTouchEvent(final TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            mLongPressed = false;
            mLongPressRunnable = new Runnable() {
                @Override
                public void run() {
                    mLongPressed = true;
                    if (mLongClickListener != null) {
                        mLongClickListener.onLongClick(widget);
                    }
                }
            };
            // Moves do not remove it; only up or cancel does, so a finger that drifts still
            // long-presses.
            mHandler.postDelayed(mLongPressRunnable, ViewConfiguration.getLongPressTimeout());
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            if (mLongPressRunnable != null) {
                mHandler.removeCallbacks(mLongPressRunnable);
                mLongPressRunnable = null;
            }
            // After a long press or a cancel the touch is consumed and any link selection is
            // cleared, so no link opens.
            if (mLongPressed || action == MotionEvent.ACTION_CANCEL) {
                Selection.removeSelection(buffer);
                return true;
            }
            ClickableSpan link = findLink(widget, buffer, event);
            if (link != null) {
                link.onClick(widget);
                return true;
            }
            // No link under the finger: the touch is reported unhandled so it can reach the item.
            return false;
        }
        if (action == MotionEvent.ACTION_DOWN) {
            // A down outside any link is reported unhandled.
            return findLink(widget, buffer, event) != null;
        }
        return false;
    }

    private static ClickableSpan findLink(TextView widget, Spannable buffer, MotionEvent event) {
        // Converts the touch point to layout coordinates: x 50 with 10 of left padding and no
        // scroll gives 40.
        int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
        int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
        Layout layout = widget.getLayout();
        // The text is not laid out yet, so no link can be found.
        if (layout == null) {
            return null;
        }
        int line = layout.getLineForVertical(y);
        int offset = layout.getOffsetForHorizontal(line, x);
        ClickableSpan[] links = buffer.getSpans(offset, offset, ClickableSpan.class);
        // Takes the spans covering the offset; when several overlap, the first one wins.
        return links.length > 0 ? links[0] : null;
    }
}
