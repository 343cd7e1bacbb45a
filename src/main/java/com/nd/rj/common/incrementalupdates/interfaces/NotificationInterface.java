/*
 * init takes a Context, a title and a drawable. The other methods address a notification by id,
 * and updateProgress also takes the bytes downloaded and the total.
 */
package com.nd.rj.common.incrementalupdates.interfaces;

import android.content.Context;

/**
 * Download notification of the upgrade service.
 */
public interface NotificationInterface {
	void init(Context ctx, String title, int drawable);

	void cancel(int notifcationId);

	void simpleUpdate(String content, int notifcationId);

	void updateProgress(String content, int notifcationId, long haveDownload, long total);
}
