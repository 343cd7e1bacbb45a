/*
 * Loads images into ImageViews through Universal Image Loader, with display options from
 * ContentServiceAvatarManager. displayImageWithDefault uses the default thumbnail as placeholder
 * and passes through to displayImage5.
 */
package com.nd.module_im.group.invitation;

import android.util.Log;
import android.widget.ImageView;

import com.nd.contentService.ContentServiceAvatarManager;
import com.nd.module_im.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * 图片加载工具类
 */
public final class ImageLoaderUtils2 {

	public ImageLoaderUtils2() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public static DisplayImageOptions getDisplayOptions(int defaultResId, boolean enableCache) {
		return ContentServiceAvatarManager.getDisplayOptions(false, defaultResId);
	}

	/**
	 * 显示图片
	 * @param uri 图片URL地址
	 * @param contentView 目标图像显示控件
	 * @param options 显示参数
	 * @param listener 监听器
	 */
	public static void displayImage5(String uri, ImageView contentView, DisplayImageOptions options, ImageLoadingListener listener) {
		try {
			// Any exception from the loader, such as the one thrown when ImageLoader was never
			// initialized, is logged and swallowed, so a failed load does not reach the caller.
			ImageLoader.getInstance().displayImage(uri, contentView, options, listener);
		} catch (Exception e) {
			Log.e("TmImageLoaderUtils", "displayeImage error : " + e.toString());
		}
	}

	/**
	 * 显示图片
	 * @param gid 图片地址
	 * @param contentView 目标显示控件
	 * @param listener 监听器
	 */
	public static void displayImageWithDefault(String gid, ImageView contentView, ImageLoadingListener listener) {
		try {
			// gid is passed through unchanged as the image URI.
			displayImage5(gid, contentView, getDisplayOptions(R.drawable.editwidget_thumb_image_default, true), listener);
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("TmImageLoaderUtils", e.toString());
		}
	}

}
