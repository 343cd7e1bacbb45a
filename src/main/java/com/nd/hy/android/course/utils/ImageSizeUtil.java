/*
 * Builds resized image URLs by appending a suffix that names the width and height, with list-item
 * sizes taken from dimension resources.
 */
package com.nd.hy.android.course.utils;

import android.content.Context;
import android.text.TextUtils;

import com.nd.hy.android.course.R;

/**
 * <p>
 * Description:图片尺寸处理工具
 * </p>
 */

public class ImageSizeUtil {

    /**
     * 获取页面列表图片比例高宽
     */
    public static String getItemImageUrl(Context context, String url) {
        // Width is read with getDimensionPixelSize, which rounds, and height with
        // getDimensionPixelOffset, which truncates.
        return getSizeImageUrl(url,
                context.getResources().getDimensionPixelSize(R.dimen.ele_pic_item_width_1),
                context.getResources().getDimensionPixelOffset(R.dimen.ele_pic_item_height_1)
        );
    }

    /**
     * 获取按照指定宽高的图片链接
     */
    public static String getSizeImageUrl(String url, int width, int height) {
        String finalUrl = "";
        try {
            if (!TextUtils.isEmpty(url)) {
                int index = url.lastIndexOf(".");
                // For ".../a.jpg" at 200x150 the result is ".../a.jpg!f200x150.jpg". A URL with no
                // dot throws on substring(-1), which is caught and yields "", as does an empty or
                // null url.
                finalUrl = url + "!f" + width + "x" + height + url.substring(index);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return finalUrl;
    }
}
