/*
 * Immutable width and height pair for a requested image size. It offers helpers that derive scaled
 * copies and a conversion to the image library's ImageSize, which is used for synchronous loads.
 */
package com.nd.smartcan.selfimageloader.core;

import com.nd.sdp.imapp.fix.Hack;
import com.nostra13.universalimageloader.core.assist.ImageSize;

public class CsTargetImageSize {
    /** 默认间隔符 */
    private static final String SEPARATOR            = "x";
    /** 最大字符长度，如果是1280x960 共9个字节 */
    private static final int    TO_STRING_MAX_LENGHT = 9;

    private final int     width;
    private final int    height;
    private CsTargetImageSize mCsTargetImageSize;

    public CsTargetImageSize(int width, int height) {
        this.width = width;
        this.height = height;
        
        mCsTargetImageSize = this;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    
    /**
     * Rotation is in degrees: a multiple of 180 keeps the sides and any other value swaps them.
     * For example, 100 by 50 with rotation 90 gives width 50 and height 100; with 180 it stays 100
     * by 50.
     */
    public CsTargetImageSize(int width, int height, int rotation) {
        if (rotation % 180 == 0) {
            this.width = width;
            this.height = height;
        } else {
            this.width = height;
            this.height = width;
        }
        
        mCsTargetImageSize = this;
    }
    
    /** 图片的高 */
    public int getHeight() {
        return height;
    }
    
    public ImageSize getImageSize() {
        return mCsTargetImageSize == null ? null : new ImageSize(getWidth(), getHeight());
    }
    
    /** 获取图片的宽 */
    public int getWidth() {
        return width;
    }
    
    public CsTargetImageSize scale(float scale) {
        // The cast truncates toward zero: 101 by 75 scaled by 0.5f gives 50 by 37.
        return new CsTargetImageSize((int) (width * scale), (int) (height * scale));
    }
    
    /** 将图片进行等比缩小 */
    public CsTargetImageSize scaleDown(int sampleSize) {
        // Integer division truncates: 1280 by 960 with sampleSize 3 gives 426 by 320. A sampleSize
        // of 0 throws ArithmeticException.
        return new CsTargetImageSize(width / sampleSize, height / sampleSize);
    }

    @Override
    public String toString() {
        return new StringBuilder(TO_STRING_MAX_LENGHT).append(width).append(SEPARATOR).append(height).toString();
    }
}
