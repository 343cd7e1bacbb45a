/*
 * Clips the image to the largest circle centred in the view by setting a clip path around the
 * ImageView drawing.
 */
package com.erp.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.nd.sdp.imapp.fix.Hack;

/**
 * ImageView that shows its picture clipped to a circle (used for head images).
 */
public class RoundImageView extends ImageView {

    /**
     * One path is reused on every draw so that onDraw does not allocate.
     */
    private final Path mPath = new Path();

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth(), h = getHeight();
        mPath.reset();
        // The radius is half the shorter side. A 120 by 80 view gets centre (60, 40) and radius
        // 40.
        mPath.addCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, Path.Direction.CW);
        // Save and restore limit the clip to this view's own content, so it does not carry into
        // what the canvas draws next.
        int save = canvas.save();
        canvas.clipPath(mPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
