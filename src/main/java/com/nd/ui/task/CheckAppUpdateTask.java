/*
 * Checks for an app update off the main thread: doInBackground passes this app's own package name
 * and version code to AppUpdateHandler.checkUpdate. onPostExecute then hands the Boolean to the
 * listener on the UI thread. If the package lookup fails, the result is false.
 */
package com.nd.ui.task;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.AsyncTask;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.update.AppUpdateHandler;

public class CheckAppUpdateTask extends AsyncTask<String, Void, Boolean> {
	ICheckAppUpdateListener listener;
	Context context;
	public CheckAppUpdateTask(Context context, ICheckAppUpdateListener listener) {
		this.context = context;
		this.listener = listener;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	protected Boolean doInBackground(String... arg0) {
		try {
			String pakgeName = context.getPackageName();
			int version = context.getPackageManager().getPackageInfo(
					pakgeName, PackageManager.GET_CONFIGURATIONS).versionCode;
			return AppUpdateHandler.getInstance().checkUpdate(pakgeName,
					version);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return false;
	}

	@Override
	protected void onPostExecute(Boolean result) {
		// With a null listener the result is dropped.
		if (listener != null)
			listener.onResult(result);
	}

}
