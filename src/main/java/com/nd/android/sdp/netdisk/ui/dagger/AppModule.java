/*
 * Supplies the application-wide bindings for the graph built by NetDiskComponent: the application
 * context, the NetdiskSdk instance, its dentry cache, the current user's uid and a LocalFileUtil.
 * Most providers read process-wide singletons at the moment they are called, so AppFactory,
 * NetdiskSdk and UCManager must be ready before the first injection.
 */
package com.nd.android.sdp.netdisk.ui.dagger;

import android.content.Context;

import com.nd.android.sdp.netdisk.data.cache.TransmitDentryCache;
import com.nd.android.sdp.netdisk.sdk.NetdiskSdk;
import com.nd.android.sdp.netdisk.ui.utils.LocalFileUtil;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;

import dagger.Module;
import dagger.Provides;

import javax.inject.Named;
import javax.inject.Singleton;

@Module
public class AppModule {
    public AppModule() {
        // Boolean.FALSE unboxes to false, so this print never runs.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Named("application_context")
    @Singleton
    @Provides
    public Context provideApplicationContext() {
        return AppFactory.instance().getApplicationContext();
    }

    @Singleton
    @Provides
    public NetdiskSdk provideNetDiskSdk() {
        return NetdiskSdk.instance;
    }

    @Singleton
    @Provides
    public TransmitDentryCache provideNetDiskClient() {
        return NetdiskSdk.instance.getDentryCache();
    }

    @Singleton
    @Provides
    public long provideUid(){
        // Reads through the current user at request time; as a @Singleton binding, later requests
        // in the same component reuse the uid obtained first.
        return UCManager.getInstance().getCurrentUser().getUser().getUid();
    }

    @Singleton
    @Provides
    public LocalFileUtil provideLocalFileUtil(){
        return new LocalFileUtil();
    }
}
