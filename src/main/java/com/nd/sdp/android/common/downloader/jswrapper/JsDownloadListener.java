/*
 * Passes download events to every INativeContext caller registered for one window, each keyed by a
 * random UUID id. Progress, pause, cancel and error events are built from their own arguments
 * through call. onComplete first looks up the download info to add the sizes and the file path.
 * Callers are added and removed by register and unregister in DownloaderJsInterface.
 */
package com.nd.sdp.android.common.downloader.jswrapper;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.nd.android.sdp.dm.IDownloadManager;
import com.nd.android.sdp.dm.observer.DownloadObserver;
import com.nd.android.sdp.dm.pojo.BaseDownloadInfo;
import com.nd.android.sdp.dm.pojo.IDownloadInfo;
import com.nd.sdp.android.common.downloader.jswrapper.pojo.EventType;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.js.INativeContext;

import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class JsDownloadListener implements DownloadObserver.OnDownloadLisener {

    private Context mContext;

    private IDownloadManager mDownloadManager;

    public JsDownloadListener(Context context, IDownloadManager downloadManager) {

        mContext = context;
        mDownloadManager = downloadManager;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private ArrayMap<String, INativeContext> mNativeContexts = new ArrayMap<>();

    @Override
    public void onProgress(String url, long current, long total) {

        call(EventType.PROGRESS, url, current, total, null, 0);
    }

    /**
     * Zero values for current, total and httpCode are left out as absent, and so is a real zero
     * size. For example, onPause sends only eventType and url, because putting its null path adds
     * no key.
     */
    private void call(EventType type, @NonNull String url, long current, long total,
        @Nullable String path, int httpCode) {

        try {
            JSONObject data = new JSONObject();
            data.put("eventType", type.toString());
            data.put("url", url);
            if (current != 0) {
                data.put("current", current);
            }
            if (total != 0) {
                data.put("total", total);
            }
            if (!TextUtils.isEmpty(url)) {
                data.put("path", path);
            }
            if (httpCode != 0) {
                data.put("httpCode", httpCode);
            }
            for (Map.Entry<String, INativeContext> entry : mNativeContexts.entrySet()) {
                entry.getValue().notify(data);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            for (Map.Entry<String, INativeContext> entry : mNativeContexts.entrySet()) {
                entry.getValue().fail("Json Error");
            }
        }
    }

    @Override
    public void onError(String url, int errorCode) {

        // The manager's error code is sent in the httpCode field; an error code of 0 is left out.
        call(EventType.ERROR, url, 0, 0, null, errorCode);
    }

    @Override
    public void onPause(String url) {

        call(EventType.PAUSE, url, 0, 0, null, 0);
    }

    @Override
    public void onCancel(String url) {

        call(EventType.CANCEL, url, 0, 0, null, 0);
    }

    public String addNativeContext(INativeContext nativeContext) {

        // Ids come from random UUIDs, so adding the same context twice gives two ids and two
        // deliveries of each event.
        String s = UUID.randomUUID().toString();
        mNativeContexts.put(s, nativeContext);
        return s;
    }

    /**
     * Returns the removed caller, or null when the id is unknown.
     */
    public INativeContext removeNativeContext(String id) {

        return mNativeContexts.remove(id);
    }

    @Override
    public void onComplete(String url) {

        try {
            IDownloadInfo downloadInfo = mDownloadManager.getDownloadInfo(mContext, BaseDownloadInfo.class, url);
            // When the manager has no info for the url, no complete event is sent.
            if (downloadInfo != null) {
                call(EventType.COMPLETE, url, downloadInfo.getCurrentSize(),
                    downloadInfo.getTotalSize(), downloadInfo.getFilePath(), 0);
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            for (Map.Entry<String, INativeContext> entry : mNativeContexts.entrySet()) {
                entry.getValue().fail("Native Error");
            }
        } catch (InstantiationException e) {
            e.printStackTrace();
            for (Map.Entry<String, INativeContext> entry : mNativeContexts.entrySet()) {
                entry.getValue().fail("Native Error");
            }
        }
    }
}
