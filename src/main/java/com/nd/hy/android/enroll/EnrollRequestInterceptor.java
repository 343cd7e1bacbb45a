/*
 * Adds an X-Gaea-Authorization header of the form GAEA id="appkey" to each Retrofit request.
 */
package com.nd.hy.android.enroll;

import com.nd.hy.android.frame.ElearningConfigs;

import retrofit.RequestInterceptor;

/**
 * 添加鉴权类型和appkey到请求的header中
 */
public class EnrollRequestInterceptor implements RequestInterceptor {

    @Override
    public void intercept(RequestFacade requestFacade) {
        String appkey = ElearningConfigs.getSyncAppKey();

        // A null key gives id="" rather than id="null".
        String token = appkey == null ? "" : appkey;

        String gaeaAuth = "GAEA id=\"" + token + '\"';

        requestFacade.addHeader("X-Gaea-Authorization", gaeaAuth);
    }
}
