/*
 * Makes the view square by measuring with the width spec for both sides, and clips its drawing to
 * a rectangle with 4dp rounded corners.
 */
package com.nd.module_cloudalbum.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.nd.sdp.imapp.fix.Hack;

/**
 * A square image view (as tall as it is wide) with rounded corners, for album covers.
 */
public class SquareImageViewRound extends ImageView {
    private final Path clip = new Path();
    private final RectF bounds = new RectF();
    private final float radius;

    public SquareImageViewRound(Context context) {
        this(context, null);
    }

    public SquareImageViewRound(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The corner radius is 4dp in pixels, e.g. 12px at density 3, fixed when the view is
        // built.
        radius = 4 * context.getResources().getDisplayMetrics().density;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Passing the width spec as the height too makes the height follow the width: an exact
        // width of 300px gives 300x300.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Bounds are rebuilt from the current size on each draw, so a resize needs no extra step.
        bounds.set(0, 0, getWidth(), getHeight());
        clip.reset();
        clip.addRoundRect(bounds, radius, radius, Path.Direction.CW);
        canvas.save();
        // Clipping before super.onDraw cuts the image to the rounded shape; restore removes the
        // clip afterwards.
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restore();
    }
}
