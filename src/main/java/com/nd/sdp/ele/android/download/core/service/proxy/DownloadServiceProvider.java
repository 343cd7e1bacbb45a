/*
 * Picks the concrete mechanism for each step of talking to the download service from a
 * ServiceType. LOCAL means LocalDownloadService and LocalBroadcastManager, which delivers only
 * within the process. REMOTE means RemoteDownloadService and ordinary Context broadcasts. Any
 * other value, null included, is logged and gives null or false. Event senders and receivers must
 * use the same type, because local and system-wide broadcasts are separate channels and an event
 * sent on one never reaches a receiver registered on the other.
 */
package com.nd.sdp.ele.android.download.core.service.proxy;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.nd.sdp.ele.android.download.core.DownloadManager;
import com.nd.sdp.ele.android.download.core.logger.Logger;
import com.nd.sdp.ele.android.download.core.service.IDownloadService;
import com.nd.sdp.ele.android.download.core.service.ServiceType;
import com.nd.sdp.ele.android.download.core.service.proxy.local.LocalDownloadService;
import com.nd.sdp.ele.android.download.core.service.proxy.remote.RemoteDownloadService;
import com.nd.sdp.imapp.fix.Hack;

public class DownloadServiceProvider {

    public DownloadServiceProvider() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns null for an unknown type, so the caller must check the result before binding.
     */
    public static Intent provideBindConnectionIntent(@Nullable ServiceType serviceType, @NonNull Context context) {
        Intent intent = null;
        if (serviceType == ServiceType.LOCAL) {
            intent = new Intent(context, LocalDownloadService.class);
        } else if (serviceType == ServiceType.REMOTE) {
            intent = new Intent(context, RemoteDownloadService.class);
        } else {
            Logger.getLogger().error("ServiceProvider", "unknown service type " + serviceType);
        }
        return intent;
    }

    /**
     * 获取下载服务端代理
     */
    public static IDownloadServiceProxy provideDownloadServiceProxy(@Nullable ServiceType serviceType,
                                                                    @NonNull IBinder service) {
        DownloadServiceProxy downloadServiceProxy = null;
        // Both types wrap the binder the same way. Stub.asInterface returns the service object
        // itself when the binder is in this process, and a marshalling proxy otherwise.
        if (serviceType == ServiceType.LOCAL || serviceType == ServiceType.REMOTE) {
            downloadServiceProxy = new DownloadServiceProxy(IDownloadService.Stub.asInterface(service));
        } else {
            Logger.getLogger().error("ServiceProvider", "unknown service type " + serviceType);
        }
        return downloadServiceProxy;
    }

    public static boolean registerDownloadEventReceiver(@Nullable ServiceType serviceType, @NonNull Context context,
                                                        @NonNull BroadcastReceiver broadcastReceiver) {
        Logger.getLogger().debug("ServiceProvider", "registerDownloadEventReceiver service type " + serviceType);
        // The receiver only hears intents whose action equals this filter. Registration therefore
        // fails early with false when DownloadManager has none.
        String filter = DownloadManager.getInstance().getBroadcastActionFilter();
        if (TextUtils.isEmpty(filter)) {
            Logger.getLogger().error("ServiceProvider",
                    "registerDownloadEventReceiver failed due to actionFilter is null.");
            return false;
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(filter);
        if (serviceType == ServiceType.LOCAL) {
            LocalBroadcastManager.getInstance(context).registerReceiver(broadcastReceiver, intentFilter);
        } else if (serviceType == ServiceType.REMOTE) {
            // Registers system-wide, so intents sent with Context.sendBroadcast, including those
            // from other processes, are delivered.
            context.registerReceiver(broadcastReceiver, intentFilter);
        } else {
            Logger.getLogger().error("ServiceProvider", "registerDownloadEventReceiver failed due to " +
                    "unknown service type " + serviceType);
            return false;
        }
        return true;
    }

    /**
     * Must use the type the receiver was registered with; otherwise the intent goes out on the
     * other channel and is not received. An unknown type drops the intent after logging.
     */
    public static void sendBroadcast(@Nullable ServiceType serviceType, @NonNull Context context, @NonNull Intent
            intent) {
        if (serviceType == ServiceType.LOCAL) {
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        } else if (serviceType == ServiceType.REMOTE) {
            context.sendBroadcast(intent);
        } else {
            Logger.getLogger().error("EventDispatcher", "Failed to send broadcast due to unknown service type " +
                    serviceType);
        }
    }

    public static boolean unregisterDownloadEventReceiver(@Nullable ServiceType serviceType, @NonNull Context context,
                                                          @NonNull BroadcastReceiver broadcastReceiver) {
        Logger.getLogger().debug("ServiceProvider", "unregisterDownloadEventReceiver service type " + serviceType);
        if (serviceType == ServiceType.LOCAL) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(broadcastReceiver);
        } else if (serviceType == ServiceType.REMOTE) {
            // Context.unregisterReceiver throws IllegalArgumentException for a receiver that is
            // not registered. The exception is logged and the method still returns true, so the
            // result only reports whether the type was known.
            try {
                context.unregisterReceiver(broadcastReceiver);
            } catch (IllegalArgumentException e) {
                Logger.getLogger().error("ServiceProvider", "unregisterDownloadEventReceiver failed due to: " +
                        e.getMessage());
                e.printStackTrace();
            }
        } else {
            Logger.getLogger().error("ServiceProvider", "unregisterDownloadEventReceiver failed due to " +
                    "unknown service type " + serviceType);
            return false;
        }
        return true;
    }
}
