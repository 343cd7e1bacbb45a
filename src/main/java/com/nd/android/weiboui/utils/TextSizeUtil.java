/*
 * Reads the medium font size from the theme's FontSize styleable as a pixel size. Both methods use
 * the same attribute and default, so they currently return the same value. The default of 30 px is
 * returned when ctx is null, the attribute is unset, or reading throws.
 */
package com.nd.android.weiboui.utils;

import android.content.Context;
import android.content.res.TypedArray;

import com.nd.sdp.android.common.res.R;

public class TextSizeUtil {

    /**
     * 获取微博文本大小
     * 
     * @param ctx 上下文
     * 
     * @return 字体大小（像素尺寸）
     */
    public static int getMicroblogTextSize(Context ctx) {
    	int defaultValue = 30;
        try {
        	if (ctx != null) {
	            // The styled-attribute array is released by recycle() once the value is read.
	            TypedArray arr = ctx.obtainStyledAttributes(R.styleable.FontSize);
	            defaultValue = arr.getDimensionPixelSize(R.styleable.FontSize_font_medium, defaultValue);
	            arr.recycle();
        	}
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defaultValue;
    }

    /**
     * 获取微博评论文本大小
     * 
     * @param ctx 上下文
     * 
     * @return 字体大小（像素尺寸）
     */
    public static int getCommentTextSize(Context ctx) {
    	// Same 30 px default and the same font_medium attribute as getMicroblogTextSize.
    	int defaultValue = 30;
        try {
        	if (ctx != null) {
	            TypedArray arr = ctx.obtainStyledAttributes(R.styleable.FontSize);
	            defaultValue = arr.getDimensionPixelSize(R.styleable.FontSize_font_medium, defaultValue);
	            arr.recycle();
        	}
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defaultValue;
    }

}
