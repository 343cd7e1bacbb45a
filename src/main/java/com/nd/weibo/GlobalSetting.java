/*
 * Holds process-wide weibo settings in static state: lazily created, shared image-loading options
 * and listeners, cache locations on disk, the current user's id and nickname, and an optional
 * virtual organization. The lazy getters are synchronized on the class so each shared object is
 * created once and then reused by every caller. The virtual organization is set and cleared by
 * callers and counts as active only while both ids differ from -1. applicationContext is filled in
 * by WeiboExtendConfig.initConfig.
 */
package com.nd.weibo;

import android.content.Context;
import android.text.TextUtils;

import com.nd.android.sdp.photoviewpager.longclick.PluginPictureLongClickListener;
import com.nd.android.sdp.photoviewpager.longclick.pojo.QRDetectClickItem;
import com.nd.android.sdp.photoviewpager.longclick.pojo.SaveClickItem;
import com.nd.android.sdp.photoviewpager.longclick.pojo.ViewInBrowseClickItem;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.bean.PermissionConfigInfo;
import com.nd.android.weiboui.business.serviceExt.UserExt;
import com.nd.android.weiboui.utils.common.AnimateFirstDisplayListener;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nostra13.universalimageloader.cache.disc.impl.TotalSizeLimitedDiscCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;
import java.util.HashMap;

/**
 *
 * @说明：微博的全局配置
 */
public class GlobalSetting {
	private static final long DEFAULT_UNSET = -1;

	private static String WEIBO_DISC_CACHE_DIR = "weibo";
	private static String WEIBO_AUDIO_DISC_CACHE_DIR = "audio";

	/**
	 * 128 * 1024 * 1024 = 134,217,728 bytes, the size limit for each image disc cache built below.
	 */
	private static int DISC_CACHE_SIZE_128MB = 128 * 1024 * 1024;
	public static PermissionConfigInfo sPermissionConfig;

	private static DisplayImageOptions mWeiboCacheOptions = null;
	private static DisplayImageOptions mHomepageCacheOptions = null;

	private static ImageLoadingListener mAnimateFirstListener = null;

	/**
	 * Shared headers map with an empty range entry; the same mutable instance goes to every
	 * caller, so a change made by one is seen by all.
	 */
	private static HashMap<String, String> mHttpHashMap = null;

	/**
	 * Both ids start at DEFAULT_UNSET, meaning no virtual organization.
	 */
	private static long mOrgId = DEFAULT_UNSET;
	private static long mVOrgId = DEFAULT_UNSET;

	public static Context applicationContext;

	public GlobalSetting() {
		// never runs, only references Hack
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public static synchronized ImageLoadingListener getImageLoadingListener() {
		if (mAnimateFirstListener == null) {
			mAnimateFirstListener = new AnimateFirstDisplayListener();
		}

		return mAnimateFirstListener;
	}

	public static synchronized HashMap<String, String> getHttpHashMap() {
		if (mHttpHashMap == null) {
			mHttpHashMap = new HashMap<String, String>();
			mHttpHashMap.put("range", "");
		}
		return mHttpHashMap;
	}

	/**
	 * Options for weibo images, with loading and failure placeholders, memory and disc caching and
	 * sampled scaling; the disc cache is limited to 128 MB under the weibo cache directory.
	 */
	public static synchronized DisplayImageOptions getWeiboCacheOpt() {
		if (mWeiboCacheOptions == null) {
			mWeiboCacheOptions = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.weibo_image_loading) // 默认图片
					.showImageForEmptyUri(R.drawable.weibo_image_failed) // url爲空會显示该图片，自己放在drawble里面的
					.showImageOnFail(R.drawable.weibo_image_failed)// 加载图片出现问题，會显示该图片
					.cacheInMemory(true)// 缓存用
					.cacheOnDisk(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT).considerExifParams(true).writeLog(true).discCache(new TotalSizeLimitedDiscCache(getCacheImageFilePath(), DISC_CACHE_SIZE_128MB))
					.build();
		}
		return mWeiboCacheOptions;
	}

	/**
	 * Same caching as getWeiboCacheOpt but without placeholder images; it builds its own
	 * size-limited cache over the same directory.
	 */
	public static synchronized DisplayImageOptions getHomepageCacheOpt() {
		if (mHomepageCacheOptions == null) {
			mHomepageCacheOptions = new DisplayImageOptions.Builder().cacheInMemory(true)// 缓存用
					.cacheOnDisk(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT).considerExifParams(true).writeLog(true).discCache(new TotalSizeLimitedDiscCache(getCacheImageFilePath(), DISC_CACHE_SIZE_128MB))
					.build();
		}
		return mHomepageCacheOptions;
	}

	/**
	 * Builds a new listener on each call, offering view original, QR code detection and save on
	 * long press.
	 */
	public static synchronized PluginPictureLongClickListener getPicLongClickListener(Context context) {
		return new PluginPictureLongClickListener.Builder(context)
				//长按后查看原图
				.addLongClickItem(new ViewInBrowseClickItem())
				//长按二维码识别
				.addLongClickItem(new QRDetectClickItem())
				//长按保存图片
				.addLongClickItem(new SaveClickItem()).build();
	}

	public static File getCacheImageFilePath() {
		// Uses AppFactory's application context rather than the applicationContext field.
		return StorageUtils.getIndividualCacheDirectory(AppFactory.instance().getApplicationContext(), WEIBO_DISC_CACHE_DIR);
	}

	public static File getAudioFileCachePath() {
		// Creates the cache directory and its audio subdirectory if missing, then returns the
		// subdirectory.
		File cacheDir = getCacheImageFilePath();
		if (!cacheDir.exists()) {
			cacheDir.mkdirs();
		}
		File audioDir = new File(cacheDir, WEIBO_AUDIO_DISC_CACHE_DIR);

		if (!audioDir.exists()) {
			audioDir.mkdirs();
		}
		return audioDir;
	}

	public static File getAudioFilePath(String filename) {
		// For example, filename voice1 maps to voice1.amr inside the audio cache directory.
		return new File(getAudioFileCachePath(), filename + ".amr");
	}

	public static String getNickname() {
		// Falls back to the user id as text when there is no signed-in user or the nickname is
		// empty, which gives "0" when there is no user.
		String nickName = "";
		if (UCManager.getInstance().getCurrentUser() != null && UCManager.getInstance().getCurrentUser().getUser() != null) {
			nickName = UserExt.getNickName(UCManager.getInstance().getCurrentUser().getUser());
		}

		if (TextUtils.isEmpty(nickName)) {
			// 设置成UID
			nickName = "" + getUid();
		}
		return nickName;
	}

	public static long getUid() {
		// Returns 0 when no current user is available.
		long userId = 0;
		if (UCManager.getInstance().getCurrentUser() != null && UCManager.getInstance().getCurrentUser().getUser() != null) {
			userId = UCManager.getInstance().getCurrentUser().getUser().getUid();
		}
		return userId;
	}

	public static boolean isGuestMode() {
		return UCManager.getInstance().isGuest();
	}

	/**
	 * 判断是否是虚拟机构用户，两个ID都已设置的则认为是虚拟机构成员
	 */
	public static boolean isInVirtualOrg() {
		// Both ids must differ from -1, so setVirtualOrg with either id equal to -1 counts as not
		// being in a virtual organization.
		if (mOrgId != DEFAULT_UNSET && mVOrgId != DEFAULT_UNSET){
			return true;
		}
		return false;
	}

	public static long getVirtualOrgId() {
		return mOrgId;
	}
	public static long getVirtualVOrgId() {
		return mVOrgId;
	}


	/**
	 * 设置虚拟机构的信息
	 * @param orgId 虚拟机构ID
	 * @param vOrgId 虚拟组织ID
	 */
	public static void setVirtualOrg(long orgId, long vOrgId){
		GlobalSetting.mOrgId = orgId;
		GlobalSetting.mVOrgId = vOrgId;
	}

	/**
	 * 清除虚拟机构的信息
	 */
	public static void clearVirtualOrg(){
		GlobalSetting.mOrgId = DEFAULT_UNSET;
		GlobalSetting.mVOrgId = DEFAULT_UNSET;
	}
}
