/*
 * Sets up the course data layer. init keeps the platform in a static field and builds a Dagger
 * component around an EleCourseDataModule made from the given context, platform, HTTP client and
 * interceptor, then passes it to EleCourseDataManagerComponent.Instance.init. getPlatform reads
 * that field back, so it returns null until init has run. A second init replaces the platform and
 * calls Instance.init again.
 */
package com.nd.hy.android.elearning.course.data;

import android.content.Context;

import com.nd.hy.android.elearning.course.data.config.CoursePlatform;
import com.nd.hy.android.elearning.course.data.depend.DaggerProEleDataComponent;
import com.nd.hy.android.elearning.course.data.depend.EleCourseDataManagerComponent;
import com.nd.hy.android.elearning.course.data.depend.EleCourseDataModule;
import com.nd.sdp.imapp.fix.Hack;

import retrofit.RequestInterceptor;
import retrofit.client.Client;

/**
 * Entry of the course data layer: binds the server, HTTP client and interceptor once.
 */
public class EleCourseClient {
    /**
     * Written only by init and shared by every caller in the process.
     */
    private static CoursePlatform sPlatform;

    public EleCourseClient() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void init(Context context, CoursePlatform platform, Client client, RequestInterceptor interceptor) {
        sPlatform = platform;
        EleCourseDataManagerComponent.Instance.init(DaggerProEleDataComponent.builder()
                .eleCourseDataModule(new EleCourseDataModule(context, platform, client, interceptor))
                .build());
    }

    public static CoursePlatform getPlatform() {
        return sPlatform;
    }
}
