/*
 * Static helpers behind the cache manager: they turn event results into a set of cache paths,
 * prune nested directories, measure and delete files recursively, format sizes and start the
 * auto-clear service. getCacheSet, filter and culculateSize run in that order inside
 * CacheManager.getCacheInfo. isNeedClearCache decides whether an automatic clear deletes anything.
 */
package com.nd.ui.cachemanager;

import android.content.Context;
import android.content.Intent;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.logger.Logger;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * APP缓存管理工具类。
 */
public class CacheUtil {
	private static final String TAG = CacheUtil.class.getSimpleName();
	/**
	 * getCacheSet skips entries of type CACHE_TYPE_DB, so database paths are never collected or
	 * deleted.
	 */
	public static final int CACHE_TYPE_DB = 1;
	public static final int CACHE_TYPE_IMG = 2;
	public static final int CACHE_TYPE_CACHE = 3;
	public static final int CACHE_TYPE_SDCARD = 4;

	public static final String CACHE_TYPE = "type";
	public static final String CACHE_PATHS = "paths";
	public static final String CACHE_INFO = "cache_info";
	public static final String EVENT_GET_CACHE_INFO = "event_appsetting_get_cache_info";

	/** 设置定时任务和自动清理缓存所需参数 */
	public static final String AUTO_CLEAR_CACHE_KEY = "AUTO_CLEAR_CACHE_KEY";

	public static final String AUTO_CLEAR_CACHE_TAG = "ATUO_CLEAR_CACHE_TAG";

	public static final String MAX_CLEAR_CACHE_TRIGGER_VALUE = "MAX_CLEAR_CACHE_TRIGGER_VALUE";

	/**
	 * A trigger of 0 disables automatic clearing, since isNeedClearCache requires a positive
	 * threshold.
	 */
	public static final long MAX_CLEAR_CACHE_TRIGGER_DEFAULT_VALUE = 0;

	public CacheUtil() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public static void autoClearCache(Context context,
			long maxClearCacheTriggerValue) {
		Logger.e(TAG, "start to auto clear cache");
		Intent autoClearChacheIntent = new Intent(context,
				AutoClearCacheService.class);
		autoClearChacheIntent.putExtra(MAX_CLEAR_CACHE_TRIGGER_VALUE,
				maxClearCacheTriggerValue);
		autoClearChacheIntent.putExtra(AUTO_CLEAR_CACHE_KEY,
				AUTO_CLEAR_CACHE_TAG);
		// AutoClearCacheService checks the key and tag extras before doing anything.
		context.startService(autoClearChacheIntent);
	}

	public static long culculateSize(Set<String> setCacheFile) {
		long mTotalsize = 0;
		long tempSize = 0;
		File file;
		// The set must not be null; missing paths count as 0 bytes via getSize.
		for (String path : setCacheFile) {
			file = new File(path);
			tempSize = getSize(file);
			mTotalsize += tempSize;
		}
		return mTotalsize;
	}

	/**
	 * 删除操作
	 * <p>
	 * 先递归删除子文件，再将文件重命名后删除。
	 * 
	 * @param file
	 */
	public static void delete(File file) {
		// Children are removed first because File.delete fails on a non-empty directory.
		if (file.isDirectory()) {
			File[] childFiles = file.listFiles();
			if (childFiles != null && childFiles.length > 0) {
				for (File childFile : childFiles) {
					Logger.d(TAG, "delete:" + childFile.getAbsolutePath());
					delete(childFile);
				}
			}
		}
		try {
			// Renames to the path with the current millisecond count appended, then deletes the
			// renamed file. The result of renameTo is ignored, so if the rename fails the original
			// stays in place.
			File to = new File(file.getAbsolutePath()
					+ System.currentTimeMillis());
			file.renameTo(to);
			to.delete();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 
	 * 功能说明：过滤<br>
	 * 
	 * <p>
	 * 1.过滤掉子目录<br>
	 * 2.过滤掉相同的
	 * 
	 * @param filterSet
	 * @return
	 */
	public static Set<String> filter(Set<String> filterSet) {

		Logger.e(TAG, "filter function start");
		HashSet<String> temp = new HashSet<String>();
		if (filterSet != null) {
			File fileA = null;
			File fileB = null;

			for (String stringA : filterSet) {

				fileA = new File(stringA);
				// Only existing directories survive; plain files and missing paths are dropped.
				if (!fileA.exists() || !fileA.isDirectory()) {
					continue;
				}

				boolean isContinue = false;
				for (String stringB : filterSet) {

					fileB = new File(stringB);
					if (!fileB.exists() || !fileB.isDirectory()) {
						continue;
					}

					if (!fileB.getAbsolutePath().equals(
							fileA.getAbsolutePath())) {

						// Drops A when another directory's path occurs inside A's path and the two
						// have different parents. With /a/cache and /a/cache/img, the latter is
						// dropped, while /a/cache2 is kept because it shares the parent /a with
						// /a/cache.
						if (fileA.getAbsolutePath().contains(
								fileB.getAbsolutePath())) {

							if (!fileA
									.getParent()
									.equals(fileB.getParent())) {
								isContinue = true;
								break;
							}
						}
					}
				}

				if (!isContinue) {
					// Storing absolute paths in a HashSet removes duplicates.
					temp.add(fileA.getAbsolutePath());
				}

			}

		}

		return temp;
	}

	/**
	 * 
	 * 转化文件大小表现形式
	 * 
	 * @param size
	 *            文件大小，单位是字节Byte
	 * @return
	 */
	public static String formatSize(long size) {

		String ret = "0.1 M";

		// Anything under a tenth of a megabyte (104857.6 bytes) shows as 0.1 M. Larger sizes show
		// in megabytes with one decimal, or in gigabytes from 1024 MB up: 5242880 gives 5.0 M and
		// 2147483648 gives 2.0 G.
		if ((size - 1024.0 * 1024 / 10) < 0) {
			ret = "0.1 M";

		} else {
			float sFormat = (float) size / 1024 / 1024;
			if ((sFormat - 1024) >= 0.0) {
				ret = String.format("%.1f%s", sFormat / 1024, " G");
			} else {
				ret = String.format("%.1f%s", sFormat, " M");
			}
		}

		return ret;
	}

	public static HashSet<String> getCacheSet(MapScriptable[] obj) {

		HashSet<String> cacheSet = new HashSet<String>();
		if (obj != null) {
			for (MapScriptable map : obj) {
				Object cache_info = map.get(CACHE_INFO);
				JSONArray cacheInfoArray = null;
				// A missing or non-array cache_info contributes nothing.
				if (cache_info != null && cache_info instanceof JSONArray) {
					cacheInfoArray = (JSONArray) cache_info;
				} else {
					cacheInfoArray = new JSONArray();
				}

				try {
					for (int i = 0; i < cacheInfoArray.length(); i++) {
						// A non-object or null entry throws inside the try, which abandons the
						// remaining entries of that result.
						JSONObject cacheInfoObj = (JSONObject) cacheInfoArray
								.opt(i);
						int type = cacheInfoObj.optInt(CACHE_TYPE);
						JSONArray paths = cacheInfoObj.optJSONArray(CACHE_PATHS);
						if (type == CACHE_TYPE_DB || paths == null) {
							continue;
						}

						String path = "";
						for (int j = 0; j < paths.length(); j++) {
							path = paths.optString(j);
							if (path != null) {
								// Paths are trimmed before adding, so surrounding whitespace does
								// not create duplicates.
								cacheSet.add(path.trim());
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		return cacheSet;
	}

	public static long getSize(File file) {

		long size = 0;

		// Sums file lengths recursively; a missing path or a directory whose listing returns null
		// counts as 0.
		if (file.exists()) {

			if (file.isDirectory()) {
				File[] files = file.listFiles();
				if (files != null) {
					for (File f : files) {
						size += getSize(f);
					}
				}
			} else {
				size = file.length();
			}
		}

		return size;
	}

	public static boolean isNeedClearCache(long cacheSize,
			long maxClearCacheTriggerValue) {

		// Converts bytes to megabytes and returns true only when the size strictly exceeds a
		// positive threshold; 157286400 bytes is 150.0 MB, which is above a trigger of 100.
		double currentCacheSize = cacheSize
				/ (1024L * 1024L * 1 * 1.0d);

		Logger.e(TAG, "cache size: " + currentCacheSize);

		if (currentCacheSize > maxClearCacheTriggerValue
				&& maxClearCacheTriggerValue > 0) {
			return true;
		} else {
			return false;
		}
	}

}
