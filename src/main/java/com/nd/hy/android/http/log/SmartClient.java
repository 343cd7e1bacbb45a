/*
 * Retrofit Client that picks an underlying HTTP client per host and method, remembers the one that
 * worked in memory and in SharedPreferences, and logs calls. execute builds a request record,
 * delegates to executeRequest, adds response data, and in its finally block saves the log.
 * executeRequest looks first in the in-memory map, then at the persisted type, and otherwise calls
 * tryClient starting from mType. mType advances on each RuntimeException and is shared by all
 * keys, so a failure for one host changes where later unknown keys start.
 */
package com.nd.hy.android.http.log;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.support.annotation.Nullable;

import com.nd.hy.androd.cache.log.model.HttpMessage;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.apache.http.HttpStatus;

import retrofit.appengine.UrlFetchClient;
import retrofit.client.ApacheClient;
import retrofit.client.Client;
import retrofit.client.OkClient;
import retrofit.client.Request;
import retrofit.client.Response;
import retrofit.client.UrlConnectionClient;

/**
 * Default execute use default client,Default 0 client,if exception use others
 * client.When execute success,will cache this client for the same host and method.
 */
public class SmartClient implements Client {
    /**
     * Maps keys of the form host_method to the client that served them.
     */
    private Map<String, Client> mClientMap;
    private final String CACHE_CLIENT_TYPE = "CACHE_CLIENT_TYPE";
    private SharedPreferences sp = null;
    /**
     * Index of the client tried for keys with no cached choice; it only ever increases.
     */
    private int mType = 0;
    private ILogger mLogger;
    /**
     * When true, every call is logged; when false, only responses whose status is not 200.
     */
    private boolean mExportSuccess = true;

    public SmartClient(Context context) {
        sp = context.getSharedPreferences(CACHE_CLIENT_TYPE, Context.MODE_PRIVATE);
        mLogger = DefaultLogger.getsInstance();
        mClientMap = new HashMap<String, Client>();
    }

    private Response executeRequest(Request request) throws IOException {
        String key = getKey(request);
        if (mClientMap.containsKey(key)) {
            return mClientMap.get(key).execute(request);
        }
        // -1 marks a key never stored, since stored types are 0 and up.
        int type = sp.getInt(key, -1);
        if (type != -1) {
            mClientMap.put(key, getClient(type));
            return getClient(type).execute(request);
        } else {
            return tryClient(request, mType);
        }
    }

    /**
     * Type 0 is OkClient, 1 UrlConnectionClient, 2 ApacheClient and 3 UrlFetchClient; any other
     * value falls back to OkClient.
     */
    private Client getClient(int type) {
        Client client = null;
        switch (type) {
            case 0:
                client = new OkClient();
                break;
            case 1:
                client = new UrlConnectionClient();
                break;
            case 2:
                client = new ApacheClient();
                break;
            case 3:
                client = new UrlFetchClient();
                break;
            default:
                client = new OkClient();
                break;
        }
        return client;
    }

    @Nullable
    private String getHost(String url) {
        Uri uri = Uri.parse(url);
        return uri.getHost();
    }

    private String getKey(Request request) {
        String host = getHost(request.getUrl());
        String method = request.getMethod();
        // Host a.b with method GET gives "a.b_GET"; a URL with no host gives "null_GET".
        String key = host + "_" + method;// 独特的key
        return key;
    }

    private void putToShared(String key, int type) {
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(key, type);
        // commit writes to disk synchronously before returning.
        editor.commit();
    }

    private Response tryClient(Request request, int index) throws IOException {
        Client client = getClient(index);
        Response response = null;
        try {
            response = client.execute(request);
            String key = getKey(request);
            mClientMap.put(key, client);
            // Only a successful execute records the client for the key in both the map and
            // preferences.
            putToShared(key, index);
        } catch (RuntimeException e) {
            // From index 0, each RuntimeException retries with the next mType: index 3 failing
            // moves on to type 4 (OkClient), and a failure there rethrows because 4 exceeds 3.
            // IOExceptions are never retried.
            mType++;// 尝试新的client
            if (index <= 3) {
                response = tryClient(request, mType);
            } else {
                throw e;
            }
        } catch (IOException e) {
            throw e;
        }

        return response;
    }

    @Override
    public Response execute(Request request) throws IOException {
        // Stays -1 whenever response data is not recorded.
        long timeConsumed = -1L;
        HttpMessage httpMessage = HttpLogHelper.buildRequestMessage(request);
        Response response = null;
        try {
            long start = System.nanoTime();
            response = executeRequest(request);
            // With mExportSuccess false, a 200 response skips body reading and timing entirely.
            if (mExportSuccess || null == response || response.getStatus() != HttpStatus.SC_OK) {
                timeConsumed = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - start);
                if (null != httpMessage && null != response) {
                    response = HttpLogHelper.buildResponseMessage(httpMessage, response, timeConsumed);
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            if (null != httpMessage)
                httpMessage.errorMessage = HttpLogHelper.buildRequestErrorMessage(e);
            throw e;
        } catch (IOException e) {
            e.printStackTrace();
            if (null != httpMessage)
                httpMessage.errorMessage = HttpLogHelper.buildRequestErrorMessage(e);
            throw e;
        } finally {
            // Also runs when an exception is thrown; with mExportSuccess false, a failed call has
            // no response and so is not logged.
            if (mExportSuccess) {
                mLogger.saveLog(httpMessage);
            } else if (null != response && response.getStatus() != HttpStatus.SC_OK) {
                mLogger.saveLog(httpMessage);
            }
        }
        return response;
    }

    public void setExporterror(boolean success) {
        mExportSuccess = success;
    }

    public void setLogger(ILogger logger) {
        mLogger = logger;
    }

}
