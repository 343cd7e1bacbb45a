/*
 * Builds one download event as a Bundle and broadcasts it, and decodes such a Bundle on the
 * receiving side. The chainable setters write the event type under actionKey, the task id and any
 * type-specific extras; send wraps the bundle in an Intent whose action is the broadcast filter
 * and passes it to DownloadServiceProvider for the stored service type. The static is* and get*
 * methods read the same keys back. The action filter and the service type are cached in static
 * fields, so every instance in a process shares them once they have been looked up.
 */
package com.nd.sdp.ele.android.download.core.service;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.nd.sdp.ele.android.download.core.DownloadManager;
import com.nd.sdp.ele.android.download.core.base.Events;
import com.nd.sdp.ele.android.download.core.data.model.DownloadStatus;
import com.nd.sdp.ele.android.download.core.logger.Logger;
import com.nd.sdp.ele.android.download.core.service.cache.ServicePrefCache;
import com.nd.sdp.ele.android.download.core.service.proxy.DownloadServiceProvider;
import com.nd.sdp.ele.android.download.core.utils.ProcessUtil;

public class EventDispatcher implements Events {
    /**
     * In the download process this is the Events constant; in other processes it is asked from
     * DownloadManager. A null result stays uncached and is looked up again on the next call.
     */
    private static String mActionFilter;
    /**
     * One bundle per instance, so a new EventDispatcher is made for each event; each setter
     * overwrites actionKey, while extras from earlier setters stay in the bundle.
     */
    private Bundle mBundle = new Bundle();
    /**
     * Cached only once a non-null value has been read from ServicePrefCache.
     */
    private static ServiceType mServiceType;

    private static String getActionFilter(@NonNull Context context) {

        if (mActionFilter == null) {
            if (ProcessUtil.isDownloadProcess(context)) {
                mActionFilter = Events.ACTION_FILTER;
            } else {
                mActionFilter = DownloadManager.getInstance().getBroadcastActionFilter();
            }
        }

        return mActionFilter;
    }

    /**
     * The is* checks require the bundle to carry an actionKey string; without one getEventType
     * returns null and the equals call throws NullPointerException.
     */
    public static boolean isAdd(Bundle bundle) {
        return getEventType(bundle).equals("eventAdd");
    }

    public static boolean isStart(Bundle bundle) {
        return getEventType(bundle).equals("eventStart");
    }

    public static boolean isWait(Bundle bundle) {
        return getEventType(bundle).equals("eventWait");
    }

    public static boolean isProgress(Bundle bundle) {
        return getEventType(bundle).equals("eventProgress");
    }

    public static boolean isSpeed(Bundle bundle) {
        return getEventType(bundle).equals("eventSpeed");
    }

    public static boolean isPause(Bundle bundle) {
        return getEventType(bundle).equals("eventPause");
    }

    public static boolean isCompleted(Bundle bundle) {
        return getEventType(bundle).equals("eventCompleted");
    }

    public static boolean isPrepared(Bundle bundle) {
        return getEventType(bundle).equals("eventPrepared");
    }

    public static boolean isError(Bundle bundle) {
        return getEventType(bundle).equals("eventError");
    }

    public static boolean isReDownload(Bundle bundle) {
        return getEventType(bundle).equals("eventReDownload");
    }

    public static boolean isDeleted(Bundle bundle) {
        return getEventType(bundle).equals("eventDeleted");
    }

    /**
     * Absent keys give defaults: -1 for the task id and the progress, 0 for file size and speed.
     */
    public static long getTaskId(Bundle bundle) {
        return bundle.getLong("actionTaskId", -1);
    }

    public static String getErrorMessage(Bundle bundle) {
        return bundle.getString("actionErrorMsg");
    }

    public static int getTaskProgress(Bundle bundle) {
        return bundle.getInt("actionTaskProgress", -1);
    }

    public static long getTaskFileSize(Bundle bundle) {
        return bundle.getLong("actionTaskFileSize", 0);
    }

    public static long getTaskSpeed(Bundle bundle) {
        return bundle.getLong("actionTaskSpeed", 0);
    }

    /**
     * Only meaningful for pause events: the value is the enum name written by pause(), and valueOf
     * throws when the key is missing or holds an unknown name.
     */
    public static DownloadStatus getPauseStatus(Bundle bundle) {
        return DownloadStatus.valueOf(bundle.getString("actionPauseStatus"));
    }

    public static String getEventType(Bundle bundle) {
        return bundle.getString("actionKey");
    }

    /**
     * Matches only intents whose action equals the cached filter; the filter lookup is cached
     * after its first non-null result.
     */
    public static boolean isDownloadEvent(@NonNull Context context, Intent intent) {
        return getActionFilter(context) != null &&
                intent != null &&
                intent.getAction().equals(getActionFilter(context));
    }

    private EventDispatcher setTaskId(long id) {
        mBundle.putLong("actionTaskId", id);
        return this;
    }

    public EventDispatcher add(long id) {
        mBundle.putString("actionKey", "eventAdd");
        setTaskId(id);
        return this;
    }

    /**
     * The start progress shares actionTaskProgress with progress events, so getTaskProgress reads
     * either one.
     */
    public EventDispatcher start(long id, int progress) {
        mBundle.putString("actionKey", "eventStart");
        mBundle.putInt("actionTaskProgress", progress);
        setTaskId(id);
        return this;
    }

    public EventDispatcher progress(long id, int progress, long fileSize) {
        mBundle.putString("actionKey", "eventProgress");
        setTaskId(id);
        mBundle.putInt("actionTaskProgress", progress);
        mBundle.putLong("actionTaskFileSize", fileSize);
        return this;
    }

    public EventDispatcher speed(long id, long speed) {
        mBundle.putString("actionKey", "eventSpeed");
        setTaskId(id);
        mBundle.putLong("actionTaskSpeed", speed);
        return this;
    }

    public EventDispatcher pause(long id, DownloadStatus downloadStatus) {
        mBundle.putString("actionKey", "eventPause");
        mBundle.putString("actionPauseStatus", downloadStatus.name());
        setTaskId(id);
        return this;
    }

    public EventDispatcher delete(long id) {
        mBundle.putString("actionKey", "eventDeleted");
        setTaskId(id);
        return this;
    }

    public EventDispatcher reDownload(long id) {
        mBundle.putString("actionKey", "eventReDownload");
        setTaskId(id);
        return this;
    }

    public EventDispatcher complete(long id) {
        mBundle.putString("actionKey", "eventCompleted");
        setTaskId(id);
        return this;
    }

    public EventDispatcher waiting(long id) {
        mBundle.putString("actionKey", "eventWait");
        setTaskId(id);
        return this;
    }

    public EventDispatcher prepared(long id) {
        mBundle.putString("actionKey", "eventPrepared");
        setTaskId(id);
        return this;
    }

    public EventDispatcher error(long id, String errorMsg) {
        mBundle.putString("actionKey", "eventError");
        mBundle.putString("actionErrorMsg", errorMsg);
        setTaskId(id);
        return this;
    }

    /**
     * Package-private, called from DownloadService. With no filter it returns without sending;
     * with no stored service type it logs an error and drops the event, and the next send reads
     * the type again.
     */
    void send(Context context) {
        if (getActionFilter(context) == null) {
            return;
        }

        Intent intent = new Intent(getActionFilter(context));
        intent.putExtras(mBundle);

        if (mServiceType == null) {
        	mServiceType = new ServicePrefCache(context).getServiceType();
        }
        if (mServiceType == null) {
        	Logger.getLogger().error("EventDispatcher", "serviceType is null!!!!");
        } else {
        	DownloadServiceProvider.sendBroadcast(mServiceType, context, intent);
        }
    }
}
