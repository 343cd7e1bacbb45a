/*
 * Finds and fetches an app update in two steps that share one field: checkUpdate blocks on a REST
 * GET for the latest VersionInfo of a package and stores it, then update streams that version's
 * download_url into a cache file on a background thread. update reads only what the last
 * checkUpdate stored, so calling it before any successful check reports NO_VERSION. Every listener
 * callback is posted to the main looper, success with the file path and failure with a code and
 * message. One process-wide instance is created lazily.
 */
package com.nd.smartcan.frame.update;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.nd.android.smartcan.network.NetworkClientManager;
import com.nd.android.smartcan.network.NetworkRequest;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.dao.GlobalHttpConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Asks the update server for the newest version of the app and downloads its package. The server
 * is the global http argument "AppUpdateBaseUrl" (http_global_param.properties); without it there
 * is no update.
 */
public final class AppUpdateHandler {

    private static final String TAG = "AppUpdateHandler";
    /**
     * The ${AppUpdateBaseUrl} placeholder matches the global argument tested in checkUpdate; the
     * package name is appended exactly as given.
     */
    private static final String UPDATE_URL = "${AppUpdateBaseUrl}versions/latest?package_name=";

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed instance
     * to other threads.
     */
    private static volatile AppUpdateHandler sInstance;

    /**
     * Written by checkUpdate on the caller's thread and read by update from any thread, hence
     * volatile; each check replaces it, even with null.
     */
    private volatile VersionInfo mVersionInfo;

    public interface AppUpdateListener {
        void onAppUpdateSuccess(String filename);

        void onAppUpdateFailed(String code, String error);
    }

    private AppUpdateHandler() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static AppUpdateHandler getInstance() {
        if (sInstance == null) {
            synchronized (AppUpdateHandler.class) {
                // Second check inside the lock: two threads that both saw null outside it would
                // otherwise each construct an instance.
                if (sInstance == null) {
                    sInstance = new AppUpdateHandler();
                }
            }
        }
        return sInstance;
    }

    /** The version found by the last checkUpdate, or null. */
    public VersionInfo getVersionInfo() {
        return mVersionInfo;
    }

    /**
     * Blocking: true when the server offers a version code above versionCode.
     */
    public boolean checkUpdate(String packageName, int versionCode) {
        // Without a configured base URL no request is made and mVersionInfo keeps whatever an
        // earlier check stored.
        if (GlobalHttpConfig.getArgument("AppUpdateBaseUrl") == null) {
            return false;
        }
        try {
            VersionInfo info = new ClientResource(UPDATE_URL + packageName).get(VersionInfo.class);
            // Stored whether or not it is newer, so a later update downloads this version either
            // way.
            mVersionInfo = info;
            // Example: server version_code 12 against installed 11 gives true; 11, 10 or a null
            // body gives false.
            return info != null && info.version_code > versionCode;
        } catch (ResourceException e) {
            Logger.w(TAG, "checkUpdate:" + e.getMessage());
            return false;
        }
    }

    /**
     * Downloads the package of the checked version into the app's cache folder; the listener is
     * told on the main thread.
     */
    public void update(final Context context, final AppUpdateListener listener) {
        // Local snapshot, so a concurrent checkUpdate cannot swap the version between the null
        // check and the download.
        final VersionInfo info = mVersionInfo;
        // Handler on the main looper, so every listener call runs on the UI thread whichever
        // thread calls update.
        final Handler handler = new Handler(Looper.getMainLooper());
        if (info == null || info.download_url == null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onAppUpdateFailed("NO_VERSION", "checkUpdate found no version to download");
                }
            });
            return;
        }
        new Thread() {
            @Override
            public void run() {
                // External cache when available, otherwise internal cache; version_code 12 becomes
                // update_12.apk, overwriting an earlier download of the same version.
                File file = new File(context.getExternalCacheDir() != null ? context.getExternalCacheDir()
                        : context.getCacheDir(), "update_" + info.version_code + ".apk");
                try {
                    // The response stream is opened before the file, so a failed request creates
                    // no new file.
                    InputStream in = NetworkClientManager.instance().getNetworkClient(null)
                            .performRequest(NetworkRequest.url(info.download_url)).getEntity().getContent();
                    OutputStream out = new FileOutputStream(file);
                    try {
                        byte[] buffer = new byte[8192];
                        int count;
                        while ((count = in.read(buffer)) != -1) {
                            out.write(buffer, 0, count);
                        }
                    } finally {
                        // Both streams are closed whether copying finishes or throws; the
                        // exception still reaches the catch below.
                        out.close();
                        in.close();
                    }
                    final String path = file.getAbsolutePath();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onAppUpdateSuccess(path);
                        }
                    });
                } catch (final Exception e) {
                    // Any failure, including a missing entity or an IO error, is reported as
                    // DOWNLOAD_FAILED; a null message is sent as the text null.
                    Logger.w(TAG, "update:" + e.getMessage());
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onAppUpdateFailed("DOWNLOAD_FAILED", String.valueOf(e.getMessage()));
                        }
                    });
                }
            }
        }.start();
    }
}
