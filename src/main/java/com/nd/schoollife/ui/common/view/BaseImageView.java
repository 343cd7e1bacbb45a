/*
 * Draws an ImageView's content through a mask supplied by a subclass: the image is drawn into an
 * offscreen layer, then the mask bitmap is drawn over it with DST_IN so only pixels under opaque
 * mask pixels remain.
 */
package com.nd.schoollife.ui.common.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.nd.sdp.imapp.fix.Hack;

/**
 * ImageView drawn through a mask: subclasses give the mask bitmap (opaque where the image shows).
 */
public abstract class BaseImageView extends ImageView {
    private final Paint mMaskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BaseImageView(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        // DST_IN keeps the already drawn image scaled by the mask's alpha and discards the mask's
        // colour.
        mMaskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
    }

    public BaseImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mMaskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
    }

    public abstract Bitmap getBitmap();

    @Override
    protected void onDraw(Canvas canvas) {
        // A view with no size has nothing to draw and would give an empty layer.
        if (getWidth() == 0 || getHeight() == 0) {
            return;
        }
        // The layer confines the DST_IN step to this view's own drawing; without it the mask would
        // also cut away whatever was drawn underneath.
        int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);
        super.onDraw(canvas);
        // The mask is drawn at the top-left without scaling, so getBitmap should return a non-null
        // bitmap sized to the view.
        canvas.drawBitmap(getBitmap(), 0, 0, mMaskPaint);
        canvas.restoreToCount(layer);
    }
}
