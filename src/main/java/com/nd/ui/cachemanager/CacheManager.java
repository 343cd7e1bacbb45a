/*
 * Keeps one process-wide record of the app's cache directories and their total byte size, and
 * deletes them on request. getCacheInfo fills that record by firing a synchronous app event,
 * filtering the returned paths and summing their sizes. deleteCache removes the recorded paths and
 * resets the record, stating the cache first when the size is 0. Both are synchronized on the
 * instance because the AsyncTask wrappers and the IntentService call them from worker threads,
 * while callbacks run on the main thread after the work finishes.
 */
package com.nd.ui.cachemanager;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.format.Formatter;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.ui.bean.SettingConst;
import com.sdp.nd.social.settingui.R;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

/**
 * APP缓存文件管理类，包括缓存文件信息的获取和删除、计算等。
 */
public class CacheManager {
	private static final String TAG = CacheManager.class.getSimpleName();
	private static volatile CacheManager mCacheManager;

	private volatile Set<String> mCacheFileSet;
	private volatile long mTotalsize = 0;

	/**
	 * Double-checked locking; the volatile field makes the published instance visible to other
	 * threads.
	 */
	public static CacheManager instance() {
		if (mCacheManager == null) {
			synchronized (CacheManager.class) {
				if (mCacheManager == null) {
					mCacheManager = new CacheManager();
				}
			}
		}

		return mCacheManager;
	}

	/**
	 * 
	 * 自动删除
	 * 
	 * @param context
	 * @param maxTriggerValue
	 */
	public void autoClearCache(Context context, long maxTriggerValue) {

		Logger.d(TAG, "autoClearCache");
		// Re-stats before comparing, so the decision uses current sizes. The threshold is in
		// megabytes: a 150 MB cache with trigger 100 is deleted, and with trigger 0 nothing is
		// deleted.
		getCacheInfo(context);
		if (CacheUtil.isNeedClearCache(mTotalsize, maxTriggerValue)) {
			deleteCache(context);
			Logger.d(TAG, "onClearCompleted");
			Intent intent = new Intent(SettingConst.EVENT_UPDATE_CACHE_TEXT);
			context.sendBroadcast(intent);
		}
	}

	/**
	 * Uses the given context directly for a ProgressDialog, so it must be one that can show a
	 * dialog; the other tasks switch to the application context instead.
	 */
	public void clearCache(Context context, ClearCacheCallback callback) {
		ClearCacheTask task = new ClearCacheTask(context, callback);
		task.execute();
	}

	public void clearCacheNoUI(Context context, ClearCacheCallback callback) {
		ClearCacheNoUITask task = new ClearCacheNoUITask(context, callback);
		task.execute();
	}

	class ClearCacheTask extends AsyncTask<Object, Object, Boolean> {
		private Context context;
		private ClearCacheCallback callback;
		private ProgressDialog progressDialog;

		public ClearCacheTask(Context context, ClearCacheCallback callback) {
			this.context = context;
			this.callback = callback;
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		@Override
		protected Boolean doInBackground(Object... params) {
			deleteCache(context);
			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			// progressDialog is non-null here because a task cancelled in onPreExecute gets
			// onCancelled instead of onPostExecute.
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}

			if (callback != null) {
				callback.onClearCompleted();
			}

			context = null;

		}

		@Override
		protected void onPreExecute() {
			// There is nothing to clear unless paths were stated first, for example by
			// statCacheSize; otherwise the task is cancelled and the callback is never called.
			if (mCacheFileSet == null || mCacheFileSet.isEmpty()) {
				this.cancel(true);
				return;
			}

			progressDialog = ProgressDialog.show(this.context, "",
					context.getString(R.string.setting_cache_clearing), true);
		}
	}

	class ClearCacheNoUITask extends AsyncTask<Object, Object, Boolean> {
		private Context context;
		private ClearCacheCallback callback;

		public ClearCacheNoUITask(Context context, ClearCacheCallback callback) {
			this.context = context.getApplicationContext();
			this.callback = callback;
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		@Override
		protected Boolean doInBackground(Object... params) {
			deleteCache(context);
			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {

			if (callback != null) {
				callback.onClearCompleted();
			}

		}
	}

	/**
	 * 删除缓存
	 */
	public synchronized void deleteCache(Context context) {

		// A size of 0, as after a previous delete or before any stat, triggers a fresh stat so
		// there are paths to delete.
		if (0 == mTotalsize) {
			Logger.d(TAG, "deleteCache: cache size check...");
			getCacheInfo(context);
		}

		// The cast holds for sets from CacheUtil.filter, which returns a HashSet; another Set type
		// passed to setCacheFileSet would throw ClassCastException here.
		HashSet<String> pathset = (HashSet<String>) mCacheFileSet;
		if (pathset != null && !pathset.isEmpty()) {
			for (String str : pathset) {
				Logger.d(TAG, "deleteCache: " + str);
				CacheUtil.delete(new File(str));
			}
		}

		// The record is reset after deleting, so a following clearCache is cancelled until the
		// cache is stated again.
		mCacheFileSet = null;
		mTotalsize = 0;
	}

	public interface StatCacheSizeCallback {

		void onStatCompleted(long size);
	}

	public interface ClearCacheCallback {

		void onClearCompleted();
	}

	/**
	 * 异步获取缓存大小和路径
	 * 
	 * 
	 * @param callback
	 */
	public void statCacheSize(Context context, StatCacheSizeCallback callback) {
		GetCacheInfoTask task = new GetCacheInfoTask(context, callback);
		task.execute();
	}

	class GetCacheInfoTask extends AsyncTask<Object, Object, Long> {
		private Context context;
		private StatCacheSizeCallback callback;

		public GetCacheInfoTask(Context context, StatCacheSizeCallback callback) {
			this.context = context.getApplicationContext();
			this.callback = callback;
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		@Override
		protected Long doInBackground(Object... params) {
			getCacheInfo(this.context);
			// If the event returned nothing, getCacheInfo leaves the record untouched and the
			// previous total is reported.
			return mTotalsize;
		}

		@Override
		protected void onPostExecute(Long result) {

			if (callback != null) {
				callback.onStatCompleted(result);
			}
		}
	}

	/**
	 * 获取缓存路径列表并计算缓存大小
	 * 
	 * @param context
	 * @return 格式化后的缓存大小
	 */
	public synchronized String getCacheInfo(Context context) {

		MapScriptable[] obj = AppFactory.instance().triggerEventSync(context,
				CacheUtil.EVENT_GET_CACHE_INFO, null);

		// Returns an empty string without changing the stored paths or size when no handler result
		// comes back.
		if (obj == null) {
			return "";
		}

		setCacheFileSet(CacheUtil.filter(CacheUtil.getCacheSet(obj)));
		setTotalsize(CacheUtil.culculateSize(mCacheFileSet));
		return Formatter.formatFileSize(context, mTotalsize);
	}

	public long getDefaultSize() {
		return mDefaultSize;
	}

	public long getTotalsize() {
		return mTotalsize;
	}

	private static final long mDefaultSize = 0;

	public Set<String> getCacheFileSet() {
		return mCacheFileSet;
	}

	public synchronized void setCacheFileSet(Set<String> cacheFileSet) {
		this.mCacheFileSet = cacheFileSet;
	}

	public synchronized void setTotalsize(long totalsize) {

		// Negative totals are stored as 0.
		if (totalsize >= 0) {

			this.mTotalsize = totalsize;
		} else {

			this.mTotalsize = 0;
		}
	}

	public CacheManager() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
}
