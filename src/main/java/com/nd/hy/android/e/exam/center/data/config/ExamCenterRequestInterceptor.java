/*
 * Adds an X-Gaea-Authorization header to each request, of the form GAEA id="key" with the app key
 * from ElearningConfigs; a key abc gives GAEA id="abc".
 */
package com.nd.hy.android.e.exam.center.data.config;

import com.nd.hy.android.frame.ElearningConfigs;

import retrofit.RequestInterceptor;

public class ExamCenterRequestInterceptor implements RequestInterceptor {
    @Override
    public void intercept(RequestFacade request) {
        StringBuilder builder = new StringBuilder();
        builder.append("GAEA id=").append('"').append(ElearningConfigs.getSyncAppKey()).append('"');
        request.addHeader("X-Gaea-Authorization", builder.toString());
    }
}
