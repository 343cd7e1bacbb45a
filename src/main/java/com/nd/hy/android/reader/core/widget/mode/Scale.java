/*
 * Holds a reader zoom factor kept within 1.0 to 5.0, along with separate min and max values that
 * are stored exactly as given.
 */
package com.nd.hy.android.reader.core.widget.mode;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 阅读器缩放模式
 */
public class Scale {
    /**
     * 最大缩放值
     */
    public static final float MAX_SCALE_VALUE = 5.0f;
    /**
     * 最小缩放值
     */
    public static final float MIN_SCALE_VALUE = 1.0f;
    /**
     * 当前缩放比例
     */
    private float mScale = MIN_SCALE_VALUE;
    /**
     * 缩放的最小大小
     */
    private float mMinScale = MAX_SCALE_VALUE;
    /**
     * 缩放的最大大小
     */
    private float mMaxScale = MIN_SCALE_VALUE;

    public Scale() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public float getScale() {
        return mScale;
    }

    /**
     * 设置当前的文档缩放大小
     * @param scale 处于[1.0,5.0]闭区间内的最大最小值
     */
    public void setScale(float scale) {
        // Clamps to the range: 7.0 becomes 5.0, 0.5 becomes 1.0, and 2.5 stays 2.5.
        mScale = Math.max(Math.min(MAX_SCALE_VALUE, scale), MIN_SCALE_VALUE);
    }

    public float getMinScale() {
        return mMinScale;
    }

    public void setMinScale(float minScale) {
        mMinScale = minScale;
    }

    public float getMaxScale() {
        return mMaxScale;
    }

    public void setMaxScale(float maxScale) {
        mMaxScale = maxScale;
    }

    /**
     * Compares only the current factor and ignores the min and max values. The argument is
     * dereferenced, so it must not be null.
     */
    public boolean equals(Scale source){
        return mScale == source.mScale;
    }
}
