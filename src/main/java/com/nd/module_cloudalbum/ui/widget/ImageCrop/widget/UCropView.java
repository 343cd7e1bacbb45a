/*
 * Stacks a gesture-driven crop image view under an overlay view, both filling the frame. Each crop
 * rectangle the image view reports is passed to the overlay, which then redraws its dim area and
 * frame. Callers set up either child through the two getters.
 */
package com.nd.module_cloudalbum.ui.widget.ImageCrop.widget;

import android.content.Context;
import android.graphics.RectF;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.nd.sdp.imapp.fix.Hack;

/**
 * The crop area: the movable picture with the overlay and its frame on top.
 */
public class UCropView extends FrameLayout {
    private final GestureCropImageView cropImageView;
    private final OverlayView overlayView;

    public UCropView(Context context) {
        this(context, null);
    }

    public UCropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        cropImageView = new GestureCropImageView(context);
        overlayView = new OverlayView(context);
        addView(cropImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Added second, so the overlay draws above the image.
        addView(overlayView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        cropImageView.setOnCropRectChangeListener(new GestureCropImageView.OnCropRectChangeListener() {
            @Override
            public void onCropRectChanged(@NonNull RectF cropRect) {
                // setCropRect copies the values, so the image view can keep reusing its own RectF.
                overlayView.setCropRect(cropRect);
            }
        });
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @NonNull
    public GestureCropImageView getCropImageView() {
        return cropImageView;
    }

    @NonNull
    public OverlayView getOverlayView() {
        return overlayView;
    }
}
