/*
 * Adds a GAEA authorization header carrying the synced app key to every request on the Retrofit
 * adapter that DataClientModule configures.
 */
package com.nd.hy.e.train.certification.data.config;

import com.nd.hy.android.frame.ElearningConfigs;
import com.nd.sdp.imapp.fix.Hack;

import retrofit.RequestInterceptor;

/**
 * 请求拦截器
 */
public class TrainRequestInterceptor implements RequestInterceptor {

    public TrainRequestInterceptor() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void intercept(RequestFacade request) {
        String syncAppKey = ElearningConfigs.getSyncAppKey();
        // A null key is replaced here so the header text never contains the word null.
        if (syncAppKey == null) {
            syncAppKey = "";
        }
        request.addHeader("X-Gaea-Authorization", "GAEA id=\"" + syncAppKey + "\"");
    }
}
