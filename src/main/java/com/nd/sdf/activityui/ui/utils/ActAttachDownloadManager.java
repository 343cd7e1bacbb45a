/*
 * Starts a download of one attachment through the shared DownloadManager and saves it under a
 * fixed file name in the app's root SD-card directory, with no notification bar. The name is set
 * at construction. It is checked with the URL before each start, and if either is empty the call
 * ends with the listener's onCancel and a localized error string. OpnAction is handed to the
 * options by class, and its open launches the intent that ActFileHelp.openFile builds for the
 * saved path.
 */
package com.nd.sdf.activityui.ui.utils;

import android.content.Context;
import android.text.TextUtils;

import com.nd.android.sdp.dm.DownloadManager;
import com.nd.android.sdp.dm.observer.DownloadObserver;
import com.nd.android.sdp.dm.options.DownloadOptions;
import com.nd.android.sdp.dm.options.DownloadOptionsBuilder;
import com.nd.android.sdp.dm.options.OpenAction;
import com.nd.sdf.activityui.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;

public class ActAttachDownloadManager {
	private Context mContext;
	private DownloadOptions mOptions;
	private String mFileName;

	public ActAttachDownloadManager(String downloadfileName) {
		super();
		this.mFileName = downloadfileName;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public void startDownLoad(Context context, String url,
			DownloadObserver.OnDownloadLisener OnDownloadLisener) {
		if (TextUtils.isEmpty(url)) {
			OnDownloadLisener.onCancel(context
					.getString(R.string.act_load_exception));
			return;
		}
		if (TextUtils.isEmpty(mFileName)) {
			OnDownloadLisener.onCancel(context
					.getString(R.string.act_load_exception));
			return;
		}
		mContext = context;
		// Options are rebuilt on every call, so mContext and mOptions always hold the values from
		// the most recent successful start.
		mOptions = new DownloadOptionsBuilder()
				.fileName(mFileName)
				.parentDirPath(
						AppFactory.instance().getAppRootSdCardDir(mContext))
				.openAction(OpnAction.class).needNotificationBar(false)
				.build();

		DownloadManager.INSTANCE.start(context, url, mOptions);
	}

	/**
	 * Keeps a public no-argument constructor because the options builder receives this type as a
	 * class, not as an instance.
	 */
	public static class OpnAction implements OpenAction {

		public OpnAction() {
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		@Override
		public void open(Context context, String path) {
			context.startActivity(ActFileHelp.openFile(path));
		}

	}
}
