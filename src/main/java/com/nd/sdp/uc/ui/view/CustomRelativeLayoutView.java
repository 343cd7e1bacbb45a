/*
 * Detects whether the soft keyboard is probably showing by comparing the window's visible frame
 * with the display height each time this layout is resized. The display height is read once at
 * construction, onMeasure keeps the latest measure specs, and onSizeChanged uses both. On a
 * height-only resize it tells the registered listener and then measures again. Without a listener,
 * resizes are not reported.
 */
package com.nd.sdp.uc.ui.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 监听键盘弹出状态
 */
@SuppressWarnings({ "JavadocReference", "unused" })
public class CustomRelativeLayoutView extends RelativeLayout {
    private OnSizeChangedListener listener;
    private int width;
    private int height;
    public int screenHeight;
    private int heightDiff;
    private boolean sizeChanged = false;

    public interface OnSizeChangedListener {
        void onSizeChange(boolean sizeChanged, int heightDiff);
    }

    public CustomRelativeLayoutView(Context context) {
        super(context);
        init(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public CustomRelativeLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        if (!isInEditMode()) {
            // The cast means the view must be built with an Activity context; in layout preview
            // (edit mode) this is skipped and screenHeight stays 0.
            this.screenHeight = ((Activity) context).getWindowManager().getDefaultDisplay().getHeight();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The raw specs (mode and size packed together) are kept so onSizeChanged can measure
        // again from them.
        this.width = widthMeasureSpec;
        this.height = heightMeasureSpec;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        Rect r = new Rect();
        getWindowVisibleDisplayFrame(r);
        // Height hidden from the window, e.g. display 1920 with a visible frame from 0 to 1100
        // gives 820.
        heightDiff = screenHeight - (r.bottom - r.top);
        if (listener != null) {
            // Only height changes after the first layout count; an unchanged width with neither
            // height zero skips the initial sizing from 0.
            if (w == oldw && h != 0 && oldh != 0) {
                // The threshold is a quarter of the display: 1920 / 4 = 480, so a diff of 820
                // reports true and a status-bar-sized diff of 75 reports false.
                if (heightDiff <= screenHeight / 4) {
                    sizeChanged = false;
                } else {
                    sizeChanged = true;
                }
                listener.onSizeChange(sizeChanged, heightDiff);
                // Adds to each stored spec the difference between the view's current size and the
                // new size, then measures again.
                measure(width - w + getWidth(), height - h + getHeight());
            }
        }
    }


    // Replaces any earlier listener; null turns reports off.
    public void setOnSizeChangedListener(OnSizeChangedListener listener) {
        this.listener = listener;
    }
}
