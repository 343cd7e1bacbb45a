/*
 * Forwards the application lifecycle to ClassDelegate, passing it the signing certificate and the
 * component table at creation. It also records start-up timestamps through AppCertUtils and
 * MainComponentUtils. Finally it registers itself with AppFactory as the source of component
 * entries per language.
 */
package com.nd.smartcan.appfactory.demo;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.nd.component.utils.MainComponentUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.businessInterface.IComponentEntryInterface;
import com.nd.smartcan.appfactory.component.ComponentEntry;
import com.nd.smartcan.appfactory.delegate.AppCertUtils;
import com.nd.smartcan.appfactory.delegate.ClassDelegate;

import java.util.List;

/**
 * 应用入口，把生命周期交给 ClassDelegate
 */
public class ContainerApplication extends Application implements IComponentEntryInterface {

    public ContainerApplication() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        // One timestamp serves both utilities, and it is taken before super so the start time
        // includes the base context setup.
        long now = System.currentTimeMillis();
        AppCertUtils.setBeginTimeMills(now);
        MainComponentUtils.setBeginTimeMills(now);
        super.attachBaseContext(base);
        // Begins the span that onCreate closes; Android creates content providers between
        // attachBaseContext and onCreate, so the span covers them.
        AppCertUtils.setProviderBeginTimeMills(System.currentTimeMillis());
    }

    @Override
    public void onCreate() {
        AppCertUtils.setProviderEndTimeMills(System.currentTimeMillis());
        AppCertUtils.saveProviderTime();
        super.onCreate();
        // The delegate is set up after super.onCreate, and the registration below follows it.
        ClassDelegate.onCreate(this, new AppFactoryCertificate(), ComponentEntries.getComponentEntryMap());
        AppFactory.instance().setComponentEntryInterface("ContainerApplication", this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        ClassDelegate.onConfigurationChanged(newConfig);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        ClassDelegate.onLowMemory();
    }

    @Override
    public void onTerminate() {
        // The delegate is torn down before super, the reverse of the order in onCreate.
        ClassDelegate.onTerminate();
        super.onTerminate();
    }

    @Override
    public List<ComponentEntry> getComponentEntryList(String env) {
        // env is a language key such as "zh-CN" or "en"; any other key yields null.
        return ComponentEntries.getComponentEntryMap().get(env);
    }
}
