/*
 * Singleton that reports download retries to DataCollection tracing under the IM_DOWNLOADER tag.
 * init must be called with a context first; until then both log methods return without doing
 * anything. Each report is a JSON object with a request section (url, headers, retry count) plus
 * device info from EventUtil. A failed retry also carries the time, the current user id and the
 * error's stack trace; a successful one adds lastStatus "success" instead. Any exception while
 * building or sending a report is caught and printed, so logging never throws into the downloader.
 */
package com.nd.module_im.common.helper;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.Log;

import com.nd.android.sdp.dm.log.DownloaderLogger;
import com.nd.android.smartcan.datacollection.DataCollection;
import com.nd.android.smartcan.datacollection.EventUtil;
import com.nd.module_im.IMGlobalVariable;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Download Logger.
 */
public enum  DownloadLogger implements DownloaderLogger{
    INSTANCE;
    private Context appContext;

    @Nullable
    private JSONObject mapToJson(@Nullable Map<String, ?> map) throws JSONException {
        if (map == null){
            return null;
        }
        JSONObject json = new JSONObject();
        Set<String> keys = map.keySet();
        for (String key : keys) {
            json.put(key, map.get(key));
        }
        return json;
    }

    public void init(Context context) {
        // The application context is kept rather than the given one, so the singleton does not
        // hold on to an activity.
        appContext = context.getApplicationContext();
    }

    @Override
    public void logRetry(String url, Map<String, String> headers, Throwable error, int tryTimes) {
        if (appContext==null){
            return;
        }
        try{
            JSONObject json = new JSONObject();

            JSONObject request = new JSONObject();
            request.put("url", url);
            JSONObject headerJson = mapToJson(headers);
            if (headerJson != null) {
                request.put("headers", headerJson);
            }
            request.put("try_times", tryTimes);
            // Milliseconds since the epoch at the time of logging.
            request.put("date", System.currentTimeMillis());

            request.put("uid",IMGlobalVariable.getCurrentUid());
            json.put("request", request);

            json.put("error", Log.getStackTraceString(error));

            JSONObject sysInfo = mapToJson(EventUtil.getSysInfo(appContext));
            if (sysInfo != null) {
                json.put("sysInfo", sysInfo);
            }
            DataCollection.methodTracing(appContext, "appfactoryfile", "IM_DOWNLOADER", json.toString());
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void logRetrySuccess(String url, HashMap<String, String> headers, int tryTimes) {
        if (appContext==null){
            return;
        }

        try{
            JSONObject json = new JSONObject();

            JSONObject request = new JSONObject();
            request.put("url", url);
            JSONObject headerJson = mapToJson(headers);
            if (headerJson != null) {
                request.put("headers", headerJson);
            }
            request.put("try_times", tryTimes);
            request.put("lastStatus","success");


            JSONObject sysInfo = mapToJson(EventUtil.getSysInfo(appContext));
            if (sysInfo != null) {
                json.put("sysInfo", sysInfo);
            }

            json.put("request", request);

            DataCollection.methodTracing(appContext, "appfactoryfile", "IM_DOWNLOADER", json.toString());
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
