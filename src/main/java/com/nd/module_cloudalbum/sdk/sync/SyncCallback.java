/*
 * Receives every stage of a sync task's progress; the manager implements it to update task state
 * and broadcast each stage, and getContext supplies the Android context used for those broadcasts.
 */
package com.nd.module_cloudalbum.sdk.sync;

import android.content.Context;
import android.os.Bundle;

import com.nd.module_cloudalbum.sdk.sync.task.SyncProgressEvent;

public interface SyncCallback {

	Context getContext();

	void onSyncStart(SyncProgressEvent info, Bundle eventExtra);

	void onSyncCancel(SyncProgressEvent info, Throwable exception, Bundle eventExtra);

	void onSyncBegin(SyncProgressEvent info, Bundle eventExtra);

	void onSyncing(SyncProgressEvent info, Bundle exent);

	void onPreComplete(SyncProgressEvent info, Bundle eventExtra);

	void onComplete(SyncProgressEvent info, Bundle eventExtra);

}
