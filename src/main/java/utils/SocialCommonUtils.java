/*
 * Sets up the shared image loader once, with an LRU memory cache, hashed disc-cache file names and
 * a last-in-first-out task order. Later calls keep whatever setup came first.
 */
package utils;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LRULimitedMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

public class SocialCommonUtils {
	public SocialCommonUtils() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * 初始化UIL缓存配置
	 */
	public static void InitImageLoader(Context context) {
		// The singleton can only be configured once, so this check makes repeated calls harmless
		// and leaves the first configuration in force.
		if (!ImageLoader.getInstance().isInited()) {
			// Threads run two steps below normal priority, and the memory cache is capped at 4 *
			// 1024 * 1024 = 4194304 bytes, evicting the least recently used entries first. LIFO
			// makes the newest request load first.
			ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
					context).threadPriority(Thread.NORM_PRIORITY - 2)
					.discCacheFileNameGenerator(new Md5FileNameGenerator())
					.memoryCache(new LRULimitedMemoryCache(4 * 1024 * 1024))
					.tasksProcessingOrder(QueueProcessingType.LIFO).build();
			ImageLoader.getInstance().init(config);
		}
	}
}
