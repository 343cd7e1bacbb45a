/*
 * Wraps the shared ImageLoader so that a failing image display is logged instead of thrown. The
 * display options come from ContentServiceAvatarManager, and a default image resource is used for
 * the thumbnail variant.
 */
package com.nd.sdp.im.editwidget.util;

import android.util.Log;
import android.widget.ImageView;

import com.nd.contentService.ContentServiceAvatarManager;
import com.nd.sdp.im.editwidget.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * 图片读取框架的封装，主要负责异常的处理
 */
public final class ImageLoaderUtils2 {

	/**
	 * 获取图片显示选项
	 * @param defaultImageResource resource
	 * @param isCacheable 是否缓存（未使用）
	 */
	public static DisplayImageOptions getDisplayOptions(final int defaultImageResource, boolean isCacheable) {
		// isCacheable is ignored. The first argument is always false, as the trailing comment
		// notes.
		return ContentServiceAvatarManager.getDisplayOptions(false, defaultImageResource);// 无大头像
	}

	public static void displayImage8(String uri, ImageView imageView,
			DisplayImageOptions options, ImageLoadingListener listener) {
		try {
			// Any exception thrown while starting the display, for example by an uninitialized
			// ImageLoader, is caught. It is logged at error level and not passed to the listener.
			ImageLoader.getInstance().displayImage(uri, imageView, options, listener);
		} catch (Exception e) {
		    Log.e("TmImageLoaderUtils", "displayeImage error : " + e.toString());
			// 有些手机图片不支持，此处应该最终捕捉
		}
	}

	public static void displayImageWithDefault(String uri, ImageView imageView, ImageLoadingListener listener) {
		try {
			// The default thumbnail drawable is passed as the fallback image. The try also covers
			// failures while building the options, which displayImage8 would not catch.
			DisplayImageOptions options = getDisplayOptions(
					R.drawable.editwidget_thumb_image_default,
					true
			);
			displayImage8(uri, imageView, options, listener);
		} catch (Exception e) {
			e.printStackTrace();
			// 有些手机图片不支持，此处应该最终捕捉
		}
	}
}
