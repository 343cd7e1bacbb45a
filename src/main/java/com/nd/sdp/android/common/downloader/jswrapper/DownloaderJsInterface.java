/*
 * Exposes the download manager to JavaScript. Each JsMethod reads its arguments from a JSON object
 * and either drives the injected IDownloadManager (start, pause, cancel) or reports download state
 * through the INativeContext (get, batchGet). Events come through one JsDownloadListener per
 * activity window, kept in a map keyed by the window's decor view. register adds a caller and
 * returns a callback id, unregister removes it by that id, and detaching the decor view
 * unregisters the listener. Paths cross to the page in relative form, converted by the injected
 * IFileStragedy.
 */
package com.nd.sdp.android.common.downloader.jswrapper;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v4.util.ArrayMap;
import android.view.View;

import com.nd.android.sdp.dm.IDownloadManager;
import com.nd.android.sdp.dm.options.DownloadOptions;
import com.nd.android.sdp.dm.options.DownloadOptionsBuilder;
import com.nd.android.sdp.dm.pojo.BaseDownloadInfo;
import com.nd.android.sdp.dm.pojo.IDownloadInfo;
import com.nd.android.sdp.dm.state.State;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.js.INativeContext;
import com.nd.smartcan.frame.js.annotation.JsMethod;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DownloaderJsInterface {

    @Inject
    IDownloadManager mJsDownloadManager;

    @Inject
    IFileStragedy mFileStragedy;

    /**
     * Keyed by decor view, so every page in one activity window shares a single listener
     * registered with the manager.
     */
    private ArrayMap<View, JsDownloadListener> mViewJsDownloadListenerArrayMap = new ArrayMap<>();

    public DownloaderJsInterface(DownloaderJIComponent component) {

        // Both injected fields stay null until the component has filled them here.
        component.inject(this);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @JsMethod(sync = false)
    public void pause(INativeContext nativeContext, JSONObject data) {

        String url = data.optString("url");
        mJsDownloadManager.pause(nativeContext.getContext(), url);
    }

    @JsMethod(sync = false)
    public void register(INativeContext nativeContext, JSONObject data) {

        // Requires the context behind getActivity() to be an Activity; any other context makes
        // this cast throw ClassCastException.
        View decorView = ((Activity) (nativeContext.getActivity().getContext())).getWindow().getDecorView();
        JsDownloadListener downloadListener;
        // Only the first registration for a window creates a listener and registers it with the
        // manager; later registrations reuse it while the map entry exists, so one window never
        // registers two listeners.
        if (mViewJsDownloadListenerArrayMap.containsKey(decorView)) {
            downloadListener = mViewJsDownloadListenerArrayMap.get(decorView);
        } else {
            downloadListener = new JsDownloadListener(nativeContext.getContext(), mJsDownloadManager);
            mViewJsDownloadListenerArrayMap.put(decorView, downloadListener);
            mJsDownloadManager.registerDownloadListener(nativeContext.getContext(), downloadListener);
        }
        String id = downloadListener.addNativeContext(nativeContext);
        // A new detach listener is added on every register call. Each one removes itself, but only
        // the first to run finds the map entry and unregisters the listener.
        decorView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onViewAttachedToWindow(View v) {

            }

            @Override
            public void onViewDetachedFromWindow(View v) {

                // On detach, the window's shared listener is unregistered from the manager and its
                // map entry is dropped.
                v.removeOnAttachStateChangeListener(this);
                JsDownloadListener downloadListener = mViewJsDownloadListenerArrayMap.remove(v);
                if (downloadListener != null) {
                    mJsDownloadManager.unregisterDownloadListener(downloadListener);
                }
            }
        });
        // The id goes back to the page as a register event, and the page later passes it to
        // unregister.
        try {
            JSONObject data1 = new JSONObject();
            data1.put("eventType", "register");
            data1.put("callbackId", id);
            nativeContext.notify(data1);
        } catch (JSONException e) {
            e.printStackTrace();
            nativeContext.fail("Native Error");
        }
    }

    @JsMethod(sync = false)
    public void unregister(INativeContext nativeContext, JSONObject data) {

        // Null data is ignored. An unknown id or a window with no listener removes nothing.
        if (data != null) {
            String id = data.optString("callbackId");
            View decorView = ((Activity) (nativeContext.getActivity().getContext())).getWindow().getDecorView();
            JsDownloadListener downloadListener = mViewJsDownloadListenerArrayMap.get(decorView);
            if (downloadListener != null) {
                downloadListener.removeNativeContext(id);
            }
        }
    }

    @JsMethod(sync = false)
    public void start(INativeContext nativeContext, JSONObject data) {

        String fileName = data.optString("filename");
        String filePath = data.optString("path");
        String url = data.optString("url");
        String session = data.optString("session");
        String md5 = data.optString("md5");
        String absPath;
        try {
            // A path that escapes the strategy's root raises IllegalArgumentException, which is
            // reported as Invalid path, and the download is not started.
            absPath = mFileStragedy.getAbsolutePath(nativeContext, filePath);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            nativeContext.fail("Invalid path");
            return;
        }
        DownloadOptions options = new DownloadOptionsBuilder()
            .fileName(fileName)
            .parentDirPath(absPath)
            .needNotificationBar(true)
            .urlParam("session", session)
            .build();
        mJsDownloadManager.start(nativeContext.getContext(), url, md5, options);
    }

    @JsMethod(sync = false)
    public void batchGet(INativeContext nativeContext, JSONObject data) {

        try {
            JSONArray urlArray = data.optJSONArray("urls");
            // An absent or empty urls array sends no callback at all, neither success nor fail.
            if (urlArray != null && urlArray.length() > 0) {
                String[] urls = new String[urlArray.length()];
                for (int i = 0; i < urlArray.length(); i++) {
                    urls[i] = urlArray.opt(i).toString();
                }
                ArrayMap<String, IDownloadInfo> infos = mJsDownloadManager.getDownloadInfos(nativeContext.getContext(),
                    BaseDownloadInfo.class, urls);
                JSONArray array = new JSONArray();
                // Results follow the request order and leave out urls the manager does not know.
                // For example, requesting [a, b, c] when only b and c are known returns b then c.
                // A duplicate url appears twice.
                for (String url : urls) {
                    IDownloadInfo info = infos.get(url);
                    if (info != null) {
                        array.put(info2Json(nativeContext, info));
                    }
                }
                JSONObject back = new JSONObject();
                back.put("datas", array);
                nativeContext.success(back);
            }
        } catch (IllegalAccessException | JSONException | InstantiationException e) {
            e.printStackTrace();
            nativeContext.fail("Get DownloadInfo fail");
        }
    }

    @JsMethod(sync = false)
    public void get(INativeContext nativeContext, JSONObject data) {

        String url = data.optString("url");
        try {
            IDownloadInfo downloadInfo = mJsDownloadManager.getDownloadInfo(nativeContext.getContext(),
                BaseDownloadInfo.class, url);
            // An unknown url is reported as a failure, not as an empty success.
            if (downloadInfo == null) {
                nativeContext.fail("Get DownloadInfo fail");
            } else {
                JSONObject object = info2Json(nativeContext, downloadInfo);
                JSONObject back = new JSONObject();
                back.put("data", object);
                nativeContext.success(back);
            }
        } catch (JSONException | InstantiationException | IllegalAccessException e) {
            e.printStackTrace();
            nativeContext.fail("Get DownloadInfo fail");
        }
    }

    @NonNull
    private JSONObject info2Json(INativeContext nativeContext, IDownloadInfo info) throws JSONException {

        JSONObject object = new JSONObject();
        object.put("url", info.getUrl());
        object.put("current", info.getCurrentSize());
        object.put("total", info.getTotalSize());
        object.put("complete", (info.getState() == State.FINISHED && mFileStragedy.fileExits(info.getFilePath())));
        object.put("path", mFileStragedy.getRelativePath(nativeContext, info.getFilePath()));
        return object;
    }

    @JsMethod(sync = false)
    public void cancel(INativeContext nativeContext, JSONObject data) {

        String url = data.optString("url");
        mJsDownloadManager.cancel(nativeContext.getContext(), url);
    }
}
