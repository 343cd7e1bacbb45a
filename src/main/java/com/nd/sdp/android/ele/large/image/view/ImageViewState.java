/*
 * Serializable snapshot of a scale, a center point and an orientation. The center is stored as two
 * floats because PointF is not Serializable. getCenter builds a new PointF on each call, so
 * callers cannot change the stored values.
 */
package com.nd.sdp.android.ele.large.image.view;

import android.graphics.PointF;

import java.io.Serializable;

/**
 * Image scale, center and orientation.
 */
public class ImageViewState implements Serializable {

    private float scale;
    private float centerX;
    private float centerY;
    private int orientation;

    public ImageViewState(float scale, PointF center, int orientation) {
        this.scale = scale;
        this.centerX = center.x;
        this.centerY = center.y;
        this.orientation = orientation;
    }

    public float getScale() {
        return scale;
    }

    public PointF getCenter() {
        return new PointF(centerX, centerY);
    }

    public int getOrientation() {
        return orientation;
    }

}
