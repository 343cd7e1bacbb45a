/*
 * Removes a user's cached avatar images from Universal Image Loader's memory and disk caches, one
 * URL per requested size, building each URL from the uid and size through
 * ContentServiceAvatarManager.getDisplayUri.
 */
package com.nd.android.weiboui.utils.weibo;

import com.nd.android.weiboui.R;
import com.nd.contentService.ContentServiceAvatarManager;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.CsManager;
import com.nostra13.universalimageloader.core.ImageLoader;

public class HeadImageLoader {

	public HeadImageLoader() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	/*
	 * clear avatar cache
	 */
	public static void clearAvatarCache(long uid, CsManager.CS_FILE_SIZE... fileSizes) {
		// With no sizes passed the loop body never runs and no cache entry is removed.
		for (CsManager.CS_FILE_SIZE fileSize : fileSizes) {
			String imageUrl = getAvatarUrl(uid, fileSize);
			ImageLoader.getInstance().removeFromMemCache(imageUrl);// 从内存缓存中删除该URL
			ImageLoader.getInstance().removeFromDiscCache(ContentServiceAvatarManager.getDisplayOptions(true, R.drawable.contentservice_ic_circle_default), imageUrl);// 从磁盘中删除缓存
		}
	}
	
	
	private static String getAvatarUrl(long uid, CsManager.CS_FILE_SIZE fileSize) {
		return ContentServiceAvatarManager.getDisplayUri(uid, fileSize);
	}
}
