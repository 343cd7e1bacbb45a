/*
 * Paints a dim colour over everything outside a crop rectangle and can stroke a frame on the
 * rectangle. A parent sets the rectangle through setCropRect, and each setter calls invalidate so
 * the view redraws. onDraw builds a rectangular or oval path from the rectangle and clips that
 * path out of the canvas. It fills what is left with the dim colour and then strokes the frame on
 * top.
 */
package com.nd.module_cloudalbum.ui.widget.ImageCrop.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Region;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Dims everything outside the crop frame and draws the frame.
 */
public class OverlayView extends View {
    private final RectF cropRect = new RectF();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path clip = new Path();
    /**
     * The default dim is black at alpha 0x8c (140 of 255), about 55 percent opaque.
     */
    private int dimmedColor = Color.argb(0x8c, 0, 0, 0);
    private boolean ovalDimmedLayer;
    private boolean showCropFrame = true;

    public OverlayView(Context context) {
        this(context, null);
    }

    public OverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(Color.WHITE);
        framePaint.setStrokeWidth(2);
        // Draws through a software layer, so the path clip in onDraw is done by the software
        // canvas.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setDimmedColor(int color) {
        this.dimmedColor = color;
        invalidate();
    }

    public void setOvalDimmedLayer(boolean oval) {
        this.ovalDimmedLayer = oval;
        invalidate();
    }

    public void setShowCropFrame(boolean show) {
        this.showCropFrame = show;
        invalidate();
    }

    public void setCropFrameColor(int color) {
        framePaint.setColor(color);
        invalidate();
    }

    public void setCropFrameStrokeWidth(int width) {
        framePaint.setStrokeWidth(width);
        invalidate();
    }

    /**
     * Package-visible, and it copies the rect's values, so later changes to the caller's instance
     * do not move the overlay.
     */
    void setCropRect(RectF rect) {
        cropRect.set(rect);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A fresh view's empty rect has width 0, so nothing is drawn, neither dim nor frame, until
        // a rect of positive width arrives.
        if (cropRect.width() <= 0) {
            return;
        }
        clip.reset();
        if (ovalDimmedLayer) {
            clip.addOval(cropRect, Path.Direction.CW);
        } else {
            clip.addRect(cropRect, Path.Direction.CW);
        }
        canvas.save();
        // DIFFERENCE keeps only the area outside the path, so drawColor fills everything except
        // the crop shape; restore removes the clip before the frame is drawn.
        canvas.clipPath(clip, Region.Op.DIFFERENCE);
        canvas.drawColor(dimmedColor);
        canvas.restore();
        if (showCropFrame) {
            // The frame is always a rectangle, even when the dim hole is an oval.
            canvas.drawRect(cropRect, framePaint);
        }
    }
}
