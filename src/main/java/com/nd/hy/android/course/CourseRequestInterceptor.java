/*
 * Adds an authorization header carrying the sync app key to every request this interceptor is
 * attached to; a null key becomes empty, so the header then reads GAEA id="".
 */
package com.nd.hy.android.course;

import com.nd.hy.android.frame.ElearningConfigs;
import com.nd.sdp.imapp.fix.Hack;

import retrofit.RequestInterceptor;

public class CourseRequestInterceptor implements RequestInterceptor {
    public CourseRequestInterceptor() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void intercept(RequestFacade requestFacade) {
        String appKey = ElearningConfigs.getSyncAppKey();
        appKey = appKey == null ? "" : appKey;
        requestFacade.addHeader("X-Gaea-Authorization", "GAEA id=\"" + appKey + "\"");
    }
}
