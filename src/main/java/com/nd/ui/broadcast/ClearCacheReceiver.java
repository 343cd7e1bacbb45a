/*
 * On each broadcast, starts an automatic cache clear if the app is in the background, then on
 * KitKat and later re-arms the clear-cache broadcast for the next interval.
 */
package com.nd.ui.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.nd.guide.SettingComponent;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.ui.cachemanager.CacheUtil;
import com.nd.ui.networkutils.Utils;

import java.util.Calendar;

public class ClearCacheReceiver extends BroadcastReceiver {

	private static final String TAG = ClearCacheReceiver.class.getSimpleName();

	public ClearCacheReceiver() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// When the app is in the foreground the clear is skipped, but the broadcast is still
		// rescheduled below.
		if (Utils.isBackground(context)) {
			Logger.i(TAG, "receiver clock, restart to clear cache");
			CacheUtil.autoClearCache(context,
					SettingComponent.getmMaxClearCacheTriggerValue());
			
		}
		
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			
			Utils.stopClearCacheBroadcast(AppFactory.instance().getApplicationContext());
			
			// The interval comes from the intent's intervalMillis extra, falling back to the
			// configured interval; with 3600000 the next broadcast is set one hour after now.
			long MILLIS_IN_INTERVAL = intent.getLongExtra("intervalMillis",
					SettingComponent.getClearCacheTimeInterval());
			Utils.startClearCacheBroadcast(AppFactory.instance().getApplicationContext(), Calendar
					.getInstance().getTimeInMillis() + MILLIS_IN_INTERVAL, MILLIS_IN_INTERVAL);
		}

	}

}
