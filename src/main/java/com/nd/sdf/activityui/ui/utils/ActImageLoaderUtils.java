/*
 * Wraps the process-wide Universal Image Loader for the activity screens.
 * getImageLoaderUtilInstance initializes ImageLoader once, using the supplied initializer or
 * ActActInitImageLoaderImp when none is given, and returns this helper. The display and load
 * methods call ImageLoader.getInstance() directly, so they depend on that initialization having
 * already run. Images addressed by dentry id first have a content-service download URL resolved,
 * and avatars are handed to ContentServiceAvatarManager.
 */
package com.nd.sdf.activityui.ui.utils;

import android.content.Context;
import android.util.Log;
import android.widget.ImageView;

import com.nd.contentService.ContentServiceAvatarManager;
import com.nd.sdf.activityui.R;
import com.nd.sdf.activityui.common.commonInterface.imageloader.IActInitImageLoader;
import com.nd.sdf.activityui.common.commonInterface.imageloader.impl.ActActInitImageLoaderImp;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.content.CsManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.HashMap;

public final class ActImageLoaderUtils {

	private static final String TAG = ActImageLoaderUtils.class.getName();
	public static final int AvastaSize = 80;
	private static final String ACTIVITY_IMAGE_CACHE_DIR = "activity";

	/**
	 * Initialization is skipped when the loader is already initialized, so an initializer passed
	 * on any later call is ignored.
	 */
	private ImageLoader getImageLoaderInstance(Context context, IActInitImageLoader initIamgeLoader) {
		if(!ImageLoader.getInstance().isInited()) {
			if (initIamgeLoader == null)
				initIamgeLoader = new ActActInitImageLoaderImp();
			initIamgeLoader.initImageLoader(context);
		}
		return ImageLoader.getInstance();
	}

	/**
	 * The holder class is loaded on the first call, which creates the shared instance lazily. The
	 * public constructor still allows other instances, and they all drive the same underlying
	 * ImageLoader.
	 */
	public static ActImageLoaderUtils getInstance(){
		return SingletonHolder.INSTANCE;
	}

	private static class SingletonHolder{
		private static final ActImageLoaderUtils INSTANCE = new ActImageLoaderUtils();

		private SingletonHolder() {
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}
	}
	
	
	public ActImageLoaderUtils() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	public static void loadImageByDentryId(Context context,
			final ImageView imageview,final String dentryId,DisplayImageOptions options) {
		final String url = CsManager.getDownCsUrlByRangeDen(dentryId);
		Log.d(TAG, "url is " + url);
		ImageLoader.getInstance()
				.loadImage(imageview, url, options, null);
	}

	public void diplayAvatar(Context context, ImageView imageView, long uid) {
		ContentServiceAvatarManager.displayAvatar(uid, imageView);
	}
	
	@SuppressWarnings("deprecation")
	public void displayImage(String url, ImageAware imageAware,DisplayImageOptions options,
			ImageLoadingListener imageLoadingListener,
			HashMap<String,String> imageSize) {

		// Any exception from the loader is logged and swallowed, so a failing URL or an
		// uninitialized loader shows nothing instead of crashing the caller.
		try {
			ImageLoader.getInstance().displayImage(url, imageAware, options,
					imageLoadingListener, imageSize);
		} catch (Exception e) {
			Logger.e(TAG, "displayeImage error : " + e.toString());
		}
	}

	public DisplayImageOptions getDefaultImageOptions(int res,boolean isSetCache){
		// Later builder calls overwrite earlier ones, so the failure image ends up as the fixed
		// failure drawable, while res is used for empty URIs and during loading. isSetCache turns
		// memory and disk caching on or off together.
		DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(res).showImageOnFail(res)
				.showImageOnLoading(res).showImageForEmptyUri(res)
				.cacheInMemory(isSetCache)
				.showImageOnFail(R.drawable.act_activity_list_icon_picture_failure)
				.cacheOnDisk(isSetCache).build();
		return defaultOptions;

	}

	/**
	 * Returns this so initialization can be chained with a display call on the same helper.
	 */
	public ActImageLoaderUtils getImageLoaderUtilInstance(Context context, IActInitImageLoader initImageLoader) {
		getImageLoaderInstance(context, initImageLoader);
		return this;
	}
}
