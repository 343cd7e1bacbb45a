/*
 * Dagger module that supplies process-wide singletons to the activity UI: the app factory, the
 * activity operator, the Application reported by that operator, the LBS service from the SDK
 * factory, and an error handler. Every provider except error() returns an instance from a static
 * accessor.
 */
package com.nd.sdf.activityui.di.module;

import android.app.Application;

import com.nd.ent.error.ErrorImpl;
import com.nd.ent.error.IError;
import com.nd.sdf.activity.ActivitySdkFactory;
import com.nd.sdf.activity.service.lbs.ILBSService;
import com.nd.sdf.activityui.util.error.processor.LBSExceptionProcessor;
import com.nd.sdp.entiprise.activity.sdk.ActivityOperator;
import com.nd.sdp.entiprise.activity.sdk.IActivityOperator;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;

import dagger.Provides;

import javax.inject.Singleton;

@dagger.Module
public class ActModule {

    public ActModule() {
        // Boolean.FALSE is always false, so the print never runs; the block only references Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Provides
    @Singleton
    public AppFactory appFactory() {
        return AppFactory.instance();
    }

    @Provides
    @Singleton
    public Application application() {
        return operator().getApplication();
    }

    @Provides
    @Singleton
    public IError error() {
        // The handler is bound to the Application that the operator singleton reports, under the
        // given key.
        ErrorImpl iError = ErrorImpl.instance(application(), "com.nd.social.activity");
        // Adds LBS exception handling on top of ErrorImpl's own processing.
        iError.addProcessor(new LBSExceptionProcessor(application()));
        return iError;
    }

    @Provides
    @Singleton
    public ILBSService lbsService() {
        return ActivitySdkFactory.getInstance().getLBSService();
    }

    @Provides
    @Singleton
    public IActivityOperator operator() {
        return ActivityOperator.instance();
    }

}
