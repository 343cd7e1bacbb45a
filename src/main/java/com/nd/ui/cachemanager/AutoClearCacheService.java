/*
 * Runs the automatic cache clear on the IntentService worker thread. It acts only on intents
 * tagged by CacheUtil.autoClearCache and passes along their trigger threshold in megabytes.
 */
package com.nd.ui.cachemanager;

import android.app.IntentService;
import android.content.Intent;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

public class AutoClearCacheService extends IntentService {
	private static final String TAG = AutoClearCacheService.class
			.getSimpleName();

	public AutoClearCacheService() {
		super(TAG);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		// cul cache size and delete
		Logger.d(TAG, "onHandleIntent");
		if (intent == null) {
			return;
		}

		// Without the extra the threshold is 0, which makes CacheUtil.isNeedClearCache return
		// false, so nothing is deleted.
		long maxClearCacheTriggerValue = intent.getLongExtra(
				CacheUtil.MAX_CLEAR_CACHE_TRIGGER_VALUE,
				CacheUtil.MAX_CLEAR_CACHE_TRIGGER_DEFAULT_VALUE);
		String key = intent.getStringExtra(CacheUtil.AUTO_CLEAR_CACHE_KEY);

		if (CacheUtil.AUTO_CLEAR_CACHE_TAG.equals(key)) {
			Logger.d(TAG, "start cul and clear chache......");
			CacheManager.instance().autoClearCache(getApplicationContext(),
					maxClearCacheTriggerValue);
		}

	}
}
