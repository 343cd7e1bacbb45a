/*
 * Static factory for Retrofit RestAdapter builders preset with the UC client, a Jackson converter
 * built on the shared mapper, a common error handler, and full logging to Logcat. Each call
 * returns a fresh builder, so changes one caller makes do not reach another.
 */
package com.nd.sdp.android.mutual.frame.service;

import android.util.Log;

import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.sdp.android.uc.client.UcClient;
import com.nd.sdp.imapp.fix.Hack;

import retrofit.RestAdapter;

/**
 * Builders of the learning hub's REST clients: signed-in client, Jackson converter, error handler.
 */
public class BizClient {

    private static final String TAG = "Mutual";
    private static final String AUTH_HEADER = "X-Gaea-Authorization";

    public BizClient() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * A new builder each time; callers set the endpoint (and may replace the client).
     */
    public static RestAdapter.Builder getBuilder() {
        // FULL log level prints the headers and bodies of each request and response; the Log set
        // below passes them on but masks one header.
        return new RestAdapter.Builder()
                .setClient(new UcClient())
                .setConverter(new JsonConverter(ObjectMapperUtils.getMapperInstance()))
                .setErrorHandler(new BasicErrorHandler())
                .setLogLevel(RestAdapter.LogLevel.FULL)
                .setLog(new RestAdapter.Log() {
                    @Override
                    public void log(String message) {
                        // regionMatches with ignoreCase compares only the start of the line, so a
                        // header written in lowercase is masked too; every other line goes to
                        // Log.d unchanged.
                        if (message != null && message.regionMatches(true, 0, AUTH_HEADER, 0, AUTH_HEADER.length())) {
                            Log.d(TAG, AUTH_HEADER + ": <hidden>");
                            return;
                        }
                        Log.d(TAG, message);
                    }
                });
    }
}
