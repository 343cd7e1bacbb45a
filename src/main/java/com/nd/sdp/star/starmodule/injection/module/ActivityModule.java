/*
 * Dagger module that keeps the Activity passed to its constructor and supplies that same instance
 * wherever an Activity dependency is injected.
 */
package com.nd.sdp.star.starmodule.injection.module;

import android.app.Activity;

import com.nd.sdp.imapp.fix.Hack;

import dagger.Provides;

/**
 * ActivityModule, 可以提供 activity 依赖
 */
@dagger.Module
public class ActivityModule {

    private Activity mActivity;

    public ActivityModule(Activity activity) {
        this.mActivity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Provides
    Activity provideActivity() {
        return mActivity;
    }
}
