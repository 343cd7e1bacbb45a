/*
 * Builds resized image URLs by inserting a !f width x height suffix before a repeated extension;
 * getItemImageUrl takes the size from list-item dimension resources.
 */
package com.nd.hy.android.elearning.mystudy.util;

import android.content.Context;
import android.text.TextUtils;

import com.nd.hy.android.elearning.mystudy.R;

/**
 * 图片压缩通用类
 *
 */
public class ImageSizeUtil {

	/**
	 * 图片列表，不同尺寸获取图片，服务器对图片进行过处理
	 */
	public static String getItemImageUrl(Context context, String url) {
		int defaultWidth = context.getResources().getDimensionPixelSize(R.dimen.ele_mysearch_pic_item_width_1);
		int defaultHeight = context.getResources().getDimensionPixelOffset(R.dimen.ele_mysearch_pic_item_height_1);
		return getSizeImageUrl(url, defaultWidth, defaultHeight);
	}

	/**
	 *
	 * 内容里面图片的地址加！f尺寸大小参数，对其大小进行限定，例：xxx.jpg!f480x480.jpg
	 * <br>
	 * <waring>返回为空时，一定注意url是不是正确图片格式地址</waring>
	 */
	public static String getSizeImageUrl(String url, int defaultWidth, int defaultHeight) {
		String newUrl = "";
		try {
			if (!TextUtils.isEmpty(url)) {
				// The extension comes from the last dot anywhere in the URL; with no dot,
				// substring(-1) throws and the catch leaves "".
				newUrl = url + "!f" + defaultWidth + "x" + defaultHeight + url.substring(url.lastIndexOf("."));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return newUrl;
	}

}
