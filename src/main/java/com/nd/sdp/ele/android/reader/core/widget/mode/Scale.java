/*
 * Holds a zoom factor kept in a fixed range, together with separately settable minimum and maximum
 * values. Two instances compare equal when their factors match.
 */
package com.nd.sdp.ele.android.reader.core.widget.mode;

import com.nd.sdp.imapp.fix.Hack;

public class Scale {
    /**
     * 缩放范围 [1.0f,5.0f]
     */
    public static final float MIN_SCALE_VALUE = 1.0f;
    public static final float MAX_SCALE_VALUE = 5.0f;

    /**
     * 缩放比例
     */
    private float mScale = 1.0f;

    /**
     * 最大缩放比例
     */
    private float mMaxScale = MIN_SCALE_VALUE;

    /**
     * 最小缩放比例
     */
    private float mMinScale = MAX_SCALE_VALUE;

    public Scale() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * This compares only the factor; the minimum and maximum are ignored.
     */
    public boolean equals(Scale scale) {
        return this.mScale == scale.mScale;
    }

    public float getMaxScale() {
        return mMaxScale;
    }

    public float getMinScale() {
        return mMinScale;
    }

    public float getScale() {
        return mScale;
    }

    public void setMaxScale(float maxScale) {
        this.mMaxScale = maxScale;
    }

    public void setMinScale(float minScale) {
        this.mMinScale = minScale;
    }

    /**
     * 将缩放比例限制在 [1.0, 5.0] 范围内
     * 
     * @param scale
     */
    public void setScale(float scale) {
        // Values outside the range are clamped. For example, 7.0 becomes 5.0 and 0.5 becomes 1.0.
        this.mScale = Math.max(Math.min(MAX_SCALE_VALUE, scale), MIN_SCALE_VALUE);
    }
}
